/*
 * Gives typed access to a LinearLayout-rooted layout: a CardView with an icon and text, two
 * InstantAutoCompleteTextView fields each paired with a TextInputLayout, two switches, several
 * text views and an included toolbar. inflate builds the hierarchy from the layout resource and
 * passes its root to bind. bind finds thirteen children by id in a fixed order and stops at the
 * first absent one with a NullPointerException naming it. Callers read the public final fields
 * directly, and none of them change after construction.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.melvirex.bandfriend.R;
import com.melvirex.bandfriend.ui.util.CircularIconView;
import com.melvirex.bandfriend.ui.views.InstantAutoCompleteTextView;

public final class ActivityUserSkillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardViewCategory;

  @NonNull
  public final CircularIconView imageCategory;

  /**
   * Looked up separately from spinnerLevelInputLayout, so bind requires both the field and its
   * TextInputLayout to carry their own ids.
   */
  @NonNull
  public final InstantAutoCompleteTextView spinnerLevel;

  @NonNull
  public final TextInputLayout spinnerLevelInputLayout;

  @NonNull
  public final InstantAutoCompleteTextView spinnerSince;

  @NonNull
  public final TextInputLayout spinnerSinceInputLayout;

  @NonNull
  public final SwitchCompat switchBandExperience;

  @NonNull
  public final SwitchCompat switchLiveExperience;

  @NonNull
  public final TextView textCategory;

  @NonNull
  public final TextView textInstrument;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textViewMaxAge;

  @NonNull
  public final ToolbarBinding toolbarView;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ActivityUserSkillBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardViewCategory, @NonNull CircularIconView imageCategory,
      @NonNull InstantAutoCompleteTextView spinnerLevel,
      @NonNull TextInputLayout spinnerLevelInputLayout,
      @NonNull InstantAutoCompleteTextView spinnerSince,
      @NonNull TextInputLayout spinnerSinceInputLayout, @NonNull SwitchCompat switchBandExperience,
      @NonNull SwitchCompat switchLiveExperience, @NonNull TextView textCategory,
      @NonNull TextView textInstrument, @NonNull TextView textView7,
      @NonNull TextView textViewMaxAge, @NonNull ToolbarBinding toolbarView) {
    this.rootView = rootView;
    this.cardViewCategory = cardViewCategory;
    this.imageCategory = imageCategory;
    this.spinnerLevel = spinnerLevel;
    this.spinnerLevelInputLayout = spinnerLevelInputLayout;
    this.spinnerSince = spinnerSince;
    this.spinnerSinceInputLayout = spinnerSinceInputLayout;
    this.switchBandExperience = switchBandExperience;
    this.switchLiveExperience = switchLiveExperience;
    this.textCategory = textCategory;
    this.textInstrument = textInstrument;
    this.textView7 = textView7;
    this.textViewMaxAge = textViewMaxAge;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserSkillBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, so the caller has to place getRoot()
    // in a container to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserSkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, parent only supplies layout parameters here. Attaching happens by
    // hand, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_user_skill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserSkillBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: if text_category is absent but every earlier view exists, the checks pass through
      // spinner_since_input_layout and both switches. id is then left holding R.id.text_category,
      // and the message names that entry even if textView7 is missing too.
      id = R.id.cardViewCategory;
      CardView cardViewCategory = rootView.findViewById(id);
      if (cardViewCategory == null) {
        break missingId;
      }

      id = R.id.image_category;
      CircularIconView imageCategory = rootView.findViewById(id);
      if (imageCategory == null) {
        break missingId;
      }

      id = R.id.spinner_level;
      InstantAutoCompleteTextView spinnerLevel = rootView.findViewById(id);
      if (spinnerLevel == null) {
        break missingId;
      }

      id = R.id.spinner_level_input_layout;
      TextInputLayout spinnerLevelInputLayout = rootView.findViewById(id);
      if (spinnerLevelInputLayout == null) {
        break missingId;
      }

      id = R.id.spinner_since;
      InstantAutoCompleteTextView spinnerSince = rootView.findViewById(id);
      if (spinnerSince == null) {
        break missingId;
      }

      id = R.id.spinner_since_input_layout;
      TextInputLayout spinnerSinceInputLayout = rootView.findViewById(id);
      if (spinnerSinceInputLayout == null) {
        break missingId;
      }

      id = R.id.switch_band_experience;
      SwitchCompat switchBandExperience = rootView.findViewById(id);
      if (switchBandExperience == null) {
        break missingId;
      }

      id = R.id.switch_live_experience;
      SwitchCompat switchLiveExperience = rootView.findViewById(id);
      if (switchLiveExperience == null) {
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

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textViewMaxAge;
      TextView textViewMaxAge = rootView.findViewById(id);
      if (textViewMaxAge == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      View toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }
      // The toolbar is the last child looked up, and it is wrapped in its own binding only after
      // all twelve plain views were found.
      ToolbarBinding binding_toolbarView = ToolbarBinding.bind(toolbarView);

      // The cast expects the layout's root to be a LinearLayout. A root of any other class ends in
      // ClassCastException instead of the missing-view message.
      return new ActivityUserSkillBinding((LinearLayout) rootView, cardViewCategory, imageCategory,
          spinnerLevel, spinnerLevelInputLayout, spinnerSince, spinnerSinceInputLayout,
          switchBandExperience, switchLiveExperience, textCategory, textInstrument, textView7,
          textViewMaxAge, binding_toolbarView);
    }
    // Reached only by a break, so id is the first missing view's id, resolved to its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
