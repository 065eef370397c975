/*
 * Wraps the search_filter_checkable_item layout and keeps final references to a CheckedTextView
 * and an icon ImageView under a ConstraintLayout root. Callers inflate it with or without a
 * parent, or bind an existing view. Every path resolves both children in bind and fails with a
 * NullPointerException naming the first one missing.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvirex.bandfriend.R;

public final class SearchFilterCheckableItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckedTextView checkedTextView;

  @NonNull
  public final ImageView imageViewIcon;

  private SearchFilterCheckableItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckedTextView checkedTextView, @NonNull ImageView imageViewIcon) {
    this.rootView = rootView;
    this.checkedTextView = checkedTextView;
    this.imageViewIcon = imageViewIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFilterCheckableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterCheckableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads parent for layout params. Attaching happens in the next step and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.search_filter_checkable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterCheckableItemBinding bind(@NonNull View rootView) {
    int id;
    // The checked text view is looked up before the icon, so when both are missing the error names
    // checkedTextView.
    missingId: {
      id = R.id.checkedTextView;
      CheckedTextView checkedTextView = rootView.findViewById(id);
      if (checkedTextView == null) {
        break missingId;
      }

      id = R.id.imageViewIcon;
      ImageView imageViewIcon = rootView.findViewById(id);
      if (imageViewIcon == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. The two children may sit anywhere below it,
      // since findViewById searches the whole subtree.
      return new SearchFilterCheckableItemBinding((ConstraintLayout) rootView, checkedTextView,
          imageViewIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
