/*
 * Gives typed access to the activity_enter_text layout under a LinearLayout root: an EditText, a
 * remaining-characters label, a trash toggle button, a bottom Toolbar and the nested top toolbar
 * binding. inflate builds the tree and hands it to bind. bind looks up the five ids in order and
 * throws a NullPointerException naming the first one it cannot find, so every field of a returned
 * binding is set.
 */
package com.melvirex.bandfriend.databinding;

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

public final class ActivityEnterTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonTrashToggle;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView textRemainingCharacters;

  /**
   * This is a plain AndroidX appcompat Toolbar view found by id. It is unlike toolbarView, which
   * is a nested binding for an included layout.
   */
  @NonNull
  public final Toolbar toolbarBottom;

  /**
   * This nested binding is built by ToolbarBinding.bind from the include found under
   * R.id.toolbarView.
   */
  @NonNull
  public final ToolbarBinding toolbarView;

  private ActivityEnterTextBinding(@NonNull LinearLayout rootView,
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnterTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnterTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout params here. The view is attached by addView below, so a null
    // parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.activity_enter_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnterTextBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The ids are checked in this order, and only the first missing one is reported. For
      // example, if both edit_text and toolbar_bottom are absent, the message names edit_text.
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
      // The assignment casts to androidx.appcompat.widget.Toolbar, so a platform Toolbar under
      // toolbar_bottom would throw ClassCastException here.
      Toolbar toolbarBottom = rootView.findViewById(id);
      if (toolbarBottom == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      View toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }
      // ToolbarBinding.bind is the last step before construction, so any exception it raises comes
      // after all the other views have been found.
      ToolbarBinding binding_toolbarView = ToolbarBinding.bind(toolbarView);

      // The view passed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityEnterTextBinding((LinearLayout) rootView, buttonTrashToggle, editText,
          textRemainingCharacters, toolbarBottom, binding_toolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
