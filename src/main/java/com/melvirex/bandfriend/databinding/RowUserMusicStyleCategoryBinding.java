/*
 * Wraps the row_user_music_style_category layout and keeps final references to its badge image,
 * count text and title text under a LinearLayout root. Both inflate overloads end in bind, which
 * finds each child by id and builds the instance. A binding made either way points at the same
 * views for its whole life.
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

public final class RowUserMusicStyleCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageBadgeCount;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textTitle;

  private RowUserMusicStyleCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageBadgeCount, @NonNull TextView textCount, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageBadgeCount = imageBadgeCount;
    this.textCount = textCount;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowUserMusicStyleCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUserMusicStyleCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params and never attaches the view. The view
    // is added below only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.row_user_music_style_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUserMusicStyleCategoryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it naming the first missing view. For
    // example, if text_count is absent, the error names text_count and text_title is never
    // searched.
    missingId: {
      id = R.id.image_badge_count;
      ImageView imageBadgeCount = rootView.findViewById(id);
      if (imageBadgeCount == null) {
        break missingId;
      }

      id = R.id.text_count;
      TextView textCount = rootView.findViewById(id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      return new RowUserMusicStyleCategoryBinding((LinearLayout) rootView, imageBadgeCount,
          textCount, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
