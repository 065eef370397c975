/*
 * Binds the fragment_change_password_dialog layout: a LinearLayout root with text fields for the
 * current, new and confirmation passwords, each paired with its TextInputLayout. inflate builds
 * the view tree and passes it to bind. bind resolves all six ids, then either returns a binding
 * with every field non-null or throws naming the first id it could not find.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melvirex.bandfriend.R;

public final class FragmentChangePasswordDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each password entry is a pair: the TextInputEditText that holds the typed text and the
   * TextInputLayout that wraps it, each found by its own id.
   */
  @NonNull
  public final TextInputEditText editConfirmPassword;

  @NonNull
  public final TextInputLayout editConfirmPasswordInputLayout;

  @NonNull
  public final TextInputEditText editCurrentPassword;

  @NonNull
  public final TextInputLayout editCurrentPasswordInputLayout;

  @NonNull
  public final TextInputEditText editNewPassword;

  @NonNull
  public final TextInputLayout editNewPasswordInputLayout;

  /**
   * The constructor is private, so instances come only from bind, which passes in views already
   * checked to be non-null.
   */
  private FragmentChangePasswordDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText editConfirmPassword,
      @NonNull TextInputLayout editConfirmPasswordInputLayout,
      @NonNull TextInputEditText editCurrentPassword,
      @NonNull TextInputLayout editCurrentPasswordInputLayout,
      @NonNull TextInputEditText editNewPassword,
      @NonNull TextInputLayout editNewPasswordInputLayout) {
    this.rootView = rootView;
    this.editConfirmPassword = editConfirmPassword;
    this.editConfirmPasswordInputLayout = editConfirmPasswordInputLayout;
    this.editCurrentPassword = editCurrentPassword;
    this.editCurrentPasswordInputLayout = editCurrentPasswordInputLayout;
    this.editNewPassword = editNewPassword;
    this.editNewPasswordInputLayout = editNewPasswordInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the inflation and the optional addView happen here. attachToParent true needs a
    // non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_change_password_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordDialogBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order confirm, current, new. If both edit_current_password and
    // edit_new_password are absent, the exception names edit_current_password, since the break
    // skips the remaining lookups.
    missingId: {
      TextInputEditText editConfirmPassword = rootView.findViewById(R.id.edit_confirm_password);
      if (editConfirmPassword == null) {
        id = R.id.edit_confirm_password;
        break missingId;
      }

      TextInputLayout editConfirmPasswordInputLayout = rootView.findViewById(R.id.edit_confirm_password_input_layout);
      if (editConfirmPasswordInputLayout == null) {
        id = R.id.edit_confirm_password_input_layout;
        break missingId;
      }

      TextInputEditText editCurrentPassword = rootView.findViewById(R.id.edit_current_password);
      if (editCurrentPassword == null) {
        id = R.id.edit_current_password;
        break missingId;
      }

      TextInputLayout editCurrentPasswordInputLayout = rootView.findViewById(R.id.edit_current_password_input_layout);
      if (editCurrentPasswordInputLayout == null) {
        id = R.id.edit_current_password_input_layout;
        break missingId;
      }

      TextInputEditText editNewPassword = rootView.findViewById(R.id.edit_new_password);
      if (editNewPassword == null) {
        id = R.id.edit_new_password;
        break missingId;
      }

      TextInputLayout editNewPasswordInputLayout = rootView.findViewById(R.id.edit_new_password_input_layout);
      if (editNewPasswordInputLayout == null) {
        id = R.id.edit_new_password_input_layout;
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentChangePasswordDialogBinding((LinearLayout) rootView, editConfirmPassword,
          editConfirmPasswordInputLayout, editCurrentPassword, editCurrentPasswordInputLayout,
          editNewPassword, editNewPasswordInputLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
