/*
 * Holds typed references to the views of the band row layout and the Band shown in it. The inflate
 * and bind helpers all end in ViewDataBinding with R.layout.row_band, and the result is cast to
 * this type. The overloads without a component fill in DataBindingUtil.getDefaultComponent(). The
 * views are handed in once through the constructor and never change. The Band is set through the
 * abstract setBand and read back through getBand.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvirex.bandfriend.R;
import com.melvirex.bandfriend.model.Band;

public abstract class RowBandBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ImageView imagePrivateIndicator;

  /**
   * The LinearLayout with id root_view inside the layout, not the outermost view that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textCity;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textMemberSince;

  @NonNull
  public final TextView textMusicStyles;

  @NonNull
  public final TextView textName;

  @NonNull
  public final LinearLayout viewLocation;

  @NonNull
  public final LinearLayout viewSkillIcons;

  @NonNull
  public final LinearLayout viewSkills;

  /**
   * Written only by setBand in the subclass. It is null until a band is set, and getBand returns
   * it unchanged.
   */
  @Bindable
  protected Band mBand;

  /**
   * Parameters follow field order, not layout order. The subclass supplies each view from its own
   * slot in the bindings array.
   */
  protected RowBandBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageHeader, ImageView imageLogo, ImageView imagePrivateIndicator, LinearLayout rootView, TextView textCity, TextView textDistance, TextView textMemberSince, TextView textMusicStyles, TextView textName, LinearLayout viewLocation, LinearLayout viewSkillIcons, LinearLayout viewSkills) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageHeader = imageHeader;
    this.imageLogo = imageLogo;
    this.imagePrivateIndicator = imagePrivateIndicator;
    this.rootView = rootView;
    this.textCity = textCity;
    this.textDistance = textDistance;
    this.textMemberSince = textMemberSince;
    this.textMusicStyles = textMusicStyles;
    this.textName = textName;
    this.viewLocation = viewLocation;
    this.viewSkillIcons = viewSkillIcons;
    this.viewSkills = viewSkills;
  }

  /**
   * An implementation must store the band and schedule a rebind. Passing null clears the row's
   * band.
   */
  public abstract void setBand(@Nullable Band band);

  @Nullable
  public Band getBand() {
    return mBand;
  }

  @NonNull
  public static RowBandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. With attachToRoot true the row is added to root, and
    // with false root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_band, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static RowBandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflating overloads end here with the row_band layout id. The component stays typed as
    // Object up to this call.
    return ViewDataBinding.<RowBandBinding>inflateInternal(inflater, R.layout.row_band, root, attachToRoot, component);
  }

  @NonNull
  public static RowBandBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and goes through the two-argument form below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowBandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the row is not attached and gets no layout params from
    // any parent.
    return ViewDataBinding.<RowBandBinding>inflateInternal(inflater, R.layout.row_band, null, false, component);
  }

  public static RowBandBinding bind(@NonNull View view) {
    // Wraps a view that has already been inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowBandBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the superclass bind returns the base binding type.
    return (RowBandBinding)bind(component, view, R.layout.row_band);
  }
}
