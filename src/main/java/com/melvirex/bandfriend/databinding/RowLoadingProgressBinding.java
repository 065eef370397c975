/*
 * Data-binding base type for row_loading_progress, exposing only its progress bar; a concrete
 * subclass supplies the view through the protected constructor. Each inflate and bind overload
 * without a component argument fills in DataBindingUtil's default component and calls the
 * deprecated overload. That overload passes row_loading_progress to ViewDataBinding's
 * inflateInternal or bind, which returns the binding built for that layout.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvirex.bandfriend.R;

public abstract class RowLoadingProgressBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar1;

  /**
   * _localFieldCount is handed to ViewDataBinding, which uses it to size its table of observed
   * fields.
   */
  protected RowLoadingProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar1 = progressBar1;
  }

  @NonNull
  public static RowLoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so that callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowLoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through, so the library attaches the view to root only when it is
    // true.
    return ViewDataBinding.<RowLoadingProgressBinding>inflateInternal(inflater, R.layout.row_loading_progress, root, attachToRoot, component);
  }

  @NonNull
  public static RowLoadingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowLoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the result stands alone until the caller adds it somewhere.
    return ViewDataBinding.<RowLoadingProgressBinding>inflateInternal(inflater, R.layout.row_loading_progress, null, false, component);
  }

  public static RowLoadingProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowLoadingProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to come from row_loading_progress; the layout id is what selects
    // the binding type.
    return (RowLoadingProgressBinding)bind(component, view, R.layout.row_loading_progress);
  }
}
