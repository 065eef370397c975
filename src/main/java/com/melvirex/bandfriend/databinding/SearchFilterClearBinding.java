/*
 * Wraps the search_filter_clear layout, a ConstraintLayout root with one Chip child. Inflating and
 * binding an existing view both go through bind. bind resolves the chip by id and throws a
 * NullPointerException naming it when it is absent.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.melvirex.bandfriend.R;

public final class SearchFilterClearBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chip chip;

  private SearchFilterClearBinding(@NonNull ConstraintLayout rootView, @NonNull Chip chip) {
    this.rootView = rootView;
    this.chip = chip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFilterClearBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields an unattached view inflated without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the view is added by addView below. That
    // call fails if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.search_filter_clear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterClearBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chip;
      Chip chip = rootView.findViewById(id);
      if (chip == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw.
      return new SearchFilterClearBinding((ConstraintLayout) rootView, chip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
