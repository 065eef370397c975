/*
 * Wraps the row_youtube_video layout under a LinearLayout root. It keeps final references to a
 * photo image, a likes icon and its LinearLayout container, and texts for title, age, length and
 * favorite count. bind is the single place views are resolved: the no-parent inflate delegates to
 * the three-argument one, which inflates and passes the view to bind. Every field is final and
 * checked non-null in bind, so callers can use any of them without null checks.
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
import androidx.viewbinding.ViewBinding;

import com.melvirex.bandfriend.R;

public final class RowYoutubeVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageLikes;

  @NonNull
  public final ImageView imagePhoto;

  @NonNull
  public final TextView textAge;

  @NonNull
  public final TextView textFavoriteCount;

  @NonNull
  public final TextView textLength;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final LinearLayout viewLikes;

  private RowYoutubeVideoBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageLikes,
      @NonNull ImageView imagePhoto, @NonNull TextView textAge,
      @NonNull TextView textFavoriteCount, @NonNull TextView textLength,
      @NonNull TextView textTitle, @NonNull LinearLayout viewLikes) {
    this.rootView = rootView;
    this.imageLikes = imageLikes;
    this.imagePhoto = imagePhoto;
    this.textAge = textAge;
    this.textFavoriteCount = textFavoriteCount;
    this.textLength = textLength;
    this.textTitle = textTitle;
    this.viewLikes = viewLikes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowYoutubeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the view gets no layout params from a parent and
    // is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowYoutubeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied here through addView, not by the inflater, which receives false
    // either way.
    View root = inflater.inflate(R.layout.row_youtube_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowYoutubeVideoBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in order, and the first null breaks out with id still set to that view.
    // For example, a missing view_likes is reported only after the other six were found.
    missingId: {
      id = R.id.image_likes;
      ImageView imageLikes = rootView.findViewById(id);
      if (imageLikes == null) {
        break missingId;
      }

      id = R.id.image_photo;
      ImageView imagePhoto = rootView.findViewById(id);
      if (imagePhoto == null) {
        break missingId;
      }

      id = R.id.text_age;
      TextView textAge = rootView.findViewById(id);
      if (textAge == null) {
        break missingId;
      }

      id = R.id.text_favorite_count;
      TextView textFavoriteCount = rootView.findViewById(id);
      if (textFavoriteCount == null) {
        break missingId;
      }

      id = R.id.text_length;
      TextView textLength = rootView.findViewById(id);
      if (textLength == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_likes;
      LinearLayout viewLikes = rootView.findViewById(id);
      if (viewLikes == null) {
        break missingId;
      }

      return new RowYoutubeVideoBinding((LinearLayout) rootView, imageLikes, imagePhoto, textAge,
          textFavoriteCount, textLength, textTitle, viewLikes);
    }
    // getResourceName turns the id into its full resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
