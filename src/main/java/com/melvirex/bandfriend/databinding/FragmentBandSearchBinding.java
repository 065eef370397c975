/*
 * Holds references to the views of the fragment_band_search layout: a FrameLayout root containing
 * a loading view, a no-results view, a RecyclerView and a BandFriendSwipeRefreshLayout. inflate
 * builds the tree and passes it to bind, which resolves each id in turn. bind wraps the two
 * included layouts in their own ViewLoadingBinding and ViewNoResultsBinding. A missing id stops
 * the lookups and raises an exception that names that id.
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
import com.melvirex.bandfriend.ui.views.BandFriendSwipeRefreshLayout;

public final class FragmentBandSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Wraps the included loading layout, so its children are reached through this nested binding
   * rather than as fields here.
   */
  @NonNull
  public final ViewLoadingBinding loadingView;

  @NonNull
  public final ViewNoResultsBinding noResultsView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BandFriendSwipeRefreshLayout swipeRefreshLayout;

  private FragmentBandSearchBinding(@NonNull FrameLayout rootView,
      @NonNull ViewLoadingBinding loadingView, @NonNull ViewNoResultsBinding noResultsView,
      @NonNull RecyclerView recyclerView,
      @NonNull BandFriendSwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.noResultsView = noResultsView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBandSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBandSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only, and attaching happens below. It must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_band_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBandSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and the first absent id is reported. For example, with both
    // noResultsView and recyclerView missing, the message names noResultsView, because the break
    // skips every later lookup.
    missingId: {
      View loadingView = rootView.findViewById(R.id.loadingView);
      if (loadingView == null) {
        id = R.id.loadingView;
        break missingId;
      }
      ViewLoadingBinding binding_loadingView = ViewLoadingBinding.bind(loadingView);

      View noResultsView = rootView.findViewById(R.id.noResultsView);
      if (noResultsView == null) {
        id = R.id.noResultsView;
        break missingId;
      }
      ViewNoResultsBinding binding_noResultsView = ViewNoResultsBinding.bind(noResultsView);

      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        id = R.id.recyclerView;
        break missingId;
      }

      BandFriendSwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
      if (swipeRefreshLayout == null) {
        id = R.id.swipeRefreshLayout;
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentBandSearchBinding((FrameLayout) rootView, binding_loadingView,
          binding_noResultsView, recyclerView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
