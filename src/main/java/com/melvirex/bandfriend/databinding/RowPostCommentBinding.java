/*
 * Gives callers typed references to the views of the row_post_comment layout. bind looks up nine
 * child views by id and fails on the first one it cannot find. The layout's root is not looked up;
 * it is cast directly and stored twice, as the private rootView returned by getRoot and as the
 * public rootLayout field. Both inflate overloads end in bind, so inflated and existing views go
 * through the same checks.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvirex.bandfriend.R;
import com.melvirex.bandfriend.ui.util.ResizableAwareLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowPostCommentBinding implements ViewBinding {
  @NonNull
  private final ResizableAwareLinearLayout rootView;

  @NonNull
  public final ImageButton buttonLike;

  @NonNull
  public final CircleImageView imagePhoto;

  /**
   * Always the same object as rootView, because bind passes that one cast result for both. It
   * exposes the root as a field as well as through getRoot.
   */
  @NonNull
  public final ResizableAwareLinearLayout rootLayout;

  @NonNull
  public final TextView textComment;

  @NonNull
  public final TextView textLikeCount;

  @NonNull
  public final TextView textLocation;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final LinearLayout viewContent;

  @NonNull
  public final LinearLayout viewFrom;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private RowPostCommentBinding(@NonNull ResizableAwareLinearLayout rootView,
      @NonNull ImageButton buttonLike, @NonNull CircleImageView imagePhoto,
      @NonNull ResizableAwareLinearLayout rootLayout, @NonNull TextView textComment,
      @NonNull TextView textLikeCount, @NonNull TextView textLocation, @NonNull TextView textName,
      @NonNull TextView textTime, @NonNull LinearLayout viewContent,
      @NonNull LinearLayout viewFrom) {
    this.rootView = rootView;
    this.buttonLike = buttonLike;
    this.imagePhoto = imagePhoto;
    this.rootLayout = rootLayout;
    this.textComment = textComment;
    this.textLikeCount = textLikeCount;
    this.textLocation = textLocation;
    this.textName = textName;
    this.textTime = textTime;
    this.viewContent = viewContent;
    this.viewFrom = viewFrom;
  }

  @Override
  @NonNull
  public ResizableAwareLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPostCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPostCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the layout's own root is returned; the parent only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.row_post_comment, parent, false);
    if (attachToParent) {
      // Attaching is done by hand. Passing true with a null parent throws NullPointerException at
      // this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPostCommentBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // A break leaves this block with id set to the lookup that failed, which the throw below turns
    // into a resource name.
    missingId: {
      id = R.id.button_like;
      ImageButton buttonLike = rootView.findViewById(id);
      if (buttonLike == null) {
        break missingId;
      }

      id = R.id.image_photo;
      CircleImageView imagePhoto = rootView.findViewById(id);
      if (imagePhoto == null) {
        break missingId;
      }

      // The root is cast in the middle of the lookups, not at the end. If the root is not a
      // ResizableAwareLinearLayout and text_comment is also absent, the caller sees
      // ClassCastException here rather than the missing-view error.
      ResizableAwareLinearLayout rootLayout = (ResizableAwareLinearLayout) rootView;

      id = R.id.text_comment;
      TextView textComment = rootView.findViewById(id);
      if (textComment == null) {
        break missingId;
      }

      id = R.id.text_like_count;
      TextView textLikeCount = rootView.findViewById(id);
      if (textLikeCount == null) {
        break missingId;
      }

      id = R.id.text_location;
      TextView textLocation = rootView.findViewById(id);
      if (textLocation == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = rootView.findViewById(id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.view_content;
      LinearLayout viewContent = rootView.findViewById(id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.view_from;
      LinearLayout viewFrom = rootView.findViewById(id);
      if (viewFrom == null) {
        break missingId;
      }

      // Both the root argument and rootLayout come from the same rootView, so the two fields never
      // diverge.
      return new RowPostCommentBinding((ResizableAwareLinearLayout) rootView, buttonLike, imagePhoto,
          rootLayout, textComment, textLikeCount, textLocation, textName, textTime, viewContent,
          viewFrom);
    }
    // Converts the stored id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
