package com.melvirex.bandfriend.ui.activities

import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.ActivityYoutubeVideosBinding
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.YouTubeService
import com.melvirex.bandfriend.ui.adapters.YouTubeVideoListAdapter

/**
 * Searches YouTube for videos by keyword. A tapped video can be watched, or handed to
 * PostStatusActivity as its "video" extra to post it.
 */
class YouTubeSearchActivity : MediaPickerActivity() {

    private lateinit var binding: ActivityYoutubeVideosBinding

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityYoutubeVideosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushTransition()

        setUpToolbar(binding.toolbarView.toolbar, R.string.activity_title_youtube_search)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // Nothing is shown until the first search is submitted.
        binding.viewLoading.root.visibility = View.GONE
        binding.viewNoResults.root.visibility = View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchView = menu.findItem(R.id.action_search)?.actionView as SearchView?
        searchView?.let { sv ->
            sv.queryHint = getString(R.string.activity_youtube_search_hint)
            // Expanded at once so the user can type without first tapping the search icon.
            sv.isIconified = false
            sv.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    search(query)
                    // Clearing focus hides the keyboard so the results are visible.
                    sv.clearFocus()
                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // A search runs only on submit.
                    return false
                }
            })
        }
        return true
    }

    //endregion Lifecycle

    //region Private methods

    /**
     * A blank query does nothing. A failed request shows the same no-results view as a search
     * that found nothing.
     */
    private fun search(query: String) {
        if (query.isBlank()) return

        binding.recyclerView.adapter = null
        binding.viewLoading.root.visibility = View.VISIBLE
        binding.viewNoResults.root.visibility = View.GONE

        lifecycleScope.launchWhenResumed {
            val result = YouTubeService().searchVideos(query.trim())

            binding.viewLoading.root.visibility = View.GONE
            if (result is Result.Success) {
                // Kept in the order the API ranks them
                val videos = result.data
                binding.viewNoResults.root.visibility = if (videos.isEmpty()) View.VISIBLE else View.GONE
                binding.recyclerView.adapter = YouTubeVideoListAdapter(videos) { video, _ ->
                    YouTubeVideosActivity.onVideoTouched(this@YouTubeSearchActivity, video)
                }
            } else {
                binding.viewNoResults.root.visibility = View.VISIBLE
            }
        }
    }

    //endregion Private methods
}
