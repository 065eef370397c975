/*
 * Loads one user's tracks once in onCreate, can narrow them by a tag, sorts them newest first and
 * shows them with the shared track adapter. The ID and tag come from extras set by the companion
 * Intent function, and they are read into fields before loadTracks starts. Tapping a track goes
 * through onTrackTouched, which the search screen also uses, into the base class's play-or-post
 * dialog. Choosing play opens the player dialog with the serialized track as its argument.
 */
package com.melvirex.bandfriend.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.ActivitySoundcloudTracksBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.SoundCloudTrack
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.SoundCloudService
import com.melvirex.bandfriend.ui.adapters.SoundCloudTrackListAdapter
import com.melvirex.bandfriend.ui.fragments.SoundCloudTrackPlayerFragment
import com.melvirex.bandfriend.util.Utility

/**
 * Lists the tracks of one SoundCloud user, newest first. With a tag, only the tracks carrying it
 * are listed, unless none does. A tapped track can be heard in SoundCloudTrackPlayerFragment, or
 * handed to PostStatusActivity as its "track" extra to post it.
 */
class SoundCloudTracksActivity : MediaPickerActivity() {

    private lateinit var binding: ActivitySoundcloudTracksBinding
    /**
     * Either field is null when the starting intent left that extra out.
     */
    private var mSoundCloudID: String? = null
    private var mSoundCloudTag: String? = null

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySoundcloudTracksBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushTransition()

        setUpToolbar(binding.toolbarView.toolbar, R.string.activity_title_soundcloud_tracks)

        mSoundCloudID = intent.getStringExtra(EXTRA_SOUNDCLOUD_ID)
        mSoundCloudTag = intent.getStringExtra(EXTRA_SOUNDCLOUD_TAG)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        loadTracks()
    }

    //endregion Lifecycle

    //region Private methods

    /**
     * Without a SoundCloud ID, or when the request fails, the no-results view is shown.
     */
    private fun loadTracks() {
        binding.viewLoading.root.visibility = View.VISIBLE
        binding.viewNoResults.root.visibility = View.GONE

        // This is started once, from onCreate, so coming back to the screen does not reload the
        // list.
        lifecycleScope.launchWhenResumed {
            // Copied to a local so that the emptiness check and the !! below see the same value.
            val soundCloudID = mSoundCloudID
            // An empty or missing ID skips the request and leaves result null, which ends in the
            // no-results view.
            val result = if (Utility.isEmpty(soundCloudID)) null else SoundCloudService().getUserTracks(soundCloudID!!)

            binding.viewLoading.root.visibility = View.GONE
            if (result is Result.Success) {
                val allTracks = result.data.allTracks()
                val tag = mSoundCloudTag
                // As in SoundCloudTracks, a tag that matches no track falls back to every track.
                val taggedTracks = if (Utility.isEmpty(tag)) allTracks else allTracks.filter { it.containsTag(tag!!) }
                val tracks = (if (taggedTracks.isEmpty()) allTracks else taggedTracks)
                    .sortedWith(SoundCloudTrack.ComparatorByCreatedDesc())

                // A successful reply with no tracks also shows the no-results view, above an empty
                // list.
                binding.viewNoResults.root.visibility = if (tracks.isEmpty()) View.VISIBLE else View.GONE
                binding.recyclerView.adapter = SoundCloudTrackListAdapter(tracks) { track, _ ->
                    onTrackTouched(this@SoundCloudTracksActivity, track)
                }
            } else {
                binding.viewNoResults.root.visibility = View.VISIBLE
            }
        }
    }

    //endregion Private methods

    companion object {
        const val EXTRA_SOUNDCLOUD_ID = "SoundCloudTracksActivity.EXTRA_SOUNDCLOUD_ID"
        const val EXTRA_SOUNDCLOUD_TAG = "SoundCloudTracksActivity.EXTRA_SOUNDCLOUD_TAG"

        /**
         * A null ID or tag is stored as a null extra and read back as null, so loadTracks shows no
         * results for a missing ID and lists every track for a missing tag.
         */
        fun Intent(context: Context?, soundCloudID: String?, soundCloudTag: String?): Intent {
            val intent = Intent(context, SoundCloudTracksActivity::class.java)
            intent.putExtra(EXTRA_SOUNDCLOUD_ID, soundCloudID)
            intent.putExtra(EXTRA_SOUNDCLOUD_TAG, soundCloudTag)
            return intent
        }

        /**
         * Offers to play the track or to post it as PostStatusActivity's "track" extra.
         */
        internal fun onTrackTouched(activity: MediaPickerActivity, track: SoundCloudTrack) {
            activity.offerPlayOrPost(R.string.activity_soundcloud_tracks_dialog_title, R.string.activity_soundcloud_tracks_play,
                R.string.activity_soundcloud_tracks_create_post, { playTrack(activity, track) },
                "track", ActivityObjectSerializer.serializeSoundCloudTrack(track))
        }

        /**
         * The player dialog reads the track from its "track" argument and streams it.
         */
        private fun playTrack(activity: BandFriendActivity, track: SoundCloudTrack) {
            val dialog = SoundCloudTrackPlayerFragment()
            val args = Bundle()
            args.putString("track", ActivityObjectSerializer.serializeSoundCloudTrack(track))
            dialog.arguments = args
            dialog.show(activity.supportFragmentManager, "dialog")
        }
    }
}
