/*
 * Typed handle to the views of the fragment_feed_menu layout: a close ImageButton and a
 * RecyclerView, both fixed at construction. The static inflate methods inflate that layout through
 * the data binding runtime, and the bind methods attach to a view already inflated from it.
 * Overloads without a component fall back to DataBindingUtil's default component. The concrete
 * subclass locates the views and passes them to the constructor.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melvirex.bandfriend.R;

public abstract class FragmentFeedMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The concrete subclass supplies the located views; _localFieldCount goes straight to the base,
   * which sizes its observed-field tracking with it.
   */
  protected FragmentFeedMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton buttonClose, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonClose = buttonClose;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentFeedMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever was set process-wide on DataBindingUtil, and it may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_feed_menu, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentFeedMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the layout id lets the runtime choose the matching binding class; with attachToRoot
    // false, root only supplies layout params.
    return ViewDataBinding.<FragmentFeedMenuBinding>inflateInternal(inflater, R.layout.fragment_feed_menu, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFeedMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFeedMenuBinding>inflateInternal(inflater, R.layout.fragment_feed_menu, null, false, component);
  }

  public static FragmentFeedMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeedMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFeedMenuBinding)bind(component, view, R.layout.fragment_feed_menu);
  }
}
