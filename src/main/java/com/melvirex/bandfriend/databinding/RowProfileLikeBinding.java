/*
 * Defines the shape of a data binding for the row_profile_like layout: thirteen view references
 * plus one bindable ProfileLike value. The class is abstract. A concrete subclass supplies the
 * views through the constructor and implements setProfileLike. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's id, and every bind overload ends in
 * ViewDataBinding.bind. The overloads without a component argument fill it with
 * DataBindingUtil.getDefaultComponent. Unlike a plain view binding, this class does no null checks
 * of its own; it stores whatever views the subclass passes in.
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

import com.melvirex.bandfriend.R;
import com.melvirex.bandfriend.model.ProfileLike;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class RowProfileLikeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView imageFriendIndicator;

  @NonNull
  public final ImageView imageLocationIndicator;

  @NonNull
  public final CircleImageView imagePhoto;

  @NonNull
  public final ImageView imageUnreadIndicator;

  @NonNull
  public final TextView textAge;

  @NonNull
  public final TextView textFriendIndicator;

  @NonNull
  public final TextView textLocation;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textSkills;

  @NonNull
  public final RelativeLayout viewBackground;

  @NonNull
  public final RelativeLayout viewRoot;

  @NonNull
  public final LinearLayout viewUpperBox;

  @Bindable
  protected ProfileLike mProfileLike;

  /**
   * The first three arguments go unchanged to ViewDataBinding, where _localFieldCount sets the
   * number of observed local fields. The views are stored as given, without any null check.
   */
  protected RowProfileLikeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deleteIcon, ImageView imageFriendIndicator, ImageView imageLocationIndicator,
      CircleImageView imagePhoto, ImageView imageUnreadIndicator, TextView textAge,
      TextView textFriendIndicator, TextView textLocation, TextView textName, TextView textSkills,
      RelativeLayout viewBackground, RelativeLayout viewRoot, LinearLayout viewUpperBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteIcon = deleteIcon;
    this.imageFriendIndicator = imageFriendIndicator;
    this.imageLocationIndicator = imageLocationIndicator;
    this.imagePhoto = imagePhoto;
    this.imageUnreadIndicator = imageUnreadIndicator;
    this.textAge = textAge;
    this.textFriendIndicator = textFriendIndicator;
    this.textLocation = textLocation;
    this.textName = textName;
    this.textSkills = textSkills;
    this.viewBackground = viewBackground;
    this.viewRoot = viewRoot;
    this.viewUpperBox = viewUpperBox;
  }

  /**
   * Abstract, so the concrete subclass decides what happens on set. getProfileLike returns a new
   * value only if that implementation writes it into mProfileLike.
   */
  public abstract void setProfileLike(@Nullable ProfileLike profileLike);

  @Nullable
  public ProfileLike getProfileLike() {
    // Returns the last stored value, or null if none has been set.
    return mProfileLike;
  }

  @NonNull
  public static RowProfileLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so the deprecated overload below is not needed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowProfileLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal which layout to inflate. Its result is returned as this
    // type.
    return ViewDataBinding.<RowProfileLikeBinding>inflateInternal(inflater, R.layout.row_profile_like, root, attachToRoot, component);
  }

  @NonNull
  public static RowProfileLikeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, which leads to a null parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowProfileLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root is created without parent-derived LayoutParams
    // and is not attached.
    return ViewDataBinding.<RowProfileLikeBinding>inflateInternal(inflater, R.layout.row_profile_like, null, false, component);
  }

  @NonNull
  public static RowProfileLikeBinding bind(@NonNull View view) {
    // Supplies the default component so callers need only the view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowProfileLikeBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind with this layout's id, then casts the returned
    // ViewDataBinding to this type.
    return (RowProfileLikeBinding)bind(component, view, R.layout.row_profile_like);
  }
}
