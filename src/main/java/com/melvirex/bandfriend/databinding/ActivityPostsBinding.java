/*
 * Binds the activity_posts layout, whose root FrameLayout also serves as the viewContent field.
 * bind looks up four floating action buttons, their menu, the list, the swipe-refresh container
 * and two included layouts, wrapping the includes as ViewLoadingBinding and ViewNoResultsBinding.
 * The first missing view ends in a NullPointerException naming its id. The inflate overloads
 * inflate without attaching, optionally add the root to a parent, then call bind.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.melvirex.bandfriend.R;
import com.melvirex.bandfriend.ui.views.BandFriendSwipeRefreshLayout;

public final class ActivityPostsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton buttonAudio;

  @NonNull
  public final FloatingActionButton buttonPhoto;

  @NonNull
  public final FloatingActionButton buttonText;

  @NonNull
  public final FloatingActionButton buttonVideo;

  /**
   * Nested binding for the included loading layout; its views are reached through it rather than
   * through this class.
   */
  @NonNull
  public final ViewLoadingBinding loadingView;

  @NonNull
  public final ViewNoResultsBinding noResultsView;

  @NonNull
  public final FloatingActionsMenu postMenu;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BandFriendSwipeRefreshLayout swipeRefreshLayout;

  /**
   * The same object as getRoot(): bind takes it from the root itself, not from a lookup.
   */
  @NonNull
  public final FrameLayout viewContent;

  private ActivityPostsBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton buttonAudio, @NonNull FloatingActionButton buttonPhoto,
      @NonNull FloatingActionButton buttonText, @NonNull FloatingActionButton buttonVideo,
      @NonNull ViewLoadingBinding loadingView, @NonNull ViewNoResultsBinding noResultsView,
      @NonNull FloatingActionsMenu postMenu, @NonNull RecyclerView recyclerView,
      @NonNull BandFriendSwipeRefreshLayout swipeRefreshLayout,
      @NonNull FrameLayout viewContent) {
    this.rootView = rootView;
    this.buttonAudio = buttonAudio;
    this.buttonPhoto = buttonPhoto;
    this.buttonText = buttonText;
    this.buttonVideo = buttonVideo;
    this.loadingView = loadingView;
    this.noResultsView = noResultsView;
    this.postMenu = postMenu;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so the layout root is returned; it is added below
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_posts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the break leaves it naming the view that was missing; when
    // several are absent, the first one in this order is reported.
    missingId: {
      id = R.id.button_audio;
      FloatingActionButton buttonAudio = rootView.findViewById(id);
      if (buttonAudio == null) {
        break missingId;
      }

      id = R.id.button_photo;
      FloatingActionButton buttonPhoto = rootView.findViewById(id);
      if (buttonPhoto == null) {
        break missingId;
      }

      id = R.id.button_text;
      FloatingActionButton buttonText = rootView.findViewById(id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.button_video;
      FloatingActionButton buttonVideo = rootView.findViewById(id);
      if (buttonVideo == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // An include's root is looked up as a plain View and then bound to its own binding class;
      // noResultsView follows the same pattern.
      View loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      ViewLoadingBinding binding_loadingView = ViewLoadingBinding.bind(loadingView);

      id = R.id.noResultsView;
      View noResultsView = rootView.findViewById(id);
      if (noResultsView == null) {
        break missingId;
      }
      ViewNoResultsBinding binding_noResultsView = ViewNoResultsBinding.bind(noResultsView);

      id = R.id.post_menu;
      FloatingActionsMenu postMenu = rootView.findViewById(id);
      if (postMenu == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      BandFriendSwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // No lookup and no null check: the root is the content view, so viewContent cannot be
      // missing, and the cast assumes the root is a FrameLayout.
      FrameLayout viewContent = (FrameLayout) rootView;

      return new ActivityPostsBinding((FrameLayout) rootView, buttonAudio, buttonPhoto, buttonText,
          buttonVideo, binding_loadingView, binding_noResultsView, postMenu, recyclerView,
          swipeRefreshLayout, viewContent);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
