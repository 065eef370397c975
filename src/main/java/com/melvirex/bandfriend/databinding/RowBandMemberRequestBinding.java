/*
 * Typed holder for the views of row_band_member_request plus its single layout variable, a
 * BandMemberRequest. Static factories inflate that layout or attach to an existing view through
 * ViewDataBinding and return the concrete subclass. Callers then hand in the request with
 * setBandMemberRequest or setVariable and read it back with getBandMemberRequest. The setter is
 * abstract, so what happens to a new value is decided in the subclass.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvirex.bandfriend.R;
import com.melvirex.bandfriend.model.BandMemberRequest;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class RowBandMemberRequestBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor from the views found under the
   * row's root.
   */
  @NonNull
  public final FloatingActionButton buttonApprove;

  @NonNull
  public final FloatingActionButton buttonDeny;

  @NonNull
  public final ImageView imageFriendIndicator;

  @NonNull
  public final CircleImageView imagePhoto;

  @NonNull
  public final TextView textBottom;

  @NonNull
  public final TextView textCenter;

  @NonNull
  public final TextView textTop;

  @NonNull
  public final LinearLayout viewButtons;

  @NonNull
  public final LinearLayout viewContent;

  @NonNull
  public final RelativeLayout viewRoot;

  /**
   * The request last passed to the setter; null until one is set, and it may be set back to null.
   */
  @Bindable
  protected BandMemberRequest mBandMemberRequest;

  /**
   * Parameter order is fixed for subclasses; with three TextViews, two LinearLayouts and two
   * FloatingActionButtons side by side, a swapped argument would compile yet bind the wrong view.
   */
  protected RowBandMemberRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton buttonApprove, FloatingActionButton buttonDeny,
      ImageView imageFriendIndicator, CircleImageView imagePhoto, TextView textBottom,
      TextView textCenter, TextView textTop, LinearLayout viewButtons, LinearLayout viewContent,
      RelativeLayout viewRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonApprove = buttonApprove;
    this.buttonDeny = buttonDeny;
    this.imageFriendIndicator = imageFriendIndicator;
    this.imagePhoto = imagePhoto;
    this.textBottom = textBottom;
    this.textCenter = textCenter;
    this.textTop = textTop;
    this.viewButtons = viewButtons;
    this.viewContent = viewContent;
    this.viewRoot = viewRoot;
  }

  /**
   * The subclass implements this by storing the value in mBandMemberRequest.
   */
  public abstract void setBandMemberRequest(@Nullable BandMemberRequest bandMemberRequest);

  @Nullable
  public BandMemberRequest getBandMemberRequest() {
    // Returns null when no request has been set yet.
    return mBandMemberRequest;
  }

  @NonNull
  public static RowBandMemberRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowBandMemberRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only to compute layout parameters for the inflated
    // row.
    return ViewDataBinding.<RowBandMemberRequestBinding>inflateInternal(inflater, R.layout.row_band_member_request, root, attachToRoot, component);
  }

  @NonNull
  public static RowBandMemberRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowBandMemberRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row's root gets no layout parameters until a caller adds it
    // to a container.
    return ViewDataBinding.<RowBandMemberRequestBinding>inflateInternal(inflater, R.layout.row_band_member_request, null, false, component);
  }

  public static RowBandMemberRequestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowBandMemberRequestBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from row_band_member_request, since the base bind looks the binding up by
    // that layout id before the cast.
    return (RowBandMemberRequestBinding)bind(component, view, R.layout.row_band_member_request);
  }
}
