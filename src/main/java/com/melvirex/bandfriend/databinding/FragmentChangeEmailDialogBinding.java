/*
 * Binds the fragment_change_email_dialog layout: a LinearLayout root holding a TextInputLayout and
 * the TextInputEditText inside it. inflate creates the views and passes them to bind. bind checks
 * that edit_email and edit_email_input_layout both exist before building the binding, and exposes
 * the text field and its wrapping layout as separate fields.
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

public final class FragmentChangeEmailDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText editEmail;

  @NonNull
  public final TextInputLayout editEmailInputLayout;

  private FragmentChangeEmailDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText editEmail, @NonNull TextInputLayout editEmailInputLayout) {
    this.rootView = rootView;
    this.editEmail = editEmail;
    this.editEmailInputLayout = editEmailInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeEmailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeEmailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the root from being added twice, since addView below
    // attaches it when attachToParent is true. The parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_change_email_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeEmailDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every missing view one exit. A break jumps past the block to code
    // that turns the recorded id into its resource name for the exception message; only the
    // success path returns from inside.
    missingId: {
      TextInputEditText editEmail = rootView.findViewById(R.id.edit_email);
      if (editEmail == null) {
        id = R.id.edit_email;
        break missingId;
      }

      TextInputLayout editEmailInputLayout = rootView.findViewById(R.id.edit_email_input_layout);
      if (editEmailInputLayout == null) {
        id = R.id.edit_email_input_layout;
        break missingId;
      }

      return new FragmentChangeEmailDialogBinding((LinearLayout) rootView, editEmail,
          editEmailInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
