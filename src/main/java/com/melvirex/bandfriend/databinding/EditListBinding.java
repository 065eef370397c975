/*
 * Binds a FrameLayout-rooted layout holding a floating action button and an included list layout.
 * inflate creates the views and hands the root to bind, which finds the button and the include by
 * id, wraps the include in a RecyclerviewNonRefreshableBinding and returns both with the root. A
 * missing child stops bind with a NullPointerException naming its id.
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

public final class EditListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton buttonFab;

  /**
   * A nested binding rather than a view, so the included layout's own views are reached through
   * this field.
   */
  @NonNull
  public final RecyclerviewNonRefreshableBinding list;

  private EditListBinding(@NonNull FrameLayout rootView,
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
  public static EditListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. With attachToParent true, a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.edit_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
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
      // The include is bound only after button_fab was found, so a missing button is reported
      // before the list is touched.
      RecyclerviewNonRefreshableBinding binding_list = RecyclerviewNonRefreshableBinding.bind(list);

      return new EditListBinding((FrameLayout) rootView, buttonFab, binding_list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
