/*
 * Exposes the single header TextView of the about-screen header row and provides static inflate
 * and bind helpers for row_about_header_item. Every helper reaches ViewDataBinding with that
 * layout id, and DataBindingUtil's default component is used when none is given.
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

/**
 * textViewHeader is final, so one binding always refers to the same view.
 */
public abstract class RowAboutHeaderItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView textViewHeader;

  /**
   * The subclass supplies the TextView and the local field count here.
   */
  protected RowAboutHeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textViewHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewHeader = textViewHeader;
  }

  @NonNull
  public static RowAboutHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the component. With attachToRoot false, root only provides layout parameters, as is
    // usual for RecyclerView rows.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_about_header_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static RowAboutHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowAboutHeaderItemBinding>inflateInternal(inflater, R.layout.row_about_header_item, root, attachToRoot, component);
  }

  @NonNull
  public static RowAboutHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowAboutHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and no attachment, so the row view is returned without a parent.
    return ViewDataBinding.<RowAboutHeaderItemBinding>inflateInternal(inflater, R.layout.row_about_header_item, null, false, component);
  }

  public static RowAboutHeaderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowAboutHeaderItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from row_about_header_item.
    return (RowAboutHeaderItemBinding)bind(component, view, R.layout.row_about_header_item);
  }
}
