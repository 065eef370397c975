/*
 * Exposes the search-preferences layout's apply button, close button and RecyclerView, plus one
 * bindable viewModel variable of type SearchPreferencesViewModel. The subclass implements
 * setViewModel, which stores the value in mViewModel, and getViewModel returns it. The static
 * inflate and bind helpers all route to ViewDataBinding with R.layout.fragment_search_preferences
 * and use DataBindingUtil's component when none is passed.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melvirex.bandfriend.R;
import com.melvirex.bandfriend.search.SearchPreferencesViewModel;

public abstract class FragmentSearchPreferencesBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonApply;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected SearchPreferencesViewModel mViewModel;

  protected FragmentSearchPreferencesBinding(Object _bindingComponent, View _root, int _localFieldCount, Button buttonApply, ImageButton buttonClose, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonApply = buttonApply;
    this.buttonClose = buttonClose;
    this.recyclerView = recyclerView;
  }

  /**
   * Left abstract so the subclass can also mark its dirty flag and request a rebind, not just
   * assign the field.
   */
  public abstract void setViewModel(@Nullable SearchPreferencesViewModel viewModel);

  @Nullable
  public SearchPreferencesViewModel getViewModel() {
    // Returns null before any view model is set, or after null is passed in.
    return mViewModel;
  }

  @NonNull
  public static FragmentSearchPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_search_preferences, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentSearchPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Shared path for the overloads that take a parent: with attachToRoot true, the view is added
    // to root.
    return ViewDataBinding.<FragmentSearchPreferencesBinding>inflateInternal(inflater, R.layout.fragment_search_preferences, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and no attachment.
    return ViewDataBinding.<FragmentSearchPreferencesBinding>inflateInternal(inflater, R.layout.fragment_search_preferences, null, false, component);
  }

  public static FragmentSearchPreferencesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchPreferencesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_search_preferences.
    return (FragmentSearchPreferencesBinding)bind(component, view, R.layout.fragment_search_preferences);
  }
}
