/*
 * Reads the shown profile from the fragment arguments in onCreate. In onViewCreated it builds a
 * list adapter around that profile and the view model shared with the host activity, so the rows
 * track what that view model publishes. onResume reapplies the colour palette stored for the
 * profile's identifier, if there is one, each time the page comes back. The adapter reports row
 * touches through OnItemTouchedListener, and each callback opens the matching detail or map screen
 * for the profile it is given. The order matters: mProfile must be set before the view is created,
 * or the lateinit read in onViewCreated throws.
 */
package com.melvirex.bandfriend.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.RecyclerviewBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.profile.musician.MusicianHomeViewModel
import com.melvirex.bandfriend.ui.activities.BandsActivity
import com.melvirex.bandfriend.ui.activities.EditInstrumentsActivity
import com.melvirex.bandfriend.ui.activities.EditMusicStylesActivity
import com.melvirex.bandfriend.ui.activities.EditSkillsActivity
import com.melvirex.bandfriend.ui.activities.MapProfileActivity
import com.melvirex.bandfriend.ui.activities.ProfileFollowersActivity
import com.melvirex.bandfriend.ui.activities.ProfileFollowingActivity
import com.melvirex.bandfriend.ui.adapters.MusicianProfilePageListAdapter
import com.melvirex.bandfriend.ui.theme.ThemeController

/**
 * The Profile tab of MusicianHomeActivity: location, bio, music styles, skills, bands,
 * instruments, links and follower counts of the profile passed in the "profile" argument. The
 * rows follow the activity's view model, so likes, follows and the full profile load show here.
 */
class MusicianProfilePageFragment : Fragment(R.layout.recyclerview),
    MusicianProfilePageListAdapter.OnItemTouchedListener {

    /**
     * Set once in onCreate from the arguments; every later lifecycle step reads it.
     */
    private lateinit var mProfile: Profile
    private val binding by viewBinding(RecyclerviewBinding::bind)
    /**
     * Scoped to the host activity, so this page and the activity share one instance and see the
     * same updates.
     */
    private val viewModel by activityViewModels<MusicianHomeViewModel>()
    /**
     * Null until the view exists, which is why onResume reaches it through a safe call and does
     * nothing without it.
     */
    private var mListAdapter: MusicianProfilePageListAdapter? = null

    /**
     * The profile is required; TabsAdapter always passes it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without arguments.
        mProfile = ActivityObjectSerializer.deserializeProfile(requireArguments().getString("profile"))
    }

    /**
     * The adapter observes the view model with the view's lifecycle, so it is built here and not
     * in onCreate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment also goes in as the touch listener it implements, so taps end up in the
        // callbacks below.
        mListAdapter = MusicianProfilePageListAdapter(this, mProfile, this, viewModel)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = mListAdapter
    }

    override fun onResume() {
        super.onResume()
        // The palette is pushed by MusicianHomeActivity once the profile photo is loaded, which may
        // be after this page was first shown.
        ThemeController.getPaletteByID(mProfile.identifier)?.let { mListAdapter?.applyPalette(it) }
    }

    /**
     * The map screen takes a list of profiles; here it gets a list holding only the touched one.
     */
    override fun onLocationTouched(model: Profile) {
        startActivity(MapProfileActivity.intentForProfiles(requireContext(), listOf(model)))
    }

    override fun onMusicStylesTouched(model: Profile) {
        startActivity(EditMusicStylesActivity.intentForView(requireContext(), model))
    }

    override fun onSkillsTouched(model: Profile) {
        startActivity(EditSkillsActivity.intentForView(requireContext(), model))
    }

    override fun onBandsTouched(model: Profile) {
        startActivity(BandsActivity.intentForView(requireContext(), model))
    }

    override fun onInstrumentsTouched(model: Profile) {
        startActivity(EditInstrumentsActivity.intentForView(requireContext(), model))
    }

    override fun onFollowersTouched(model: Profile) {
        startActivity(ProfileFollowersActivity.Intent(requireContext(), model))
    }

    override fun onFollowingTouched(model: Profile) {
        startActivity(ProfileFollowingActivity.Intent(requireContext(), model))
    }
}
