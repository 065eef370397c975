/*
 * Holds typed references to the profile layout's activate button, circular photo view,
 * RecyclerView and three text views, and supplies static inflate and bind helpers for that layout.
 * Every helper ends in ViewDataBinding with R.layout.fragment_profile, and the variants without a
 * component fall back to DataBindingUtil's default component. The subclass fills the fields once
 * through the protected constructor, and they stay fixed after that.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melvirex.bandfriend.R;
import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonActivate;

  /**
   * The photo is a CircleImageView from the hdodenhof library, so code that reaches it gets that
   * type and not a plain ImageView.
   */
  @NonNull
  public final CircleImageView imageViewPhoto;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewContacts;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewStatus;

  /**
   * Callers must pass the views in exactly this order: three share the TextView type, so swapping
   * them would still compile but bind the wrong view.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, Button buttonActivate, CircleImageView imageViewPhoto, RecyclerView recyclerView, TextView textViewContacts, TextView textViewName, TextView textViewStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonActivate = buttonActivate;
    this.imageViewPhoto = imageViewPhoto;
    this.recyclerView = recyclerView;
    this.textViewContacts = textViewContacts;
    this.textViewName = textViewName;
    this.textViewStatus = textViewStatus;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the component. root only supplies layout parameters unless attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_profile, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and does not attach, so the returned root view is parentless.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  public static FragmentProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_profile.
    return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}
