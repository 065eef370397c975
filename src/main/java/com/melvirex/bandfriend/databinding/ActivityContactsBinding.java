/*
 * Binds the activity_contacts layout: a FrameLayout root holding a RecyclerView and two included
 * views, each wrapped in its own binding. ViewLoadingBinding covers view_loading and
 * ViewNoResultsBinding covers view_no_results. inflate loads the layout and calls bind, which
 * checks the three ids in order and throws a NullPointerException naming the first one absent.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvirex.bandfriend.R;

public final class ActivityContactsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewLoadingBinding viewLoading;

  @NonNull
  public final ViewNoResultsBinding viewNoResults;

  private ActivityContactsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ViewLoadingBinding viewLoading,
      @NonNull ViewNoResultsBinding viewNoResults) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.viewLoading = viewLoading;
    this.viewNoResults = viewNoResults;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id set.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_loading;
      View viewLoading = rootView.findViewById(id);
      if (viewLoading == null) {
        break missingId;
      }
      // The loading view is wrapped only after its presence check, and before view_no_results is
      // looked up, so anything thrown here leaves that id unchecked.
      ViewLoadingBinding binding_viewLoading = ViewLoadingBinding.bind(viewLoading);

      id = R.id.view_no_results;
      View viewNoResults = rootView.findViewById(id);
      if (viewNoResults == null) {
        break missingId;
      }
      ViewNoResultsBinding binding_viewNoResults = ViewNoResultsBinding.bind(viewNoResults);

      // The cast to FrameLayout runs only after all three lookups succeed.
      return new ActivityContactsBinding((FrameLayout) rootView, recyclerView, binding_viewLoading,
          binding_viewNoResults);
    }
    // Example: a tree with recyclerView and view_loading but no view_no_results exits the block
    // with id set to R.id.view_no_results. That id's resource name then ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
