/*
 * Holds typed references to the views of the row_filter_music_styles layout, which has a
 * ConstraintLayout root, a chip group and a title text view. Both inflate overloads inflate that
 * layout and then call bind; a caller with an already inflated view can call bind directly. bind
 * looks up each child by id once and throws if one is absent, so every field is non-null once an
 * instance exists.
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

public final class RowFilterMusicStylesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final TextView textViewTitle;

  private RowFilterMusicStylesBinding(@NonNull ConstraintLayout rootView,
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
  public static RowFilterMusicStylesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFilterMusicStylesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from the parent
    // while the addView below does the attaching. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.row_filter_music_styles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFilterMusicStylesBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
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

      // The cast requires the passed view to be the ConstraintLayout root of this layout; any
      // other root type throws ClassCastException.
      return new RowFilterMusicStylesBinding((ConstraintLayout) rootView, chipGroup, textViewTitle);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
