package com.melvirex.bandfriend.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melvirex.bandfriend.controller.SoundCloudTrackPlayer
import com.melvirex.bandfriend.databinding.RowPhotoPostBinding
import com.melvirex.bandfriend.model.UserPost
import com.melvirex.bandfriend.model.UserPostAudio
import com.melvirex.bandfriend.model.UserPostConnection
import com.melvirex.bandfriend.model.UserPostPhoto
import com.melvirex.bandfriend.model.UserPostText
import com.melvirex.bandfriend.model.UserPostVideo
import com.melvirex.bandfriend.ui.util.TestView
import com.melvirex.bandfriend.ui.viewholder.UserPostAudioViewHolder
import com.melvirex.bandfriend.ui.viewholder.UserPostConnectionViewHolder
import com.melvirex.bandfriend.ui.viewholder.UserPostPhotoViewHolder
import com.melvirex.bandfriend.ui.viewholder.UserPostTextViewHolder
import com.melvirex.bandfriend.ui.viewholder.UserPostVideoViewHolder
import com.melvirex.bandfriend.ui.viewholder.UserPostViewHolder

/**
 * Adapter for multiple types of user posts
 */
class UserPostListAdapter(
    private val context: Context,
    var items: List<UserPost>,
    private val itemTouchListener: UserPostRowListener? = null,
    private val layoutListener: TestView.LayoutListener?,
    private val showFullDetails: Boolean
) : RecyclerView.Adapter<UserPostViewHolder>() {

    /**
     * One player is shared by every audio row, so starting a track in one row replaces whatever
     * another row was playing.
     */
    private val audioPlayer = SoundCloudTrackPlayer()

    // Hold reference to currently playing audio track, to know when to stop it
    private var currentlyPlayingAudioPost: UserPostAudio? = null

    fun stopAudio() {
        audioPlayer.pause()
    }

    /**
     * Returns the viewtype (actually any integer) for the adapter to use to decide which view holder to use
     */
    override fun getItemViewType(position: Int): Int {
        // These numbers must match the cases in onBindViewHolder and onCreateViewHolder; an
        // unlisted post type falls back to 0 and is then cast to UserPostText, which throws.
        return when (items[position]) {
            is UserPostText -> 0
            is UserPostPhoto -> 1
            is UserPostAudio -> 2
            is UserPostVideo -> 3
            is UserPostConnection -> 4
            else -> 0
        }
    }

    /**
     * Sets the data for the row in the row view.
     */
    override fun onBindViewHolder(holder: UserPostViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        val item = items[position]

        // Every row view is a TestView that reports its layout to the listener
        val testView = holder.itemView as TestView
        // Rows are recycled, so the listener and position are reset on every bind rather than set
        // once at creation.
        testView.layoutListener = layoutListener
        testView.position = position

        when (viewType) {
            0 -> {
                (holder as UserPostTextViewHolder).bind(item as UserPostText)
            }
            1 -> {
                (holder as UserPostPhotoViewHolder).bind(item as UserPostPhoto)
            }
            2 -> {
                (holder as UserPostAudioViewHolder).bind(item as UserPostAudio, currentlyPlayingAudioPost)
            }
            3 -> {
                (holder as UserPostVideoViewHolder).bind(item as UserPostVideo)
            }
            4 -> {
                (holder as UserPostConnectionViewHolder).bind(item as UserPostConnection)
            }
        }
    }

    /**
     * Returns the correct view holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserPostViewHolder {
        // The same row layout is inflated for every view type
        val binding = RowPhotoPostBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return when (viewType) {
            0 -> {
                UserPostTextViewHolder(binding, itemTouchListener, showFullDetails)
            }
            1 -> {
                UserPostPhotoViewHolder(binding, itemTouchListener, showFullDetails)
            }
            2 -> {
                // The audio holder gets the shared player and routes taps back here, so play/pause
                // state is decided in one place.
                UserPostAudioViewHolder(binding, itemTouchListener, showFullDetails, audioPlayer) { post ->
                    playAudio(post)
                }
            }
            3 -> {
                UserPostVideoViewHolder(binding, itemTouchListener, showFullDetails)
            }
            4 -> {
                UserPostConnectionViewHolder(binding, itemTouchListener, showFullDetails)
            }
            else -> {
                // Only reachable if getItemViewType returns a value outside 0 to 4.
                throw IllegalStateException()
            }
        }
    }

    /**
     * Returns the count of rows
     */
    override fun getItemCount(): Int {
        return items.size
    }

    private fun playAudio(audioPost: UserPostAudio) {
        // Keep reference to what we were *just* playing, in case we need to stop it
        val previous = currentlyPlayingAudioPost

        // If we are already playing, stop
        val continuePlaying = audioPlayer.isPlaying()
        // Equality with the previous post decides whether a tap toggles the current track or
        // switches to another.
        val pauseOnly = audioPost == previous
        if (continuePlaying) {
            // If we're playing and the post touched was the same as the post we are - just pause!
            audioPlayer.pause()
            // A tap on the post already playing only pauses; a tap on a different post falls
            // through and starts that one.
            if (pauseOnly) {
                return
            }
        }

        // Set the currently playing post to the recently touched post
        currentlyPlayingAudioPost = audioPost
        // Throws if the post has no URL; the post is recorded as current before loading, even when
        // the player was idle.
        audioPlayer.setURL(currentlyPlayingAudioPost!!.urL!!, context)
    }

    companion object
}
