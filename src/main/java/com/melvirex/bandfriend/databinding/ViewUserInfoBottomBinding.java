/*
 * Binds the views of the view_user_info_bottom layout to typed fields so callers reach them
 * without repeated lookups. inflate builds the view tree from that layout and hands its root to
 * bind, which looks up twenty child views by resource ID and constructs an instance only when
 * every lookup returns a view. Every field is final and set once in the private constructor, so a
 * bound instance never changes and every public view field is non-null.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.melvirex.bandfriend.R;
import com.melvirex.bandfriend.ui.util.CircularIconView;

public final class ViewUserInfoBottomBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts whatever view it receives to LinearLayout,
   * so passing a root of another type fails there with ClassCastException.
   */
  private final LinearLayout rootView;

  public final CircularIconView iconFilter1;

  public final CircularIconView iconFilter2;

  public final CircularIconView iconFilter3;

  public final CircularIconView iconFilter4;

  public final CircularIconView iconFilter5;

  public final TextView textEmail;

  public final TextView textEmailDetails;

  public final TextView textFacebook;

  public final TextView textFacebookDetails;

  public final TextView textGoogle;

  public final TextView textGoogleDetails;

  public final TextView textPassword;

  public final TextView textPasswordDetails;

  public final TextView textTwitter;

  public final TextView textTwitterDetails;

  public final RelativeLayout viewEmail;

  public final RelativeLayout viewFacebook;

  public final RelativeLayout viewGoogle;

  public final RelativeLayout viewPassword;

  public final RelativeLayout viewTwitter;

  /**
   * Private so that instances come only from bind, which passes it twenty views it has already
   * checked for null, plus the root.
   */
  private ViewUserInfoBottomBinding(LinearLayout rootView,
      CircularIconView iconFilter1, CircularIconView iconFilter2,
      CircularIconView iconFilter3, CircularIconView iconFilter4,
      CircularIconView iconFilter5, TextView textEmail,
      TextView textEmailDetails, TextView textFacebook,
      TextView textFacebookDetails, TextView textGoogle,
      TextView textGoogleDetails, TextView textPassword,
      TextView textPasswordDetails, TextView textTwitter,
      TextView textTwitterDetails, RelativeLayout viewEmail,
      RelativeLayout viewFacebook, RelativeLayout viewGoogle,
      RelativeLayout viewPassword, RelativeLayout viewTwitter) {
    this.rootView = rootView;
    this.iconFilter1 = iconFilter1;
    this.iconFilter2 = iconFilter2;
    this.iconFilter3 = iconFilter3;
    this.iconFilter4 = iconFilter4;
    this.iconFilter5 = iconFilter5;
    this.textEmail = textEmail;
    this.textEmailDetails = textEmailDetails;
    this.textFacebook = textFacebook;
    this.textFacebookDetails = textFacebookDetails;
    this.textGoogle = textGoogle;
    this.textGoogleDetails = textGoogleDetails;
    this.textPassword = textPassword;
    this.textPasswordDetails = textPasswordDetails;
    this.textTwitter = textTwitter;
    this.textTwitterDetails = textTwitterDetails;
    this.viewEmail = viewEmail;
    this.viewFacebook = viewFacebook;
    this.viewGoogle = viewGoogle;
    this.viewPassword = viewPassword;
    this.viewTwitter = viewTwitter;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add getRoot to a view
   * hierarchy itself.
   */
  public static ViewUserInfoBottomBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewUserInfoBottomBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here so inflate returns the layout's own root instead of the
    // parent; a non-null parent is still used to build the root's layout parameters, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.view_user_info_bottom, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewUserInfoBottomBinding bind(View rootView) {
    // Holds the ID of the lookup in progress so that, after a break, the error below can name the
    // view that was not found.
    int id;
    // Lookups run in a fixed order and the first failure breaks out of this labeled block, so only
    // the first missing ID is reported; if icon_filter3 and text_email were both absent, the
    // message would name icon_filter3.
    missingId: {
      id = R.id.icon_filter1;
      // findViewById searches rootView and its descendants; a view with this ID but of another
      // type makes the cast throw ClassCastException instead of reaching the null check.
      CircularIconView iconFilter1 = (CircularIconView) rootView.findViewById(id);
      if (iconFilter1 == null) {
        break missingId;
      }

      id = R.id.icon_filter2;
      CircularIconView iconFilter2 = (CircularIconView) rootView.findViewById(id);
      if (iconFilter2 == null) {
        break missingId;
      }

      id = R.id.icon_filter3;
      CircularIconView iconFilter3 = (CircularIconView) rootView.findViewById(id);
      if (iconFilter3 == null) {
        break missingId;
      }

      id = R.id.icon_filter4;
      CircularIconView iconFilter4 = (CircularIconView) rootView.findViewById(id);
      if (iconFilter4 == null) {
        break missingId;
      }

      id = R.id.icon_filter5;
      CircularIconView iconFilter5 = (CircularIconView) rootView.findViewById(id);
      if (iconFilter5 == null) {
        break missingId;
      }

      id = R.id.text_email;
      TextView textEmail = (TextView) rootView.findViewById(id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.text_email_details;
      TextView textEmailDetails = (TextView) rootView.findViewById(id);
      if (textEmailDetails == null) {
        break missingId;
      }

      id = R.id.text_facebook;
      TextView textFacebook = (TextView) rootView.findViewById(id);
      if (textFacebook == null) {
        break missingId;
      }

      id = R.id.text_facebook_details;
      TextView textFacebookDetails = (TextView) rootView.findViewById(id);
      if (textFacebookDetails == null) {
        break missingId;
      }

      id = R.id.text_google;
      TextView textGoogle = (TextView) rootView.findViewById(id);
      if (textGoogle == null) {
        break missingId;
      }

      id = R.id.text_google_details;
      TextView textGoogleDetails = (TextView) rootView.findViewById(id);
      if (textGoogleDetails == null) {
        break missingId;
      }

      id = R.id.text_password;
      TextView textPassword = (TextView) rootView.findViewById(id);
      if (textPassword == null) {
        break missingId;
      }

      id = R.id.text_password_details;
      TextView textPasswordDetails = (TextView) rootView.findViewById(id);
      if (textPasswordDetails == null) {
        break missingId;
      }

      id = R.id.text_twitter;
      TextView textTwitter = (TextView) rootView.findViewById(id);
      if (textTwitter == null) {
        break missingId;
      }

      id = R.id.text_twitter_details;
      TextView textTwitterDetails = (TextView) rootView.findViewById(id);
      if (textTwitterDetails == null) {
        break missingId;
      }

      id = R.id.view_email;
      RelativeLayout viewEmail = (RelativeLayout) rootView.findViewById(id);
      if (viewEmail == null) {
        break missingId;
      }

      id = R.id.view_facebook;
      RelativeLayout viewFacebook = (RelativeLayout) rootView.findViewById(id);
      if (viewFacebook == null) {
        break missingId;
      }

      id = R.id.view_google;
      RelativeLayout viewGoogle = (RelativeLayout) rootView.findViewById(id);
      if (viewGoogle == null) {
        break missingId;
      }

      id = R.id.view_password;
      RelativeLayout viewPassword = (RelativeLayout) rootView.findViewById(id);
      if (viewPassword == null) {
        break missingId;
      }

      id = R.id.view_twitter;
      RelativeLayout viewTwitter = (RelativeLayout) rootView.findViewById(id);
      if (viewTwitter == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded.
      return new ViewUserInfoBottomBinding((LinearLayout) rootView, iconFilter1, iconFilter2,
          iconFilter3, iconFilter4, iconFilter5, textEmail, textEmailDetails, textFacebook,
          textFacebookDetails, textGoogle, textGoogleDetails, textPassword, textPasswordDetails,
          textTwitter, textTwitterDetails, viewEmail, viewFacebook, viewGoogle, viewPassword,
          viewTwitter);
    }
    // The local missingId does not clash with the label of the same name, since Java keeps labels
    // and variables in separate namespaces; getResourceName turns the numeric ID into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no caller ever receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
