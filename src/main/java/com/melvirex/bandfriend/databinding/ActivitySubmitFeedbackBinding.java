package com.melvirex.bandfriend.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.melvirex.bandfriend.R;

/**
 * A chave para isso abaixo é que ela se aproveita da interface ViewBinding, apenas com o método getRoot() que retorna View.
 * Posteriormente será possível fazer chamadas binding.<viewID> ao escrever seu código.
 */
public final class ActivitySubmitFeedbackBinding implements ViewBinding {
  /**
   * The root comes from casting the view given to bind, so the layout's top element must stay a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is non-null once built, since bind rejects any null lookup before
   * construction.
   */
  @NonNull
  public final ImageButton buttonTrashToggle;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView textRemainingCharacters;

  /**
   * This is the AndroidX Toolbar and is separate from toolbarView, which wraps the included top
   * toolbar layout.
   */
  @NonNull
  public final Toolbar toolbarBottom;

  @NonNull
  public final ToolbarBinding toolbarView;

  /**
   * Private, and reached only from bind after all five lookups succeed.
   */
  private ActivitySubmitFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonTrashToggle, @NonNull EditText editText,
      @NonNull TextView textRemainingCharacters, @NonNull Toolbar toolbarBottom,
      @NonNull ToolbarBinding toolbarView) {
    this.rootView = rootView;
    this.buttonTrashToggle = buttonTrashToggle;
    this.editText = editText;
    this.textRemainingCharacters = textRemainingCharacters;
    this.toolbarBottom = toolbarBottom;
    this.toolbarView = toolbarView;
  }

  /**
   * retorna o rootView de activity_submit_feedback.xml, que contém todas as views referenciadas nessa classe.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubmitFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so attachToParent has to be false here.
    return inflate(inflater, null, false);
  }

  /**
   * Infla activity_submit_feedback.xml e, se attachToParent for verdadeiro, adiciona a view ao parent.
   */
  @NonNull
  public static ActivitySubmitFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, then added when asked, so bind gets this layout's root and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_submit_feedback, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Essa bind busca os elementos declarados na activity_submit_feedback.xml e os passa ao construtor privado acima.
   * Caso alguma ID não seja encontrada, lança NullPointerException com o nome da ID ausente.
   */
  @SuppressLint("ResourceType")
  @NonNull
  public static ActivitySubmitFeedbackBinding bind(@NonNull View rootView) {
    // After a break this holds the last ID looked up, which names the absent view.
    int id;
    missingId: {
      id = R.id.button_trash_toggle;
      ImageButton buttonTrashToggle = rootView.findViewById(id);
      if (buttonTrashToggle == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.text_remaining_characters;
      TextView textRemainingCharacters = rootView.findViewById(id);
      if (textRemainingCharacters == null) {
        break missingId;
      }

      id = R.id.toolbar_bottom;
      Toolbar toolbarBottom = rootView.findViewById(id);
      if (toolbarBottom == null) {
        break missingId;
      }

      // The included toolbar is located by its include ID and bound as its own layout. Its inner
      // views are checked in ToolbarBinding.bind.
      id = R.id.toolbarView;
      View toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarView = ToolbarBinding.bind(toolbarView);

      // This cast fails with ClassCastException if the view given to bind is not this layout's
      // LinearLayout root.
      return new ActivitySubmitFeedbackBinding((LinearLayout) rootView, buttonTrashToggle, editText,
          textRemainingCharacters, toolbarBottom, binding_toolbarView);
    }
    // Only reached after a break. The resource name is used in place of the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
