/*
 * Declares the data-binding holder for the fragment_user_notifications layout. It exposes two
 * included bindings for the loading and no-results states, a RecyclerView and a
 * BandFriendSwipeRefreshLayout. Every inflate and bind overload funnels into
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, and the data
 * binding library then returns the concrete implementation for it. Overloads that take no
 * component pass DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentUserNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final ViewLoadingBinding loadingView;

  @NonNull
  public final ViewNoResultsBinding noResultsView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BandFriendSwipeRefreshLayout swipeRefreshLayout;

  /**
   * _localFieldCount is the number of observed local fields the base class sets up tracking for.
   * FragmentUserNotificationsBindingImpl passes 2, one for each included binding.
   */
  protected FragmentUserNotificationsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewLoadingBinding loadingView, ViewNoResultsBinding noResultsView,
      RecyclerView recyclerView, BandFriendSwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingView = loadingView;
    this.noResultsView = noResultsView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentUserNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component-taking overload with the default component, so both routes share
    // one inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentUserNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id chosen here decides which binding inflateInternal builds. Whether the view is
    // attached is passed through to the library.
    return ViewDataBinding.<FragmentUserNotificationsBinding>inflateInternal(inflater, R.layout.fragment_user_notifications, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: the called overload passes a null root and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentUserNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUserNotificationsBinding>inflateInternal(inflater, R.layout.fragment_user_notifications, null, false, component);
  }

  @NonNull
  public static FragmentUserNotificationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentUserNotificationsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_user_notifications. The base
    // bind resolves the binding from this layout id.
    return (FragmentUserNotificationsBinding)bind(component, view, R.layout.fragment_user_notifications);
  }
}
