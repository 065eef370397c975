/*
 * Exposes the views of the row_band_member layout as typed, non-null fields and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Every
 * factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.row_band_member, and the result is cast to this type, so callers reach child views
 * through the fields rather than by looking them up. The class declares no layout variable; it
 * only carries view references.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvirex.bandfriend.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class RowBandMemberBinding extends ViewDataBinding {
  /**
   * Each view field is final and set exactly once in the constructor, so a binding always points
   * at the views of the one row it was created for.
   */
  @NonNull
  public final FloatingActionButton buttonApprove;

  @NonNull
  public final Button buttonClaim;

  @NonNull
  public final FloatingActionButton buttonDeny;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView imageFriendIndicator;

  @NonNull
  public final CircleImageView imagePhoto;

  @NonNull
  public final TextView textCenter;

  @NonNull
  public final TextView textMemberSince;

  @NonNull
  public final TextView textTop;

  @NonNull
  public final RelativeLayout viewBackground;

  @NonNull
  public final LinearLayout viewButtons;

  @NonNull
  public final LinearLayout viewContent;

  @NonNull
  public final RelativeLayout viewRoot;

  @NonNull
  public final LinearLayout viewSkillIcons;

  @NonNull
  public final FrameLayout viewSkills;

  /**
   * Views arrive in a fixed parameter order that a subclass must follow; several neighbours share
   * a type (three TextViews, three LinearLayouts, two RelativeLayouts), so a swapped argument
   * would still compile but wire the wrong view.
   */
  protected RowBandMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton buttonApprove, Button buttonClaim, FloatingActionButton buttonDeny,
      ImageView deleteIcon, ImageView imageFriendIndicator, CircleImageView imagePhoto,
      TextView textCenter, TextView textMemberSince, TextView textTop,
      RelativeLayout viewBackground, LinearLayout viewButtons, LinearLayout viewContent,
      RelativeLayout viewRoot, LinearLayout viewSkillIcons, FrameLayout viewSkills) {
    // The base class uses _localFieldCount as the number of observable fields it listens to.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonApprove = buttonApprove;
    this.buttonClaim = buttonClaim;
    this.buttonDeny = buttonDeny;
    this.deleteIcon = deleteIcon;
    this.imageFriendIndicator = imageFriendIndicator;
    this.imagePhoto = imagePhoto;
    this.textCenter = textCenter;
    this.textMemberSince = textMemberSince;
    this.textTop = textTop;
    this.viewBackground = viewBackground;
    this.viewButtons = viewButtons;
    this.viewContent = viewContent;
    this.viewRoot = viewRoot;
    this.viewSkillIcons = viewSkillIcons;
    this.viewSkills = viewSkills;
  }

  @NonNull
  public static RowBandMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever DataBindingComponent was set as default through DataBindingUtil, which is null
    // when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowBandMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new row is added to root; with false, root only supplies layout
    // parameters and the caller adds the view later.
    return ViewDataBinding.<RowBandMemberBinding>inflateInternal(inflater, R.layout.row_band_member, root, attachToRoot, component);
  }

  @NonNull
  public static RowBandMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowBandMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so the root view gets no layout parameters from a
    // container.
    return ViewDataBinding.<RowBandMemberBinding>inflateInternal(inflater, R.layout.row_band_member, null, false, component);
  }

  public static RowBandMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowBandMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view inflated from row_band_member; the base bind is keyed by that layout
    // id, and the cast assumes the returned binding is of this type.
    return (RowBandMemberBinding)bind(component, view, R.layout.row_band_member);
  }
}
