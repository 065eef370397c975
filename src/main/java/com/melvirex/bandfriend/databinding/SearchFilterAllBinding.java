/*
 * Wraps the search_filter_all layout, a ConstraintLayout root holding a single Chip that bind
 * finds by id. Both inflate overloads inflate the layout and pass it to bind. bind throws a
 * NullPointerException naming the chip id if the chip is absent.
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

public final class SearchFilterAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chip chip;

  private SearchFilterAllBinding(@NonNull ConstraintLayout rootView, @NonNull Chip chip) {
    this.rootView = rootView;
    this.chip = chip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFilterAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. The view is attached below only when attachToParent is
    // true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.search_filter_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterAllBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, id always holds R.id.chip whenever the error path runs.
      id = R.id.chip;
      Chip chip = rootView.findViewById(id);
      if (chip == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new SearchFilterAllBinding((ConstraintLayout) rootView, chip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
