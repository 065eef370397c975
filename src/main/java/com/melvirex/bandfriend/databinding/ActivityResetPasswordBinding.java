/*
 * Gives typed, non-null access to the views of the reset-password screen. An instance comes from
 * inflate, which inflates the layout and hands its root to bind, or from bind called directly on a
 * view tree that already exists. bind looks each view up by ID in a fixed order and wraps the
 * nested toolbar in its own ToolbarBinding. It builds the object only once every lookup has
 * succeeded; the first failed lookup jumps out of a labeled block to the error path. All fields
 * are final and set once by the private constructor.
 */
package com.melvirex.bandfriend.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melvirex.bandfriend.R;

/**
 * A chave para isso abaixo é que ela se aproveita da interface ViewBinding, apenas com o método getRoot() que retorna View.
 * Posteriormente será possível fazer chamadas binding.<viewID> ao escrever seu código.
 */
public final class ActivityResetPasswordBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same view that was passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonDismiss;

  @NonNull
  public final Button buttonUpdate;

  @NonNull
  public final TextInputEditText editPassword;

  @NonNull
  public final TextInputEditText editPasswordConfirmed;

  @NonNull
  public final TextInputLayout editPasswordConfirmedInputLayout;

  @NonNull
  public final TextInputLayout editPasswordInputLayout;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final TextView textPrompt;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * Holds a ToolbarBinding rather than a View, so the toolbar's inner views are reached through
   * that object's own fields.
   */
  @NonNull
  public final ToolbarBinding toolbarView;

  @NonNull
  public final LinearLayout viewChecking;

  @NonNull
  public final LinearLayout viewForm;

  @NonNull
  public final LinearLayout viewInvalid;

  /**
   * Private so that bind is the only way to create an instance, which is what lets every field be
   * declared non-null.
   */
  private ActivityResetPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button buttonDismiss,
      @NonNull Button buttonUpdate, @NonNull TextInputEditText editPassword,
      @NonNull TextInputEditText editPasswordConfirmed,
      @NonNull TextInputLayout editPasswordConfirmedInputLayout,
      @NonNull TextInputLayout editPasswordInputLayout, @NonNull ProgressBar progressBar1,
      @NonNull TextView textPrompt, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull ToolbarBinding toolbarView, @NonNull LinearLayout viewChecking,
      @NonNull LinearLayout viewForm, @NonNull LinearLayout viewInvalid) {
    this.rootView = rootView;
    this.buttonDismiss = buttonDismiss;
    this.buttonUpdate = buttonUpdate;
    this.editPassword = editPassword;
    this.editPasswordConfirmed = editPasswordConfirmed;
    this.editPasswordConfirmedInputLayout = editPasswordConfirmedInputLayout;
    this.editPasswordInputLayout = editPasswordInputLayout;
    this.progressBar1 = progressBar1;
    this.textPrompt = textPrompt;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.toolbarView = toolbarView;
    this.viewChecking = viewChecking;
    this.viewForm = viewForm;
    this.viewInvalid = viewInvalid;
  }

  /**
   * retorna o rootView de activity_reset_password.xml, que contém todas as views referenciadas nessa classe.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has nothing to build layout params from, so the root's layout_
   * attributes take effect only once the caller adds it to a container.
   */
  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Infla activity_reset_password.xml e, se attachToParent for verdadeiro, adiciona a view ao parent.
   */
  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. attachToRoot stays false
    // because with true the inflater returns the parent instead of the layout root, and bind would
    // then receive the wrong view.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      // Attaching by hand needs a non-null parent; calling with attachToParent true and a null
      // parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Essa bind busca os elementos declarados na activity_reset_password.xml e os passa ao construtor privado acima.
   * Caso alguma ID não seja encontrada, lança NullPointerException com o nome da ID ausente.
   */
  @SuppressLint("ResourceType")
  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed.
    int id;
    // Each null lookup breaks out of this block, and the success path returns from inside it, so
    // reaching the code after the block always means a view is missing.
    missingId: {
      id = R.id.button_dismiss;
      // findViewById searches rootView and its descendants. Because the result is assigned to the
      // declared type, a view with this ID but another class causes ClassCastException instead of
      // the missing-ID error.
      Button buttonDismiss = rootView.findViewById(id);
      if (buttonDismiss == null) {
        break missingId;
      }

      id = R.id.button_update;
      Button buttonUpdate = rootView.findViewById(id);
      if (buttonUpdate == null) {
        break missingId;
      }

      id = R.id.edit_password;
      TextInputEditText editPassword = rootView.findViewById(id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.edit_password_confirmed;
      TextInputEditText editPasswordConfirmed = rootView.findViewById(id);
      if (editPasswordConfirmed == null) {
        break missingId;
      }

      id = R.id.edit_password_confirmed_input_layout;
      TextInputLayout editPasswordConfirmedInputLayout = rootView.findViewById(id);
      if (editPasswordConfirmedInputLayout == null) {
        break missingId;
      }

      id = R.id.edit_password_input_layout;
      TextInputLayout editPasswordInputLayout = rootView.findViewById(id);
      if (editPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = rootView.findViewById(id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.text_prompt;
      TextView textPrompt = rootView.findViewById(id);
      if (textPrompt == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      View toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }
      // Any exception raised inside ToolbarBinding.bind propagates from this call and does not go
      // through this method's missing-ID path.
      ToolbarBinding binding_toolbarView = ToolbarBinding.bind(toolbarView);

      id = R.id.view_checking;
      LinearLayout viewChecking = rootView.findViewById(id);
      if (viewChecking == null) {
        break missingId;
      }

      id = R.id.view_form;
      LinearLayout viewForm = rootView.findViewById(id);
      if (viewForm == null) {
        break missingId;
      }

      id = R.id.view_invalid;
      LinearLayout viewInvalid = rootView.findViewById(id);
      if (viewInvalid == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a LinearLayout throws
      // ClassCastException.
      return new ActivityResetPasswordBinding((LinearLayout) rootView, buttonDismiss, buttonUpdate,
          editPassword, editPasswordConfirmed, editPasswordConfirmedInputLayout,
          editPasswordInputLayout, progressBar1, textPrompt, textView1, textView2, binding_toolbarView,
          viewChecking, viewForm, viewInvalid);
    }
    // id holds the first ID in lookup order whose view was absent. For example, if both
    // button_update and text_prompt are missing, button_update is reported, since text_prompt is
    // never reached. getResourceName returns the qualified package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
