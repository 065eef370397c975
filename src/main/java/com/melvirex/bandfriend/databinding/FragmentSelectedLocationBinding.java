/*
 * Holds direct references to the views of the fragment_selected_location layout so callers can use
 * them without repeated lookups. Both inflate overloads build the view tree from that layout and
 * pass its root to bind. bind looks up each required child by id and builds the holder, or throws
 * an exception that names the first id it could not find. The root is a CoordinatorLayout that
 * also fills mainContent, so two fields point at one object. All fields are final and set only in
 * the private constructor.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvirex.bandfriend.R;

public final class FragmentSelectedLocationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton buttonFabEdit;

  @NonNull
  public final FloatingActionButton buttonFabSearch;

  @NonNull
  public final Button buttonSettings;

  @NonNull
  public final ImageView imageMap;

  /**
   * bind fills this with the root view itself rather than a looked-up child, so it is the same
   * instance that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressSpinner;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textFailed;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final LinearLayout viewFailed;

  @NonNull
  public final LinearLayout viewSearching;

  private FragmentSelectedLocationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton buttonFabEdit, @NonNull FloatingActionButton buttonFabSearch,
      @NonNull Button buttonSettings, @NonNull ImageView imageMap,
      @NonNull CoordinatorLayout mainContent, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressSpinner, @NonNull TextView textAddress,
      @NonNull TextView textFailed, @NonNull TextView textMessage,
      @NonNull LinearLayout viewFailed, @NonNull LinearLayout viewSearching) {
    this.rootView = rootView;
    this.buttonFabEdit = buttonFabEdit;
    this.buttonFabSearch = buttonFabSearch;
    this.buttonSettings = buttonSettings;
    this.imageMap = imageMap;
    this.mainContent = mainContent;
    this.progressBar = progressBar;
    this.progressSpinner = progressSpinner;
    this.textAddress = textAddress;
    this.textFailed = textFailed;
    this.textMessage = textMessage;
    this.viewFailed = viewFailed;
    this.viewSearching = viewSearching;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectedLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied and the returned view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectedLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true the inflater would return the parent
    // instead of the layout's own root. Passing the parent still lets layout params be created for
    // it; attaching is done separately below so that bind receives the right view.
    View root = inflater.inflate(R.layout.fragment_selected_location, parent, false);
    if (attachToParent) {
      // parent is only used here, so attachToParent set to true with a null parent throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectedLocationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      // Lookups run in this fixed order. If several views are missing, the error names the
      // earliest one, starting with button_fab_edit.
      id = R.id.button_fab_edit;
      FloatingActionButton buttonFabEdit = rootView.findViewById(id);
      if (buttonFabEdit == null) {
        break missingId;
      }

      id = R.id.button_fab_search;
      FloatingActionButton buttonFabSearch = rootView.findViewById(id);
      if (buttonFabSearch == null) {
        break missingId;
      }

      id = R.id.buttonSettings;
      Button buttonSettings = rootView.findViewById(id);
      if (buttonSettings == null) {
        break missingId;
      }

      id = R.id.image_map;
      ImageView imageMap = rootView.findViewById(id);
      if (imageMap == null) {
        break missingId;
      }

      // This step has no lookup. The root must itself be a CoordinatorLayout, or the cast throws a
      // ClassCastException instead of the missing-view error.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_spinner;
      ProgressBar progressSpinner = rootView.findViewById(id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.text_address;
      TextView textAddress = rootView.findViewById(id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.text_failed;
      TextView textFailed = rootView.findViewById(id);
      if (textFailed == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = rootView.findViewById(id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.view_failed;
      LinearLayout viewFailed = rootView.findViewById(id);
      if (viewFailed == null) {
        break missingId;
      }

      id = R.id.view_searching;
      LinearLayout viewSearching = rootView.findViewById(id);
      if (viewSearching == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The root is cast again for the private
      // rootView field.
      return new FragmentSelectedLocationBinding((CoordinatorLayout) rootView, buttonFabEdit,
          buttonFabSearch, buttonSettings, imageMap, mainContent, progressBar, progressSpinner,
          textAddress, textFailed, textMessage, viewFailed, viewSearching);
    }
    // Control arrives here only by a break out of the labeled block, so id still holds the id that
    // failed. getResourceName turns it into a readable package:type/name string, and throws its
    // own exception if the resources don't know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
