package com.melvirex.bandfriend.ui.activities

import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.ActivitySoundcloudTracksBinding
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.SoundCloudService
import com.melvirex.bandfriend.ui.adapters.SoundCloudTrackListAdapter

/**
 * Searches SoundCloud for streamable tracks by keyword. A tapped track can be heard in
 * SoundCloudTrackPlayerFragment, or handed to PostStatusActivity as its "track" extra to post it.
 */
class SoundCloudSearchActivity : MediaPickerActivity() {

    private lateinit var binding: ActivitySoundcloudTracksBinding

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySoundcloudTracksBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushTransition()

        setUpToolbar(binding.toolbarView.toolbar, R.string.activity_title_soundcloud_search)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // Nothing is shown until the first search is submitted.
        binding.viewLoading.root.visibility = View.GONE
        binding.viewNoResults.root.visibility = View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchView = menu.findItem(R.id.action_search)?.actionView as SearchView?
        searchView?.let { sv ->
            sv.queryHint = getString(R.string.activity_soundcloud_search_hint)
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
            val result = SoundCloudService().searchTracks(query.trim())

            binding.viewLoading.root.visibility = View.GONE
            if (result is Result.Success) {
                // Kept in the order the API ranks them
                val tracks = result.data.allTracks()
                binding.viewNoResults.root.visibility = if (tracks.isEmpty()) View.VISIBLE else View.GONE
                binding.recyclerView.adapter = SoundCloudTrackListAdapter(tracks) { track, _ ->
                    SoundCloudTracksActivity.onTrackTouched(this@SoundCloudSearchActivity, track)
                }
            } else {
                binding.viewNoResults.root.visibility = View.VISIBLE
            }
        }
    }

    //endregion Private methods
}
