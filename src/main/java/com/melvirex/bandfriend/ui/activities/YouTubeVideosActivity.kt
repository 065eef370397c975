/*
 * Fetches one YouTube channel's videos through YouTubeService once the screen is resumed, sorts
 * them and binds them to a list. Tapping a row goes through onVideoTouched, which passes the
 * choice of playing or posting to the host's offerPlayOrPost. The two intent extras are written by
 * the companion's Intent factory and read in onCreate before loadVideos runs, so the lookup key is
 * fixed for the life of the screen. Playing builds a watch link from the video identifier and
 * falls back to a notice dialog when no app can open it.
 */
package com.melvirex.bandfriend.ui.activities

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.ActivityYoutubeVideosBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.YouTubeVideo
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.YouTubeService
import com.melvirex.bandfriend.ui.adapters.YouTubeVideoListAdapter
import com.melvirex.bandfriend.util.Utility

/**
 * Lists the videos of one YouTube channel, found by channel ID or else by username. A tapped video
 * can be watched, or handed to PostStatusActivity as its "video" extra to post it.
 */
class YouTubeVideosActivity : MediaPickerActivity() {

    private lateinit var binding: ActivityYoutubeVideosBinding
    /**
     * Either extra may be absent, in which case the field stays null and loadVideos moves on to
     * the other one.
     */
    private var mYouTubeUsername: String? = null
    private var mYouTubeChannelID: String? = null

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityYoutubeVideosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushTransition()

        setUpToolbar(binding.toolbarView.toolbar, R.string.activity_title_youtube_videos)

        // Read before loadVideos so that the when inside its coroutine sees both values.
        mYouTubeUsername = intent.getStringExtra(EXTRA_YOUTUBE_USERNAME)
        mYouTubeChannelID = intent.getStringExtra(EXTRA_YOUTUBE_CHANNEL_ID)

        // The layout manager is set now, but the adapter only after a successful fetch, so the
        // list stays empty while loading.
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        loadVideos()
    }

    //endregion Lifecycle

    //region Private methods

    /**
     * The channel ID wins over the username, as on the musician's video page. A failed request
     * shows the same no-results view as an empty channel.
     */
    private fun loadVideos() {
        // The spinner is shown and the no-results view hidden first, so only the spinner is
        // visible while the request runs.
        binding.viewLoading.root.visibility = View.VISIBLE
        binding.viewNoResults.root.visibility = View.GONE

        // The block waits until the activity is resumed, then suspends on the network call; the
        // view updates after it run on the main dispatcher of lifecycleScope.
        lifecycleScope.launchWhenResumed {
            val service = YouTubeService()
            // With neither extra set, result is null, which is not a Success, so the else branch
            // shows no results and no request is made.
            val result = when {
                !Utility.isEmpty(mYouTubeChannelID) -> service.getVideosByChannel(mYouTubeChannelID!!)
                !Utility.isEmpty(mYouTubeUsername) -> service.getPublicUserVideos(mYouTubeUsername!!)
                else -> null
            }

            binding.viewLoading.root.visibility = View.GONE
            if (result is Result.Success) {
                // Newest first
                val videos = result.data.sortedWith(YouTubeVideo.ComparatorByCreatedDesc())
                // A success with zero videos still shows the no-results view over an empty list,
                // and any non-empty list hides it.
                binding.viewNoResults.root.visibility = if (videos.isEmpty()) View.VISIBLE else View.GONE
                // A new adapter is made per fetch; the click callback ignores the position
                // argument and passes only the video on.
                binding.recyclerView.adapter = YouTubeVideoListAdapter(videos) { video, _ ->
                    onVideoTouched(this@YouTubeVideosActivity, video)
                }
            } else {
                binding.viewNoResults.root.visibility = View.VISIBLE
            }
        }
    }

    //endregion Private methods

    companion object {
        const val EXTRA_YOUTUBE_USERNAME = "YouTubeVideosActivity.EXTRA_YOUTUBE_USERNAME"
        const val EXTRA_YOUTUBE_CHANNEL_ID = "YouTubeVideosActivity.EXTRA_YOUTUBE_CHANNEL_ID"

        /**
         * Either argument may be null, and a null extra reads back as null in onCreate; with
         * neither set, the screen shows no results.
         */
        fun Intent(context: Context?, youTubeUsername: String?, youTubeChannelID: String?): Intent {
            val intent = Intent(context, YouTubeVideosActivity::class.java)
            intent.putExtra(EXTRA_YOUTUBE_USERNAME, youTubeUsername)
            intent.putExtra(EXTRA_YOUTUBE_CHANNEL_ID, youTubeChannelID)
            return intent
        }

        /**
         * Offers to watch the video or to post it as PostStatusActivity's "video" extra.
         */
        internal fun onVideoTouched(activity: MediaPickerActivity, video: YouTubeVideo) {
            // The title and both option labels are string resources. Playing is a lambda, so
            // nothing starts until the user picks it, but the serialized video is built now and
            // passed under the key "video".
            activity.offerPlayOrPost(R.string.activity_youtube_videos_dialog_title, R.string.activity_youtube_videos_play,
                R.string.activity_youtube_videos_create_post, { playVideo(activity, video) },
                "video", ActivityObjectSerializer.serializeYouTubeVideo(video))
        }

        /**
         * Opens the video in whatever app handles a YouTube watch link; when none can, the user is
         * told so.
         */
        private fun playVideo(activity: BandFriendActivity, video: YouTubeVideo) {
            // The identifier becomes the v query value of the watch link, so the receiving app
            // gets the video from the URI alone.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://youtube.com/watch?v=${video.identifier}"))
            // The identifier also travels as a plain VIDEO_ID extra for receivers that read extras
            // rather than the URI.
            intent.putExtra("VIDEO_ID", video.identifier)
            try {
                activity.startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.activity_youtube_player_unavailable_dialog_title))
                builder.setMessage(activity.getString(R.string.activity_youtube_player_unavailable_dialog_message))
                // Not cancellable, so only the OK button dismisses it; that button has no listener
                // and just closes the dialog.
                builder.setCancelable(false)
                builder.setPositiveButton(activity.getString(R.string.dialog_option_ok), null)
                builder.create().show()
            }
        }
    }
}
