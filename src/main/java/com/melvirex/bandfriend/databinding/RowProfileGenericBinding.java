/*
 * Gives callers typed references to the views of the row_profile_generic layout. bind looks up
 * four child views by id and fails on the first one it cannot find. It casts the root to
 * RelativeLayout and stores it both as the private rootView returned by getRoot and as the public
 * view field. Both inflate overloads pass their result to bind.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvirex.bandfriend.R;
import com.melvirex.bandfriend.ui.util.CircularIconView;

public final class RowProfileGenericBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularIconView image;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textTitle;

  /**
   * The same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final RelativeLayout view;

  @NonNull
  public final RelativeLayout viewLocationHeader;

  private RowProfileGenericBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularIconView image, @NonNull TextView textContent, @NonNull TextView textTitle,
      @NonNull RelativeLayout view, @NonNull RelativeLayout viewLocationHeader) {
    this.rootView = rootView;
    this.image = image;
    this.textContent = textContent;
    this.textTitle = textTitle;
    this.view = view;
    this.viewLocationHeader = viewLocationHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProfileGenericBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProfileGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams, but attachToRoot is false, so the inflater returns this
    // layout's own root.
    View root = inflater.inflate(R.layout.row_profile_generic, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProfileGenericBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The element with id image must be a CircularIconView or a subclass; another type throws
      // ClassCastException at this assignment.
      id = R.id.image;
      CircularIconView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = rootView.findViewById(id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // Happens after three lookups and before the last one. If the root is not a RelativeLayout,
      // the method throws ClassCastException here even when view_location_header is missing.
      RelativeLayout view = (RelativeLayout) rootView;

      id = R.id.view_location_header;
      RelativeLayout viewLocationHeader = rootView.findViewById(id);
      if (viewLocationHeader == null) {
        break missingId;
      }

      // The cast root is passed twice, once as rootView and once as view.
      return new RowProfileGenericBinding((RelativeLayout) rootView, image, textContent, textTitle,
          view, viewLocationHeader);
    }
    // Only reached through a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
