/*
 * Gives typed access to the five child views of the row_edit_profile layout: a badge image, a
 * status icon, and count, details and title texts. inflate creates the layout and passes its root
 * to bind. bind looks up each view by id and builds the holder, or throws a NullPointerException
 * naming the first id not found. The root must be a LinearLayout, because bind casts it to that
 * class.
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
import com.melvirex.bandfriend.ui.util.CircularIconView;

public final class RowEditProfileBinding implements ViewBinding {
  /**
   * Root of the row, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageBadgeCount;

  @NonNull
  public final CircularIconView imageStatus;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textDetails;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so the only instances are ones bind has checked.
   */
  private RowEditProfileBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageBadgeCount, @NonNull CircularIconView imageStatus,
      @NonNull TextView textCount, @NonNull TextView textDetails, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageBadgeCount = imageBadgeCount;
    this.imageStatus = imageStatus;
    this.textCount = textCount;
    this.textDetails = textDetails;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the row itself rather than the
    // parent; attaching is done below.
    View root = inflater.inflate(R.layout.row_edit_profile, parent, false);
    // Passing true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEditProfileBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, so after a break it names the missing view.
    int id;
    // The first null lookup breaks out of this block straight to the throw, and later views are
    // not looked up.
    missingId: {
      id = R.id.image_badge_count;
      ImageView imageBadgeCount = (ImageView) rootView.findViewById(id);
      if (imageBadgeCount == null) {
        break missingId;
      }

      id = R.id.image_status;
      // The cast requires the layout to declare the app's CircularIconView for this id; any other
      // class throws ClassCastException.
      CircularIconView imageStatus = (CircularIconView) rootView.findViewById(id);
      if (imageStatus == null) {
        break missingId;
      }

      id = R.id.text_count;
      TextView textCount = (TextView) rootView.findViewById(id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.text_details;
      TextView textDetails = (TextView) rootView.findViewById(id);
      if (textDetails == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = (TextView) rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all five views were found; the root cast fails if the layout's root is
      // not a LinearLayout.
      return new RowEditProfileBinding((LinearLayout) rootView, imageBadgeCount, imageStatus,
          textCount, textDetails, textTitle);
    }
    // Converts the id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a holder with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
