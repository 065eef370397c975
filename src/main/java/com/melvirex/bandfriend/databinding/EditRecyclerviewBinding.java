/*
 * Binds the edit_recyclerview layout: a FrameLayout root with a floating action button and an
 * included list layout. It has the same fields as EditListBinding but reads a different layout
 * resource. inflate builds the tree and passes the root to bind, which looks up button_fab and
 * then list by id, binds the include separately and constructs the result. The first id not found
 * is named in a NullPointerException.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvirex.bandfriend.R;

public final class EditRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton buttonFab;

  @NonNull
  public final RecyclerviewNonRefreshableBinding list;

  private EditRecyclerviewBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton buttonFab, @NonNull RecyclerviewNonRefreshableBinding list) {
    this.rootView = rootView;
    this.buttonFab = buttonFab;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the root anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditRecyclerviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each lookup leaves the failing id in place after a break, for example
      // R.id.list when the button exists but the include does not.
      id = R.id.button_fab;
      FloatingActionButton buttonFab = rootView.findViewById(id);
      if (buttonFab == null) {
        break missingId;
      }

      id = R.id.list;
      View list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }
      RecyclerviewNonRefreshableBinding binding_list = RecyclerviewNonRefreshableBinding.bind(list);

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new EditRecyclerviewBinding((FrameLayout) rootView, buttonFab, binding_list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
