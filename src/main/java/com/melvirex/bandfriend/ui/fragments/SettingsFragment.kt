/*
 * Shows the user's notification and posting settings as checkboxes, copies each edit into the
 * profile's preferences object, and uploads that object when the screen is left.
 * onCreatePreferences reads the current values, fills the checkboxes and attaches listeners. Each
 * notification listener writes its new value into the shared preferences field and sets
 * hasChangedPreferences. Both the back press and the toolbar home button go through saveAndExit,
 * which either pops straight back or sends the preferences through UserService and pops once the
 * progress HUD closes. The Twitter checkbox is handled apart: it lives in UserPreferences, and
 * turning it on for a profile with no Twitter ID starts a link flow through TwitterController.
 */
package com.melvirex.bandfriend.ui.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.controller.FacebookController
import com.melvirex.bandfriend.controller.TwitterController
import com.melvirex.bandfriend.model.Preferences
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.UserService
import com.melvirex.bandfriend.preferences.UserPreferences
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.ui.util.ProgressHUD
import com.melvirex.bandfriend.util.Utility
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A simple [PreferenceFragmentCompat] subclass.
 */
@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {
    /**
     * Set by any notification checkbox listener and never reset here. saveAndExit contacts the
     * server only when it is true, so once it is set every later exit saves.
     */
    private var hasChangedPreferences = false
    @Inject
    lateinit var userRepository: UserRepository
    /**
     * Fetched in onCreatePreferences. The listeners change it in place and saveAndExit sends it,
     * so it must be set before either of them runs.
     */
    private var preferences: Preferences? = null
    /**
     * Kept as a field because the link dialog and the link flow check or uncheck it after
     * onCreatePreferences has returned.
     */
    private var checkBoxPostOnTwitter: CheckBoxPreference? = null
    /**
     * Holds the HUD on screen now. Each save or link attempt replaces it, and later callbacks act
     * on the latest one.
     */
    private var mProgressHUD: ProgressHUD? = null
    @Inject
    lateinit var twitterController: TwitterController

    @Inject
    lateinit var facebookController: FacebookController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Enabled from the start, so a system back press never pops the fragment directly;
        // saveAndExit decides when to leave. Passing this fragment as the lifecycle owner removes
        // the callback along with the fragment.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                saveAndExit()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Needs a logged-in user with a profile; either !! throws otherwise, before any checkbox
        // is built.
        preferences = userRepository.user!!.profile!!.preferences

        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.settings2)

        // These keys must match those in settings2. findPreference returns null for a key that is
        // not there, and the !! below would then throw.
        checkBoxPostOnTwitter = findPreference("PostOnTwitter")
        val checkBoxApprovedBandMemberRequestsMail = findPreference<CheckBoxPreference>("ApprovedBandMemberRequestsMail")
        val checkBoxReceivedBandMemberRequestsMail = findPreference<CheckBoxPreference>("ReceivedBandMemberRequestsMail")
        val checkBoxReceivedMessages = findPreference<CheckBoxPreference>("ReceivedMessages")
        val checkBoxPostComments = findPreference<CheckBoxPreference>("PostComments")
        val checkBoxPostLikes = findPreference<CheckBoxPreference>("PostLikes")
        val checkBoxProfileLikes = findPreference<CheckBoxPreference>("ProfileLikes")
        val checkBoxApprovedBandMemberRequests = findPreference<CheckBoxPreference>("ApprovedBandMemberRequests")
        val checkBoxReceivedBandMemberRequests = findPreference<CheckBoxPreference>("ReceivedBandMemberRequests")


        // Twitter posting is read from the local UserPreferences, while the other eight boxes are
        // read from the profile preferences that saveAndExit uploads.
        checkBoxPostOnTwitter!!.isChecked = UserPreferences.postStatusOnTwitter
        checkBoxReceivedMessages!!.isChecked = preferences!!.receivedMessages
        checkBoxPostComments!!.isChecked = preferences!!.postComments
        checkBoxPostLikes!!.isChecked = preferences!!.postLikes
        checkBoxProfileLikes!!.isChecked = preferences!!.profileLikes
        checkBoxApprovedBandMemberRequests!!.isChecked = preferences!!.approvedBandMemberRequests
        checkBoxReceivedBandMemberRequests!!.isChecked = preferences!!.receivedBandMemberRequests
        checkBoxApprovedBandMemberRequestsMail!!.isChecked = preferences!!.approvedBandMemberRequestsMail
        checkBoxReceivedBandMemberRequestsMail!!.isChecked = preferences!!.receivedBandMemberRequestsMail

        // Every branch returns true, so the box always takes the new value. When the link dialog
        // is shown, the box looks checked while UserPreferences is left unchanged until the dialog
        // or the link result sets it. This listener never sets hasChangedPreferences, so a Twitter
        // change alone does not cause a save.
        checkBoxPostOnTwitter!!.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { preference: Preference, newValue: Any? ->

                val v = newValue as Boolean
                if (v) {
                    val profile = userRepository.user!!.profile
                    // With no Twitter ID on the profile, the flag is not written here;
                    // showTwitterLinkDialog and linkTwitterAccount decide it instead.
                    if (Utility.isEmpty(
                            profile!!.twitterID
                        )
                    )
                        showTwitterLinkDialog() else UserPreferences.postStatusOnTwitter = v
                } else
                    UserPreferences.postStatusOnTwitter = v
                true
            }

        // All eight notification listeners follow one pattern: mark the screen as changed, copy
        // the boolean into the matching preferences field, and accept the change.
        checkBoxReceivedMessages.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { preference: Preference?, newValue: Any? ->
                hasChangedPreferences = true
                preferences!!.receivedMessages = (newValue as Boolean?)!!
                true
            }
        checkBoxPostComments.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { preference: Preference?, newValue: Any? ->
                hasChangedPreferences = true
                preferences!!.postComments = (newValue as Boolean?)!!
                true
            }
        checkBoxPostLikes.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { preference: Preference?, newValue: Any? ->
                hasChangedPreferences = true
                preferences!!.postLikes = (newValue as Boolean?)!!
                true
            }
        checkBoxProfileLikes.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { preference: Preference?, newValue: Any? ->
                hasChangedPreferences = true
                preferences!!.profileLikes = (newValue as Boolean?)!!
                true
            }
        checkBoxApprovedBandMemberRequests.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { preference: Preference?, newValue: Any? ->
                hasChangedPreferences = true
                preferences!!.approvedBandMemberRequests = (newValue as Boolean?)!!
                true
            }
        checkBoxReceivedBandMemberRequests.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { preference: Preference?, newValue: Any? ->
                hasChangedPreferences = true
                preferences!!.receivedBandMemberRequests = (newValue as Boolean?)!!
                true
            }

        checkBoxApprovedBandMemberRequestsMail.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { preference: Preference?, newValue: Any? ->
                hasChangedPreferences = true
                preferences!!.approvedBandMemberRequestsMail = (newValue as Boolean?)!!
                true
            }
        checkBoxReceivedBandMemberRequestsMail.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { preference: Preference?, newValue: Any? ->
                hasChangedPreferences = true
                preferences!!.receivedBandMemberRequestsMail = (newValue as Boolean?)!!
                true
            }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick an option. Yes starts
     * linkTwitterAccount. No clears both the stored flag and the checkbox, which the listener had
     * already let become checked.
     */
    private fun showTwitterLinkDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(getString(R.string.settings_link_twitter_prompt_dialog_title))
        builder.setMessage(getString(R.string.settings_link_twitter_prompt_dialog_message))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.dialog_option_yes)) { dialog: DialogInterface?, id: Int ->
                linkTwitterAccount()
            }
            .setNegativeButton(getString(R.string.dialog_option_no)) { dialog: DialogInterface, id: Int ->
                UserPreferences.postStatusOnTwitter = false
                checkBoxPostOnTwitter!!.isChecked = false
                dialog.cancel()
            }
        val alert = builder.create()
        alert.show()
    }

    /**
     * The toolbar home arrow saves the same way as the back button; every other item gets the
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            saveAndExit()
            true
        } else super.onOptionsItemSelected(item)
    }

    private fun saveAndExit() {
        // No listener has fired, so there is nothing to send and the fragment leaves at once.
        if (!hasChangedPreferences) {
            NavHostFragment.findNavController(this).popBackStack()
            return
        }

        mProgressHUD = ProgressHUD.show(requireContext(), getString(R.string.progress_saving_preferences), false, null)
        // launchWhenResumed suspends this block while the fragment is below the resumed state, so
        // the request waits if the screen is paused.
        lifecycleScope.launchWhenResumed {
           val service = UserService()
            val result = service.setPreferences(userRepository.user!!,  preferences!!)
            // Both outcomes leave the screen once the HUD closes. A failed save is not retried;
            // the edits remain only in the preferences object.
            if(result is Result.Success) {
                mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done)) { NavHostFragment.findNavController(this@SettingsFragment).popBackStack() }
            } else if (result is Result.Failure) {
                mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed)) { NavHostFragment.findNavController(this@SettingsFragment).popBackStack() }
            }
        }
    }

    /**
     * Runs in three steps: Twitter login, a check that the Twitter account is not linked
     * elsewhere, and then saving the ID and token through the repository. A failed login, a failed
     * lookup or a failed save each clear the flag and uncheck the box. The already-linked case
     * only shows a dialog and leaves both as they are.
     */
    private fun linkTwitterAccount() {
        mProgressHUD = ProgressHUD.show(requireContext(), getString(R.string.progress_accessing_twitter), false, null)

         lifecycleScope.launchWhenResumed {
            twitterController.login(requireActivity()) { loginResult ->
                if (loginResult is Result.Success) {
                    // The user ID is turned into a string for the service calls; the token is
                    // passed on as it is.
                    val twitterUserID = twitterController.userID.toString()
                    val twitterToken = twitterController.authToken

                    val userService = UserService()
                    val res = userService.isTwitterAccountLinked(twitterUserID)
                    if (res is Result.Success) {
                        // A true result is treated as the Twitter account belonging to another
                        // user, so linking stops here.
                        if (res.data) {
                            //twitter account has already been linked to another account
                            withContext(Dispatchers.Main) {
                                // The HUD is closed before the dialog opens, so the two never show
                                // together.
                                mProgressHUD?.dismiss()

                                //display a dialog to show that linking has failed
                                val builder = AlertDialog.Builder(context).apply {
                                    setTitle(getString(R.string.activity_user_info_link_twitter_failed_title))
                                    setMessage(getString(R.string.activity_user_info_link_twitter_failed_message))
                                    setCancelable(false)
                                    setPositiveButton(getString(R.string.dialog_option_ok)) { dialog, id ->
                                        // the dialog only closes
                                    }
                                }
                                builder.create().show()
                            }
                        } else {
                            // The HUD stays up with a new message while the repository stores the
                            // Twitter credentials.
                            mProgressHUD?.setMessage(getString(R.string.activity_user_info_linking_twitter))
                            // set twitter account
                            val apiRes = userRepository.setTwitterAuth(twitterUserID, twitterToken)
                            if (apiRes) {
                                //success
                                mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done)) {
                                    // The box and the flag are set only after the success HUD
                                    // finishes its delay.
                                    checkBoxPostOnTwitter!!.isChecked = true
                                    UserPreferences.postStatusOnTwitter = true
                                }
                            } else {
                                UserPreferences.postStatusOnTwitter = false
                                checkBoxPostOnTwitter!!.isChecked = false
                                mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                            }
                        }
                    } else if (res is Result.Failure) {
                        // Work is switched to the main dispatcher before the checkbox and HUD are
                        // touched.
                        withContext(Dispatchers.Main) {
                            UserPreferences.postStatusOnTwitter = false
                            checkBoxPostOnTwitter!!.isChecked = false
                            mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                        }
                    }
                } else {
                    //handle error
                    withContext(Dispatchers.Main) {
                        UserPreferences.postStatusOnTwitter = false
                        checkBoxPostOnTwitter!!.isChecked = false
                        mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                    }
                }
            }
        }
    }

    /**
     * Every activity result goes first to the base class and then to facebookController; this
     * method passes none to twitterController.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        facebookController.onActivityResult(requestCode, resultCode, data)
    }
}
