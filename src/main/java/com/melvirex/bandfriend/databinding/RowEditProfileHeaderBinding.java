/*
 * Holds the five child views of the row_edit_profile_header layout: a circular image, a
 * FrameLayout and an ImageView whose ids name them as progress views, and two texts. inflate
 * creates the layout and passes its root to bind. bind looks up each view by id and either returns
 * the holder or throws, naming the first missing id. Unlike the list rows that use a LinearLayout
 * root, the root here must be a ConstraintLayout.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvirex.bandfriend.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowEditProfileHeaderBinding implements ViewBinding {
  /**
   * Root of the header, returned by getRoot; typed ConstraintLayout to match the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView imageView;

  @NonNull
  public final FrameLayout photoProgress;

  @NonNull
  public final ImageView progressView;

  @NonNull
  public final TextView textJoined;

  @NonNull
  public final TextView textName;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private RowEditProfileHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView imageView, @NonNull FrameLayout photoProgress,
      @NonNull ImageView progressView, @NonNull TextView textJoined, @NonNull TextView textName) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.photoProgress = photoProgress;
    this.progressView = progressView;
    this.textJoined = textJoined;
    this.textName = textName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEditProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEditProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the header itself rather than the parent, which
    // bind needs to search.
    View root = inflater.inflate(R.layout.row_edit_profile_header, parent, false);
    // Passing true with a null parent fails, because addView is called on the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEditProfileHeaderBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it still names the missing view.
    int id;
    // Any null lookup breaks out of this labelled block, skipping the constructor and reaching the
    // throw.
    missingId: {
      id = R.id.image_view;
      CircleImageView imageView = (CircleImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.photo_progress;
      // The view with this id must be a FrameLayout, otherwise the cast throws ClassCastException.
      FrameLayout photoProgress = (FrameLayout) rootView.findViewById(id);
      if (photoProgress == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ImageView progressView = (ImageView) rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.text_joined;
      TextView textJoined = (TextView) rootView.findViewById(id);
      if (textJoined == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = (TextView) rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a ConstraintLayout for this
      // cast.
      return new RowEditProfileHeaderBinding((ConstraintLayout) rootView, imageView, photoProgress,
          progressView, textJoined, textName);
    }
    // Resolves the id to its full resource name so the error names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
