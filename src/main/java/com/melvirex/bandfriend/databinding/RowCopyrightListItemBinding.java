/*
 * Declares the data-binding holder for the row_copyright_list_item layout and exposes its title
 * TextView. Its static methods inflate or bind that layout through ViewDataBinding. Each
 * non-deprecated overload supplies DataBindingUtil's default component and delegates to its
 * deprecated counterpart, which does the work and casts the library's result to this type.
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

public abstract class RowCopyrightListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView textTitle;

  /**
   * _localFieldCount tells ViewDataBinding how many observed fields to track;
   * RowCopyrightListItemBindingImpl passes zero.
   */
  protected RowCopyrightListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textTitle = textTitle;
  }

  @NonNull
  public static RowCopyrightListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as an Object.
   * Use the other {@link #inflate(LayoutInflater, ViewGroup, boolean)} overload.
   */
  @Deprecated
  @NonNull
  public static RowCopyrightListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id so the library creates the binding class registered for
    // row_copyright_list_item.
    return (RowCopyrightListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_copyright_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static RowCopyrightListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as an Object.
   * Use the other {@link #inflate(LayoutInflater)} overload.
   */
  @Deprecated
  @NonNull
  public static RowCopyrightListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false, so the inflated view
    // is not added anywhere.
    return (RowCopyrightListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_copyright_list_item, null, false, component);
  }

  @NonNull
  public static RowCopyrightListItemBinding bind(@NonNull View view) {
    // The view must be the root of a row_copyright_list_item layout, because the overload below
    // binds it against that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as an Object.
   * Use the other {@link #bind(View)} overload.
   */
  @Deprecated
  @NonNull
  public static RowCopyrightListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind, passing the view together with this layout id.
    return (RowCopyrightListItemBinding)bind(component, view, R.layout.row_copyright_list_item);
  }
}
