/*
 * Binds an audio post row on top of the shared post binding and keeps its play icon, progress bar
 * and elapsed label in step with a shared SoundCloudTrackPlayer. The holder registers itself as a
 * player listener when its post is already playing or when the user taps play. Each player
 * callback compares the reported URL with the remembered post; a mismatch returns the row to idle
 * and unregisters it. Taps are handed to playToggleListener, which decides what the player does.
 * bind also hides the photo, connection and video parts, because the row layout is shared with
 * other post types.
 */
package com.melvirex.bandfriend.ui.viewholder

import android.graphics.drawable.ScaleDrawable
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.controller.SoundCloudTrackPlayer
import com.melvirex.bandfriend.databinding.RowPhotoPostBinding
import com.melvirex.bandfriend.model.UserPostAudio
import com.melvirex.bandfriend.ui.adapters.UserPostRowListener
import com.melvirex.bandfriend.util.Utility

internal class UserPostAudioViewHolder(binding: RowPhotoPostBinding,
                                       listener: UserPostRowListener?,
                                       showFullDetails: Boolean,
                                       private val mAudioPlayer: SoundCloudTrackPlayer,
                                       private val playToggleListener: (UserPostAudio) -> Unit) : UserPostViewHolder(binding, listener, showFullDetails), SoundCloudTrackPlayer.Listener {

    /**
     * Post this holder last started or found playing; every player callback compares its urL
     * against the reported URL.
     */
    private var currentlyPlayingAudioPost: UserPostAudio? = null

    fun bind(userPost: UserPostAudio, mCurrentlyPlayedAudioPost: UserPostAudio?) {
        super.bind(userPost)

        // Shows pause only when this post is the caller's current post and the player is really
        // playing; otherwise the row idles and stops listening, so callbacks for other tracks no
        // longer reach it.
        if (userPost == mCurrentlyPlayedAudioPost && mAudioPlayer.isPlaying()) {
            binding.imageAudioPlay.setImageResource(R.drawable.ic_pause_white_24dp)
            currentlyPlayingAudioPost = userPost
            mAudioPlayer.addListener(this)
        } else {
            binding.imageAudioPlay.setImageResource(R.drawable.ic_play_white_24dp)
            updateAudioProgress(0f)
            mAudioPlayer.removeListener(this)
        }

        binding.textAudioArtist.text = userPost.artist
        binding.textAudioTitle.text = userPost.title
        // Integer division truncates the duration, so 95500 ms becomes 95 seconds before
        // formatting.
        binding.textAudioElapsed.text = Utility.timeFormatted(userPost.durationMillis / 1000)

        Picasso.get().load(userPost.waveformURL).placeholder(android.R.color.black).into(binding.imageWaveform)

        binding.viewAudioPlayToggle.setOnClickListener {
            this@UserPostAudioViewHolder.currentlyPlayingAudioPost = userPost
            // Subscribing before invoking the toggle ensures the holder is already registered when
            // the player reports the new state.
            mAudioPlayer.addListener(this@UserPostAudioViewHolder)
            playToggleListener.invoke(userPost)
        }

        binding.imageAudioPlay.setOnClickListener {
            this@UserPostAudioViewHolder.currentlyPlayingAudioPost = userPost
            // Same sequence as the play area above, so either tap target behaves identically.
            mAudioPlayer.addListener(this@UserPostAudioViewHolder)
            playToggleListener.invoke(userPost)
        }

        //make sure the other subviews are hidden appropriately
        binding.imagePhoto1.visibility = View.GONE
        binding.viewConnection.visibility = View.GONE
        binding.viewVideo.visibility = View.GONE

        //make sure our subviews are visible
        binding.viewAudio.visibility = View.VISIBLE
        binding.textPost.visibility = View.VISIBLE
        binding.viewButtons.visibility = View.VISIBLE
        binding.viewLikeComments.visibility = View.VISIBLE
        binding.buttonOptions.visibility = View.VISIBLE

        if (!Utility.isEmpty(userPost.text)) {
            binding.textPost.text = userPost.text
        } else {
            binding.textPost.text = ""
        }
        binding.textPost.isSingleLine = false

        if (showFullDetails) {
            // Detail view allows up to 100 lines, while feed rows cap the text at 4 lines ending
            // in an ellipsis.
            binding.textPost.maxLines = 100
        } else {
            binding.textPost.maxLines = 4
            binding.textPost.ellipsize = TextUtils.TruncateAt.END
        }
    }


    private fun updateAudioProgress(progress: Float) {
        // ScaleDrawable levels run from 0 to 10000, so a progress of 0.25 becomes level 2500 and
        // the bar fills a quarter of its width.
        val d = (ContextCompat.getDrawable(binding.root.context, R.drawable.audio_progress_bg) as ScaleDrawable?)!!
        d.level = (10000 * progress).toInt()
        binding.viewAudioProgress.background = d
    }

    override fun onProgressChanged(progress: Float, url: String) {
        // A different URL means the player has moved to another track, so this row resets and
        // unsubscribes instead of showing that track's progress.
        if (currentlyPlayingAudioPost?.urL != url) {
            resetPlayback()
            return
        }

        updateAudioProgress(progress)
    }

    override fun onPlaybackStateChanged(isPlaying: Boolean, url: String) {
        if (currentlyPlayingAudioPost?.urL != url) {
            resetPlayback()
            return
        }

        if (isPlaying) {
            binding.imageAudioPlay.setImageResource(R.drawable.ic_pause_white_24dp)
        } else {
            // On stop, the label returns to the post's full duration and the progress bar empties.
            if (currentlyPlayingAudioPost != null) {
                binding.textAudioElapsed.text = Utility.timeFormatted(currentlyPlayingAudioPost!!.durationMillis / 1000)
            }

            binding.imageAudioPlay.setImageResource(R.drawable.ic_play_white_24dp)
            updateAudioProgress(0f)
        }
    }

    override fun onAudioElapsed(elapsedSeconds: String, totalSeconds: String, url: String) {
        if (currentlyPlayingAudioPost?.urL != url) {
            resetPlayback()
            return
        }
        // The elapsed and total strings are passed as they come into the playback_time_elapsed
        // format.
        binding.textAudioElapsed.text = binding.root.context.getString(R.string.playback_time_elapsed, elapsedSeconds, totalSeconds)
    }

    private fun resetPlayback() {
        binding.imageAudioPlay.setImageResource(R.drawable.ic_play_white_24dp)
        updateAudioProgress(0f)
        binding.textAudioElapsed.text = Utility.timeFormatted(currentlyPlayingAudioPost!!.durationMillis / 1000)
        // After unsubscribing, the row receives no more callbacks until bind or a tap registers it
        // again.
        mAudioPlayer.removeListener(this)
    }
}
