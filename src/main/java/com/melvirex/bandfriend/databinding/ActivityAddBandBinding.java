/*
 * Gives typed, non-null references to each view with an id that the add-band screen's layout
 * needs, so callers avoid repeated lookups and casts. Either inflate overload loads the
 * activity_add_band layout and hands the new view tree to bind. bind finds each required id in a
 * fixed order, builds a nested ToolbarBinding for the included toolbar, and passes everything to
 * the private constructor. Since instances come only from bind, every public field refers to a
 * view that was present in the tree at bind time. A missing id ends binding with a
 * NullPointerException naming that id, instead of returning a partial object.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melvirex.bandfriend.R;
import com.melvirex.bandfriend.ui.views.InstantAutoCompleteTextView;

public final class ActivityAddBandBinding implements ViewBinding {
  /**
   * The top view of the bound tree. bind casts it to LinearLayout, so the layout's root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final TextInputEditText editLocation;

  @NonNull
  public final TextInputLayout editLocationInputLayout;

  @NonNull
  public final TextInputEditText editMusicStyles;

  @NonNull
  public final TextInputLayout editMusicStylesInputLayout;

  @NonNull
  public final TextInputEditText editName;

  @NonNull
  public final TextInputLayout editNameInputLayout;

  @NonNull
  public final View imageDivider100;

  @NonNull
  public final View imageDivider102;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final InstantAutoCompleteTextView spinnerFounded;

  @NonNull
  public final TextInputLayout spinnerFoundedInputLayout;

  @NonNull
  public final SwitchCompat switchCityBased;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView38;

  /**
   * Holds the ToolbarBinding that bind builds from the view with id toolbar, not that view itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LinearLayout viewSummary;

  /**
   * Private, so it runs only after bind has found every required view. It stores the references
   * without checking them.
   */
  private ActivityAddBandBinding(@NonNull LinearLayout rootView, @NonNull Button buttonContinue,
      @NonNull TextInputEditText editLocation, @NonNull TextInputLayout editLocationInputLayout,
      @NonNull TextInputEditText editMusicStyles,
      @NonNull TextInputLayout editMusicStylesInputLayout, @NonNull TextInputEditText editName,
      @NonNull TextInputLayout editNameInputLayout, @NonNull View imageDivider100,
      @NonNull View imageDivider102, @NonNull ScrollView scrollView1,
      @NonNull InstantAutoCompleteTextView spinnerFounded,
      @NonNull TextInputLayout spinnerFoundedInputLayout, @NonNull SwitchCompat switchCityBased,
      @NonNull TextView textView, @NonNull TextView textView33, @NonNull TextView textView38,
      @NonNull ToolbarBinding toolbar, @NonNull LinearLayout viewSummary) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.editLocation = editLocation;
    this.editLocationInputLayout = editLocationInputLayout;
    this.editMusicStyles = editMusicStyles;
    this.editMusicStylesInputLayout = editMusicStylesInputLayout;
    this.editName = editName;
    this.editNameInputLayout = editNameInputLayout;
    this.imageDivider100 = imageDivider100;
    this.imageDivider102 = imageDivider102;
    this.scrollView1 = scrollView1;
    this.spinnerFounded = spinnerFounded;
    this.spinnerFoundedInputLayout = spinnerFoundedInputLayout;
    this.switchCityBased = switchCityBased;
    this.textView = textView;
    this.textView33 = textView33;
    this.textView38 = textView38;
    this.toolbar = toolbar;
    this.viewSummary = viewSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent. Use the three-argument form when the parent is known.
   */
  @NonNull
  public static ActivityAddBandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params that
    // suit the parent. The view is then attached with addView only if requested. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_add_band, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree of this layout, not only one made by inflate. rootView must
   * be the layout's root and a LinearLayout, or the final cast fails.
   */
  @NonNull
  public static ActivityAddBandBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id set.
    int id;
    // Each successful lookup falls through to the return inside the block. Only a break reaches
    // the code after it, so the throw below runs exactly when some required view is missing.
    missingId: {
      // id is assigned before each lookup so that, if the lookup fails, it already names the view
      // to report. Lookups run top to bottom, so only the first missing id is reported even when
      // several are absent.
      id = R.id.button_continue;
      Button buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.edit_location;
      TextInputEditText editLocation = rootView.findViewById(id);
      if (editLocation == null) {
        break missingId;
      }

      id = R.id.edit_location_input_layout;
      TextInputLayout editLocationInputLayout = rootView.findViewById(id);
      if (editLocationInputLayout == null) {
        break missingId;
      }

      id = R.id.edit_music_styles;
      TextInputEditText editMusicStyles = rootView.findViewById(id);
      if (editMusicStyles == null) {
        break missingId;
      }

      id = R.id.edit_music_styles_input_layout;
      TextInputLayout editMusicStylesInputLayout = rootView.findViewById(id);
      if (editMusicStylesInputLayout == null) {
        break missingId;
      }

      id = R.id.edit_name;
      TextInputEditText editName = rootView.findViewById(id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.edit_name_input_layout;
      TextInputLayout editNameInputLayout = rootView.findViewById(id);
      if (editNameInputLayout == null) {
        break missingId;
      }

      id = R.id.image_divider100;
      View imageDivider100 = rootView.findViewById(id);
      if (imageDivider100 == null) {
        break missingId;
      }

      id = R.id.image_divider102;
      View imageDivider102 = rootView.findViewById(id);
      if (imageDivider102 == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = rootView.findViewById(id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.spinner_founded;
      InstantAutoCompleteTextView spinnerFounded = rootView.findViewById(id);
      if (spinnerFounded == null) {
        break missingId;
      }

      id = R.id.spinner_founded_input_layout;
      TextInputLayout spinnerFoundedInputLayout = rootView.findViewById(id);
      if (spinnerFoundedInputLayout == null) {
        break missingId;
      }

      id = R.id.switch_city_based;
      SwitchCompat switchCityBased = rootView.findViewById(id);
      if (switchCityBased == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = rootView.findViewById(id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = rootView.findViewById(id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is only checked for presence above. ToolbarBinding.bind then works on it,
      // and anything that call throws leaves view_summary unchecked.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.view_summary;
      LinearLayout viewSummary = rootView.findViewById(id);
      if (viewSummary == null) {
        break missingId;
      }

      // rootView is cast only after all lookups succeed. A root of another type fails here with
      // ClassCastException rather than with a missing-id message.
      return new ActivityAddBandBinding((LinearLayout) rootView, buttonContinue, editLocation,
          editLocationInputLayout, editMusicStyles, editMusicStylesInputLayout, editName,
          editNameInputLayout, imageDivider100, imageDivider102, scrollView1, spinnerFounded,
          spinnerFoundedInputLayout, switchCityBased, textView, textView33, textView38,
          binding_toolbar, viewSummary);
    }
    // Example: if edit_location is absent, id still holds R.id.edit_location. getResourceName
    // returns a name of the form package:id/edit_location, and the message is the fixed prefix
    // followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
