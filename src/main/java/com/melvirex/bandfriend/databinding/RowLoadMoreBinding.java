/*
 * Declares the data-binding type for the row_load_more layout, with a text view and a LinearLayout
 * as public fields that a concrete subclass supplies through the protected constructor. The
 * non-deprecated inflate and bind overloads fetch DataBindingUtil's default component and forward
 * it to their deprecated counterparts. Those pass the layout id to ViewDataBinding, which inflates
 * or binds the view and returns the binding created for that layout.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvirex.bandfriend.R;

public abstract class RowLoadMoreBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView1;

  @NonNull
  public final LinearLayout viewLoadMoreComments;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding, which sizes its table of observed fields
   * from it.
   */
  protected RowLoadMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView1, LinearLayout viewLoadMoreComments) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView1 = textView1;
    this.viewLoadMoreComments = viewLoadMoreComments;
  }

  @NonNull
  public static RowLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit layout id tells inflateInternal which layout to inflate and which binding to
    // produce.
    return ViewDataBinding.<RowLoadMoreBinding>inflateInternal(inflater, R.layout.row_load_more, root, attachToRoot, component);
  }

  @NonNull
  public static RowLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is never attached and gets no parent layout params.
    return ViewDataBinding.<RowLoadMoreBinding>inflateInternal(inflater, R.layout.row_load_more, null, false, component);
  }

  public static RowLoadMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowLoadMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from row_load_more, because the returned
    // binding type depends on the layout id.
    return (RowLoadMoreBinding)bind(component, view, R.layout.row_load_more);
  }
}
