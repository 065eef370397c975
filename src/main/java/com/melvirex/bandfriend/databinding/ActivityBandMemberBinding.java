/*
 * Binds the activity_band_member layout to typed fields: name and skills inputs, three spinners,
 * several LinearLayout sections, and two nested bindings. These are a RowMusicianBinding for the
 * view with id row_profile and a ToolbarBinding for toolbarView. inflate loads the layout and
 * passes the new tree to bind. bind checks each required id in a fixed order and, on the first one
 * missing, throws a NullPointerException naming it. Each nested binding is built as soon as its
 * view passes the null check, so its own work runs before the ids that follow it are checked.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melvirex.bandfriend.R;

public final class ActivityBandMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final TextInputEditText editName;

  @NonNull
  public final TextInputLayout editNameInputLayout;

  @NonNull
  public final TextInputEditText editSkills;

  @NonNull
  public final TextInputLayout editSkillsInputLayout;

  @NonNull
  public final View imageDivider103;

  /**
   * Built in bind by RowMusicianBinding.bind on the view with id row_profile. The field holds that
   * binding, not the raw view.
   */
  @NonNull
  public final RowMusicianBinding rowProfile;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final Spinner spinnerJoined;

  @NonNull
  public final Spinner spinnerLeft;

  @NonNull
  public final Spinner spinnerStillMember;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView131;

  /**
   * In this layout the included toolbar sits under id toolbarView, not toolbar as in the add-band
   * layout, so the field has a different name.
   */
  @NonNull
  public final ToolbarBinding toolbarView;

  @NonNull
  public final LinearLayout viewLinkProfile;

  @NonNull
  public final LinearLayout viewLinkProfileSelect;

  @NonNull
  public final LinearLayout viewLinkedProfile;

  @NonNull
  public final LinearLayout viewYearLeft;

  /**
   * Reached only from bind, with every argument already found. It stores the references without
   * checking them.
   */
  private ActivityBandMemberBinding(@NonNull LinearLayout rootView, @NonNull Button buttonContinue,
      @NonNull TextInputEditText editName, @NonNull TextInputLayout editNameInputLayout,
      @NonNull TextInputEditText editSkills,
      @NonNull TextInputLayout editSkillsInputLayout, @NonNull View imageDivider103,
      @NonNull RowMusicianBinding rowProfile, @NonNull ScrollView scrollView1,
      @NonNull Spinner spinnerJoined, @NonNull Spinner spinnerLeft,
      @NonNull Spinner spinnerStillMember, @NonNull TextView textView,
      @NonNull TextView textView131, @NonNull ToolbarBinding toolbarView,
      @NonNull LinearLayout viewLinkProfile, @NonNull LinearLayout viewLinkProfileSelect,
      @NonNull LinearLayout viewLinkedProfile, @NonNull LinearLayout viewYearLeft) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.editName = editName;
    this.editNameInputLayout = editNameInputLayout;
    this.editSkills = editSkills;
    this.editSkillsInputLayout = editSkillsInputLayout;
    this.imageDivider103 = imageDivider103;
    this.rowProfile = rowProfile;
    this.scrollView1 = scrollView1;
    this.spinnerJoined = spinnerJoined;
    this.spinnerLeft = spinnerLeft;
    this.spinnerStillMember = spinnerStillMember;
    this.textView = textView;
    this.textView131 = textView131;
    this.toolbarView = toolbarView;
    this.viewLinkProfile = viewLinkProfile;
    this.viewLinkProfileSelect = viewLinkProfileSelect;
    this.viewLinkedProfile = viewLinkedProfile;
    this.viewYearLeft = viewYearLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBandMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBandMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToParent true requires a non-null parent,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_band_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBandMemberBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id set.
    int id;
    // Lookups follow the order of the fields. When several ids are missing, the earliest one in
    // this order is the one reported.
    missingId: {
      id = R.id.button_continue;
      Button buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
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

      id = R.id.edit_skills;
      TextInputEditText editSkills = rootView.findViewById(id);
      if (editSkills == null) {
        break missingId;
      }

      id = R.id.edit_skills_input_layout;
      TextInputLayout editSkillsInputLayout = rootView.findViewById(id);
      if (editSkillsInputLayout == null) {
        break missingId;
      }

      id = R.id.image_divider103;
      View imageDivider103 = rootView.findViewById(id);
      if (imageDivider103 == null) {
        break missingId;
      }

      id = R.id.row_profile;
      View rowProfile = rootView.findViewById(id);
      if (rowProfile == null) {
        break missingId;
      }
      // row_profile was checked only as a plain View. RowMusicianBinding.bind then works inside
      // it, and if that call throws, the spinners, text views and toolbar are never checked.
      RowMusicianBinding binding_rowProfile = RowMusicianBinding.bind(rowProfile);

      id = R.id.scrollView1;
      ScrollView scrollView1 = rootView.findViewById(id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.spinner_joined;
      Spinner spinnerJoined = rootView.findViewById(id);
      if (spinnerJoined == null) {
        break missingId;
      }

      id = R.id.spinner_left;
      Spinner spinnerLeft = rootView.findViewById(id);
      if (spinnerLeft == null) {
        break missingId;
      }

      id = R.id.spinner_still_member;
      Spinner spinnerStillMember = rootView.findViewById(id);
      if (spinnerStillMember == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView131;
      TextView textView131 = rootView.findViewById(id);
      if (textView131 == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      View toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarView = ToolbarBinding.bind(toolbarView);

      id = R.id.view_link_profile;
      LinearLayout viewLinkProfile = rootView.findViewById(id);
      if (viewLinkProfile == null) {
        break missingId;
      }

      id = R.id.view_link_profile_select;
      LinearLayout viewLinkProfileSelect = rootView.findViewById(id);
      if (viewLinkProfileSelect == null) {
        break missingId;
      }

      id = R.id.view_linked_profile;
      LinearLayout viewLinkedProfile = rootView.findViewById(id);
      if (viewLinkedProfile == null) {
        break missingId;
      }

      id = R.id.view_year_left;
      LinearLayout viewYearLeft = rootView.findViewById(id);
      if (viewYearLeft == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after all lookups. A root of another type
      // fails with ClassCastException instead of a missing-id error.
      return new ActivityBandMemberBinding((LinearLayout) rootView, buttonContinue, editName,
          editNameInputLayout, editSkills, editSkillsInputLayout, imageDivider103, binding_rowProfile,
          scrollView1, spinnerJoined, spinnerLeft, spinnerStillMember, textView, textView131,
          binding_toolbarView, viewLinkProfile, viewLinkProfileSelect, viewLinkedProfile,
          viewYearLeft);
    }
    // Example: if spinner_left is missing but spinner_joined was found, id holds R.id.spinner_left
    // at the break. The message names spinner_left even if later ids such as view_year_left are
    // missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
