/*
 * Lists a musician's SoundCloud tracks for an account ID and an optional tag, both of which
 * newInstance puts into the arguments. On the first view creation, refreshTracks fetches the
 * tracks in lifecycleScope. It keeps the tagged subset, or every track when the tag is empty or
 * matches none, then sorts them with ComparatorByCreatedDesc and hands them to setupRecyclerView.
 * Tapping a row serializes that track into a SoundCloudTrackPlayerFragment dialog. mTracks and
 * mListAdapter are fields of the fragment, not of its view, so a recreated view reattaches the
 * kept adapter instead of fetching again.
 */
package com.melvirex.bandfriend.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.FragmentMusicianVideoPageBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.SoundCloudTrack
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.SoundCloudService
import com.melvirex.bandfriend.ui.adapters.AudioTracksListAdapter
import com.melvirex.bandfriend.util.Utility
import java.util.Collections

/**
 *
 *  Musician Audio Page Fragment
 *      - Shows the SoundCloud tracks of a SoundCloud account, newest first
 *      - With a tag, only the tracks carrying it (all tracks when none does)
 *      - A tap plays the track
 *
 *  It shares the video page's layout: a list, a loading view and a no-results view.
 */
class MusicianAudioPageFragment : Fragment(R.layout.fragment_musician_video_page) {

    private val binding by viewBinding(FragmentMusicianVideoPageBinding::bind)

    /**
     * Read once in onCreate. Either can be null, because newInstance accepts null for both.
     */
    private var mSoundCloudID: String? = null
    private var mSoundCloudTag: String? = null
    /**
     * Built by setupRecyclerView over the current mTracks. onViewCreated reattaches it when tracks
     * are already loaded.
     */
    private var mListAdapter: AudioTracksListAdapter? = null
    /**
     * Kept outside the view binding so the loaded list survives view recreation and is not
     * loaded again.
     */
    private var mTracks: List<SoundCloudTrack> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments() throws IllegalStateException if no arguments were set; newInstance
        // always sets them.
        mSoundCloudID = requireArguments().getString(ARG_SOUNDCLOUD_ID)
        mSoundCloudTag = requireArguments().getString(ARG_SOUNDCLOUD_TAG)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hidden first; refreshTracks or the fetch result decides whether it appears.
        binding.viewNoResults.root.visibility = View.GONE

        // An empty mTracks covers three cases: no fetch yet, a fetch that failed, or a fetch that
        // found nothing. Each one starts a new fetch with an adapter over the empty list.
        // Otherwise the kept adapter goes on the new RecyclerView with a fresh layout manager,
        // because a layout manager serves a single RecyclerView.
        if (mTracks.isEmpty()) {
            setupRecyclerView()
            refreshTracks()
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.viewLoading.root.visibility = View.GONE
            binding.recyclerView.layoutManager = LinearLayoutManager(activity)
            binding.recyclerView.adapter = mListAdapter
        }
    }

    /**
     * Plays the track in the player dialog.
     */
    private fun onItemTouched(track: SoundCloudTrack, position: Int) {
        val playerFragment = SoundCloudTrackPlayerFragment()
        playerFragment.arguments = Bundle().apply {
            // The player receives the track as a serialized string under the "track" key.
            putString("track", ActivityObjectSerializer.serializeSoundCloudTrack(track))
        }
        // Shown through childFragmentManager, so the dialog belongs to this fragment rather than
        // to the activity.
        playerFragment.show(childFragmentManager, "SoundCloudTrackPlayerFragment")
    }

    private fun refreshTracks() {
        // Copied into a local so the coroutine below sees one fixed value.
        val soundCloudID = mSoundCloudID
        // Without an account there is nothing to load.
        if (Utility.isEmpty(soundCloudID)) {
            binding.viewLoading.root.visibility = View.GONE
            binding.viewNoResults.root.visibility = View.VISIBLE
            return
        }

        binding.viewLoading.root.visibility = View.VISIBLE
        binding.viewNoResults.root.visibility = View.GONE

        // The block runs only while the fragment is at least RESUMED. It is suspended below that
        // state and cancelled when the fragment's lifecycle is destroyed.
        lifecycleScope.launchWhenResumed {
            when (val result = SoundCloudService().getUserTracks(soundCloudID!!)) {
                is Result.Success -> {
                    binding.viewLoading.root.visibility = View.GONE
                    val allTracks = result.data.allTracks()
                    val tag = mSoundCloudTag
                    // A tag that no track carries shows every track, as SoundCloudTracks does for
                    // genres.
                    val tagged = if (Utility.isEmpty(tag)) allTracks else allTracks.filter { it.containsTag(tag!!) }
                    // The copy into an ArrayList gives Collections.sort a mutable list to sort in
                    // place.
                    val tracks = ArrayList(if (tagged.isEmpty()) allTracks else tagged)
                    Collections.sort(tracks, SoundCloudTrack.ComparatorByCreatedDesc())
                    mTracks = tracks

                    binding.viewNoResults.root.visibility =
                        if (mTracks.isEmpty()) View.VISIBLE else View.GONE

                    // Builds a new adapter over the just-assigned mTracks, replacing the one made
                    // over the empty list.
                    setupRecyclerView()
                }
                is Result.Failure -> {
                    // mTracks stays empty here, so a recreated view triggers another fetch.
                    binding.viewLoading.root.visibility = View.GONE
                    binding.viewNoResults.root.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        mListAdapter = AudioTracksListAdapter(mTracks) { track, position ->
            onItemTouched(track, position)
        }
        binding.recyclerView.adapter = mListAdapter
    }

    companion object {
        const val ARG_SOUNDCLOUD_ID = "MusicianAudioPageFragment.ARG_SOUNDCLOUD_ID"
        const val ARG_SOUNDCLOUD_TAG = "MusicianAudioPageFragment.ARG_SOUNDCLOUD_TAG"

        /**
         * Null values are stored as given and read back as null in onCreate.
         */
        fun newInstance(soundCloudID: String?, soundCloudTag: String?): MusicianAudioPageFragment {
            val fragment = MusicianAudioPageFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_SOUNDCLOUD_ID, soundCloudID)
                putString(ARG_SOUNDCLOUD_TAG, soundCloudTag)
            }
            return fragment
        }
    }
}
