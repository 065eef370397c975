/*
 * Typed holder for the views of row_conversation and its single layout variable, a Conversation.
 * Static factories inflate the layout or attach to an existing view and cast the result to this
 * type; callers then set the conversation through setConversation or setVariable and read it with
 * getConversation. The setter is abstract, so how a new value is handled is left to the subclass.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvirex.bandfriend.R;
import com.melvirex.bandfriend.model.Conversation;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class RowConversationBinding extends ViewDataBinding {
  /**
   * Like the other view fields, final and assigned once from the row's view tree in the
   * constructor.
   */
  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView imageFriendIndicator;

  @NonNull
  public final CircleImageView imagePhoto;

  @NonNull
  public final ImageView imageUnreadIndicator;

  @NonNull
  public final TextView textBottom;

  @NonNull
  public final TextView textCenter;

  @NonNull
  public final TextView textFriendIndicator;

  @NonNull
  public final TextView textTop;

  @NonNull
  public final RelativeLayout viewBackground;

  @NonNull
  public final RelativeLayout viewRoot;

  /**
   * The conversation last given to the setter; null until set.
   */
  @Bindable
  protected Conversation mConversation;

  /**
   * Parameter order is fixed for subclasses; there are three ImageViews, four TextViews and two
   * RelativeLayouts, so a swapped argument of the same type would compile but wire the wrong view.
   */
  protected RowConversationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deleteIcon, ImageView imageFriendIndicator, CircleImageView imagePhoto,
      ImageView imageUnreadIndicator, TextView textBottom, TextView textCenter,
      TextView textFriendIndicator, TextView textTop, RelativeLayout viewBackground,
      RelativeLayout viewRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteIcon = deleteIcon;
    this.imageFriendIndicator = imageFriendIndicator;
    this.imagePhoto = imagePhoto;
    this.imageUnreadIndicator = imageUnreadIndicator;
    this.textBottom = textBottom;
    this.textCenter = textCenter;
    this.textFriendIndicator = textFriendIndicator;
    this.textTop = textTop;
    this.viewBackground = viewBackground;
    this.viewRoot = viewRoot;
  }

  /**
   * The subclass implements this by writing the value to mConversation.
   */
  public abstract void setConversation(@Nullable Conversation conversation);

  @Nullable
  public Conversation getConversation() {
    // Returns null if no conversation has been set.
    return mConversation;
  }

  @NonNull
  public static RowConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil, null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root at once; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<RowConversationBinding>inflateInternal(inflater, R.layout.row_conversation, root, attachToRoot, component);
  }

  @NonNull
  public static RowConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view receives no layout parameters from a container.
    return ViewDataBinding.<RowConversationBinding>inflateInternal(inflater, R.layout.row_conversation, null, false, component);
  }

  public static RowConversationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowConversationBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from row_conversation, because the base bind resolves the
    // binding by that layout id before the cast.
    return (RowConversationBinding)bind(component, view, R.layout.row_conversation);
  }
}
