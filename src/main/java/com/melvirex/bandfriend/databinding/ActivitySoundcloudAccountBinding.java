package com.melvirex.bandfriend.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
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
public final class ActivitySoundcloudAccountBinding implements ViewBinding {
  /**
   * The root is the ScrollView itself, cast from the view handed to bind, so the layout must keep
   * a ScrollView at the top.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonShow;

  @NonNull
  public final TextInputEditText editUsername;

  @NonNull
  public final TextInputLayout editUsernameInputLayout;

  /**
   * Refers to the same object as rootView. The ScrollView is exposed both by getRoot() and under
   * its own ID name.
   */
  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView textCreate;

  @NonNull
  public final TextView textView1;

  /**
   * This is a nested binding for the included toolbar, so it reaches the toolbar's children
   * instead of a bare view.
   */
  @NonNull
  public final ToolbarBinding toolbarView;

  /**
   * Private, so instances come only from bind once every required view has been found.
   */
  private ActivitySoundcloudAccountBinding(@NonNull ScrollView rootView, @NonNull Button buttonShow,
      @NonNull TextInputEditText editUsername,
      @NonNull TextInputLayout editUsernameInputLayout, @NonNull ScrollView scrollView1,
      @NonNull TextView textCreate, @NonNull TextView textView1,
      @NonNull ToolbarBinding toolbarView) {
    this.rootView = rootView;
    this.buttonShow = buttonShow;
    this.editUsername = editUsername;
    this.editUsernameInputLayout = editUsernameInputLayout;
    this.scrollView1 = scrollView1;
    this.textCreate = textCreate;
    this.textView1 = textView1;
    this.toolbarView = toolbarView;
  }

  /**
   * retorna o rootView de activity_soundcloud_account.xml, que contém todas as views referenciadas nessa classe.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySoundcloudAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is nothing to attach to, so attachToParent is false.
    return inflate(inflater, null, false);
  }

  /**
   * Infla activity_soundcloud_account.xml e, se attachToParent for verdadeiro, adiciona a view ao parent.
   */
  @NonNull
  public static ActivitySoundcloudAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand afterwards. bind then always sees this layout's root.
    View root = inflater.inflate(R.layout.activity_soundcloud_account, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Essa bind busca os elementos declarados na activity_soundcloud_account.xml e os passa ao construtor privado acima.
   * Caso alguma ID não seja encontrada, lança NullPointerException com o nome da ID ausente.
   */
  @SuppressLint("ResourceType")
  @NonNull
  public static ActivitySoundcloudAccountBinding bind(@NonNull View rootView) {
    // After a break this holds the ID of the lookup that came back null, for the error message.
    int id;
    missingId: {
      id = R.id.button_show;
      Button buttonShow = rootView.findViewById(id);
      if (buttonShow == null) {
        break missingId;
      }

      id = R.id.edit_username;
      TextInputEditText editUsername = rootView.findViewById(id);
      if (editUsername == null) {
        break missingId;
      }

      id = R.id.edit_username_input_layout;
      TextInputLayout editUsernameInputLayout = rootView.findViewById(id);
      if (editUsernameInputLayout == null) {
        break missingId;
      }

      // O próprio root é a ScrollView scrollView1
      ScrollView scrollView1 = (ScrollView) rootView;

      id = R.id.text_create;
      TextView textCreate = rootView.findViewById(id);
      if (textCreate == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      View toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }
      // The toolbar is an included layout, so its own children are checked by ToolbarBinding.bind.
      // A missing child there fails inside that call.
      ToolbarBinding binding_toolbarView = ToolbarBinding.bind(toolbarView);

      return new ActivitySoundcloudAccountBinding((ScrollView) rootView, buttonShow, editUsername,
          editUsernameInputLayout, scrollView1, textCreate, textView1, binding_toolbarView);
    }
    // Reached only on a break. It turns the integer ID into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
