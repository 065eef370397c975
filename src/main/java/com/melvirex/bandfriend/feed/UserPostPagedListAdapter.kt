/*
 * Shows a paged list of posts as RecyclerView rows, with one view holder class for each post
 * subtype. getItemViewType maps each post's runtime class to a row code. onCreateViewHolder builds
 * the matching holder from the shared RowPhotoPostBinding layout, and onBindViewHolder casts both
 * the holder and the post back by that code. Every audio row shares one SoundCloudTrackPlayer and
 * gets playAudio as its tap callback. The adapter remembers which audio post it last started and
 * pauses the player before switching.
 */
package com.melvirex.bandfriend.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import com.melvirex.bandfriend.controller.SoundCloudTrackPlayer
import com.melvirex.bandfriend.databinding.RowPhotoPostBinding
import com.melvirex.bandfriend.model.UserPost
import com.melvirex.bandfriend.model.UserPostAudio
import com.melvirex.bandfriend.model.UserPostConnection
import com.melvirex.bandfriend.model.UserPostPhoto
import com.melvirex.bandfriend.model.UserPostText
import com.melvirex.bandfriend.model.UserPostVideo
import com.melvirex.bandfriend.ui.adapters.UserPostRowListener
import com.melvirex.bandfriend.ui.util.TestView
import com.melvirex.bandfriend.ui.viewholder.UserPostAudioViewHolder
import com.melvirex.bandfriend.ui.viewholder.UserPostConnectionViewHolder
import com.melvirex.bandfriend.ui.viewholder.UserPostPhotoViewHolder
import com.melvirex.bandfriend.ui.viewholder.UserPostTextViewHolder
import com.melvirex.bandfriend.ui.viewholder.UserPostVideoViewHolder
import com.melvirex.bandfriend.ui.viewholder.UserPostViewHolder

class UserPostPagedListAdapter(private val context: Context,
                               private val itemTouchListener: UserPostRowListener? = null,
                               private val layoutListener: TestView.LayoutListener?,
                               private val showFullDetails: Boolean) :
    PagedListAdapter<UserPost, UserPostViewHolder>(UserPost.DIFF_CALLBACK) {

  /**
   * One player serves every audio row. stopAudio pauses it but leaves currentlyPlayingAudioPost
   * set.
   */
  private val audioPlayer = SoundCloudTrackPlayer()
  /**
   * Each audio bind receives this so the row can compare itself with the post being played. It
   * stays null until the first playAudio call.
   */
  private var currentlyPlayingAudioPost: UserPostAudio? = null

  fun stopAudio() {
    audioPlayer.pause()
  }

  override fun getItemViewType(position: Int): Int {
    // Any other value, including a null item, gets the text row code.
    return when (getItem(position)) {
    is UserPostText -> ROW_TYPE_TEXT_POST
    is UserPostPhoto -> ROW_TYPE_PHOTO_POST
    is UserPostAudio -> ROW_TYPE_AUDIO_POST
    is UserPostVideo -> ROW_TYPE_VIDEO_POST
    is UserPostConnection -> ROW_TYPE_CONNECTION_POST
    else -> ROW_TYPE_TEXT_POST
    }
  }

  override fun onBindViewHolder(holder: UserPostViewHolder, position: Int) {
    val viewType = getItemViewType(position)
    val post = getItem(position)
    // Each row's root view must be a TestView, or this cast throws. The listener and position are
    // reset on every bind because views are recycled across positions.
    val testView = holder.itemView as TestView
    testView.layoutListener = layoutListener
    testView.position = position

    // getItemViewType returns only these five codes, so every branch the adapter can reach is
    // covered.
    when (viewType) {
      ROW_TYPE_TEXT_POST ->
        (holder as UserPostTextViewHolder).bind(post as UserPostText)
      ROW_TYPE_PHOTO_POST ->
        (holder as UserPostPhotoViewHolder).bind(post as UserPostPhoto)
      ROW_TYPE_AUDIO_POST -> {
        (holder as UserPostAudioViewHolder).bind(post as UserPostAudio, currentlyPlayingAudioPost)
      }
      ROW_TYPE_VIDEO_POST ->
        (holder as UserPostVideoViewHolder).bind(post as UserPostVideo)
      ROW_TYPE_CONNECTION_POST ->
        (holder as UserPostConnectionViewHolder).bind(post as UserPostConnection)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserPostViewHolder {
    // All five row types inflate the same layout and differ only in the holder that fills it.
    val rowBinding = RowPhotoPostBinding.inflate(
      LayoutInflater.from(parent.context), parent,
      false
    )
    // A view type outside the five codes throws.
    return when (viewType) {
      ROW_TYPE_TEXT_POST -> UserPostTextViewHolder(rowBinding, itemTouchListener, showFullDetails)
      ROW_TYPE_PHOTO_POST -> UserPostPhotoViewHolder(rowBinding, itemTouchListener, showFullDetails)
      ROW_TYPE_AUDIO_POST -> UserPostAudioViewHolder(
        rowBinding, itemTouchListener, showFullDetails,
        audioPlayer, ::playAudio
      )
      ROW_TYPE_VIDEO_POST -> UserPostVideoViewHolder(rowBinding, itemTouchListener, showFullDetails)
      ROW_TYPE_CONNECTION_POST -> UserPostConnectionViewHolder(rowBinding, itemTouchListener,
          showFullDetails)
      else -> throw IllegalStateException()
    }
  }

  // Tapping the post that is playing stops it; any other post starts playing instead.
  private fun playAudio(userPostAudio: UserPostAudio) {
    // The match uses UserPostAudio equality, not identity.
    val isCurrentlyPlaying = userPostAudio == currentlyPlayingAudioPost

    // Example: while post A is playing, tapping A pauses it and returns, so A stops. Tapping B
    // instead pauses A, then makes B current and loads B's URL. When nothing is playing, tapping A
    // again loads A's URL afresh.
    if (audioPlayer.isPlaying()) {
      audioPlayer.pause()
      if (isCurrentlyPlaying) return
    }

    currentlyPlayingAudioPost = userPostAudio
    // urL must be non-null here, otherwise the !! throws.
    audioPlayer.setURL(userPostAudio.urL!!, context)
  }

  /**
   * These are the RecyclerView view type codes, so each must be distinct.
   */
  companion object {
    private const val ROW_TYPE_TEXT_POST = 0
    private const val ROW_TYPE_PHOTO_POST = 1
    private const val ROW_TYPE_AUDIO_POST = 2
    private const val ROW_TYPE_VIDEO_POST = 3
    private const val ROW_TYPE_CONNECTION_POST = 4
  }
}
