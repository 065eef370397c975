/*
 * Connects the instrument-details screen layout to typed view references. inflate builds the tree
 * from R.layout.activity_user_instrument and passes its root to bind. bind finds each required
 * view by id, checks each for null, wraps the toolbar in a ToolbarBinding, and passes all results
 * to the private constructor. The root is a LinearLayout. The photos area, viewPhotos, is kept as
 * a plain LinearLayout rather than a nested binding. A missing view stops binding with a
 * NullPointerException naming the first absent id.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melvirex.bandfriend.R;
import com.melvirex.bandfriend.ui.util.CircularIconView;
import com.melvirex.bandfriend.ui.views.InstantAutoCompleteTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Built only through bind, since the constructor is private, so every public field is set once and
 * non-null.
 */
public final class ActivityUserInstrumentBinding implements ViewBinding {
  /**
   * bind casts the incoming view to LinearLayout, so a layout whose root is another type fails
   * with ClassCastException after the lookups.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardCategory;

  @NonNull
  public final CardView cardViewPhotos;

  @NonNull
  public final TextInputEditText editColor;

  @NonNull
  public final TextInputLayout editColorInputLayout;

  @NonNull
  public final TextInputEditText editMake;

  @NonNull
  public final TextInputLayout editMakeInputLayout;

  @NonNull
  public final TextInputEditText editModel;

  @NonNull
  public final TextInputLayout editModelInputLayout;

  @NonNull
  public final TextInputEditText editSerial;

  @NonNull
  public final TextInputLayout editSerialInputLayout;

  /**
   * Category icon uses the project's CircularIconView, while the photo preview below uses
   * CircleImageView from a library.
   */
  @NonNull
  public final CircularIconView imageCategory;

  @NonNull
  public final CircleImageView imagePhotos;

  @NonNull
  public final InstantAutoCompleteTextView spinnerCountryBuilt;

  @NonNull
  public final TextInputLayout spinnerCountryBuiltInputLayout;

  @NonNull
  public final InstantAutoCompleteTextView spinnerYearBuilt;

  @NonNull
  public final TextInputLayout spinnerYearBuiltInputLayout;

  @NonNull
  public final TextView textCategory;

  @NonNull
  public final TextView textInstrument;

  @NonNull
  public final TextView textPhotos;

  /**
   * Nested binding for the toolbar section, built by ToolbarBinding.bind from the view under
   * R.id.toolbarView.
   */
  @NonNull
  public final ToolbarBinding toolbarView;

  @NonNull
  public final LinearLayout viewPhotos;

  /**
   * Stores only values bind has already checked. Several neighbouring parameters share a type, so
   * argument order in bind must match exactly or views would be silently swapped.
   */
  private ActivityUserInstrumentBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardCategory, @NonNull CardView cardViewPhotos,
      @NonNull TextInputEditText editColor, @NonNull TextInputLayout editColorInputLayout,
      @NonNull TextInputEditText editMake, @NonNull TextInputLayout editMakeInputLayout,
      @NonNull TextInputEditText editModel, @NonNull TextInputLayout editModelInputLayout,
      @NonNull TextInputEditText editSerial, @NonNull TextInputLayout editSerialInputLayout,
      @NonNull CircularIconView imageCategory, @NonNull CircleImageView imagePhotos,
      @NonNull InstantAutoCompleteTextView spinnerCountryBuilt,
      @NonNull TextInputLayout spinnerCountryBuiltInputLayout,
      @NonNull InstantAutoCompleteTextView spinnerYearBuilt,
      @NonNull TextInputLayout spinnerYearBuiltInputLayout, @NonNull TextView textCategory,
      @NonNull TextView textInstrument, @NonNull TextView textPhotos,
      @NonNull ToolbarBinding toolbarView, @NonNull LinearLayout viewPhotos) {
    this.rootView = rootView;
    this.cardCategory = cardCategory;
    this.cardViewPhotos = cardViewPhotos;
    this.editColor = editColor;
    this.editColorInputLayout = editColorInputLayout;
    this.editMake = editMake;
    this.editMakeInputLayout = editMakeInputLayout;
    this.editModel = editModel;
    this.editModelInputLayout = editModelInputLayout;
    this.editSerial = editSerial;
    this.editSerialInputLayout = editSerialInputLayout;
    this.imageCategory = imageCategory;
    this.imagePhotos = imagePhotos;
    this.spinnerCountryBuilt = spinnerCountryBuilt;
    this.spinnerCountryBuiltInputLayout = spinnerCountryBuiltInputLayout;
    this.spinnerYearBuilt = spinnerYearBuilt;
    this.spinnerYearBuiltInputLayout = spinnerYearBuiltInputLayout;
    this.textCategory = textCategory;
    this.textInstrument = textInstrument;
    this.textPhotos = textPhotos;
    this.toolbarView = toolbarView;
    this.viewPhotos = viewPhotos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the inflater creates no layout params for the root view.
   */
  @NonNull
  public static ActivityUserInstrumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInstrumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, while a supplied parent
    // still shapes that root's layout params.
    View root = inflater.inflate(R.layout.activity_user_instrument, parent, false);
    // The parent is dereferenced here, so passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind any tree built from this layout. Lookups cover rootView and its descendants.
   */
  @NonNull
  public static ActivityUserInstrumentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A failed lookup breaks out of this block with id still holding the view that was not found.
    missingId: {
      id = R.id.cardCategory;
      CardView cardCategory = rootView.findViewById(id);
      if (cardCategory == null) {
        break missingId;
      }

      id = R.id.cardViewPhotos;
      CardView cardViewPhotos = rootView.findViewById(id);
      if (cardViewPhotos == null) {
        break missingId;
      }

      id = R.id.edit_color;
      TextInputEditText editColor = rootView.findViewById(id);
      if (editColor == null) {
        break missingId;
      }

      id = R.id.edit_color_input_layout;
      TextInputLayout editColorInputLayout = rootView.findViewById(id);
      if (editColorInputLayout == null) {
        break missingId;
      }

      id = R.id.edit_make;
      TextInputEditText editMake = rootView.findViewById(id);
      if (editMake == null) {
        break missingId;
      }

      id = R.id.edit_make_input_layout;
      TextInputLayout editMakeInputLayout = rootView.findViewById(id);
      if (editMakeInputLayout == null) {
        break missingId;
      }

      id = R.id.edit_model;
      TextInputEditText editModel = rootView.findViewById(id);
      if (editModel == null) {
        break missingId;
      }

      id = R.id.edit_model_input_layout;
      TextInputLayout editModelInputLayout = rootView.findViewById(id);
      if (editModelInputLayout == null) {
        break missingId;
      }

      id = R.id.edit_serial;
      TextInputEditText editSerial = rootView.findViewById(id);
      if (editSerial == null) {
        break missingId;
      }

      id = R.id.edit_serial_input_layout;
      TextInputLayout editSerialInputLayout = rootView.findViewById(id);
      if (editSerialInputLayout == null) {
        break missingId;
      }

      id = R.id.image_category;
      CircularIconView imageCategory = rootView.findViewById(id);
      if (imageCategory == null) {
        break missingId;
      }

      id = R.id.image_photos;
      CircleImageView imagePhotos = rootView.findViewById(id);
      if (imagePhotos == null) {
        break missingId;
      }

      id = R.id.spinner_country_built;
      InstantAutoCompleteTextView spinnerCountryBuilt = rootView.findViewById(id);
      if (spinnerCountryBuilt == null) {
        break missingId;
      }

      id = R.id.spinner_country_built_input_layout;
      TextInputLayout spinnerCountryBuiltInputLayout = rootView.findViewById(id);
      if (spinnerCountryBuiltInputLayout == null) {
        break missingId;
      }

      id = R.id.spinner_year_built;
      InstantAutoCompleteTextView spinnerYearBuilt = rootView.findViewById(id);
      if (spinnerYearBuilt == null) {
        break missingId;
      }

      id = R.id.spinner_year_built_input_layout;
      TextInputLayout spinnerYearBuiltInputLayout = rootView.findViewById(id);
      if (spinnerYearBuiltInputLayout == null) {
        break missingId;
      }

      id = R.id.text_category;
      TextView textCategory = rootView.findViewById(id);
      if (textCategory == null) {
        break missingId;
      }

      id = R.id.text_instrument;
      TextView textInstrument = rootView.findViewById(id);
      if (textInstrument == null) {
        break missingId;
      }

      id = R.id.text_photos;
      TextView textPhotos = rootView.findViewById(id);
      if (textPhotos == null) {
        break missingId;
      }

      // Located as a plain View and wrapped by ToolbarBinding.bind, whose own lookups run before
      // view_photos is checked.
      id = R.id.toolbarView;
      View toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarView = ToolbarBinding.bind(toolbarView);

      id = R.id.view_photos;
      LinearLayout viewPhotos = rootView.findViewById(id);
      if (viewPhotos == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeed. For example, if text_photos were absent, the
      // break would fire with id equal to R.id.text_photos, and this line would be skipped.
      return new ActivityUserInstrumentBinding((LinearLayout) rootView, cardCategory,
          cardViewPhotos, editColor, editColorInputLayout, editMake, editMakeInputLayout, editModel,
          editModelInputLayout, editSerial, editSerialInputLayout, imageCategory, imagePhotos,
          spinnerCountryBuilt, spinnerCountryBuiltInputLayout, spinnerYearBuilt,
          spinnerYearBuiltInputLayout, textCategory, textInstrument, textPhotos,
          binding_toolbarView, viewPhotos);
    }
    // Converts the failing int id into its readable resource name, of the form
    // package:id/text_photos, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
