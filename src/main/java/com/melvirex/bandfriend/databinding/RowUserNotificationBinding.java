/*
 * Wraps the row_user_notification layout and keeps final references to a circular photo, friend
 * and unread indicator images, and message and time texts, all under a RelativeLayout root. The
 * inflate overloads converge on bind. bind looks up five children by id, fails on the first one
 * missing, and otherwise builds the instance.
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
import androidx.viewbinding.ViewBinding;

import com.melvirex.bandfriend.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowUserNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageFriendIndicator;

  @NonNull
  public final CircleImageView imagePhoto;

  @NonNull
  public final ImageView imageUnreadIndicator;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textTime;

  /**
   * Refers to the same RelativeLayout object that getRoot returns, not to a separate child.
   */
  @NonNull
  public final RelativeLayout viewRoot;

  private RowUserNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageFriendIndicator, @NonNull CircleImageView imagePhoto,
      @NonNull ImageView imageUnreadIndicator, @NonNull TextView textMessage,
      @NonNull TextView textTime, @NonNull RelativeLayout viewRoot) {
    this.rootView = rootView;
    this.imageFriendIndicator = imageFriendIndicator;
    this.imagePhoto = imagePhoto;
    this.imageUnreadIndicator = imageUnreadIndicator;
    this.textMessage = textMessage;
    this.textTime = textTime;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowUserNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUserNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching is left to the explicit addView below. That
    // call needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_user_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUserNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, with id still holding that view's id
    // for the error message.
    missingId: {
      id = R.id.image_friend_indicator;
      ImageView imageFriendIndicator = rootView.findViewById(id);
      if (imageFriendIndicator == null) {
        break missingId;
      }

      id = R.id.image_photo;
      CircleImageView imagePhoto = rootView.findViewById(id);
      if (imagePhoto == null) {
        break missingId;
      }

      id = R.id.image_unread_indicator;
      ImageView imageUnreadIndicator = rootView.findViewById(id);
      if (imageUnreadIndicator == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = rootView.findViewById(id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = rootView.findViewById(id);
      if (textTime == null) {
        break missingId;
      }

      // The root itself is exposed as viewRoot, so no findViewById is done for it. This cast, like
      // the one in the constructor call, requires a RelativeLayout root.
      RelativeLayout viewRoot = (RelativeLayout) rootView;

      return new RowUserNotificationBinding((RelativeLayout) rootView, imageFriendIndicator,
          imagePhoto, imageUnreadIndicator, textMessage, textTime, viewRoot);
    }
    // Converts the int id into its resource name so the message shows a layout id rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
