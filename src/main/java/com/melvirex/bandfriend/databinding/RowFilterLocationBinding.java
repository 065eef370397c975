/*
 * Holds the six child views of the row_filter_location layout: two buttons, a divider, a switch
 * and two texts. inflate creates the layout and hands its root to bind. bind looks up each view by
 * id and returns the holder, or throws a NullPointerException naming the first id that was not
 * found. The root must be a ConstraintLayout.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.melvirex.bandfriend.R;

public final class RowFilterLocationBinding implements ViewBinding {
  /**
   * Root of the row, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonDetectLocation;

  /**
   * Typed as a plain Button, unlike buttonDetectLocation, so MaterialButton methods are not
   * available through this field.
   */
  @NonNull
  public final Button buttonEdit;

  /**
   * Kept as a plain View, so any view class in the layout satisfies this field.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final SwitchCompat switchInternetResultsOnly;

  @NonNull
  public final TextView textViewLocation;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private, so instances come only from bind.
   */
  private RowFilterLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonDetectLocation, @NonNull Button buttonEdit,
      @NonNull View divider, @NonNull SwitchCompat switchInternetResultsOnly,
      @NonNull TextView textViewLocation, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonDetectLocation = buttonDetectLocation;
    this.buttonEdit = buttonEdit;
    this.divider = divider;
    this.switchInternetResultsOnly = switchInternetResultsOnly;
    this.textViewLocation = textViewLocation;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFilterLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFilterLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this row rather than the parent; attaching is
    // done below.
    View root = inflater.inflate(R.layout.row_filter_location, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFilterLocationBinding bind(@NonNull View rootView) {
    // Remembers the id of each lookup so the throw can name whichever view was missing.
    int id;
    // The first null lookup breaks out of this labelled block, and the remaining views are not
    // looked up.
    missingId: {
      id = R.id.buttonDetectLocation;
      MaterialButton buttonDetectLocation = (MaterialButton) rootView.findViewById(id);
      if (buttonDetectLocation == null) {
        break missingId;
      }

      id = R.id.buttonEdit;
      Button buttonEdit = (Button) rootView.findViewById(id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast is needed here, so this lookup cannot throw ClassCastException; it can only come
      // back null.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.switchInternetResultsOnly;
      // The layout must declare a SwitchCompat, or a subclass of it, for this id; otherwise the
      // cast throws ClassCastException.
      SwitchCompat switchInternetResultsOnly = (SwitchCompat) rootView.findViewById(id);
      if (switchInternetResultsOnly == null) {
        break missingId;
      }

      id = R.id.textViewLocation;
      TextView textViewLocation = (TextView) rootView.findViewById(id);
      if (textViewLocation == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = (TextView) rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only when all six views exist; the root must be a ConstraintLayout for this cast.
      return new RowFilterLocationBinding((ConstraintLayout) rootView, buttonDetectLocation,
          buttonEdit, divider, switchInternetResultsOnly, textViewLocation, textViewTitle);
    }
    // Converts the id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a holder with null fields, so every public field can be used
    // without a null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
