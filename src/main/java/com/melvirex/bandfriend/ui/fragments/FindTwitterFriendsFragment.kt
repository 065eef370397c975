/*
 * Lets the user find other users among their Twitter friends. When the view is created, a search
 * panel is inflated, and if the profile already has a Twitter ID a search starts at once. search()
 * puts the panel into a busy state and logs into Twitter if needed. searchLoggedIn() then fetches
 * the friend IDs and asks SearchService for matching profiles, and showResults() either shows a
 * no-match prompt or swaps the panel for a tappable list. Without a Twitter ID, the button offers
 * to link an account first and then searches.
 */
package com.melvirex.bandfriend.ui.fragments

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.controller.FacebookController
import com.melvirex.bandfriend.controller.TwitterController
import com.melvirex.bandfriend.databinding.FragmentFindFriendsBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.SearchService
import com.melvirex.bandfriend.network.UserService
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.ui.adapters.MusicianListAdapter
import com.melvirex.bandfriend.ui.util.ProgressHUD
import com.melvirex.bandfriend.util.Utility
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class FindTwitterFriendsFragment : Hilt_FindTwitterFriendsFragment(R.layout.fragment_find_friends) {

    /**
     * The binding's viewGroup is the container that holds either the search panel or the results
     * list.
     */
    private val binding: FragmentFindFriendsBinding by viewBinding(FragmentFindFriendsBinding::bind)

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var twitterController: TwitterController

    @Inject
    lateinit var facebookController: FacebookController

    /**
     * These view fields are set in setupSearchView and force-unwrapped by later methods, so that
     * method must run before any of them.
     */
    private var mProgressSpinner: ProgressBar? = null
    private var mPromptText: TextView? = null
    private var mButtonSearch: Button? = null
    private var mButtonInvite: Button? = null
    private var mViewSearch: View? = null
    /**
     * Profiles from the last successful lookup. Until one succeeds this is empty, so showResults
     * shows the no-match prompt.
     */
    private var mProfiles: List<Profile> = emptyList()
    private var mViewResults: View? = null
    private var recyclerView: RecyclerView? = null
    private var mProgressHUD: ProgressHUD? = null

    override fun onResume() {
        super.onResume()
        // Hides the soft keyboard every time the fragment resumes, using its root view's window
        // token.
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupSearchView()

        // Assumes a signed-in user; a null user throws here.
        val user = userRepository.user!!
        if (!Utility.isEmpty(user.profile.twitterID))
            search()
    }

    private fun setupSearchView() {
        // Because a parent is passed, the panel is attached to viewGroup and the returned view is
        // that parent, so the lookups below search the whole container.
        mViewSearch = requireActivity().layoutInflater.inflate(R.layout.view_find_friends_search, binding.viewGroup)

        mButtonSearch = mViewSearch?.findViewById<View>(R.id.button_search) as Button
        mButtonInvite = mViewSearch?.findViewById<View>(R.id.button_invite) as Button
        mProgressSpinner = mViewSearch?.findViewById<View>(R.id.progress_spinner) as ProgressBar
        mPromptText = mViewSearch?.findViewById<View>(R.id.text_status) as TextView

        mButtonSearch!!.text = getString(R.string.search_twitter)
        mProgressSpinner!!.visibility = View.GONE
        mButtonInvite!!.visibility = View.GONE
        mPromptText!!.text = getString(R.string.find_twitter_friends)
        // The Twitter ID is checked again at click time: with an ID the button searches, without
        // one it offers to link an account.
        mButtonSearch!!.setOnClickListener {

            val user = userRepository.user!!
            if (!Utility.isEmpty(user.profile.twitterID)) {
                search()
            } else {
                showLinkAccountPrompt()
            }
        }
    }

    internal fun showResults() {
        // With no matches the search panel stays in place and the button is re-enabled so the user
        // can retry.
        if (mProfiles.isEmpty()) {
            mPromptText!!.text = getString(R.string.no_matches)
            mProgressSpinner!!.visibility = View.GONE
            mButtonSearch!!.isEnabled = true
        } else {
            // The search panel is removed first, so viewGroup holds only the results list.
            binding.viewGroup.removeAllViews()

            mViewResults = requireActivity().layoutInflater.inflate(R.layout.view_find_friends_list, binding.viewGroup)

            // mButtonInvite now points at the list's own invite button rather than the panel's.
            mButtonInvite = mViewResults?.findViewById<View>(R.id.button_invite) as Button
            mButtonInvite!!.visibility = View.GONE

            recyclerView = mViewResults?.findViewById(R.id.recyclerView)
            // Tapping a row opens that profile's musician home screen; the callback's second
            // argument is ignored.
            val profileListAdapter = MusicianListAdapter(mProfiles) { profile, _ ->
                MusicianHomeActivity.launchIntentForProfile(requireActivity(), profile)
            }

            recyclerView?.layoutManager = LinearLayoutManager(requireContext())
            recyclerView?.adapter = profileListAdapter
        }
    }

    internal fun searchLoggedIn() {

        // fragment is no longer attached to an activity
        if (activity == null)
            return

        // The block is suspended whenever the fragment is not resumed, so network work only
        // proceeds while it is in the foreground.
        lifecycleScope.launchWhenResumed {
            val ls = twitterController.getFriends()
            // An empty friend list skips the profile lookup and only resets the spinner and the
            // button.
            if (ls.isEmpty()) {
                mProgressSpinner!!.visibility = View.GONE
                mButtonSearch!!.isEnabled = true
            } else {
                val service = SearchService()
                when (val result = service.getProfilesByTwitter(userRepository.user!!, ls.toList())) {
                    is Result.Success -> {
                        // fragment is no longer attached to an activity
                        if (activity == null) {
                            return@launchWhenResumed
                        }
                        mProfiles = result.data
                        showResults()
                    }

                    is Result.Failure -> {
                        // fragment is no longer attached to an activity
                        if (activity == null) {
                            return@launchWhenResumed
                        }

                        // A failure leaves mProfiles as it was, so showResults redraws the
                        // previous matches or, with none, shows the no-match prompt.
                        mProgressSpinner!!.visibility = View.GONE
                        mButtonSearch!!.isEnabled = true

                        showResults()
                    }
                }
            }
        }
    }

    internal fun search() {

        // fragment is no longer attached to an activity
        if (activity == null)
            return

        // The panel goes into a busy state before any async work, which also disables the button
        // against repeated taps.
        mButtonInvite!!.visibility = View.GONE
        mButtonSearch!!.isEnabled = false
        mProgressSpinner!!.visibility = View.VISIBLE
        mPromptText!!.text = getString(R.string.searching)

        // An existing Twitter session goes straight to the friend lookup. Otherwise a login runs
        // first: success continues the search, and any other result resets the spinner and the
        // button.
        if (twitterController.isLoggedIn()) {
            searchLoggedIn()
        } else {
            lifecycleScope.launchWhenResumed {
                twitterController.login(requireActivity()) { result ->
                    when (result) {
                        is Result.Success -> {
                            searchLoggedIn()
                        }
                        else -> {
                            mProgressSpinner!!.visibility = View.GONE
                            mButtonSearch!!.isEnabled = true
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results are forwarded only to facebookController.
        facebookController.onActivityResult(requestCode, resultCode, data)
    }

    private fun showLinkAccountPrompt() {
        // The dialog cannot be cancelled, so the user must pick Yes (link an account) or No
        // (showResults, which with no profiles shows the no-match prompt).
        val builder = AlertDialog.Builder(activity).apply {
            setTitle(getString(R.string.settings_link_twitter_prompt_dialog_title))
            setMessage(getString(R.string.settings_link_twitter_prompt_dialog_message))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.dialog_option_yes)) { _, _ ->
                        linkTwitterAccount()
                    }
                    .setNegativeButton(getString(R.string.dialog_option_no)) { dialogInterface, _ ->
                        showResults()
                        dialogInterface.cancel()
                    }
        }
        builder.create().show()
    }

    private fun linkTwitterAccount() {
        // The HUD is shown before login; each result branch below dismisses or updates it.
        mProgressHUD = ProgressHUD.show(requireContext(), getString(R.string.progress_accessing_twitter), false, null)

        lifecycleScope.launchWhenResumed {

            twitterController.login(requireActivity()) { result ->
                when (result) {

                    is Result.Success -> {
                        // The Twitter user ID as a string is both the key checked for an existing
                        // link and the value stored with the auth token.
                        val twitterID = twitterController.userID.toString()
                        val authToken = twitterController.authToken

                        val service = UserService()
                        when (val twitterInUseResult  = service.isTwitterAccountLinked(twitterID)) {
                            is Result.Success -> {
                                if (activity == null) {
                                    // Leaves only the login callback, skipping all UI work once
                                    // the fragment is detached.
                                    return@login
                                }

                                val isTwitterInUse = twitterInUseResult.data

                                // If the account is already linked, the HUD is closed and an
                                // OK-only dialog is shown; nothing is stored and no search runs.
                                if (isTwitterInUse) {
                                    mProgressHUD?.dismiss()
                                    val b = AlertDialog.Builder(activity).apply {
                                        setTitle(getString(R.string.activity_user_info_link_twitter_failed_title))
                                        setMessage(getString(R.string.activity_user_info_link_twitter_failed_message))
                                                .setCancelable(false)
                                                .setPositiveButton(getString(R.string.dialog_option_ok)) { _, _ -> }
                                    }
                                    b.create().show()
                                } else {
                                    mProgressHUD?.setMessage(getString(R.string.activity_user_info_linking_twitter))
                                    // Assumes a successful login left an auth token; a null token
                                    // throws here.
                                    val success = userRepository.setTwitterAuth(twitterID, authToken!!)
                                    if (success) {
                                        // The search starts only after the success HUD has
                                        // dismissed, and search() again checks the login state.
                                        mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done)) {
                                            search()
                                        }
                                    } else {
                                        // On failure the panel is restored by showResults before
                                        // the HUD reports failure.
                                        showResults()
                                        mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                                    }
                                }
                            }

                            is Result.Failure -> {

                                // fragment is no longer attached to an activity
                                if (activity == null) {
                                    return@login
                                }

                                showResults()
                                mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                            }
                        }
                    }

                    else -> {
                        // A login that did not succeed ends the same way as a failed link check.
                        showResults()
                        mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                    }
                }
            }
        }
    }
}
