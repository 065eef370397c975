/*
 * Streams one audio URL at a time through a single MediaPlayer and reports playback to registered
 * listeners. setURL stores the URL and context and starts asynchronous preparation. When
 * preparation finishes, playback starts and a new thread runs run, polling the position every 100
 * ms. State changes, progress fractions and formatted elapsed and total times are posted to
 * listeners on the context's main looper, so nothing is reported until setURL supplies a context.
 * Completion or pause clears isPlaying, which ends the polling loop.
 */
package com.melvirex.bandfriend.controller

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import com.melvirex.bandfriend.network.SoundCloudService
import com.melvirex.bandfriend.util.Utility
import java.io.IOException

class SoundCloudTrackPlayer : Runnable {
    interface Listener {
        fun onPlaybackStateChanged(isPlaying: Boolean, url: String)
        fun onProgressChanged(progress: Float, url: String)
        fun onAudioElapsed(elapsedSeconds: String, totalSeconds: String, url: String)
    }

    private val mediaPlayer = MediaPlayer()
    private lateinit var url: String
    /**
     * Null until setURL is called; while null, every notification is dropped.
     */
    private var context: Context? = null
    private var isPlaying = false
    /**
     * Set by pause and read by the polling thread to leave its loop; the prepared callback and the
     * end of the loop reset it.
     */
    private var stopped = false
    private var listeners = mutableSetOf<Listener>()

    init {
        mediaPlayer.setOnInfoListener { _, _, _ -> false }
        // Returning false from the error listener makes MediaPlayer call the completion listener,
        // so errors also end in markStopped.
        mediaPlayer.setOnErrorListener { _, _, _ -> false }
        mediaPlayer.setOnPreparedListener { mp ->
            notifyAudioElapsed(0)
            stopped = false
            // Each prepared track gets its own polling thread.
            Thread(this@SoundCloudTrackPlayer).start()
            mp.start()
        }
        mediaPlayer.setOnCompletionListener {
            markStopped()
        }

        mediaPlayer.setOnSeekCompleteListener { }
    }

    fun addListener(listener: Listener) {
        // A set already ignores duplicates; this check just returns early.
        if (listeners.contains(listener)) {
            return
        }

        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        if (!listeners.contains(listener)) {
            return
        }

        listeners.remove(listener)
    }

    fun setURL(url: String, context: Context) {
        // url is lateinit, so setURL must run before anything that reads it, including every
        // listener callback.
        this.url = url
        this.context = context

        prepare()
    }

    private fun prepare() {
        // The client id is added only for the request; listeners still receive the bare url.
        val url = SoundCloudService.urlWithClientId(url)

        try {
            mediaPlayer.reset()
            mediaPlayer.setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
            mediaPlayer.setDataSource(url)
            mediaPlayer.prepareAsync()
            // Listeners hear playing=true as soon as preparation starts, before any sound.
            setPlaying(true)
        } catch (e: IllegalArgumentException) {
            // Each caught error is only printed, and isPlaying keeps its previous value.
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    fun pause() {
        // stop rather than pause, so the player cannot resume from here and needs setURL to
        // prepare it again.
        mediaPlayer.stop()
        stopped = true
        markStopped()
    }

    fun isPlaying(): Boolean {
        return isPlaying
    }

    // Polls the playback position and reports progress on the main thread
    override fun run() {
        // Read once; the loop ends when the polled position reaches this value.
        val duration: Int = mediaPlayer.duration
        var currentPosition = 0

        while (currentPosition < duration && isPlaying && !stopped) {
            try {
                Thread.sleep(100)

                if (isPlaying) {
                    currentPosition = mediaPlayer.currentPosition

                    notifyAudioElapsed(currentPosition)

                    context?.let { safeContext ->
                        val position = currentPosition
                        Handler(safeContext.mainLooper).post {
                            // toList takes a snapshot of the set, so a listener that removes
                            // itself during the callback does not disturb iteration.
                            listeners.toList().forEach {
                                it.onProgressChanged(
                                    ((position.toFloat()) / (duration.toFloat())),
                                    url
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // An interrupt or player error ends polling without resetting stopped.
                return
            }
        }

        stopped = false
    }

    private fun markStopped() {
        setPlaying(false)
    }

    private fun notifyAudioElapsed(newElapsed: Int) {
        try {
            // isPlaying throws in some player states; in that case, as when not playing, nothing
            // is reported.
            if (!mediaPlayer.isPlaying) {
                return
            }
        } catch (e: Exception) {
            return
        }

        // Milliseconds are cut to whole seconds, so 75900 becomes 75.
        val elapsed = Utility.timeFormatted(newElapsed / 1000)
        val total = Utility.timeFormatted(mediaPlayer.duration / 1000)

        context?.let { safeContext ->
            Handler(safeContext.mainLooper).post {
                listeners.toList().forEach {
                    it.onAudioElapsed(elapsed, total, url)
                }
            }
        }
    }

    private fun setPlaying(isPlaying: Boolean) {
        this.isPlaying = isPlaying

        context?.let { safeContext ->
            Handler(safeContext.mainLooper).post {
                listeners.toList().forEach {
                    it.onPlaybackStateChanged(this.isPlaying, url)
                }
            }
        }
    }
}
