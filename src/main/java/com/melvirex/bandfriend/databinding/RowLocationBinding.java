/*
 * Binds the row_location layout, which has a LinearLayout root and two text views for area and
 * city. Both inflate overloads inflate the layout and finish in bind. bind finds each text view by
 * id, stops at the first one missing and throws with its resource name. So after construction,
 * both fields and the root are non-null.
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

public final class RowLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textArea;

  @NonNull
  public final TextView textCity;

  private RowLocationBinding(@NonNull LinearLayout rootView, @NonNull TextView textArea,
      @NonNull TextView textCity) {
    this.rootView = rootView;
    this.textArea = textArea;
    this.textCity = textCity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only. When attachToParent is true, the addView call below needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.row_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLocationBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // text_area is checked before text_city, so if both are missing the error names text_area.
      id = R.id.text_area;
      TextView textArea = (TextView) rootView.findViewById(id);
      if (textArea == null) {
        break missingId;
      }

      id = R.id.text_city;
      TextView textCity = (TextView) rootView.findViewById(id);
      if (textCity == null) {
        break missingId;
      }

      // rootView must be the layout's LinearLayout; another type throws ClassCastException here.
      return new RowLocationBinding((LinearLayout) rootView, textArea, textCity);
    }
    // After a break, id holds the id of the failed lookup, which is turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
