/*
 * Shows the signed-in user's profile sections in a divided RecyclerView and sends each tapped row
 * to its edit screen. The adapter is built in onViewCreated from the repository's current user.
 * Later, refreshList hands it a newer profile, both on every resume and whenever the repository's
 * app-event stream reports a profile, user or photo change. The event subscription and the adapter
 * reference live only between onViewCreated and onDestroyView, which clears both.
 */
package com.melvirex.bandfriend.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.ActivityEditProfileBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.inbox.profileLikes.ProfileLikesGivenActivity
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.repository.UserRepository.AppEvent
import com.melvirex.bandfriend.ui.activities.BandsActivity
import com.melvirex.bandfriend.ui.activities.EditInstrumentsActivity
import com.melvirex.bandfriend.ui.activities.EditInterestsActivity
import com.melvirex.bandfriend.ui.activities.EditLinksActivity
import com.melvirex.bandfriend.ui.activities.EditMusicStylesActivity
import com.melvirex.bandfriend.ui.activities.EditSkillsActivity
import com.melvirex.bandfriend.ui.activities.UserInfoActivity
import com.melvirex.bandfriend.ui.adapters.EditProfileListAdapter
import com.melvirex.bandfriend.ui.adapters.EditProfileListAdapter.ListItemType
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * The edit-profile hub: one row per part of the signed-in user's profile. Each row opens the
 * screen that edits that part; the rows are rebound from the repository's profile on resume and
 * whenever the profile is updated.
 */
@AndroidEntryPoint
class EditProfileFragment : Hilt_EditProfileFragment(R.layout.activity_edit_profile) {

    /**
     * Injected when the fragment attaches, so it is ready before onViewCreated reads the user.
     */
    @Inject
    lateinit var userRepository: UserRepository

    private val binding by viewBinding(ActivityEditProfileBinding::bind)
    /**
     * Null until the view exists and again after it is destroyed; refreshList does nothing in
     * either state.
     */
    private var viewAdapter: EditProfileListAdapter? = null
    /**
     * Kept so that onDestroyView can end the app-event subscription of the current view.
     */
    private var disposable: Disposable? = null

    // region -- Life Cycle --

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This screen is only reached from the signed-in user's own profile, so a user is stored.
        val profile = userRepository.user!!.profile
        val adapter = EditProfileListAdapter(requireContext(), userRepository, profile) { item, _ ->
            onItemTouched(item)
        }
        viewAdapter = adapter

        binding.list.recyclerView.apply {
            // Row changes do not change the RecyclerView's own bounds, so it can skip measuring
            // itself again when items change.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
            val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            // The !! fails at once if the divider drawable cannot be loaded.
            divider.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.list_item_divider)!!)
            addItemDecoration(divider)
        }

        // Subscribed only after the adapter exists, so a refresh triggered by an event always has
        // a list to update.
        disposable = subscribeToAppEvents()
    }

    override fun onResume() {
        super.onResume()
        // The edit screens save through the repository, which replaces the user's profile; the
        // rows read it again when this screen comes back.
        refreshList()
    }

    override fun onDestroyView() {
        // Disposed before the view goes, so no event reaches a list whose binding is gone.
        disposable?.dispose()
        disposable = null
        viewAdapter = null
        super.onDestroyView()
    }

    // endregion

    // region -- App Events --

    private fun subscribeToAppEvents(): Disposable {
        // All the work happens in doOnNext, and subscribe() is called with no handlers, so the
        // stream is consumed only for these side effects.
        return userRepository.appEventFlowable
            .doOnNext { event: AppEvent? ->
                if (event is AppEvent.OnProfileUpdated || event is AppEvent.OnUserUpdated
                    || event is AppEvent.OnProfilePhotoChanged) {
                    // The refresh waits until the fragment is resumed, so an event that arrives
                    // while paused is applied on return.
                    lifecycleScope.launchWhenResumed {
                        refreshList()
                    }
                }
            }.subscribe()
    }

    private fun refreshList() {
        // With no stored user, the current rows are left as they are.
        val user = userRepository.user ?: return
        // Assigning the profile rebinds every row, the header included.
        viewAdapter?.profile = user.profile
    }

    // endregion

    // region -- Navigation --

    private fun onItemTouched(item: ListItemType) {
        val context = requireContext()
        val intent: Intent = when (item) {
            // The header and the personal row share one target, so tapping the header also opens
            // the personal-info editor.
            ListItemType.HEADER, ListItemType.PERSONAL -> Intent(context, UserInfoActivity::class.java)
            ListItemType.MUSIC_STYLES -> EditMusicStylesActivity.intentForEdit(context)
            ListItemType.SKILLS -> EditSkillsActivity.intentForEdit(context)
            ListItemType.INTERESTS -> EditInterestsActivity.intentForEdit(context)
            ListItemType.INSTRUMENTS -> EditInstrumentsActivity.intentForEdit(context)
            ListItemType.LINKS -> Intent(context, EditLinksActivity::class.java)
            // The profile is read at tap time, so the bands screen gets the latest stored one; the
            // !! fails if no user is stored.
            ListItemType.BANDS -> BandsActivity.intentForEdit(context, userRepository.user!!.profile)
            ListItemType.LIKES -> Intent(context, ProfileLikesGivenActivity::class.java)
        }
        // The when covers every ListItemType, so a new row type will not compile until it is given
        // a target here.
        startActivity(intent)
    }

    // endregion
}
