/*
 * Declares the data-binding holder for the header_title layout, exposing a single TextView. Each
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * this layout id. The overloads without a component first fetch
 * DataBindingUtil.getDefaultComponent(), and the data binding library supplies the concrete
 * implementation.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvirex.bandfriend.R;

public abstract class HeaderTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView textViewHeader;

  /**
   * HeaderTitleBindingImpl passes 0 for _localFieldCount, because this layout has no observed
   * fields.
   */
  protected HeaderTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textViewHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewHeader = textViewHeader;
  }

  @NonNull
  public static HeaderTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and otherwise passes the arguments through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static HeaderTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The header_title id selects which binding the library builds. root and attachToRoot are
    // passed through as given.
    return ViewDataBinding.<HeaderTitleBinding>inflateInternal(inflater, R.layout.header_title, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: the called overload passes a null root and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static HeaderTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeaderTitleBinding>inflateInternal(inflater, R.layout.header_title, null, false, component);
  }

  @NonNull
  public static HeaderTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static HeaderTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from header_title.
    return (HeaderTitleBinding)bind(component, view, R.layout.header_title);
  }
}
