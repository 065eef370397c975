/*
 * Gives typed access to the views of the activity_create_band layout, whose root is a
 * LinearLayout, so callers can reach its two create buttons, the prompt views, an image and the
 * nested toolbar binding without looking them up by id. Both inflate overloads build the view tree
 * and pass it to bind. The constructor is private, so bind is the only place instances are made.
 * bind checks each required id in a fixed order and throws a NullPointerException naming the first
 * one it cannot find, so a returned binding has every field set.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvirex.bandfriend.R;

public final class ActivityCreateBandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCreatePrivate;

  @NonNull
  public final Button buttonCreatePublic;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final TextView textPrompt;

  /**
   * This is a binding object for the included toolbar layout, not a View. It is built by
   * ToolbarBinding.bind from the view found under R.id.toolbarView.
   */
  @NonNull
  public final ToolbarBinding toolbarView;

  @NonNull
  public final FrameLayout viewPrompt;

  private ActivityCreateBandBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonCreatePrivate, @NonNull Button buttonCreatePublic,
      @NonNull ImageView imageView8, @NonNull TextView textPrompt,
      @NonNull ToolbarBinding toolbarView, @NonNull FrameLayout viewPrompt) {
    this.rootView = rootView;
    this.buttonCreatePrivate = buttonCreatePrivate;
    this.buttonCreatePublic = buttonCreatePublic;
    this.imageView8 = imageView8;
    this.textPrompt = textPrompt;
    this.toolbarView = toolbarView;
    this.viewPrompt = viewPrompt;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout return type, so callers get
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateBandBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is attached nowhere, so
    // the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateBandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root rather than the
    // parent. A non-null parent only supplies layout params, and attaching is done by addView
    // below, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_create_band, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateBandBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_create_private;
      Button buttonCreatePrivate = rootView.findViewById(id);
      if (buttonCreatePrivate == null) {
        break missingId;
      }

      id = R.id.button_create_public;
      Button buttonCreatePublic = rootView.findViewById(id);
      if (buttonCreatePublic == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = rootView.findViewById(id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.text_prompt;
      TextView textPrompt = rootView.findViewById(id);
      if (textPrompt == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      // Only the nested binding is kept, so the include is fetched as a plain View. Any exception
      // from ToolbarBinding.bind comes before the view_prompt check runs.
      View toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarView = ToolbarBinding.bind(toolbarView);

      id = R.id.view_prompt;
      FrameLayout viewPrompt = rootView.findViewById(id);
      if (viewPrompt == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout. Any other root type throws
      // ClassCastException, and it does so only after all six lookups have passed.
      return new ActivityCreateBandBinding((LinearLayout) rootView, buttonCreatePrivate,
          buttonCreatePublic, imageView8, textPrompt, binding_toolbarView, viewPrompt);
    }
    // getResourceName returns the full package:type/entry name. If only text_prompt is absent, for
    // example, the message ends in id/text_prompt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
