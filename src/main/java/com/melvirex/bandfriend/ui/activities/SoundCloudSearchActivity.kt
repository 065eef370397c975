/*
 * Provides the SoundCloud hint and results for the shared search screen; MediaSearchActivity runs
 * the query and shows the loading and no-results states. A tapped track goes to
 * SoundCloudTracksActivity.onTrackTouched, the same handler the user track list uses.
 */
package com.melvirex.bandfriend.ui.activities

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.ActivitySoundcloudTracksBinding
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.SoundCloudService
import com.melvirex.bandfriend.ui.adapters.SoundCloudTrackListAdapter

/**
 * Searches SoundCloud for streamable tracks by keyword. A tapped track can be heard in
 * SoundCloudTrackPlayerFragment, or handed to PostStatusActivity as its "track" extra to post it.
 */
class SoundCloudSearchActivity : MediaSearchActivity() {

    override val searchHint = R.string.activity_soundcloud_search_hint

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySoundcloudTracksBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushTransition()

        setUpToolbar(binding.toolbarView.toolbar, R.string.activity_title_soundcloud_search)
        // This must run before the first search, because the base class's search writes into these
        // views.
        setUpSearchViews(binding.recyclerView, binding.viewLoading.root, binding.viewNoResults.root)
    }

    //endregion Lifecycle

    // Kept in the order the API ranks them
    override suspend fun resultsFor(query: String): RecyclerView.Adapter<*>? {
        val result = SoundCloudService().searchTracks(query)
        // Any non-success result becomes null, which the base class shows as no results.
        if (result !is Result.Success) return null
        return SoundCloudTrackListAdapter(result.data.allTracks()) { track, _ ->
            SoundCloudTracksActivity.onTrackTouched(this, track)
        }
    }
}
