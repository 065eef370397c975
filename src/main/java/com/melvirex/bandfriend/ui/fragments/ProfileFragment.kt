/*
 * Shows the signed-in user's profile screen: photo, name, follower counts, activation status and a
 * list of rows leading to edit, view, preferences, about and logout. onViewCreated builds a fixed
 * row list for ListItemAdapter and then fills the header views from userRepository.user through
 * refreshUi. refreshUi runs again on every resume and on user, profile or photo events from the
 * repository. While the user is not activated, a button opens a dialog that can resend the
 * activation mail, open a help page or check the status, with progress reported through a
 * ProgressHUD. mActivationDialog keeps a second dialog from opening, mProgressHUD holds the
 * current HUD, and disposable keeps the event subscription alive until the view is destroyed.
 */
package com.melvirex.bandfriend.ui.fragments

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Pair
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.FragmentProfileBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.list.ListItem
import com.melvirex.bandfriend.list.ListItemAdapter
import com.melvirex.bandfriend.list.ListType
import com.melvirex.bandfriend.list.ProgressProvider
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.UserService
import com.melvirex.bandfriend.network.exception.UserWebServiceException
import com.melvirex.bandfriend.onboarding.OnboardingActivity
import com.melvirex.bandfriend.preferences.UserPreferences
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.repository.UserRepository.AppEvent
import com.melvirex.bandfriend.ui.util.ProgressHUD
import com.melvirex.bandfriend.util.ImageUtils
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import javax.inject.Inject

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment(R.layout.fragment_profile) {

    // Views
    private val binding by viewBinding(FragmentProfileBinding::bind)

    // State
    @Inject
    lateinit var userRepository: UserRepository
    /**
     * Kept so refreshUi can rebind the rows; it stays null until onViewCreated, so a refresh
     * before then skips the rebind.
     */
    private var viewAdapter: ListItemAdapter? = null
    /**
     * Created per view in onViewCreated and cleared in onDestroyView.
     */
    private var viewManager: RecyclerView.LayoutManager? = null
    /**
     * Subscription to repository app events, replaced on each onViewCreated and disposed in
     * onDestroyView.
     */
    private var disposable: Disposable? = null
    /**
     * Non-null while an activation dialog is open, which makes showActivationPrompt return early.
     * The Later button, an item tap and the dismiss listener all clear it.
     */
    private var mActivationDialog: AlertDialog? = null
    /**
     * Set the first time the prompt opens and never reset on this instance; it only blocks calls
     * made with force false.
     */
    private var mHasDisplayedActivationPrompt: Boolean = false
    /**
     * The most recently shown HUD; requestActivationMail and checkActivationStatus overwrite it,
     * and their results dismiss whatever HUD is held at that moment.
     */
    private var mProgressHUD: ProgressHUD? = null

    // region -- Enums --

    enum class ProfileListType : ListType {
        EDIT_PROFILE, VIEW_PROFILE, PREFERENCES, ABOUT, LOGOUT;

        override fun iconColor(): Int? {
            return R.color.gray
        }

        /**
         * The when is exhaustive, so a new constant will not compile until it also gets a title.
         */
        override fun title(context: Context): String {
            return when (this) {
                EDIT_PROFILE -> context.resources.getString(R.string.profile_edit_profile)
                VIEW_PROFILE -> context.resources.getString(R.string.profile_view_profile)
                PREFERENCES -> context.resources.getString(R.string.profile_preferences)
                ABOUT -> context.resources.getString(R.string.profile_about)
                LOGOUT -> context.resources.getString(R.string.profile_logout)
            }
        }

        /**
         * Only the two profile rows get an icon; PREFERENCES, ABOUT and LOGOUT return null.
         */
        override fun icon(): Int? {
            return when (this) {
                EDIT_PROFILE -> R.drawable.ic_pencil_white_24dp
                VIEW_PROFILE -> R.drawable.ic_account_box_white_24dp
                else -> null
            }
        }
    }

    // endregion

    // region -- Life Cycle --

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the notifications item does not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onDestroyView() {
        viewManager = null
        // Disposing stops later events from scheduling UI work against a view that no longer
        // exists.
        disposable?.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passes force true so the button reopens the prompt even after it was shown once; the
        // open-dialog check still applies.
        binding.buttonActivate.setOnClickListener {
            showActivationPrompt(true)
        }

        // RecyclerView
        viewManager = LinearLayoutManager(requireContext())
        // Fixed row order: edit, view, a spacer, preferences, about, logout. The click lambda
        // switches only on the row's type and ignores the second argument.
        viewAdapter = ListItemAdapter(
            listOf(
                ListItem.ProgressItem(
                    ProfileListType.EDIT_PROFILE,
                    object : ProgressProvider {
                        // Below 100 percent gives status_incomplete, for example 80; exactly 100
                        // gives status_complete. The !! means a user must be present whenever this
                        // row is bound.
                        override fun badgeColor(): Int {
                            return if (userRepository.user!!.profile.percentageComplete(
                                    userRepository
                                ) < 100) R.color.status_incomplete
                            else R.color.status_complete
                        }

                        // Recomputes the same percentage as badgeColor on each call.
                        override fun progressTitle(): String {
                            return buildProgressTitle()
                        }
                    }
                ),
                ListItem.Item(ProfileListType.VIEW_PROFILE),
                ListItem.Space,
                ListItem.Item(ProfileListType.PREFERENCES),
                ListItem.Item(ProfileListType.ABOUT),
                ListItem.Item(ProfileListType.LOGOUT)
            )
        ) { item, _ ->
            when (item) {
                ProfileListType.EDIT_PROFILE -> {
                    findNavController().navigate(R.id.action_profile_to_editProfile)
                }
                ProfileListType.VIEW_PROFILE -> {
                    // The profile may be null when no user is stored; it is passed on unchanged.
                    val profile = userRepository.user?.profile
                    MusicianHomeActivity.launchIntentForProfile(activity, profile)
                }
                ProfileListType.PREFERENCES -> {
                    findNavController().navigate(R.id.action_profile_to_settingsFragment)
                }
                ProfileListType.ABOUT -> {
                    findNavController().navigate(R.id.action_profile_to_about)
                }
                ProfileListType.LOGOUT -> {
                    // Logout happens only after the confirmation dialog's Yes.
                    requestLogout()
                }
            }
        }

        // RecyclerView setup
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = viewManager
        binding.recyclerView.adapter = viewAdapter

        // Add a decoration
        val dividerItemDecoration =
            DividerItemDecoration(binding.recyclerView.context, DividerItemDecoration.VERTICAL)
        // getDrawable returns a nullable drawable, and the !! throws if the divider resource
        // cannot be loaded.
        dividerItemDecoration.setDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.list_item_divider
            )!!
        )
        binding.recyclerView.addItemDecoration(dividerItemDecoration)

        // Update
        refreshUi()

        // Subscribe to app events
        disposable = subscribeToAppEvents()
    }

    // endregion

    // region -- App Events --

    private fun subscribeToAppEvents(): Disposable {
        // Events are handled in doOnNext, and subscribe() takes no handlers. Each UI update goes
        // through launchWhenResumed, so an event that arrives while paused waits until the
        // fragment resumes. User and profile updates redraw everything, photo changes reload only
        // the image, and other events are ignored.
        return userRepository.appEventFlowable
            .doOnNext { event: AppEvent? ->
                if (event is AppEvent.OnUserUpdated) {
                    lifecycleScope.launchWhenResumed {
                        refreshUi()
                    }
                } else if (event is AppEvent.OnProfileUpdated) {
                    lifecycleScope.launchWhenResumed {
                        refreshUi()
                    }
                } else if (event is AppEvent.OnProfilePhotoChanged) {
                    lifecycleScope.launchWhenResumed {
                        loadPhoto()
                    }
                }
            }.subscribe()
    }

    /**
     * Each helper reads userRepository.user and skips its view when the user is null.
     * notifyDataSetChanged rebinds the rows so the edit row's badge and progress text are
     * recomputed.
     */
    fun refreshUi() {
        loadPhoto()
        updateNameText()
        updateStatus()
        updateContacts()
        updateActivateButton()
        viewAdapter?.notifyDataSetChanged()
    }

    // endregion

    // region -- Options --

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_profile, menu)
    }

    /**
     * Only the notifications item is handled here; every other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_notifications -> {
                findNavController().navigate(R.id.action_profile_to_notifications)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // endregion

    // region -- Life Cycle --

    override fun onResume() {
        super.onResume()
        // Records the profile tab as the last visited screen in preferences.
        UserPreferences.lastVisitedScreen = UserPreferences.LastVisitedScreen.Profile
        refreshUi()
        // checkActivationIfPending uses user!!, so resuming this screen requires a stored user.
        checkActivationIfPending()
    }

    // endregion

    // region -- Misc --

    private fun requestLogout() {
        // The dialog is not cancelable, so only Yes or No closes it. No cancels the dialog and Yes
        // logs out.
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.settings_logout_dialog_title))
        builder.setMessage(getString(R.string.settings_logout_dialog_message))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.dialog_option_yes)) { _, _ ->
                logout()
            }
            .setNegativeButton(
                getString(R.string.dialog_option_no)
            ) { dialog, _ -> dialog.cancel() }
        builder.create().show()
    }

    /**
     * The repository is cleared before onboarding starts, and finishing the host activity keeps it
     * off the back stack. FLAG_ACTIVITY_CLEAR_TOP drops any activities above an existing
     * onboarding instance in the task.
     */
    private fun logout() {
        // Clear all
        userRepository.logoutUser(UserRepository.LogoutReason.UserTriggered)

        // Go back to beginning
        val intent = Intent(requireContext(), OnboardingActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        requireActivity().finish()
    }

    private fun updateNameText() {
        val profile = userRepository.user?.profile
        if (profile != null) {
            binding.textViewName.text = profile.displayNameLong()
        }
    }

    private fun updateContacts() {
        val profile: Profile? = userRepository.user?.profile
        if (profile != null) {
            // The format string takes two arguments: the follower count first, then the following
            // count.
            binding.textViewContacts.text = binding.root.context.getString(
                R.string.followers_following,
                profile.followerCount,
                profile.followingCount
            )
        }
    }

    private fun updateStatus() {
        val user = userRepository.user
        if (user != null) {
            // Any status other than Activated, whatever it is, shows the not-activated text.
            binding.textViewStatus.text = when (user.getActivationStatus()) {
                User.ActivationStatus.Activated -> {
                    binding.root.context.getString(R.string.user_status_standard_account)
                }
                else -> {
                    binding.root.context.getString(R.string.user_status_not_activated)
                }
            }
        }
    }

    /**
     * The button is visible only while the user is not activated; nothing changes when no user is
     * stored.
     */
    private fun updateActivateButton() {
        val user = userRepository.user
        if (user != null) {
            if (user.getActivationStatus() == User.ActivationStatus.Activated) {
                binding.buttonActivate.visibility = View.GONE
            } else {
                binding.buttonActivate.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Public so the photo-changed event can reload just the image. With a photo, Picasso shows the
     * profile's placeholder while the thumbnail loads, and noFade swaps it in without animation.
     * Without a photo, the placeholder is set directly.
     */
    fun loadPhoto() {
        val profile = userRepository.user?.profile
        if (profile != null) {
            val photo = profile.photo
            if (photo != null) {
                Picasso.get().load(photo.thumbnailImageURL())
                    .placeholder(ImageUtils.profilePlaceholderImage(profile))
                    .noFade()
                    .into(binding.imageViewPhoto)
            } else {
                binding.imageViewPhoto.setImageResource(ImageUtils.profilePlaceholderImage(profile))
            }
        }
    }

    // endregion

    // region -- Activation --

    private fun showActivationPrompt(force: Boolean) {
        // A non-forced call shows the prompt at most once per fragment instance. Any call is
        // refused while a dialog is already open.
        if (!force && mHasDisplayedActivationPrompt) return
        if (mActivationDialog != null) return
        mHasDisplayedActivationPrompt = true

        // Each option pairs a code with its label, and the tap handler maps the tapped index back
        // to that code, so reordering the list keeps the actions matched. Code 0 resends the mail,
        // 1 opens help, and 2 checks the status.
        val pickerOptions = ArrayList<Pair<Int, String>>()
        pickerOptions.add(
            Pair(
                0, requireContext()
                    .resources.getString(R.string.profile_activation_resend)
            )
        )
        pickerOptions.add(
            Pair(
                1, requireContext()
                    .resources.getString(R.string.profile_activation_help)
            )
        )
        pickerOptions.add(
            Pair(
                2, requireContext()
                    .resources.getString(R.string.profile_activation_check)
            )
        )

        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(requireContext().resources.getString(R.string.profile_activation_action_activate))
        builder.setNegativeButton(
            requireContext().resources.getString(R.string.profile_activation_action_later)
        ) { dialog: DialogInterface, _ ->
            dialog.dismiss()
            mActivationDialog = null
        }
        // which is the index of the tapped label, in the same order as pickerOptions.
        builder.setItems(
            pickerOptions.map { e -> e.second }.toTypedArray()
        ) { _: DialogInterface, which: Int ->
            mActivationDialog = null
            // Dispatches on the stored code, not on the tapped position.
            when (pickerOptions[which].first) {
                1 -> {
                    openFaq()
                }
                0 -> {
                    requestActivationMail()
                }
                2 -> {
                    checkActivationStatus(true)
                }
            }
        }

        mActivationDialog = builder.create()
        // Clears the field on any dismissal, including back press or an outside tap, so the button
        // can open the prompt again.
        mActivationDialog!!.setOnDismissListener { mActivationDialog = null }
        mActivationDialog!!.show()
    }

    private fun openFaq() {
        // Opens the help page in whichever app handles a VIEW intent for a web address.
        val browserLaunch = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("http://www.support.example/faq")
        )
        startActivity(browserLaunch)
    }

    private fun requestActivationMail() {
        // The HUD is shown before the coroutine starts, so it appears at once even though the
        // request waits for the resumed state.
        mProgressHUD =
            ProgressHUD.show(requireContext(), getString(R.string.progress_please_wait), false, null)

        lifecycleScope.launchWhenResumed {
            // Sends the stored user's email address; user!! requires a signed-in user.
            when (val result = UserService().resendActivationMail(userRepository.user!!.eMail)) {
                is Result.Success -> {
                    mProgressHUD?.dismissWithSuccessAfterDelay(resources.getString(R.string.check_your_email))
                }
                is Result.Failure -> {
                    val exception = result.exception
                    // An AlreadyActivated error counts as good news. It shows the activated
                    // message and then starts a silent status refresh so the stored user catches
                    // up.
                    if (exception is UserWebServiceException && exception.error == UserWebServiceException.UserWebServiceError.AlreadyActivated) {
                        mProgressHUD?.dismissWithSuccessAfterDelay(
                            requireContext().resources.getString(
                                R.string.profile_activated
                            )
                        )
                        checkActivationIfPending()
                    } else  {
                        // Any other failure, including non-service exceptions, ends with the
                        // generic failure text.
                        mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                    }
                }
            }
        }
    }

    /**
     * showHUD is true when the user asked from the dialog. It is false for background checks on
     * resume or after resend, which call refreshUser with no HUD at all.
     */
    private fun checkActivationStatus(showHUD: Boolean) {
        lifecycleScope.launchWhenResumed {
            if (showHUD) {
                mProgressHUD = ProgressHUD.show(
                    requireContext(),
                    requireContext().resources.getString(R.string.profile_checking_status),
                    false,
                    null
                )
            }

            // Activation is read from userRepository.user after the refresh, so the result depends
            // on refreshUser updating the stored user.
            when (val result = userRepository.refreshUser()) {
                is Result.Success -> {
                    // Activated shows profile_activated; any other status shows
                    // profile_not_activated, in both cases only when showHUD is true.
                    if (userRepository.user?.getActivationStatus() == User.ActivationStatus.Activated) {
                        if (showHUD) mProgressHUD?.dismissWithSuccessAfterDelay(
                            requireContext().resources.getString(
                                R.string.profile_activated
                            )
                        )
                    } else {
                        if (showHUD) mProgressHUD?.dismissWithFailureAfterDelay(
                            requireContext().resources.getString(
                                R.string.profile_not_activated
                            )
                        )
                    }
                }
                is Result.Failure -> {
                    if (showHUD) mProgressHUD?.dismissWithSuccessAfterDelay(
                        requireContext().resources.getString(
                            R.string.profile_failed
                        )
                    )
                }
            }
        }
    }

    /**
     * Refreshes only while not activated, so an activated user triggers no status check on resume.
     */
    private fun checkActivationIfPending() {
        val user = userRepository.user!!
        if (user.getActivationStatus() != User.ActivationStatus.Activated) {
            checkActivationStatus(false)
        }
    }

    // endregion

    // region -- Stuff --

    private fun buildProgressTitle(): String {
        // Called from the edit row's progressTitle during binding; user!! requires a stored user.
        val user = userRepository.user!!
        val profile = user.profile
        val percentageComplete = profile.percentageComplete(userRepository)
        // For example, 65 fills profile_status_progress with 65, while 100 or more gives the
        // completed text.
        return if (percentageComplete < 100) {
            requireContext().resources.getString(R.string.profile_status_progress, percentageComplete)
        } else {
            requireContext().resources.getString(R.string.profile_status_completed)
        }
    }

    // endregion

}
