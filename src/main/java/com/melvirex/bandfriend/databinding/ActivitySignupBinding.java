/*
 * Gives typed, non-null access to the views of the sign-up screen: a photo header, several text
 * fields each paired with a wrapping layout, field icons, a continue button and a disclaimer.
 * inflate inflates the layout without attaching it, optionally adds it to a parent, and passes the
 * root to bind. bind resolves 22 child views by ID in a fixed sequence, stopping at the first one
 * that is absent. Only when all are found does it cast the root and call the private constructor,
 * which stores each view in a final field; the error path then reports which ID was missing.
 */
package com.melvirex.bandfriend.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melvirex.bandfriend.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A chave para isso abaixo é que ela se aproveita da interface ViewBinding, apenas com o método getRoot() que retorna View.
 * Posteriormente será possível fazer chamadas binding.<viewID> ao escrever seu código.
 */
public final class ActivitySignupBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the view given to bind, cast to RelativeLayout only after all
   * 22 child lookups have succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final FloatingActionButton buttonFabPhoto;

  @NonNull
  public final LinearLayout divider;

  /**
   * Each text field is exposed as two fields: the TextInputEditText that holds the typed text and
   * the TextInputLayout around it. Both are looked up by their own IDs, so either one being absent
   * fails the bind.
   */
  @NonNull
  public final TextInputEditText editEmail;

  @NonNull
  public final TextInputLayout editEmailInputLayout;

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
  public final TextInputEditText editPassword;

  @NonNull
  public final TextInputLayout editPasswordInputLayout;

  @NonNull
  public final AppCompatImageView iconEmail;

  @NonNull
  public final AppCompatImageView iconFirstName;

  @NonNull
  public final AppCompatImageView iconLocation;

  @NonNull
  public final AppCompatImageView iconPassword;

  /**
   * The view under image_profile is assigned to this type in bind, so the layout must declare a
   * CircleImageView there or the assignment throws ClassCastException.
   */
  @NonNull
  public final CircleImageView imageProfile;

  @NonNull
  public final FrameLayout photoHeaderView;

  /**
   * Located by ID among the root's descendants like the other views; it is not the root itself,
   * which is the RelativeLayout.
   */
  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final ConstraintLayout searchPreferencesDialog;

  @NonNull
  public final TextView textDisclaimer;

  /**
   * Private so that bind is the only way to build an instance, which is what allows every field to
   * be declared non-null.
   */
  private ActivitySignupBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonContinue,
      @NonNull FloatingActionButton buttonFabPhoto, @NonNull LinearLayout divider,
      @NonNull TextInputEditText editEmail, @NonNull TextInputLayout editEmailInputLayout,
      @NonNull TextInputEditText editFirstName,
      @NonNull TextInputLayout editFirstNameInputLayout,
      @NonNull TextInputEditText editLastName, @NonNull TextInputLayout editLastNameInputLayout,
      @NonNull TextInputEditText editLocation, @NonNull TextInputLayout editLocationInputLayout,
      @NonNull TextInputEditText editPassword,
      @NonNull TextInputLayout editPasswordInputLayout, @NonNull AppCompatImageView iconEmail,
      @NonNull AppCompatImageView iconFirstName, @NonNull AppCompatImageView iconLocation,
      @NonNull AppCompatImageView iconPassword, @NonNull CircleImageView imageProfile,
      @NonNull FrameLayout photoHeaderView, @NonNull ScrollView scrollview,
      @NonNull ConstraintLayout searchPreferencesDialog, @NonNull TextView textDisclaimer) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonFabPhoto = buttonFabPhoto;
    this.divider = divider;
    this.editEmail = editEmail;
    this.editEmailInputLayout = editEmailInputLayout;
    this.editFirstName = editFirstName;
    this.editFirstNameInputLayout = editFirstNameInputLayout;
    this.editLastName = editLastName;
    this.editLastNameInputLayout = editLastNameInputLayout;
    this.editLocation = editLocation;
    this.editLocationInputLayout = editLocationInputLayout;
    this.editPassword = editPassword;
    this.editPasswordInputLayout = editPasswordInputLayout;
    this.iconEmail = iconEmail;
    this.iconFirstName = iconFirstName;
    this.iconLocation = iconLocation;
    this.iconPassword = iconPassword;
    this.imageProfile = imageProfile;
    this.photoHeaderView = photoHeaderView;
    this.scrollview = scrollview;
    this.searchPreferencesDialog = searchPreferencesDialog;
    this.textDisclaimer = textDisclaimer;
  }

  /**
   * retorna o rootView de activity_signup.xml, que contém todas as views referenciadas nessa classe.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The root then gets no layout params from a parent
    // until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  /**
   * Infla activity_signup.xml e, se attachToParent for verdadeiro, adiciona a view ao parent.
   */
  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the layout root itself; with true it
    // would return the parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Essa bind busca os elementos declarados na activity_signup.xml e os passa ao construtor privado acima.
   * Caso alguma ID não seja encontrada, lança NullPointerException com o nome da ID ausente.
   */
  @SuppressLint("ResourceType")
  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, after a break, it still names the lookup that
    // failed.
    int id;
    // The success path returns from inside this block, so control only falls out of it through a
    // break on a missing view.
    missingId: {
      // The lookup sequence below decides which ID is reported when several are missing: only the
      // first null result is seen, and the later lookups never run.
      id = R.id.button_continue;
      // findViewById returns a match from rootView or any descendant. A view with the right ID but
      // a different class fails at this assignment with ClassCastException rather than with the
      // missing-ID exception.
      Button buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.button_fab_photo;
      // Typed as the Material FloatingActionButton, so the layout must declare that class under
      // button_fab_photo.
      FloatingActionButton buttonFabPhoto = rootView.findViewById(id);
      if (buttonFabPhoto == null) {
        break missingId;
      }

      id = R.id.divider;
      LinearLayout divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edit_email;
      TextInputEditText editEmail = rootView.findViewById(id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_email_input_layout;
      TextInputLayout editEmailInputLayout = rootView.findViewById(id);
      if (editEmailInputLayout == null) {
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

      id = R.id.edit_password;
      TextInputEditText editPassword = rootView.findViewById(id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.edit_password_input_layout;
      TextInputLayout editPasswordInputLayout = rootView.findViewById(id);
      if (editPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.icon_email;
      AppCompatImageView iconEmail = rootView.findViewById(id);
      if (iconEmail == null) {
        break missingId;
      }

      id = R.id.icon_first_name;
      AppCompatImageView iconFirstName = rootView.findViewById(id);
      if (iconFirstName == null) {
        break missingId;
      }

      id = R.id.icon_location;
      AppCompatImageView iconLocation = rootView.findViewById(id);
      if (iconLocation == null) {
        break missingId;
      }

      id = R.id.icon_password;
      AppCompatImageView iconPassword = rootView.findViewById(id);
      if (iconPassword == null) {
        break missingId;
      }

      id = R.id.image_profile;
      CircleImageView imageProfile = rootView.findViewById(id);
      if (imageProfile == null) {
        break missingId;
      }

      id = R.id.photoHeaderView;
      FrameLayout photoHeaderView = rootView.findViewById(id);
      if (photoHeaderView == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = rootView.findViewById(id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.searchPreferencesDialog;
      // A ConstraintLayout nested inside the RelativeLayout root; it is found by ID like the rest,
      // and the root's own type plays no part in this lookup.
      ConstraintLayout searchPreferencesDialog = rootView.findViewById(id);
      if (searchPreferencesDialog == null) {
        break missingId;
      }

      id = R.id.text_disclaimer;
      TextView textDisclaimer = rootView.findViewById(id);
      if (textDisclaimer == null) {
        break missingId;
      }

      // The cast of the root happens only here. A root that is not a RelativeLayout throws
      // ClassCastException even though every child was found.
      return new ActivitySignupBinding((RelativeLayout) rootView, buttonContinue, buttonFabPhoto,
          divider, editEmail, editEmailInputLayout, editFirstName, editFirstNameInputLayout,
          editLastName, editLastNameInputLayout, editLocation, editLocationInputLayout, editPassword,
          editPasswordInputLayout, iconEmail, iconFirstName, iconLocation, iconPassword, imageProfile,
          photoHeaderView, scrollview, searchPreferencesDialog, textDisclaimer);
    }
    // id holds the first ID in sequence whose view was null. For example, if edit_email and
    // icon_email are both missing, edit_email is reported because it is looked up earlier and the
    // break skips the rest. getResourceName turns the integer into the qualified
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
