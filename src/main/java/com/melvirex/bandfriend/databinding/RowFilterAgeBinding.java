/*
 * Holds typed references to the seven child views of the row_filter_age layout: two seek bars with
 * ids naming them as maximum and minimum age, and five text views. inflate creates the layout and
 * passes its root to bind. bind looks up the views in declaration order and builds the holder, or
 * throws a NullPointerException naming the first missing id. The ids here are camelCase, unlike
 * the snake_case ids in the other rows, so a renamed id in the layout must keep the same case.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvirex.bandfriend.R;

public final class RowFilterAgeBinding implements ViewBinding {
  /**
   * Root of the row, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain SeekBar while seekBarMinAge is an AppCompatSeekBar, so only the SeekBar API
   * is reachable through this field.
   */
  @NonNull
  public final SeekBar seekBarMaxAge;

  @NonNull
  public final AppCompatSeekBar seekBarMinAge;

  @NonNull
  public final TextView textViewLocation;

  /**
   * textViewMax and textViewMaxAge are separate views with separate ids; changing one does not
   * affect the other.
   */
  @NonNull
  public final TextView textViewMax;

  @NonNull
  public final TextView textViewMaxAge;

  @NonNull
  public final TextView textViewMinAge;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private, so instances come only from bind.
   */
  private RowFilterAgeBinding(@NonNull ConstraintLayout rootView, @NonNull SeekBar seekBarMaxAge,
      @NonNull AppCompatSeekBar seekBarMinAge, @NonNull TextView textViewLocation,
      @NonNull TextView textViewMax, @NonNull TextView textViewMaxAge,
      @NonNull TextView textViewMinAge, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.seekBarMaxAge = seekBarMaxAge;
    this.seekBarMinAge = seekBarMinAge;
    this.textViewLocation = textViewLocation;
    this.textViewMax = textViewMax;
    this.textViewMaxAge = textViewMaxAge;
    this.textViewMinAge = textViewMinAge;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFilterAgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFilterAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this row, not the parent; attaching happens
    // below if requested.
    View root = inflater.inflate(R.layout.row_filter_age, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFilterAgeBinding bind(@NonNull View rootView) {
    // Remembers the id of each lookup, so the throw below can name the one that failed.
    int id;
    // The first null result breaks out of this block, and the views after it are never looked up.
    missingId: {
      id = R.id.seekBarMaxAge;
      SeekBar seekBarMaxAge = (SeekBar) rootView.findViewById(id);
      if (seekBarMaxAge == null) {
        break missingId;
      }

      id = R.id.seekBarMinAge;
      // The layout must declare an AppCompatSeekBar, or a subclass of it, for this id; otherwise
      // the cast throws ClassCastException.
      AppCompatSeekBar seekBarMinAge = (AppCompatSeekBar) rootView.findViewById(id);
      if (seekBarMinAge == null) {
        break missingId;
      }

      id = R.id.textViewLocation;
      TextView textViewLocation = (TextView) rootView.findViewById(id);
      if (textViewLocation == null) {
        break missingId;
      }

      id = R.id.textViewMax;
      TextView textViewMax = (TextView) rootView.findViewById(id);
      if (textViewMax == null) {
        break missingId;
      }

      id = R.id.textViewMaxAge;
      TextView textViewMaxAge = (TextView) rootView.findViewById(id);
      if (textViewMaxAge == null) {
        break missingId;
      }

      id = R.id.textViewMinAge;
      TextView textViewMinAge = (TextView) rootView.findViewById(id);
      if (textViewMinAge == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = (TextView) rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only when all seven views exist; the cast fails if the root is not a
      // ConstraintLayout.
      return new RowFilterAgeBinding((ConstraintLayout) rootView, seekBarMaxAge, seekBarMinAge,
          textViewLocation, textViewMax, textViewMaxAge, textViewMinAge, textViewTitle);
    }
    // Maps the numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a holder with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
