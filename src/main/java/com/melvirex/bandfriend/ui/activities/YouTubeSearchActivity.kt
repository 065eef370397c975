/*
 * Provides the YouTube hint and results for the shared search screen; MediaSearchActivity runs the
 * query and shows the loading and no-results states. A tapped video is passed to
 * YouTubeVideosActivity.onVideoTouched.
 */
package com.melvirex.bandfriend.ui.activities

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.ActivityYoutubeVideosBinding
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.YouTubeService
import com.melvirex.bandfriend.ui.adapters.YouTubeVideoListAdapter

/**
 * Searches YouTube for videos by keyword. A tapped video can be watched, or handed to
 * PostStatusActivity as its "video" extra to post it.
 */
class YouTubeSearchActivity : MediaSearchActivity() {

    override val searchHint = R.string.activity_youtube_search_hint

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityYoutubeVideosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushTransition()

        setUpToolbar(binding.toolbarView.toolbar, R.string.activity_title_youtube_search)
        // This must run before the first search, because the base class's search writes into these
        // views.
        setUpSearchViews(binding.recyclerView, binding.viewLoading.root, binding.viewNoResults.root)
    }

    //endregion Lifecycle

    // Kept in the order the API ranks them
    override suspend fun resultsFor(query: String): RecyclerView.Adapter<*>? {
        val result = YouTubeService().searchVideos(query)
        // Any non-success result becomes null, which the base class shows as no results; a
        // successful empty list shows the same view through its item count.
        if (result !is Result.Success) return null
        return YouTubeVideoListAdapter(result.data) { video, _ ->
            YouTubeVideosActivity.onVideoTouched(this, video)
        }
    }
}
