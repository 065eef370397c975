/*
 * Gives typed access to a LinearLayout-rooted layout with four buttons, a plain divider view,
 * three text views, three LinearLayout sections, a FrameLayout and an included toolbar. inflate
 * builds the view tree from the layout resource and hands its root to bind. bind resolves each of
 * the thirteen children by id in declaration order and stops at the first missing one, naming it
 * in a NullPointerException. The toolbar is wrapped in its own ToolbarBinding midway through,
 * before the remaining sections are looked up.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvirex.bandfriend.R;

public final class ActivityYoutubeAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAddChannel;

  @NonNull
  public final Button buttonEnterChannelid;

  @NonNull
  public final Button buttonEnterUsername;

  @NonNull
  public final Button buttonShowVideos;

  /**
   * Typed only as View, so a widget of any class with this id satisfies bind.
   */
  @NonNull
  public final View imageDivider103;

  @NonNull
  public final TextView textChannelId;

  @NonNull
  public final TextView textLinked;

  @NonNull
  public final TextView textViewMinAge;

  @NonNull
  public final ToolbarBinding toolbarView;

  @NonNull
  public final LinearLayout viewChannel;

  @NonNull
  public final LinearLayout viewCity;

  @NonNull
  public final LinearLayout viewCityHeader;

  @NonNull
  public final FrameLayout viewNoChannel;

  /**
   * Private, with fourteen arguments in the same order that bind passes them. The order matters
   * because neighbours share types, such as the four Buttons and the three LinearLayouts, so a
   * swap would still compile.
   */
  private ActivityYoutubeAccountBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonAddChannel, @NonNull Button buttonEnterChannelid,
      @NonNull Button buttonEnterUsername, @NonNull Button buttonShowVideos,
      @NonNull View imageDivider103, @NonNull TextView textChannelId, @NonNull TextView textLinked,
      @NonNull TextView textViewMinAge, @NonNull ToolbarBinding toolbarView,
      @NonNull LinearLayout viewChannel, @NonNull LinearLayout viewCity,
      @NonNull LinearLayout viewCityHeader, @NonNull FrameLayout viewNoChannel) {
    this.rootView = rootView;
    this.buttonAddChannel = buttonAddChannel;
    this.buttonEnterChannelid = buttonEnterChannelid;
    this.buttonEnterUsername = buttonEnterUsername;
    this.buttonShowVideos = buttonShowVideos;
    this.imageDivider103 = imageDivider103;
    this.textChannelId = textChannelId;
    this.textLinked = textLinked;
    this.textViewMinAge = textViewMinAge;
    this.toolbarView = toolbarView;
    this.viewChannel = viewChannel;
    this.viewCity = viewCity;
    this.viewCityHeader = viewCityHeader;
    this.viewNoChannel = viewNoChannel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoutubeAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root carries no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoutubeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters. attachToParent true with a null parent fails at
    // parent.addView.
    View root = inflater.inflate(R.layout.activity_youtube_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoutubeAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before every lookup so that a break leaves it on the failing view. For example,
      // if button_show_videos is absent, the block exits after three buttons are found and the
      // message names that entry.
      id = R.id.button_add_channel;
      Button buttonAddChannel = rootView.findViewById(id);
      if (buttonAddChannel == null) {
        break missingId;
      }

      id = R.id.button_enter_channelid;
      Button buttonEnterChannelid = rootView.findViewById(id);
      if (buttonEnterChannelid == null) {
        break missingId;
      }

      id = R.id.button_enter_username;
      Button buttonEnterUsername = rootView.findViewById(id);
      if (buttonEnterUsername == null) {
        break missingId;
      }

      id = R.id.button_show_videos;
      Button buttonShowVideos = rootView.findViewById(id);
      if (buttonShowVideos == null) {
        break missingId;
      }

      id = R.id.image_divider103;
      View imageDivider103 = rootView.findViewById(id);
      if (imageDivider103 == null) {
        break missingId;
      }

      id = R.id.text_channel_id;
      TextView textChannelId = rootView.findViewById(id);
      if (textChannelId == null) {
        break missingId;
      }

      id = R.id.text_linked;
      TextView textLinked = rootView.findViewById(id);
      if (textLinked == null) {
        break missingId;
      }

      id = R.id.textViewMinAge;
      TextView textViewMinAge = rootView.findViewById(id);
      if (textViewMinAge == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      View toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }
      // Because the included toolbar is bound here, a later missing view such as view_channel is
      // reported only after ToolbarBinding.bind has already run.
      ToolbarBinding binding_toolbarView = ToolbarBinding.bind(toolbarView);

      id = R.id.view_channel;
      LinearLayout viewChannel = rootView.findViewById(id);
      if (viewChannel == null) {
        break missingId;
      }

      id = R.id.view_city;
      LinearLayout viewCity = rootView.findViewById(id);
      if (viewCity == null) {
        break missingId;
      }

      id = R.id.view_city_header;
      LinearLayout viewCityHeader = rootView.findViewById(id);
      if (viewCityHeader == null) {
        break missingId;
      }

      id = R.id.view_no_channel;
      // If the view with this id is some other class, the generic findViewById fails with
      // ClassCastException at this assignment, not with the missing-view message.
      FrameLayout viewNoChannel = rootView.findViewById(id);
      if (viewNoChannel == null) {
        break missingId;
      }

      // The arguments must line up with the constructor's order. The root cast throws
      // ClassCastException for a root that is not a LinearLayout.
      return new ActivityYoutubeAccountBinding((LinearLayout) rootView, buttonAddChannel,
          buttonEnterChannelid, buttonEnterUsername, buttonShowVideos, imageDivider103,
          textChannelId, textLinked, textViewMinAge, binding_toolbarView, viewChannel, viewCity,
          viewCityHeader, viewNoChannel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
