/*
 * Connects the single-photo layout to typed references for its title editor, title text, image and
 * progress spinner. inflate builds the tree from R.layout.activity_user_instrument_photo_view and
 * passes its root to bind. bind looks up the four views and either constructs the binding or
 * throws a NullPointerException naming the first missing id.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvirex.bandfriend.R;

public final class ActivityUserInstrumentPhotoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTitle;

  @NonNull
  public final ImageView imagePhoto;

  @NonNull
  public final ProgressBar progressSpinner;

  @NonNull
  public final TextView textTitle;

  private ActivityUserInstrumentPhotoViewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTitle, @NonNull ImageView imagePhoto,
      @NonNull ProgressBar progressSpinner, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.editTitle = editTitle;
    this.imagePhoto = imagePhoto;
    this.progressSpinner = progressSpinner;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInstrumentPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root by hand. A true attachToParent therefore needs
   * a non-null parent.
   */
  @NonNull
  public static ActivityUserInstrumentPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_instrument_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInstrumentPhotoViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Leaving this labeled block early keeps id on the first view that was not found, e.g.
    // R.id.progress_spinner if only that view is absent.
    missingId: {
      id = R.id.edit_title;
      EditText editTitle = rootView.findViewById(id);
      if (editTitle == null) {
        break missingId;
      }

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

      id = R.id.text_title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or a ClassCastException follows.
      return new ActivityUserInstrumentPhotoViewBinding((LinearLayout) rootView, editTitle,
          imagePhoto, progressSpinner, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
