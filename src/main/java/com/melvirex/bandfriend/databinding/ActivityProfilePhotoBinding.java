/*
 * Binds the activity_profile_photo layout, a LinearLayout root holding a photo view, a progress
 * spinner and a toolbar, to typed fields. inflate inflates the layout unattached, adds the root to
 * a parent only on request and calls bind. bind checks the three views in order and throws a
 * NullPointerException naming the first missing id.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.melvirex.bandfriend.R;

public final class ActivityProfilePhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imagePhoto;

  @NonNull
  public final ProgressBar progressSpinner;

  /**
   * A Toolbar view found directly in this layout, not an included layout with its own binding.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityProfilePhotoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imagePhoto, @NonNull ProgressBar progressSpinner,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.imagePhoto = imagePhoto;
    this.progressSpinner = progressSpinner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfilePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfilePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView does it below when asked, and then parent must not
    // be null.
    View root = inflater.inflate(R.layout.activity_profile_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfilePhotoBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out with id set to that view's id, which the code after the block
    // turns into the error message.
    missingId: {
      id = R.id.image_photo;
      ImageView imagePhoto = rootView.findViewById(id);
      if (imagePhoto == null) {
        break missingId;
      }

      id = R.id.progress_spinner;
      ProgressBar progressSpinner = rootView.findViewById(id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityProfilePhotoBinding((LinearLayout) rootView, imagePhoto, progressSpinner,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
