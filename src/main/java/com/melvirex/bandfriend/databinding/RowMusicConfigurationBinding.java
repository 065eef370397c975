/*
 * Gives typed access to the row_music_configuration layout: a LinearLayout root, a
 * CircularIconView and two text views for title and details. inflate turns the layout into a view
 * and passes it to bind, and bind can also take a view inflated elsewhere. bind resolves the three
 * children in the order icon, details, title, and throws on the first id it cannot find. The
 * constructor is private, so every instance comes from bind with all three views present.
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
import com.melvirex.bandfriend.ui.util.CircularIconView;

public final class RowMusicConfigurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularIconView imageType;

  @NonNull
  public final TextView textDetails;

  @NonNull
  public final TextView textTitle;

  private RowMusicConfigurationBinding(@NonNull LinearLayout rootView,
      @NonNull CircularIconView imageType, @NonNull TextView textDetails,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageType = imageType;
    this.textDetails = textDetails;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMusicConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMusicConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root the parent's layout params while the explicit
    // addView below does the attaching. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.row_music_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMusicConfigurationBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image_type;
      // The cast requires the view with id image_type to be a CircularIconView, or
      // ClassCastException is thrown.
      CircularIconView imageType = (CircularIconView) rootView.findViewById(id);
      if (imageType == null) {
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

      // rootView must itself be a LinearLayout for this cast to succeed.
      return new RowMusicConfigurationBinding((LinearLayout) rootView, imageType, textDetails,
          textTitle);
    }
    // id was last set just before the failed lookup, so the message names that view. If image_type
    // and text_title are both missing, it names image_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
