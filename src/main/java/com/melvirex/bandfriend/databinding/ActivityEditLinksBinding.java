/*
 * Wraps the activity_edit_links layout, a LinearLayout root holding an included list layout and
 * the toolbar include, as two nested bindings. inflate hands the inflated tree to bind, which
 * resolves and binds each include by id. If an include is missing, bind throws a
 * NullPointerException naming its id.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvirex.bandfriend.R;

public final class ActivityEditLinksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerviewBinding list;

  @NonNull
  public final ToolbarBinding toolbarView;

  private ActivityEditLinksBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerviewBinding list, @NonNull ToolbarBinding toolbarView) {
    this.rootView = rootView;
    this.list = list;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching is left to the addView call, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditLinksBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.list;
      View list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }
      // RecyclerviewBinding.bind runs before the toolbar lookup, so any exception it raises comes
      // first.
      RecyclerviewBinding binding_list = RecyclerviewBinding.bind(list);

      id = R.id.toolbarView;
      View toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarView = ToolbarBinding.bind(toolbarView);

      // The view passed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityEditLinksBinding((LinearLayout) rootView, binding_list, binding_toolbarView);
    }
    // The message names the first missing include as a package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
