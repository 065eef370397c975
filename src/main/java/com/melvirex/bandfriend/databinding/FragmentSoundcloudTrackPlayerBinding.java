/*
 * Holds direct references to the player controls of the fragment_soundcloud_track_player layout: a
 * play button, a seek bar, five text views and a spinner. The inflate overloads inflate that
 * layout and hand its LinearLayout root to bind. bind resolves each child by id in a fixed order
 * and either builds the immutable holder or throws with the first missing id. Callers reach the
 * views through the public final fields and the root through getRoot.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvirex.bandfriend.R;

public final class FragmentSoundcloudTrackPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton playerButtonPlay;

  @NonNull
  public final SeekBar playerSlider;

  @NonNull
  public final TextView playerTextCreated;

  @NonNull
  public final TextView playerTextDescription;

  @NonNull
  public final TextView playerTextGenre;

  @NonNull
  public final TextView playerTextRemaining;

  @NonNull
  public final TextView playerTextStatus;

  @NonNull
  public final ProgressBar progressSpinner;

  private FragmentSoundcloudTrackPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton playerButtonPlay, @NonNull SeekBar playerSlider,
      @NonNull TextView playerTextCreated, @NonNull TextView playerTextDescription,
      @NonNull TextView playerTextGenre, @NonNull TextView playerTextRemaining,
      @NonNull TextView playerTextStatus, @NonNull ProgressBar progressSpinner) {
    this.rootView = rootView;
    this.playerButtonPlay = playerButtonPlay;
    this.playerSlider = playerSlider;
    this.playerTextCreated = playerTextCreated;
    this.playerTextDescription = playerTextDescription;
    this.playerTextGenre = playerTextGenre;
    this.playerTextRemaining = playerTextRemaining;
    this.playerTextStatus = playerTextStatus;
    this.progressSpinner = progressSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoundcloudTrackPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoundcloudTrackPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout root. A true value would
    // return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_soundcloud_track_player, parent, false);
    if (attachToParent) {
      // The parent is only dereferenced when attaching, so true with a null parent throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoundcloudTrackPlayerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      // Lookup order decides which id the error reports. When several views are absent,
      // player_button_play is checked first.
      id = R.id.player_button_play;
      FloatingActionButton playerButtonPlay = rootView.findViewById(id);
      if (playerButtonPlay == null) {
        break missingId;
      }

      id = R.id.player_slider;
      SeekBar playerSlider = rootView.findViewById(id);
      if (playerSlider == null) {
        break missingId;
      }

      id = R.id.player_text_created;
      TextView playerTextCreated = rootView.findViewById(id);
      if (playerTextCreated == null) {
        break missingId;
      }

      id = R.id.player_text_description;
      TextView playerTextDescription = rootView.findViewById(id);
      if (playerTextDescription == null) {
        break missingId;
      }

      id = R.id.player_text_genre;
      TextView playerTextGenre = rootView.findViewById(id);
      if (playerTextGenre == null) {
        break missingId;
      }

      id = R.id.player_text_remaining;
      TextView playerTextRemaining = rootView.findViewById(id);
      if (playerTextRemaining == null) {
        break missingId;
      }

      id = R.id.player_text_status;
      TextView playerTextStatus = rootView.findViewById(id);
      if (playerTextStatus == null) {
        break missingId;
      }

      // findViewById searches only the subtree under rootView, so this finds this layout's spinner
      // even though other layouts reuse the same id name.
      id = R.id.progress_spinner;
      ProgressBar progressSpinner = rootView.findViewById(id);
      if (progressSpinner == null) {
        break missingId;
      }

      // Runs only after all eight lookups return non-null. The cast requires the inflated root to
      // be a LinearLayout.
      return new FragmentSoundcloudTrackPlayerBinding((LinearLayout) rootView, playerButtonPlay,
          playerSlider, playerTextCreated, playerTextDescription, playerTextGenre,
          playerTextRemaining, playerTextStatus, progressSpinner);
    }
    // id holds the id of the failed lookup. Its resource name is put into the message, and
    // getResourceName throws its own exception for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
