/*
 * Binds the activity_post_status layout, whose root is a LinearLayout, to seventeen typed fields.
 * inflate adds the root to a parent only when asked and then calls bind. bind looks up each
 * required view in a fixed order, wraps the toolbarView include in its own ToolbarBinding, and
 * passes everything to the private constructor. The first missing view stops the lookup and
 * becomes a NullPointerException naming its id, so callers get either a complete binding or none.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.melvirex.bandfriend.R;

public final class ActivityPostStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonToggleFacebook;

  @NonNull
  public final ImageButton buttonToggleTwitter;

  @NonNull
  public final ImageButton buttonToggleVisibility;

  @NonNull
  public final EditText editText2;

  @NonNull
  public final HorizontalScrollView horizontalScrollView1;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView imageAudio;

  @NonNull
  public final ImageView imagePhoto1;

  @NonNull
  public final ImageView imagePhoto2;

  @NonNull
  public final ImageView imagePhoto3;

  @NonNull
  public final ImageView imageVideo;

  @NonNull
  public final TextView textRemainingCharacters;

  /**
   * toolbarBottom is a Toolbar found directly in this layout, unlike toolbarView below, which is
   * an included layout exposed as a nested binding.
   */
  @NonNull
  public final Toolbar toolbarBottom;

  /**
   * Holds a ToolbarBinding, so the toolbar's own views are reached through it rather than through
   * this class.
   */
  @NonNull
  public final ToolbarBinding toolbarView;

  @NonNull
  public final FrameLayout viewAudio;

  @NonNull
  public final FrameLayout viewVideo;

  /**
   * Parameter order must match the single call in bind; every view is non-null because bind only
   * reaches this call after all lookups succeed.
   */
  private ActivityPostStatusBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonToggleFacebook, @NonNull ImageButton buttonToggleTwitter,
      @NonNull ImageButton buttonToggleVisibility, @NonNull EditText editText2,
      @NonNull HorizontalScrollView horizontalScrollView1, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView imageAudio, @NonNull ImageView imagePhoto1,
      @NonNull ImageView imagePhoto2, @NonNull ImageView imagePhoto3, @NonNull ImageView imageVideo,
      @NonNull TextView textRemainingCharacters, @NonNull Toolbar toolbarBottom,
      @NonNull ToolbarBinding toolbarView, @NonNull FrameLayout viewAudio,
      @NonNull FrameLayout viewVideo) {
    this.rootView = rootView;
    this.buttonToggleFacebook = buttonToggleFacebook;
    this.buttonToggleTwitter = buttonToggleTwitter;
    this.buttonToggleVisibility = buttonToggleVisibility;
    this.editText2 = editText2;
    this.horizontalScrollView1 = horizontalScrollView1;
    this.image1 = image1;
    this.image2 = image2;
    this.imageAudio = imageAudio;
    this.imagePhoto1 = imagePhoto1;
    this.imagePhoto2 = imagePhoto2;
    this.imagePhoto3 = imagePhoto3;
    this.imageVideo = imageVideo;
    this.textRemainingCharacters = textRemainingCharacters;
    this.toolbarBottom = toolbarBottom;
    this.toolbarView = toolbarView;
    this.viewAudio = viewAudio;
    this.viewVideo = viewVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was passed to bind, whether or not it was attached to a
    // parent.
    return rootView;
  }

  @NonNull
  public static ActivityPostStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller places getRoot() itself, for example with
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the layout root, while a
    // given parent still supplies layout params; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_post_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostStatusBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so on break id names the view that was missing; when
    // several are missing, the first in this order is reported.
    missingId: {
      id = R.id.button_toggle_facebook;
      // findViewById searches the root and its descendants, so a view nested at any depth
      // satisfies the check.
      ImageButton buttonToggleFacebook = rootView.findViewById(id);
      if (buttonToggleFacebook == null) {
        break missingId;
      }

      id = R.id.button_toggle_twitter;
      ImageButton buttonToggleTwitter = rootView.findViewById(id);
      if (buttonToggleTwitter == null) {
        break missingId;
      }

      id = R.id.button_toggle_visibility;
      ImageButton buttonToggleVisibility = rootView.findViewById(id);
      if (buttonToggleVisibility == null) {
        break missingId;
      }

      id = R.id.edit_text2;
      EditText editText2 = rootView.findViewById(id);
      if (editText2 == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView1;
      HorizontalScrollView horizontalScrollView1 = rootView.findViewById(id);
      if (horizontalScrollView1 == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image_audio;
      ImageView imageAudio = rootView.findViewById(id);
      if (imageAudio == null) {
        break missingId;
      }

      id = R.id.image_photo_1;
      ImageView imagePhoto1 = rootView.findViewById(id);
      if (imagePhoto1 == null) {
        break missingId;
      }

      id = R.id.image_photo_2;
      ImageView imagePhoto2 = rootView.findViewById(id);
      if (imagePhoto2 == null) {
        break missingId;
      }

      id = R.id.image_photo_3;
      ImageView imagePhoto3 = rootView.findViewById(id);
      if (imagePhoto3 == null) {
        break missingId;
      }

      id = R.id.image_video;
      ImageView imageVideo = rootView.findViewById(id);
      if (imageVideo == null) {
        break missingId;
      }

      id = R.id.text_remaining_characters;
      TextView textRemainingCharacters = rootView.findViewById(id);
      if (textRemainingCharacters == null) {
        break missingId;
      }

      id = R.id.toolbar_bottom;
      Toolbar toolbarBottom = rootView.findViewById(id);
      if (toolbarBottom == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      // The include's root is found as a plain View and then handed to ToolbarBinding.bind to
      // build the nested binding.
      View toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarView = ToolbarBinding.bind(toolbarView);

      id = R.id.view_audio;
      FrameLayout viewAudio = rootView.findViewById(id);
      if (viewAudio == null) {
        break missingId;
      }

      id = R.id.view_video;
      FrameLayout viewVideo = rootView.findViewById(id);
      if (viewVideo == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityPostStatusBinding((LinearLayout) rootView, buttonToggleFacebook,
          buttonToggleTwitter, buttonToggleVisibility, editText2, horizontalScrollView1, image1,
          image2, imageAudio, imagePhoto1, imagePhoto2, imagePhoto3, imageVideo,
          textRemainingCharacters, toolbarBottom, binding_toolbarView, viewAudio, viewVideo);
    }
    // getResourceName returns "package:type/entry", for example
    // com.melvirex.bandfriend:id/view_video, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
