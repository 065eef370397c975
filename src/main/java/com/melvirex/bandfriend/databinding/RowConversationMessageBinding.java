/*
 * Holds typed references to the fifteen child views of the row_conversation_message layout, so
 * callers can use them without repeated lookups. Both inflate overloads build the layout and pass
 * its root to bind. bind looks up each view by id in a fixed order and either builds the holder or
 * throws, naming the first id it could not find. The row carries left, right, right-failed and
 * right-pending variants side by side, each with its own avatar, text and container; which ones
 * are visible is set by the caller.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvirex.bandfriend.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowConversationMessageBinding implements ViewBinding {
  /**
   * Root of the row, returned by getRoot. It is typed LinearLayout because bind casts the view it
   * is given to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView imageAvatarLeft;

  @NonNull
  public final CircleImageView imageAvatarRight;

  @NonNull
  public final CircleImageView imageAvatarRightFailed;

  @NonNull
  public final CircleImageView imageAvatarRightPending;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textMessageLeft;

  @NonNull
  public final TextView textMessageRight;

  @NonNull
  public final TextView textMessageRightFailed;

  @NonNull
  public final TextView textMessageRightPending;

  @NonNull
  public final TextView textSender;

  @NonNull
  public final LinearLayout viewBubbleLeft;

  @NonNull
  public final LinearLayout viewLeft;

  @NonNull
  public final LinearLayout viewRight;

  @NonNull
  public final LinearLayout viewRightFailed;

  @NonNull
  public final LinearLayout viewRightPending;

  /**
   * Private, so an instance comes only from bind, after every view has been found non-null.
   */
  private RowConversationMessageBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView imageAvatarLeft, @NonNull CircleImageView imageAvatarRight,
      @NonNull CircleImageView imageAvatarRightFailed,
      @NonNull CircleImageView imageAvatarRightPending, @NonNull TextView textDate,
      @NonNull TextView textMessageLeft, @NonNull TextView textMessageRight,
      @NonNull TextView textMessageRightFailed, @NonNull TextView textMessageRightPending,
      @NonNull TextView textSender, @NonNull LinearLayout viewBubbleLeft,
      @NonNull LinearLayout viewLeft, @NonNull LinearLayout viewRight,
      @NonNull LinearLayout viewRightFailed, @NonNull LinearLayout viewRightPending) {
    this.rootView = rootView;
    this.imageAvatarLeft = imageAvatarLeft;
    this.imageAvatarRight = imageAvatarRight;
    this.imageAvatarRightFailed = imageAvatarRightFailed;
    this.imageAvatarRightPending = imageAvatarRightPending;
    this.textDate = textDate;
    this.textMessageLeft = textMessageLeft;
    this.textMessageRight = textMessageRight;
    this.textMessageRightFailed = textMessageRightFailed;
    this.textMessageRightPending = textMessageRightPending;
    this.textSender = textSender;
    this.viewBubbleLeft = viewBubbleLeft;
    this.viewLeft = viewLeft;
    this.viewRight = viewRight;
    this.viewRightFailed = viewRightFailed;
    this.viewRightPending = viewRightPending;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowConversationMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowConversationMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. With true, inflate would return the parent instead
    // of the row, and bind would search and cast the wrong view; attaching is done by hand below.
    View root = inflater.inflate(R.layout.row_conversation_message, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowConversationMessageBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, so after a break it holds the id of the missing view for the error
    // message.
    int id;
    // The first null lookup breaks out of this labelled block, which skips the constructor and
    // falls through to the throw. Views after the missing one are never looked up.
    missingId: {
      id = R.id.image_avatar_left;
      // findViewById searches the root and its descendants. The cast throws ClassCastException if
      // the view with this id is not a CircleImageView.
      CircleImageView imageAvatarLeft = (CircleImageView) rootView.findViewById(id);
      if (imageAvatarLeft == null) {
        break missingId;
      }

      id = R.id.image_avatar_right;
      CircleImageView imageAvatarRight = (CircleImageView) rootView.findViewById(id);
      if (imageAvatarRight == null) {
        break missingId;
      }

      id = R.id.image_avatar_right_failed;
      CircleImageView imageAvatarRightFailed = (CircleImageView) rootView.findViewById(id);
      if (imageAvatarRightFailed == null) {
        break missingId;
      }

      id = R.id.image_avatar_right_pending;
      CircleImageView imageAvatarRightPending = (CircleImageView) rootView.findViewById(id);
      if (imageAvatarRightPending == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = (TextView) rootView.findViewById(id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_message_left;
      TextView textMessageLeft = (TextView) rootView.findViewById(id);
      if (textMessageLeft == null) {
        break missingId;
      }

      id = R.id.text_message_right;
      TextView textMessageRight = (TextView) rootView.findViewById(id);
      if (textMessageRight == null) {
        break missingId;
      }

      id = R.id.text_message_right_failed;
      TextView textMessageRightFailed = (TextView) rootView.findViewById(id);
      if (textMessageRightFailed == null) {
        break missingId;
      }

      id = R.id.text_message_right_pending;
      TextView textMessageRightPending = (TextView) rootView.findViewById(id);
      if (textMessageRightPending == null) {
        break missingId;
      }

      id = R.id.text_sender;
      TextView textSender = (TextView) rootView.findViewById(id);
      if (textSender == null) {
        break missingId;
      }

      id = R.id.view_bubble_left;
      LinearLayout viewBubbleLeft = (LinearLayout) rootView.findViewById(id);
      if (viewBubbleLeft == null) {
        break missingId;
      }

      id = R.id.view_left;
      LinearLayout viewLeft = (LinearLayout) rootView.findViewById(id);
      if (viewLeft == null) {
        break missingId;
      }

      id = R.id.view_right;
      LinearLayout viewRight = (LinearLayout) rootView.findViewById(id);
      if (viewRight == null) {
        break missingId;
      }

      id = R.id.view_right_failed;
      LinearLayout viewRightFailed = (LinearLayout) rootView.findViewById(id);
      if (viewRightFailed == null) {
        break missingId;
      }

      id = R.id.view_right_pending;
      LinearLayout viewRightPending = (LinearLayout) rootView.findViewById(id);
      if (viewRightPending == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view. The cast throws ClassCastException
      // if the layout's root is not a LinearLayout.
      return new RowConversationMessageBinding((LinearLayout) rootView, imageAvatarLeft,
          imageAvatarRight, imageAvatarRightFailed, imageAvatarRightPending, textDate,
          textMessageLeft, textMessageRight, textMessageRightFailed, textMessageRightPending,
          textSender, viewBubbleLeft, viewLeft, viewRight, viewRightFailed, viewRightPending);
    }
    // Turns the numeric id into its full resource name in package:id/entry form, for example
    // ending in id/text_date, so the message says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never gets a binding with some views missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
