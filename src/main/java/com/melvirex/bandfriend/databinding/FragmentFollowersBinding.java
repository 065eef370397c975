/*
 * Typed handle to the fragment_followers layout: a swipe-to-refresh container and its
 * RecyclerView. It also exposes two included sub-layouts as their own bindings, ViewLoadingBinding
 * and ViewNoResultsBinding. Static inflate overloads inflate that layout through the data binding
 * runtime, and bind attaches to a view that is already inflated; overloads without a component use
 * DataBindingUtil's default. The subclass finds the views and nested bindings and hands them to
 * the constructor.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melvirex.bandfriend.R;
import com.melvirex.bandfriend.ui.views.BandFriendSwipeRefreshLayout;

public abstract class FragmentFollowersBinding extends ViewDataBinding {
  /**
   * This is the binding of the included loading layout, not a View; use getRoot() to reach its top
   * view.
   */
  @NonNull
  public final ViewLoadingBinding loadingView;

  @NonNull
  public final ViewNoResultsBinding noResultsView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BandFriendSwipeRefreshLayout swipeRefreshLayout;

  /**
   * _localFieldCount covers the two nested bindings, which the subclass observes as local fields.
   */
  protected FragmentFollowersBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewLoadingBinding loadingView, ViewNoResultsBinding noResultsView, RecyclerView recyclerView, BandFriendSwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingView = loadingView;
    this.noResultsView = noResultsView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentFollowersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_followers, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentFollowersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates with this layout's id so the runtime returns the matching binding; attachToRoot
    // false makes root only a source of layout params.
    return ViewDataBinding.<FragmentFollowersBinding>inflateInternal(inflater, R.layout.fragment_followers, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFollowersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent here, so the layout's root view is inflated without parent layout params.
    return ViewDataBinding.<FragmentFollowersBinding>inflateInternal(inflater, R.layout.fragment_followers, null, false, component);
  }

  public static FragmentFollowersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFollowersBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFollowersBinding)bind(component, view, R.layout.fragment_followers);
  }
}
