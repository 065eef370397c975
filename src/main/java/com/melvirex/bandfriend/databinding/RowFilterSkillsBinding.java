/*
 * Wraps the row_filter_skills layout: a ConstraintLayout root holding a chip group and a title
 * text view, exposed as final fields. The inflate overloads turn the layout into a view and pass
 * it to bind. bind is also the entry point for views inflated elsewhere. It resolves both children
 * by id in a fixed order and throws on the first one it cannot find, so a constructed instance
 * never holds a null view.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;
import com.melvirex.bandfriend.R;

public final class RowFilterSkillsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final TextView textViewTitle;

  private RowFilterSkillsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup chipGroup, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFilterSkillsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFilterSkillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens explicitly below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_filter_skills, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFilterSkillsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // chipGroup is looked up first, so if both views are absent the error names chipGroup.
      id = R.id.chipGroup;
      ChipGroup chipGroup = (ChipGroup) rootView.findViewById(id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = (TextView) rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // ClassCastException results if rootView is not a ConstraintLayout.
      return new RowFilterSkillsBinding((ConstraintLayout) rootView, chipGroup, textViewTitle);
    }
    // id still holds the value set just before the failed lookup, so the message names the missing
    // view rather than a generic one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
