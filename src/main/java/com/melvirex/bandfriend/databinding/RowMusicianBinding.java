/*
 * Abstract data binding for the row_musician layout. It exposes thirteen child views as final
 * fields and a Profile variable, mProfile, that the layout's expressions read. The concrete
 * subclass passes the views through the protected constructor and implements setProfile, which
 * stores the profile and schedules a rebind. getProfile only returns whatever was last set. The
 * inflate and bind overloads without a component use DataBindingUtil's default component and
 * forward to the deprecated ones, which pass row_musician to ViewDataBinding.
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
import com.melvirex.bandfriend.model.Profile;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressWarnings("unchecked")
public abstract class RowMusicianBinding extends ViewDataBinding {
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
  protected Profile mProfile;

  /**
   * _localFieldCount goes to ViewDataBinding and sizes its table of observed fields. The views
   * arrive already found, in the order of the parameter list.
   */
  protected RowMusicianBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
   * Implementations must store the profile in mProfile, because getProfile reads that field.
   */
  public abstract void setProfile(@Nullable Profile profile);

  @Nullable
  public Profile getProfile() {
    // Returns null until a profile has been set, and returns null again after setProfile(null).
    return mProfile;
  }

  @NonNull
  public static RowMusicianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so that callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMusicianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here decides which binding inflateInternal creates. The view is
    // attached to root only when attachToRoot is true.
    return ViewDataBinding.<RowMusicianBinding>inflateInternal(inflater, R.layout.row_musician, root, attachToRoot, component);
  }

  @NonNull
  public static RowMusicianBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMusicianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and never attached; the caller must add the view itself.
    return ViewDataBinding.<RowMusicianBinding>inflateInternal(inflater, R.layout.row_musician, null, false, component);
  }

  public static RowMusicianBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowMusicianBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from row_musician, or the cast to RowMusicianBinding fails.
    return (RowMusicianBinding)bind(component, view, R.layout.row_musician);
  }
}
