/*
 * Gives typed access to the views of the activity_edit_band_info layout under its LinearLayout
 * root. These are the name, location and bio text inputs with their surrounding input layouts, the
 * founded field, two switches, header and logo images and their containers, dividers, labels, a
 * scroll view, a continue button and the nested toolbar binding. Both inflate overloads inflate
 * the layout and pass the tree to bind. bind is the only route to the private constructor. bind
 * resolves all 25 ids in a fixed order and refuses to build a binding if any one of them is
 * absent.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public final class ActivityEditBandInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final TextInputEditText editBio;

  @NonNull
  public final TextInputLayout editBioInputLayout;

  @NonNull
  public final TextInputEditText editLocation;

  @NonNull
  public final TextInputLayout editLocationInputLayout;

  @NonNull
  public final TextInputEditText editName;

  @NonNull
  public final TextInputLayout editNameInputLayout;

  /**
   * Declared as plain View, so any view class under image_divider101 passes the lookup, and
   * subclass methods need a cast.
   */
  @NonNull
  public final View imageDivider101;

  @NonNull
  public final View imageDivider102;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ScrollView scrollView1;

  /**
   * The type is the app's InstantAutoCompleteTextView. findViewById's generic result is cast to it
   * on assignment, so a view of another class under spinner_founded throws ClassCastException
   * during bind.
   */
  @NonNull
  public final InstantAutoCompleteTextView spinnerFounded;

  @NonNull
  public final TextInputLayout spinnerFoundedInputLayout;

  /**
   * This is the AndroidX appcompat SwitchCompat, so the layout must use that class or a subclass
   * for this id and for switch_city_based.
   */
  @NonNull
  public final SwitchCompat switchCanMembersJoin;

  @NonNull
  public final SwitchCompat switchCityBased;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textView39;

  /**
   * This holds the nested binding for the included toolbar layout, not the include's View itself.
   */
  @NonNull
  public final ToolbarBinding toolbarView;

  @NonNull
  public final LinearLayout viewCanMembersJoin;

  @NonNull
  public final LinearLayout viewHeader;

  @NonNull
  public final LinearLayout viewLogo;

  @NonNull
  public final LinearLayout viewSummary;

  /**
   * The constructor does no checks and relies on bind having rejected every null. Several
   * parameters share a type: three TextInputEditText, four TextInputLayout, four TextView and four
   * LinearLayout besides the root. Swapping two of them would still compile but would wire the
   * wrong views, so the argument order in bind must match this list exactly.
   */
  private ActivityEditBandInfoBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonContinue, @NonNull TextInputEditText editBio,
      @NonNull TextInputLayout editBioInputLayout, @NonNull TextInputEditText editLocation,
      @NonNull TextInputLayout editLocationInputLayout, @NonNull TextInputEditText editName,
      @NonNull TextInputLayout editNameInputLayout, @NonNull View imageDivider101,
      @NonNull View imageDivider102, @NonNull ImageView imageHeader, @NonNull ImageView imageLogo,
      @NonNull ScrollView scrollView1, @NonNull InstantAutoCompleteTextView spinnerFounded,
      @NonNull TextInputLayout spinnerFoundedInputLayout,
      @NonNull SwitchCompat switchCanMembersJoin, @NonNull SwitchCompat switchCityBased,
      @NonNull TextView textView11, @NonNull TextView textView33, @NonNull TextView textView38,
      @NonNull TextView textView39, @NonNull ToolbarBinding toolbarView,
      @NonNull LinearLayout viewCanMembersJoin, @NonNull LinearLayout viewHeader,
      @NonNull LinearLayout viewLogo, @NonNull LinearLayout viewSummary) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.editBio = editBio;
    this.editBioInputLayout = editBioInputLayout;
    this.editLocation = editLocation;
    this.editLocationInputLayout = editLocationInputLayout;
    this.editName = editName;
    this.editNameInputLayout = editNameInputLayout;
    this.imageDivider101 = imageDivider101;
    this.imageDivider102 = imageDivider102;
    this.imageHeader = imageHeader;
    this.imageLogo = imageLogo;
    this.scrollView1 = scrollView1;
    this.spinnerFounded = spinnerFounded;
    this.spinnerFoundedInputLayout = spinnerFoundedInputLayout;
    this.switchCanMembersJoin = switchCanMembersJoin;
    this.switchCityBased = switchCityBased;
    this.textView11 = textView11;
    this.textView33 = textView33;
    this.textView38 = textView38;
    this.textView39 = textView39;
    this.toolbarView = toolbarView;
    this.viewCanMembersJoin = viewCanMembersJoin;
    this.viewHeader = viewHeader;
    this.viewLogo = viewLogo;
    this.viewSummary = viewSummary;
  }

  /**
   * Returns the LinearLayout type, a covariant override of ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditBandInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBandInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout's own root. When attachToParent is
    // true, the view is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_edit_band_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditBandInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_continue;
      Button buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.edit_bio;
      TextInputEditText editBio = rootView.findViewById(id);
      if (editBio == null) {
        break missingId;
      }

      id = R.id.edit_bio_input_layout;
      TextInputLayout editBioInputLayout = rootView.findViewById(id);
      if (editBioInputLayout == null) {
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

      // Fetched as a plain View, so this check only confirms that something with the id exists
      // somewhere under rootView.
      id = R.id.image_divider101;
      View imageDivider101 = rootView.findViewById(id);
      if (imageDivider101 == null) {
        break missingId;
      }

      id = R.id.image_divider102;
      View imageDivider102 = rootView.findViewById(id);
      if (imageDivider102 == null) {
        break missingId;
      }

      id = R.id.image_header;
      ImageView imageHeader = rootView.findViewById(id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = rootView.findViewById(id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      // findViewById searches the whole subtree below rootView, including rootView itself, so the
      // views need not be direct children of the root.
      ScrollView scrollView1 = rootView.findViewById(id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.spinner_founded;
      // The assignment casts to InstantAutoCompleteTextView. A different class under this id fails
      // here with ClassCastException rather than with the missing-view message.
      InstantAutoCompleteTextView spinnerFounded = rootView.findViewById(id);
      if (spinnerFounded == null) {
        break missingId;
      }

      id = R.id.spinner_founded_input_layout;
      TextInputLayout spinnerFoundedInputLayout = rootView.findViewById(id);
      if (spinnerFoundedInputLayout == null) {
        break missingId;
      }

      id = R.id.switch_can_members_join;
      SwitchCompat switchCanMembersJoin = rootView.findViewById(id);
      if (switchCanMembersJoin == null) {
        break missingId;
      }

      id = R.id.switch_city_based;
      SwitchCompat switchCityBased = rootView.findViewById(id);
      if (switchCityBased == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = rootView.findViewById(id);
      if (textView11 == null) {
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

      id = R.id.textView39;
      TextView textView39 = rootView.findViewById(id);
      if (textView39 == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      View toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }
      // Any exception from ToolbarBinding.bind propagates out of this method and happens before
      // the four container lookups that follow.
      ToolbarBinding binding_toolbarView = ToolbarBinding.bind(toolbarView);

      id = R.id.view_can_members_join;
      LinearLayout viewCanMembersJoin = rootView.findViewById(id);
      if (viewCanMembersJoin == null) {
        break missingId;
      }

      id = R.id.view_header;
      LinearLayout viewHeader = rootView.findViewById(id);
      if (viewHeader == null) {
        break missingId;
      }

      id = R.id.view_logo;
      LinearLayout viewLogo = rootView.findViewById(id);
      if (viewLogo == null) {
        break missingId;
      }

      id = R.id.view_summary;
      LinearLayout viewSummary = rootView.findViewById(id);
      if (viewSummary == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order one for one. The cast of rootView
      // requires the view passed to bind to be a LinearLayout.
      return new ActivityEditBandInfoBinding((LinearLayout) rootView, buttonContinue, editBio,
          editBioInputLayout, editLocation, editLocationInputLayout, editName, editNameInputLayout,
          imageDivider101, imageDivider102, imageHeader, imageLogo, scrollView1, spinnerFounded,
          spinnerFoundedInputLayout, switchCanMembersJoin, switchCityBased, textView11, textView33,
          textView38, textView39, binding_toolbarView, viewCanMembersJoin, viewHeader, viewLogo,
          viewSummary);
    }
    // Because of the break above, id holds the first id that was not found. getResourceName turns
    // it into a package:type/entry name, for example one ending in id/view_summary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
