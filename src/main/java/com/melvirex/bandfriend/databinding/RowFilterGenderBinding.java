/*
 * Gives typed access to the two child views of the row_filter_gender layout: a RecyclerView and a
 * title TextView. inflate builds the layout and passes its root to bind, which looks up both views
 * by id. If either is absent, bind throws a NullPointerException naming it; the root must be a
 * ConstraintLayout.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvirex.bandfriend.R;

public final class RowFilterGenderBinding implements ViewBinding {
  /**
   * Root of the row, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private, so only bind creates instances, after both views are found.
   */
  private RowFilterGenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFilterGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFilterGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the row itself; attaching is done below.
    View root = inflater.inflate(R.layout.row_filter_gender, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFilterGenderBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the error can name a missing view.
    int id;
    // A null lookup breaks out of this block to the throw, skipping the constructor.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = (TextView) rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only when both views were found; the root cast fails if the root is not a
      // ConstraintLayout.
      return new RowFilterGenderBinding((ConstraintLayout) rootView, recyclerView, textViewTitle);
    }
    // Resolves the id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
