package com.melvirex.bandfriend.ui.fragments

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Pair
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.FragmentMusicianVideoPageBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.YouTubeVideo
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.YouTubeService
import com.melvirex.bandfriend.ui.activities.PostStatusActivity
import com.melvirex.bandfriend.ui.adapters.YouTubeVideoListAdapter
import com.melvirex.bandfriend.util.Utility

import java.util.Collections

/**
 *
 *  Musician Video Page Fragment
 *      - Shows YouTube videos on YouTube Channel ID or YouTube handle
 *      - Allows user to watch & share
 *
 */
class MusicianVideoPageFragment : Fragment(R.layout.fragment_musician_video_page) {

    /**
     * Bound to the fragment view, so it is only usable between onViewCreated and view destruction.
     */
    private val binding by viewBinding(FragmentMusicianVideoPageBinding::bind)

    private var mYouTubeHandle: String? = null
    private var mYouTubeChannelID: String? = null
    private var mListAdapter: YouTubeVideoListAdapter? = null
    /**
     * Kept outside the view binding so the loaded list survives view recreation, such as returning
     * from the back stack, and onViewCreated can reuse it instead of reloading.
     */
    private var mVideos: List<YouTubeVideo> = emptyList()

    // region OVERRIDE FUNCTIONS

    /**
     * Fragment create override
     *
     * @param savedInstanceState
     * bundle saved state
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /* Retrieve the YouTube channel ID or handle from fragment arguments */
        if (requireArguments().containsKey(ARG_YOUTUBE_CHANNEL_ID)) {
            // The channel ID is checked first and wins over the handle; newInstance stores only
            // one of the two keys.
            mYouTubeChannelID = requireArguments().getString(ARG_YOUTUBE_CHANNEL_ID)
        } else if (requireArguments().containsKey(ARG_YOUTUBE_HANDLE)) {
            mYouTubeHandle = requireArguments().getString(ARG_YOUTUBE_HANDLE)
        }
    }

    /**
     * Fragment creation view override
     *
     * @param view
     * resource inflated view
     * @param savedInstanceState
     * bundle saved state
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /* Initial state of UI */
        binding.viewNoResults.root.visibility = View.GONE

        /* Setup videos list */
        if (mVideos.isEmpty()) {
            /* Prepare the video list recycler view */
            setupRecyclerView()
            /* Load the videos */
            refreshVideos()

        } else {
            /* Set UI state */
            binding.recyclerView.visibility = View.VISIBLE
            binding.viewNoResults.root.visibility = View.GONE
            binding.viewLoading.root.visibility = View.GONE

            /* Prepare recycler view */
            binding.recyclerView.layoutManager = LinearLayoutManager(activity)
            // Reuses the adapter built on the earlier view, which still holds the same mVideos
            // list.
            binding.recyclerView.adapter = mListAdapter
        }
    }

    // endregion

    // region ADAPTER FUNCTIONS

    /**
     * Create options dialog for YouTube Video
     *
     * @param video
     * YouTube video for options
     * @param position
     * List position of item
     */
    private fun onItemTouched(video: YouTubeVideo, position: Int) {
        /* Fill picker */
        val pickerOptions = ArrayList<Pair<Int, String>>()
        // The first value of each pair is the action code, so the dialog order can change without
        // changing what each choice does.
        pickerOptions += Pair(0, getString(R.string.activity_youtube_videos_play))
        pickerOptions += Pair(1, getString(R.string.activity_youtube_videos_create_post))

        /* Build an options dialog */
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(getString(R.string.activity_youtube_videos_dialog_title))
        // which is the tapped row index, and it maps back through pickerOptions to the action
        // code.
        builder.setItems(pickerOptions.map { it.second }.toTypedArray()) { dialog, which ->
            when (pickerOptions[which].first) {
                0 -> playVideo(video)
                1 -> createPost(video)
            }
        }

        /* Show dialog */
        builder.show()
    }

    // endregion

    // region HELPER FUNCTIONS

    /**
     * Attempt to open the videos in native application (if installed), otherwise alert the user.
     *
     * @param video
     * YouTube video to play
     */
    private fun playVideo(video: YouTubeVideo) {
        // The https watch URL lets the YouTube app or a browser handle the view intent.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://youtube.com/watch?v=${video.identifier}"))
        intent.putExtra("VIDEO_ID", video.identifier)

        // startActivity throws ActivityNotFoundException when nothing on the device can handle the
        // intent, which is why the fallback dialog exists.
        try {
            startActivity(intent)

        } catch (ex: ActivityNotFoundException) {
            /* Setup dialog */
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(getString(R.string.activity_youtube_player_unavailable_dialog_title))
            builder.setMessage(getString(R.string.activity_youtube_player_unavailable_dialog_message))
            builder.setCancelable(false)
            // A null listener means the button only dismisses the dialog.
            builder.setPositiveButton(getString(R.string.dialog_option_ok), null)

            /* Show the dialog */
            builder.create().show()
        }
    }

    /**
     * Open the screen to create a new post with the video
     *
     * @param video
     * YouTube video for post
     */
    private fun createPost(video: YouTubeVideo) {
        val intent = Intent(activity, PostStatusActivity::class.java)
        // The video is passed as a serialized extra under the key "video", which
        // PostStatusActivity reads back.
        intent.putExtra("video", ActivityObjectSerializer.serializeYouTubeVideo(video))
        startActivity(intent)
    }

    /**
     * Load the YouTube videos for the specified channel ID or handle
     */
    private fun refreshVideos() {
        /* Set the UI state */
        binding.viewLoading.root.visibility = View.VISIBLE
        binding.viewNoResults.root.visibility = View.GONE

        // If both the channel ID and the handle are empty, neither branch runs and the loading
        // view stays visible.
        if (!Utility.isEmpty(mYouTubeChannelID)) {
            /* Read channel videos */
            lifecycleScope.launchWhenResumed {
                val service = YouTubeService()

                // The property is read again inside the coroutine; the non-null assertion relies
                // on the emptiness check above.
                when (val result = service.getVideosByChannel(mYouTubeChannelID!!)) {
                    is Result.Success -> {
                        /* Unwrap the response */
                        binding.viewLoading.root.visibility = View.GONE
                        // This replaces the list that onViewCreated checks, so a later view
                        // recreation skips the network call.
                        mVideos = result.data

                        /* Sort list by created descending */
                        Collections.sort(mVideos, YouTubeVideo.ComparatorByCreatedDesc())

                        /* Update list visibility */
                        if (mVideos.isEmpty()) {
                            binding.viewNoResults.root.visibility = View.VISIBLE
                        } else {
                            binding.viewNoResults.root.visibility = View.GONE
                        }

                        /* Setup the recycler view */
                        setupRecyclerView()
                    }
                    else -> {
                        // A failed request shows the same no-results view as an empty list.
                        binding.viewLoading.root.visibility = View.GONE
                        binding.viewNoResults.root.visibility = View.VISIBLE
                    }
                }
            }

        } else if (!Utility.isEmpty(mYouTubeHandle)) {
            /* Read handle videos */
            lifecycleScope.launchWhenResumed {
                // A new service is created for each load.
                val service = YouTubeService()

                when (val result = service.getPublicUserVideos(mYouTubeHandle!!)) {
                    is Result.Success -> {
                        /* Unwrap the response */
                        binding.viewLoading.root.visibility = View.GONE
                        // Same flow as the channel branch, but fed by the handle lookup.
                        mVideos = result.data

                        /* Sort list by created descending */
                        Collections.sort(mVideos, YouTubeVideo.ComparatorByCreatedDesc())

                        /* Update list visibility */
                        if (mVideos.isEmpty()) {
                            binding.viewNoResults.root.visibility = View.VISIBLE
                        } else {
                            binding.viewNoResults.root.visibility = View.GONE
                        }

                        /* Setup the recycler view */
                        setupRecyclerView()
                    }
                    else -> {
                        binding.viewLoading.root.visibility = View.GONE
                        binding.viewNoResults.root.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Prepare the recycler view and reference adapter to UI
     */
    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)

        // The adapter is rebuilt after each load so it wraps the newly sorted mVideos list.
        mListAdapter = YouTubeVideoListAdapter(mVideos) { video, position ->
            onItemTouched(video, position)
        }

        binding.recyclerView.adapter = mListAdapter
    }

    // endregion

    companion object {
        /** Instance create parameters. */
        const val ARG_YOUTUBE_HANDLE = "MusicianVideoPageFragment.ARG_YOUTUBE_HANDLE"
        const val ARG_YOUTUBE_CHANNEL_ID = "MusicianVideoPageFragment.ARG_YOUTUBE_CHANNEL_ID"

        /**
         * Get a new instance of the fragment
         *
         * @param youTubeHandle
         * YouTube handle
         * @param youTubeChannelID
         * YouTube channel ID
         * @return New fragment instance
         */
        fun newInstance(youTubeHandle: String?, youTubeChannelID: String?): MusicianVideoPageFragment {
            /* Build data bundle */
            val fragment = MusicianVideoPageFragment()
            val bundle = Bundle()
            // The channel ID takes priority. When it is empty, the handle is stored even if it is
            // null, and onCreate then finds the handle key with a null value.
            if (!Utility.isEmpty(youTubeChannelID)) {
                bundle.putString(ARG_YOUTUBE_CHANNEL_ID, youTubeChannelID)
            } else {
                bundle.putString(ARG_YOUTUBE_HANDLE, youTubeHandle)
            }

            fragment.arguments = bundle
            return fragment
        }
    }
}
