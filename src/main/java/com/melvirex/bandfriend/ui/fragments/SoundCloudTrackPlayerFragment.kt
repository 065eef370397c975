/*
 * Streams a SoundCloud track through one MediaPlayer inside a dialog that shows the track's genre,
 * creation date, HTML description, status and a seek slider. onCreate reads the track from the
 * "track" argument, installs the player listeners and starts async preparation, while
 * onCreateDialog assigns the views those listeners later update. When preparation finishes, the
 * prepared listener enables the slider and starts a worker thread running this fragment's run,
 * which polls the position every 100 ms and posts slider and time updates to the UI thread. The
 * shared isPlaying flag gates that loop, and onPlaybackFinished clears it and restores the ready
 * state.
 */
package com.melvirex.bandfriend.ui.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.SoundCloudTrack
import com.melvirex.bandfriend.network.SoundCloudService
import com.melvirex.bandfriend.util.DateUtils
import com.melvirex.bandfriend.util.Utility
import java.io.IOException

class SoundCloudTrackPlayerFragment : DialogFragment(), SeekBar.OnSeekBarChangeListener, Runnable {
  /**
   * Created with the fragment and released in onDestroy; loadStream resets this single instance
   * before each new data source.
   */
  private val mediaPlayer = MediaPlayer()

  private lateinit var track: SoundCloudTrack
  /**
   * Written on the main thread and read by the polling thread in run; clearing it is what ends
   * that loop.
   */
  private var isPlaying: Boolean = false

  private lateinit var textStatus: TextView
  private lateinit var textDescription: TextView
  private lateinit var textGenre: TextView
  private lateinit var textCreated: TextView
  private lateinit var textTimeLeft: TextView
  private lateinit var progressSlider: SeekBar
  private lateinit var progressSpinner: ProgressBar

  private lateinit var buttonPlayPause: FloatingActionButton

  override fun onDestroy() {
    super.onDestroy()
    mediaPlayer.release()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val trackString = requireArguments().getString("track")
    this.track = ActivityObjectSerializer.deserializeSoundCloudTrack(trackString)

    mediaPlayer.setOnInfoListener { _, _, _ -> false }

    mediaPlayer.setOnErrorListener { _, _, _ -> false }

    // Runs when prepareAsync completes. The slider's max becomes the duration in milliseconds, so
    // slider progress and currentPosition share one scale, and polling starts just before
    // playback.
    mediaPlayer.setOnPreparedListener { mp ->
      progressSpinner.visibility = View.GONE

      progressSlider.max = mediaPlayer.duration
      progressSlider.isEnabled = true
      this@SoundCloudTrackPlayerFragment.showPlayingState()
      Thread(this@SoundCloudTrackPlayerFragment).start()
      mp.start()
    }

    // Natural completion takes the same reset path as a user stop.
    mediaPlayer.setOnCompletionListener {
      this@SoundCloudTrackPlayerFragment.onPlaybackFinished()
    }

    mediaPlayer.setOnSeekCompleteListener { }

    // Buffering begins as soon as the fragment is created; the views the prepared listener uses
    // are assigned in onCreateDialog.
    this.loadStream()
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val builder = AlertDialog.Builder(activity)
    builder.setTitle(track.title)
    val inflater = requireActivity().layoutInflater
    val dialogView = inflater.inflate(R.layout.fragment_soundcloud_track_player, null)
    textGenre = dialogView.findViewById(R.id.player_text_genre)
    textCreated = dialogView.findViewById(R.id.player_text_created)
    textDescription = dialogView.findViewById(R.id.player_text_description)
    textStatus = dialogView.findViewById(R.id.player_text_status)
    textTimeLeft = dialogView.findViewById(R.id.player_text_remaining)
    progressSlider = dialogView.findViewById(R.id.player_slider)
    progressSpinner = dialogView.findViewById(R.id.progress_spinner)
    buttonPlayPause = dialogView.findViewById(R.id.player_button_play)
    buttonPlayPause.setOnClickListener { togglePlayback() }

    // An empty genre leaves the layout's own text in place.
    if (!Utility.isEmpty(track.genre)) {
      textGenre.text = track.genre
    }
    textCreated.text = DateUtils.toPrettyDateTimeString(track.created)

    // Parse the embedded HTML description into something we can place in a TextView
    val desc: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      Html.fromHtml(track.description, Html.FROM_HTML_MODE_LEGACY)
    } else {
      @Suppress("DEPRECATION")
      Html.fromHtml(track.description)
    }

    textDescription.text = desc
    // Makes links in the parsed description clickable.
    textDescription.movementMethod = LinkMovementMethod.getInstance()
    textStatus.text = getString(R.string.activity_soundcloud_track_player_buffering)
    buttonPlayPause.setImageResource(R.drawable.ic_play_white_24dp)
    textTimeLeft.text = ""

    progressSlider.progress = 0
    // Stays disabled until the prepared listener sets a real max, so no seek happens before a
    // duration is known.
    progressSlider.isEnabled = false
    progressSlider.setOnSeekBarChangeListener(this)

    builder.setView(dialogView)
    return builder.create()
  }

  /**
   * Stop is not a pause: a stopped player needs a reset and a new preparation, so the next press
   * goes through loadStream and plays from the start.
   */
  private fun togglePlayback() {
    if (mediaPlayer.isPlaying) {
      stopPlayback()
      this.onPlaybackFinished()
    } else {
      loadStream()
      showPlayingState()
    }
  }

  private fun loadStream() {
    val streamUrl = SoundCloudService.urlWithClientId(track.streamURL)

    try {
      // reset returns the player to the idle state that setDataSource requires from any prior
      // state. Each failure below is only logged and leaves isPlaying as it was.
      mediaPlayer.reset()
      mediaPlayer.setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
      mediaPlayer.setDataSource(streamUrl)
      mediaPlayer.prepareAsync()
      // Set when preparation is requested, before any audio plays.
      isPlaying = true
    } catch (e: IllegalArgumentException) {
      e.printStackTrace()
    } catch (e: SecurityException) {
      e.printStackTrace()
    } catch (e: IOException) {
      e.printStackTrace()
    } catch (e: IllegalStateException) {
      e.printStackTrace()
    }
  }

  private fun stopPlayback() {
    mediaPlayer.stop()
  }

  /**
   * Ends when the position reaches the duration read at start, when isPlaying is cleared, or on
   * any exception, such as an interrupted sleep or requireActivity throwing once the fragment is
   * detached. isPlaying is checked again inside the posted block because it may be cleared between
   * posting and running.
   */
  override fun run() {
    val totalDuration = mediaPlayer.duration
    var currentPosition = 0

    while (currentPosition < totalDuration && isPlaying) {
      try {
        Thread.sleep(100)
        if (isPlaying) {
          currentPosition = mediaPlayer.currentPosition
          val progress = currentPosition

          requireActivity().runOnUiThread {
            if (isPlaying) {
              progressSlider.progress = progress
              this@SoundCloudTrackPlayerFragment.updateTimeRemaining(progress)
            }
          }
        }
      } catch (ignored: Exception) {
        break
      }
    }
  }

  private fun onPlaybackFinished() {
    isPlaying = false
    progressSlider.progress = 0
    progressSlider.isEnabled = false
    showReadyState()

    val elapsed = Utility.timeFormatted(0)
    // Shows zero elapsed against the full length, e.g. a max of 215000 ms gives 215 seconds.
    val remaining = Utility.timeFormatted(progressSlider.max / 1000)
    textTimeLeft.text = this.context?.getString(R.string.playback_time_elapsed, elapsed, remaining)
  }

  private fun showReadyState() {
    progressSpinner.visibility = View.GONE
    textStatus.text = getString(R.string.activity_soundcloud_track_player_ready)
    buttonPlayPause.setImageResource(R.drawable.ic_play_white_24dp)
  }

  private fun showPlayingState() {
    textStatus.text = getString(R.string.activity_soundcloud_track_player_playing)
    buttonPlayPause.setImageResource(R.drawable.ic_stop_white_24dp)
  }

  /**
   * Skips the update when playback has stopped; isPlaying throws on a released player, and that is
   * treated the same way.
   */
  private fun updateTimeRemaining(elapsedMs: Int) {
    try {
      if (!mediaPlayer.isPlaying) {
        return
      }
    } catch (e: Exception) {
      return
    }

    // Milliseconds become whole seconds, e.g. 65400 gives 65; the second value is the full track
    // duration.
    val elapsed = Utility.timeFormatted(elapsedMs / 1000)
    val remaining = Utility.timeFormatted(mediaPlayer.duration / 1000)
    textTimeLeft.text = this.context?.getString(R.string.playback_time_elapsed, elapsed, remaining)
  }

  /**
   * Only drags by the user seek; progress set by the polling thread arrives with fromUser false
   * and does not feed back into seekTo.
   */
  override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    if (fromUser) {
      mediaPlayer.seekTo(progress)
    }
  }

  override fun onStartTrackingTouch(seekBar: SeekBar) {}

  override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
