/*
 * Exposes the about-list row's icon ImageView and title TextView, and provides static inflate and
 * bind helpers for row_about_list_item. All helpers go through ViewDataBinding with that layout
 * id, defaulting to DataBindingUtil's component when none is passed.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvirex.bandfriend.R;

/**
 * Both view fields are final and set once by the constructor.
 */
public abstract class RowAboutListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textTitle;

  /**
   * The subclass must pass the icon before the title; the two have different types, so a swap
   * fails to compile.
   */
  protected RowAboutListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageIcon, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageIcon = imageIcon;
    this.textTitle = textTitle;
  }

  @NonNull
  public static RowAboutListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the component; root gives layout parameters unless attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_about_list_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static RowAboutListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowAboutListItemBinding>inflateInternal(inflater, R.layout.row_about_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static RowAboutListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowAboutListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attachment, so the returned view is parentless.
    return ViewDataBinding.<RowAboutListItemBinding>inflateInternal(inflater, R.layout.row_about_list_item, null, false, component);
  }

  public static RowAboutListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowAboutListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from row_about_list_item.
    return (RowAboutListItemBinding)bind(component, view, R.layout.row_about_list_item);
  }
}
