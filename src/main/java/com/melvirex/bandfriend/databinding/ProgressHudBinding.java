/*
 * Holds direct references to the views of the progress_hud layout: success and failure images, a
 * message TextView and a spinner, under a LinearLayout root. The inflate overloads inflate that
 * layout and pass the root to bind. bind looks up the four children in a fixed order and builds
 * the immutable holder, or throws with the first id it could not find.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvirex.bandfriend.R;

public final class ProgressHudBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageFailed;

  @NonNull
  public final ImageView imageSuccess;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progressSpinner;

  private ProgressHudBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageFailed,
      @NonNull ImageView imageSuccess, @NonNull TextView message,
      @NonNull ProgressBar progressSpinner) {
    this.rootView = rootView;
    this.imageFailed = imageFailed;
    this.imageSuccess = imageSuccess;
    this.message = message;
    this.progressSpinner = progressSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressHudBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressHudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root rather than the parent, so that bind
    // searches the right view.
    View root = inflater.inflate(R.layout.progress_hud, parent, false);
    if (attachToParent) {
      // With attachToParent set to true, parent must be non-null or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressHudBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      // Lookups run from image_failed to progress_spinner, so the error names the earliest missing
      // view.
      id = R.id.image_failed;
      ImageView imageFailed = rootView.findViewById(id);
      if (imageFailed == null) {
        break missingId;
      }

      id = R.id.image_success;
      ImageView imageSuccess = rootView.findViewById(id);
      if (imageSuccess == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // findViewById searches only below rootView, so the shared progress_spinner id name finds
      // this layout's own spinner.
      id = R.id.progress_spinner;
      ProgressBar progressSpinner = rootView.findViewById(id);
      if (progressSpinner == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast requires a LinearLayout root.
      return new ProgressHudBinding((LinearLayout) rootView, imageFailed, imageSuccess, message,
          progressSpinner);
    }
    // id holds the failed lookup's id. Its resource name goes into the message, and
    // getResourceName throws its own exception if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
