/*
 * Gives callers direct, typed references to the views of the row_photo_post layout, so a
 * photo-post row can be filled without searching the view tree again. A caller gets an instance
 * either from inflate, which inflates the layout and passes its root to bind, or by calling bind
 * on a view it already has. bind looks up each of the 35 child views by id and stops at the first
 * one it cannot find. If all are present, bind passes them to the private constructor, so every
 * field of a finished instance is final and non-null. getRoot returns the layout's top element,
 * which must be a TestView.
 */
package com.melvirex.bandfriend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvirex.bandfriend.R;
import com.melvirex.bandfriend.ui.util.TestView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances exist only after every lookup in bind has succeeded, so no field ever needs a null
 * check.
 */
public final class RowPhotoPostBinding implements ViewBinding {
  /**
   * The view that bind received, cast to TestView. It is private and reached through getRoot, so
   * callers cannot replace the root.
   */
  @NonNull
  private final TestView rootView;

  @NonNull
  public final ImageButton buttonComment;

  @NonNull
  public final ImageButton buttonLike;

  @NonNull
  public final ImageButton buttonOptions;

  @NonNull
  public final ImageButton buttonShare;

  @NonNull
  public final CardView cardView;

  /**
   * Declared as FloatingActionButton, so the layout element with id image_audio_play must be that
   * class or a subclass. Otherwise the assignment in bind throws ClassCastException instead of
   * reporting a missing view.
   */
  @NonNull
  public final FloatingActionButton imageAudioPlay;

  @NonNull
  public final CircleImageView imageContact;

  @NonNull
  public final ImageView imagePhoto1;

  @NonNull
  public final CircleImageView imagePoster;

  @NonNull
  public final ImageView imageVideo;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageWaveform;

  @NonNull
  public final TextView textAudioArtist;

  @NonNull
  public final TextView textAudioElapsed;

  @NonNull
  public final TextView textAudioTitle;

  @NonNull
  public final TextView textCommentCount;

  @NonNull
  public final TextView textContactLocation;

  @NonNull
  public final TextView textContactName;

  @NonNull
  public final TextView textLikeCount;

  @NonNull
  public final TextView textLocation;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPost;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textVideoArtist;

  @NonNull
  public final TextView textVideoTitle;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view100;

  @NonNull
  public final LinearLayout viewAudio;

  @NonNull
  public final LinearLayout viewAudioPlayToggle;

  @NonNull
  public final View viewAudioProgress;

  @NonNull
  public final RelativeLayout viewButtons;

  @NonNull
  public final LinearLayout viewConnection;

  @NonNull
  public final LinearLayout viewContent;

  @NonNull
  public final LinearLayout viewFrom;

  @NonNull
  public final LinearLayout viewLikeComments;

  @NonNull
  public final LinearLayout viewVideo;

  /**
   * Private, so the only way in is bind. That guarantees every argument has passed its null check
   * before it is stored.
   */
  private RowPhotoPostBinding(@NonNull TestView rootView, @NonNull ImageButton buttonComment,
      @NonNull ImageButton buttonLike, @NonNull ImageButton buttonOptions,
      @NonNull ImageButton buttonShare, @NonNull CardView cardView,
      @NonNull FloatingActionButton imageAudioPlay, @NonNull CircleImageView imageContact,
      @NonNull ImageView imagePhoto1, @NonNull CircleImageView imagePoster,
      @NonNull ImageView imageVideo, @NonNull ImageView imageView1, @NonNull ImageView imageWaveform,
      @NonNull TextView textAudioArtist, @NonNull TextView textAudioElapsed,
      @NonNull TextView textAudioTitle, @NonNull TextView textCommentCount,
      @NonNull TextView textContactLocation, @NonNull TextView textContactName,
      @NonNull TextView textLikeCount, @NonNull TextView textLocation, @NonNull TextView textName,
      @NonNull TextView textPost, @NonNull TextView textTime, @NonNull TextView textVideoArtist,
      @NonNull TextView textVideoTitle, @NonNull View view100, @NonNull LinearLayout viewAudio,
      @NonNull LinearLayout viewAudioPlayToggle, @NonNull View viewAudioProgress,
      @NonNull RelativeLayout viewButtons, @NonNull LinearLayout viewConnection,
      @NonNull LinearLayout viewContent, @NonNull LinearLayout viewFrom,
      @NonNull LinearLayout viewLikeComments, @NonNull LinearLayout viewVideo) {
    this.rootView = rootView;
    this.buttonComment = buttonComment;
    this.buttonLike = buttonLike;
    this.buttonOptions = buttonOptions;
    this.buttonShare = buttonShare;
    this.cardView = cardView;
    this.imageAudioPlay = imageAudioPlay;
    this.imageContact = imageContact;
    this.imagePhoto1 = imagePhoto1;
    this.imagePoster = imagePoster;
    this.imageVideo = imageVideo;
    this.imageView1 = imageView1;
    this.imageWaveform = imageWaveform;
    this.textAudioArtist = textAudioArtist;
    this.textAudioElapsed = textAudioElapsed;
    this.textAudioTitle = textAudioTitle;
    this.textCommentCount = textCommentCount;
    this.textContactLocation = textContactLocation;
    this.textContactName = textContactName;
    this.textLikeCount = textLikeCount;
    this.textLocation = textLocation;
    this.textName = textName;
    this.textPost = textPost;
    this.textTime = textTime;
    this.textVideoArtist = textVideoArtist;
    this.textVideoTitle = textVideoTitle;
    this.view100 = view100;
    this.viewAudio = viewAudio;
    this.viewAudioPlayToggle = viewAudioPlayToggle;
    this.viewAudioProgress = viewAudioProgress;
    this.viewButtons = viewButtons;
    this.viewConnection = viewConnection;
    this.viewContent = viewContent;
    this.viewFrom = viewFrom;
    this.viewLikeComments = viewLikeComments;
    this.viewVideo = viewVideo;
  }

  /**
   * Narrows ViewBinding.getRoot to TestView, so callers get the custom root type without a cast.
   */
  @Override
  @NonNull
  public TestView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching. The inflater then has no parent to build layout params
   * from, so the root's layout_ attributes are not turned into params.
   */
  @NonNull
  public static RowPhotoPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation and attaching are split into two steps: the inflater always gets attachToRoot false,
   * and this method adds the root itself only when asked. If attachToParent is true and parent is
   * null, parent.addView throws NullPointerException.
   */
  @NonNull
  public static RowPhotoPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams from the parent while still
    // returning the layout's own root. With true, the inflater would return the parent instead,
    // and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.row_photo_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root gets the same checks as a view a caller passes straight to bind.
    return bind(root);
  }

  @NonNull
  public static RowPhotoPostBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and reaching the
    // throw with id still holding the failed id. For example, if button_comment and button_like
    // are both present but button_options is absent, id equals R.id.button_options at the break,
    // so the message names button_options and no later view is searched.
    missingId: {
      // findViewById checks the root itself and then its descendants. A matching id at any depth
      // counts, and when ids repeat, the first view found in the traversal is taken.
      id = R.id.button_comment;
      ImageButton buttonComment = rootView.findViewById(id);
      if (buttonComment == null) {
        break missingId;
      }

      id = R.id.button_like;
      ImageButton buttonLike = rootView.findViewById(id);
      if (buttonLike == null) {
        break missingId;
      }

      id = R.id.button_options;
      ImageButton buttonOptions = rootView.findViewById(id);
      if (buttonOptions == null) {
        break missingId;
      }

      id = R.id.button_share;
      ImageButton buttonShare = rootView.findViewById(id);
      if (buttonShare == null) {
        break missingId;
      }

      // This id is spelled in camelCase, unlike most ids here, so a change to the layout must keep
      // that exact spelling.
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.image_audio_play;
      // An element with this id that is not a FloatingActionButton fails right here with
      // ClassCastException, not with the missing-view exception.
      FloatingActionButton imageAudioPlay = rootView.findViewById(id);
      if (imageAudioPlay == null) {
        break missingId;
      }

      id = R.id.image_contact;
      CircleImageView imageContact = rootView.findViewById(id);
      if (imageContact == null) {
        break missingId;
      }

      id = R.id.image_photo1;
      ImageView imagePhoto1 = rootView.findViewById(id);
      if (imagePhoto1 == null) {
        break missingId;
      }

      id = R.id.image_poster;
      CircleImageView imagePoster = rootView.findViewById(id);
      if (imagePoster == null) {
        break missingId;
      }

      id = R.id.image_video;
      ImageView imageVideo = rootView.findViewById(id);
      if (imageVideo == null) {
        break missingId;
      }

      // Another camelCase id; it must match the layout exactly for this lookup to succeed.
      id = R.id.imageView1;
      ImageView imageView1 = rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.image_waveform;
      ImageView imageWaveform = rootView.findViewById(id);
      if (imageWaveform == null) {
        break missingId;
      }

      id = R.id.text_audio_artist;
      TextView textAudioArtist = rootView.findViewById(id);
      if (textAudioArtist == null) {
        break missingId;
      }

      id = R.id.text_audio_elapsed;
      TextView textAudioElapsed = rootView.findViewById(id);
      if (textAudioElapsed == null) {
        break missingId;
      }

      id = R.id.text_audio_title;
      TextView textAudioTitle = rootView.findViewById(id);
      if (textAudioTitle == null) {
        break missingId;
      }

      id = R.id.text_comment_count;
      TextView textCommentCount = rootView.findViewById(id);
      if (textCommentCount == null) {
        break missingId;
      }

      id = R.id.text_contact_location;
      TextView textContactLocation = rootView.findViewById(id);
      if (textContactLocation == null) {
        break missingId;
      }

      id = R.id.text_contact_name;
      TextView textContactName = rootView.findViewById(id);
      if (textContactName == null) {
        break missingId;
      }

      id = R.id.text_like_count;
      TextView textLikeCount = rootView.findViewById(id);
      if (textLikeCount == null) {
        break missingId;
      }

      id = R.id.text_location;
      TextView textLocation = rootView.findViewById(id);
      if (textLocation == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_post;
      TextView textPost = rootView.findViewById(id);
      if (textPost == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = rootView.findViewById(id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.text_video_artist;
      TextView textVideoArtist = rootView.findViewById(id);
      if (textVideoArtist == null) {
        break missingId;
      }

      id = R.id.text_video_title;
      TextView textVideoTitle = rootView.findViewById(id);
      if (textVideoTitle == null) {
        break missingId;
      }

      // The element only has to be some View, so any widget with this id satisfies the lookup.
      id = R.id.view100;
      View view100 = rootView.findViewById(id);
      if (view100 == null) {
        break missingId;
      }

      id = R.id.view_audio;
      LinearLayout viewAudio = rootView.findViewById(id);
      if (viewAudio == null) {
        break missingId;
      }

      id = R.id.view_audio_play_toggle;
      LinearLayout viewAudioPlayToggle = rootView.findViewById(id);
      if (viewAudioPlayToggle == null) {
        break missingId;
      }

      id = R.id.view_audio_progress;
      View viewAudioProgress = rootView.findViewById(id);
      if (viewAudioProgress == null) {
        break missingId;
      }

      id = R.id.view_buttons;
      RelativeLayout viewButtons = rootView.findViewById(id);
      if (viewButtons == null) {
        break missingId;
      }

      id = R.id.view_connection;
      LinearLayout viewConnection = rootView.findViewById(id);
      if (viewConnection == null) {
        break missingId;
      }

      id = R.id.view_content;
      LinearLayout viewContent = rootView.findViewById(id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.view_from;
      LinearLayout viewFrom = rootView.findViewById(id);
      if (viewFrom == null) {
        break missingId;
      }

      id = R.id.view_like_comments;
      LinearLayout viewLikeComments = rootView.findViewById(id);
      if (viewLikeComments == null) {
        break missingId;
      }

      id = R.id.view_video;
      LinearLayout viewVideo = rootView.findViewById(id);
      if (viewVideo == null) {
        break missingId;
      }

      // The root is cast to TestView only after all 35 lookups succeed. A complete layout whose
      // root is another type therefore fails here with ClassCastException, while a layout missing
      // a view fails earlier with NullPointerException.
      return new RowPhotoPostBinding((TestView) rootView, buttonComment, buttonLike, buttonOptions,
          buttonShare, cardView, imageAudioPlay, imageContact, imagePhoto1, imagePoster, imageVideo,
          imageView1, imageWaveform, textAudioArtist, textAudioElapsed, textAudioTitle,
          textCommentCount, textContactLocation, textContactName, textLikeCount, textLocation,
          textName, textPost, textTime, textVideoArtist, textVideoTitle, view100, viewAudio,
          viewAudioPlayToggle, viewAudioProgress, viewButtons, viewConnection, viewContent,
          viewFrom, viewLikeComments, viewVideo);
    }
    // Resolves the numeric id to its full resource name, in package:type/entry form, so the
    // message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break above. The exception type is NullPointerException, so code
    // catching other exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
