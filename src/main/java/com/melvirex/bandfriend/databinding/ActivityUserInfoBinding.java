/*
 * Connects the user-info screen layout to typed view references. The inflate methods build the
 * tree from R.layout.activity_user_info and pass its root to bind. bind looks up each required
 * view by id under that root, wraps the toolbar and bottom sections in their own bindings, and
 * hands everything to the private constructor. Once built, every field is final and non-null. If
 * any required view is absent, no binding is returned: the first missing id is reported in a
 * NullPointerException.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melvirex.bandfriend.R;
import com.melvirex.bandfriend.ui.views.InstantAutoCompleteTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances come only from bind, since the constructor is private, so holding a binding means
 * every listed view was found.
 */
public final class ActivityUserInfoBinding implements ViewBinding {
  /**
   * Top of the inflated tree, exposed through getRoot. bind casts the incoming view to
   * ConstraintLayout, so a root of another type fails with ClassCastException after all lookups
   * succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton buttonFabPhoto;

  @NonNull
  public final TextInputEditText editBirthday;

  @NonNull
  public final TextInputLayout editBirthdayInputLayout;

  @NonNull
  public final TextInputEditText editFirstName;

  @NonNull
  public final TextInputLayout editFirstNameInputLayout;

  @NonNull
  public final TextInputEditText editLastName;

  @NonNull
  public final TextInputLayout editLastNameInputLayout;

  @NonNull
  public final TextInputEditText editLocation;

  @NonNull
  public final TextInputLayout editLocationInputLayout;

  @NonNull
  public final TextInputEditText editNickName;

  @NonNull
  public final TextInputLayout editNickNameInputLayout;

  @NonNull
  public final TextInputEditText editPhone;

  @NonNull
  public final TextInputLayout editPhoneInputLayout;

  @NonNull
  public final TextInputEditText editSummary;

  @NonNull
  public final TextInputLayout editSummaryInputLayout;

  @NonNull
  public final AppCompatImageView iconBio;

  @NonNull
  public final AppCompatImageView iconBirthdate;

  @NonNull
  public final AppCompatImageView iconGender;

  @NonNull
  public final AppCompatImageView iconLocation;

  @NonNull
  public final AppCompatImageView iconName;

  @NonNull
  public final AppCompatImageView iconPhone;

  @NonNull
  public final CircleImageView imageProfile;

  @NonNull
  public final ScrollView scrollView1;

  /**
   * Gender picker uses the project's InstantAutoCompleteTextView and is wrapped by
   * spinnerGenderInputLayout, just as each edit field is paired with its own input layout.
   */
  @NonNull
  public final InstantAutoCompleteTextView spinnerGender;

  @NonNull
  public final TextInputLayout spinnerGenderInputLayout;

  /**
   * Holds a nested binding rather than a raw View. bind builds it with ToolbarBinding.bind on the
   * view found under R.id.toolbarView.
   */
  @NonNull
  public final ToolbarBinding toolbarView;

  /**
   * Nested binding for the bottom section, built the same way as toolbarView from the view under
   * R.id.view_user_info_bottom.
   */
  @NonNull
  public final ViewUserInfoBottomBinding viewUserInfoBottom;

  /**
   * Only stores values that bind has already null-checked. Parameter order must match the argument
   * order in bind's final call, because neighbouring parameters share types and a swap would still
   * compile.
   */
  private ActivityUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton buttonFabPhoto, @NonNull TextInputEditText editBirthday,
      @NonNull TextInputLayout editBirthdayInputLayout,
      @NonNull TextInputEditText editFirstName,
      @NonNull TextInputLayout editFirstNameInputLayout,
      @NonNull TextInputEditText editLastName, @NonNull TextInputLayout editLastNameInputLayout,
      @NonNull TextInputEditText editLocation, @NonNull TextInputLayout editLocationInputLayout,
      @NonNull TextInputEditText editNickName, @NonNull TextInputLayout editNickNameInputLayout,
      @NonNull TextInputEditText editPhone, @NonNull TextInputLayout editPhoneInputLayout,
      @NonNull TextInputEditText editSummary, @NonNull TextInputLayout editSummaryInputLayout,
      @NonNull AppCompatImageView iconBio, @NonNull AppCompatImageView iconBirthdate,
      @NonNull AppCompatImageView iconGender, @NonNull AppCompatImageView iconLocation,
      @NonNull AppCompatImageView iconName, @NonNull AppCompatImageView iconPhone,
      @NonNull CircleImageView imageProfile, @NonNull ScrollView scrollView1,
      @NonNull InstantAutoCompleteTextView spinnerGender,
      @NonNull TextInputLayout spinnerGenderInputLayout, @NonNull ToolbarBinding toolbarView,
      @NonNull ViewUserInfoBottomBinding viewUserInfoBottom) {
    this.rootView = rootView;
    this.buttonFabPhoto = buttonFabPhoto;
    this.editBirthday = editBirthday;
    this.editBirthdayInputLayout = editBirthdayInputLayout;
    this.editFirstName = editFirstName;
    this.editFirstNameInputLayout = editFirstNameInputLayout;
    this.editLastName = editLastName;
    this.editLastNameInputLayout = editLastNameInputLayout;
    this.editLocation = editLocation;
    this.editLocationInputLayout = editLocationInputLayout;
    this.editNickName = editNickName;
    this.editNickNameInputLayout = editNickNameInputLayout;
    this.editPhone = editPhone;
    this.editPhoneInputLayout = editPhoneInputLayout;
    this.editSummary = editSummary;
    this.editSummaryInputLayout = editSummaryInputLayout;
    this.iconBio = iconBio;
    this.iconBirthdate = iconBirthdate;
    this.iconGender = iconGender;
    this.iconLocation = iconLocation;
    this.iconName = iconName;
    this.iconPhone = iconPhone;
    this.imageProfile = imageProfile;
    this.scrollView1 = scrollView1;
    this.spinnerGender = spinnerGender;
    this.spinnerGenderInputLayout = spinnerGenderInputLayout;
    this.toolbarView = toolbarView;
    this.viewUserInfoBottom = viewUserInfoBottom;
  }

  /**
   * Returns the same ConstraintLayout that bind received, the ancestor of every other field's
   * view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater creates no layout params for the root and the layout's
   * own layout_ attributes on it are not applied here.
   */
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the call returns the layout's own root rather
    // than the parent. A non-null parent is still used to create suitable layout params for that
    // root.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    // Attaching is done by hand afterwards. Because parent is dereferenced here, a true flag
    // requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any tree built from this layout, not only one from inflate. findViewById searches
   * rootView itself and all its descendants.
   */
  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A null lookup breaks out of this labeled block, skipping construction and leaving id set to
    // the view that was not found.
    missingId: {
      id = R.id.button_fab_photo;
      FloatingActionButton buttonFabPhoto = rootView.findViewById(id);
      if (buttonFabPhoto == null) {
        break missingId;
      }

      id = R.id.edit_birthday;
      TextInputEditText editBirthday = rootView.findViewById(id);
      if (editBirthday == null) {
        break missingId;
      }

      id = R.id.edit_birthday_input_layout;
      TextInputLayout editBirthdayInputLayout = rootView.findViewById(id);
      if (editBirthdayInputLayout == null) {
        break missingId;
      }

      id = R.id.edit_first_name;
      TextInputEditText editFirstName = rootView.findViewById(id);
      if (editFirstName == null) {
        break missingId;
      }

      id = R.id.edit_first_name_input_layout;
      TextInputLayout editFirstNameInputLayout = rootView.findViewById(id);
      if (editFirstNameInputLayout == null) {
        break missingId;
      }

      id = R.id.edit_last_name;
      TextInputEditText editLastName = rootView.findViewById(id);
      if (editLastName == null) {
        break missingId;
      }

      id = R.id.edit_last_name_input_layout;
      TextInputLayout editLastNameInputLayout = rootView.findViewById(id);
      if (editLastNameInputLayout == null) {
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

      id = R.id.edit_nick_name;
      TextInputEditText editNickName = rootView.findViewById(id);
      if (editNickName == null) {
        break missingId;
      }

      id = R.id.edit_nick_name_input_layout;
      TextInputLayout editNickNameInputLayout = rootView.findViewById(id);
      if (editNickNameInputLayout == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      TextInputEditText editPhone = rootView.findViewById(id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.edit_phone_input_layout;
      TextInputLayout editPhoneInputLayout = rootView.findViewById(id);
      if (editPhoneInputLayout == null) {
        break missingId;
      }

      id = R.id.edit_summary;
      TextInputEditText editSummary = rootView.findViewById(id);
      if (editSummary == null) {
        break missingId;
      }

      id = R.id.edit_summary_input_layout;
      TextInputLayout editSummaryInputLayout = rootView.findViewById(id);
      if (editSummaryInputLayout == null) {
        break missingId;
      }

      id = R.id.icon_bio;
      AppCompatImageView iconBio = rootView.findViewById(id);
      if (iconBio == null) {
        break missingId;
      }

      id = R.id.icon_birthdate;
      AppCompatImageView iconBirthdate = rootView.findViewById(id);
      if (iconBirthdate == null) {
        break missingId;
      }

      id = R.id.icon_gender;
      AppCompatImageView iconGender = rootView.findViewById(id);
      if (iconGender == null) {
        break missingId;
      }

      id = R.id.icon_location;
      AppCompatImageView iconLocation = rootView.findViewById(id);
      if (iconLocation == null) {
        break missingId;
      }

      id = R.id.icon_name;
      AppCompatImageView iconName = rootView.findViewById(id);
      if (iconName == null) {
        break missingId;
      }

      id = R.id.icon_phone;
      AppCompatImageView iconPhone = rootView.findViewById(id);
      if (iconPhone == null) {
        break missingId;
      }

      id = R.id.image_profile;
      CircleImageView imageProfile = rootView.findViewById(id);
      if (imageProfile == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = rootView.findViewById(id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.spinner_gender;
      InstantAutoCompleteTextView spinnerGender = rootView.findViewById(id);
      if (spinnerGender == null) {
        break missingId;
      }

      id = R.id.spinner_gender_input_layout;
      TextInputLayout spinnerGenderInputLayout = rootView.findViewById(id);
      if (spinnerGenderInputLayout == null) {
        break missingId;
      }

      // Found as a plain View and then handed to ToolbarBinding.bind, which does its own lookups
      // inside that subtree. A failure there surfaces before view_user_info_bottom is checked.
      id = R.id.toolbarView;
      View toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarView = ToolbarBinding.bind(toolbarView);

      id = R.id.view_user_info_bottom;
      View viewUserInfoBottom = rootView.findViewById(id);
      if (viewUserInfoBottom == null) {
        break missingId;
      }
      // Same wrapping as the toolbar. This is the last lookup, so every other required id has been
      // found by now.
      ViewUserInfoBottomBinding binding_viewUserInfoBottom = ViewUserInfoBottomBinding.bind(viewUserInfoBottom);

      // Reached only after all 27 lookups succeed. The cast is the one check left, on the root's
      // type.
      return new ActivityUserInfoBinding((ConstraintLayout) rootView, buttonFabPhoto, editBirthday,
          editBirthdayInputLayout, editFirstName, editFirstNameInputLayout, editLastName,
          editLastNameInputLayout, editLocation, editLocationInputLayout, editNickName,
          editNickNameInputLayout, editPhone, editPhoneInputLayout, editSummary,
          editSummaryInputLayout, iconBio, iconBirthdate, iconGender, iconLocation, iconName,
          iconPhone, imageProfile, scrollView1, spinnerGender, spinnerGenderInputLayout,
          binding_toolbarView, binding_viewUserInfoBottom);
    }
    // For example, if edit_phone is absent, every lookup through edit_nick_name_input_layout
    // succeeds, id becomes R.id.edit_phone, and the break leaves it there. getResourceName turns
    // it into a name of the form package:id/edit_phone for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
