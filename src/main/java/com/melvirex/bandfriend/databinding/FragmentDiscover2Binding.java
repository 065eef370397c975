/*
 * Declares the data-binding class for the fragment_discover2 layout. It exposes two ImageView
 * buttons, two CardViews and a Guideline, and holds a DiscoverViewModel that the concrete subclass
 * installs through setViewModel. Every static inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with the fragment_discover2 layout id. When no component is given,
 * DataBindingUtil's default component is used.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvirex.bandfriend.R;
import com.melvirex.bandfriend.search.DiscoverViewModel;

public abstract class FragmentDiscover2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView buttonBands;

  @NonNull
  public final ImageView buttonMusicians;

  @NonNull
  public final CardView cardViewBands;

  @NonNull
  public final CardView cardViewMusicians;

  @NonNull
  public final Guideline guideline;

  /**
   * Returned by getViewModel and read by the subclass's click handling; it stays null until
   * setViewModel is called.
   */
  @Bindable
  protected DiscoverViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields this binding tracks, and it is passed on
   * to ViewDataBinding's constructor.
   */
  protected FragmentDiscover2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView buttonBands, ImageView buttonMusicians, CardView cardViewBands,
      CardView cardViewMusicians, Guideline guideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBands = buttonBands;
    this.buttonMusicians = buttonMusicians;
    this.cardViewBands = cardViewBands;
    this.cardViewMusicians = cardViewMusicians;
    this.guideline = guideline;
  }

  public abstract void setViewModel(@Nullable DiscoverViewModel viewModel);

  @Nullable
  public DiscoverViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDiscover2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads pick the default component here, so every path ends in the same
    // inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiscover2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDiscover2Binding>inflateInternal(inflater, R.layout.fragment_discover2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDiscover2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiscover2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDiscover2Binding>inflateInternal(inflater, R.layout.fragment_discover2, null, false, component);
  }

  public static FragmentDiscover2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDiscover2Binding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind with this layout id, so the binding class for
    // fragment_discover2 is chosen; the cast narrows the result to this type.
    return (FragmentDiscover2Binding)bind(component, view, R.layout.fragment_discover2);
  }
}
