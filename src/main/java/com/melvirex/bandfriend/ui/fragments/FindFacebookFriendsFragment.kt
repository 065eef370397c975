/*
 * Lets a signed-in user find Facebook friends who already have musician profiles, or link a
 * Facebook account first. onViewCreated inflates a search panel into binding.viewGroup and
 * searches at once when the stored profile has a Facebook ID; otherwise the search button opens a
 * link prompt. startSearch makes sure a Facebook session exists, searchFriends turns the friend
 * list into IDs for SearchService, and showResults either shows a no-match message or swaps in a
 * list of profiles. The view fields are filled by initSearchView, so it must run before any other
 * method touches them.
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
import com.facebook.AccessToken
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.controller.DefaultFacebookControllerListener
import com.melvirex.bandfriend.controller.FacebookController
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
import org.json.JSONException
import org.json.JSONObject
import javax.inject.Inject

@AndroidEntryPoint
class FindFacebookFriendsFragment :
    Hilt_FindFacebookFriendsFragment(R.layout.fragment_find_friends) {

    /**
     * binding.viewGroup is the container that holds either the search panel or the result list,
     * never both.
     */
    private val binding: FragmentFindFriendsBinding by viewBinding(FragmentFindFriendsBinding::bind)

    @Inject
    lateinit var facebookController: FacebookController

    @Inject
    lateinit var userRepository: UserRepository

    /**
     * These stay null until initSearchView looks them up, and the !! uses throughout rely on that
     * order.
     */
    private var mViewSearch: View? = null
    private var mViewResults: View? = null
    var mButtonSearch: Button? = null
    private var mButtonInvite: Button? = null
    var mProgressSpinner: ProgressBar? = null
    var mProgressHUD: ProgressHUD? = null
    private var mPromptText: TextView? = null
    private var recyclerView: RecyclerView? = null

    /**
     * mProfiles holds the profiles from the last successful search; showResults reads it to pick
     * between the message and the list.
     */
    var mProfiles: List<Profile> = emptyList()
    /**
     * Holds the friend list from the latest getFriends call, kept even when the profile search
     * that follows fails.
     */
    var mFacebookUsers: List<FacebookController.FacebookUser> = emptyList()

    override fun onResume() {
        super.onResume()
        // Hides any open keyboard each time the fragment resumes, using the window token of this
        // fragment's view.
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSearchView()
        // Throws if userRepository has no user loaded; the search starts on its own only when a
        // Facebook ID is already stored.
        if (!Utility.isEmpty(userRepository.user!!.profile.facebookID)) {
            startSearch()
        }
    }

    private fun initSearchView() {
        val inflater = requireActivity().layoutInflater
        // With a root given, inflate attaches the panel to viewGroup and returns viewGroup, so the
        // lookups below search the whole container.
        mViewSearch = inflater.inflate(R.layout.view_find_friends_search, binding.viewGroup)
        mButtonSearch = mViewSearch!!.findViewById(R.id.button_search)
        mButtonInvite = mViewSearch!!.findViewById(R.id.button_invite)
        mProgressSpinner = mViewSearch!!.findViewById(R.id.progress_spinner)
        mPromptText = mViewSearch!!.findViewById(R.id.text_status)
        mButtonSearch!!.text = getString(R.string.search_facebook)
        mProgressSpinner!!.visibility = View.GONE
        mButtonInvite!!.visibility = View.GONE
        mPromptText!!.text = getString(R.string.find_facebook_friends)
        // The Facebook ID is checked again on each click, so once linking succeeds a later click
        // searches instead of prompting.
        mButtonSearch!!.setOnClickListener {
            if (!Utility.isEmpty(userRepository.user!!.profile.facebookID)) {
                startSearch()
            } else {
                showLinkPrompt()
            }
        }
    }

    fun showResults() {
        // An empty result keeps the search panel and resets the spinner and button so the user can
        // try again.
        if (mProfiles.isEmpty()) {
            mPromptText!!.text = getString(R.string.no_matches)
            mProgressSpinner!!.visibility = View.GONE
            mButtonSearch!!.isEnabled = true
        } else {
            // Clears the search panel before inflating the list, so the two layouts never sit in
            // viewGroup together.
            binding.viewGroup.removeAllViews()
            val inflater = requireActivity().layoutInflater
            mViewResults = inflater.inflate(R.layout.view_find_friends_list, binding.viewGroup)
            mButtonInvite = mViewResults!!.findViewById(R.id.button_invite)
            mButtonInvite!!.visibility = View.GONE
            recyclerView = mViewResults!!.findViewById(R.id.recyclerView)
            // Tapping a row opens that musician's home screen; the second callback argument is
            // ignored.
            val artistListAdapter = MusicianListAdapter(mProfiles) { profile, _ ->
                MusicianHomeActivity.launchIntentForProfile(requireActivity(), profile)
            }

            recyclerView?.layoutManager = LinearLayoutManager(requireContext())
            recyclerView?.adapter = artistListAdapter
        }
    }

    private fun searchFriends() {
        // Returns quietly when the fragment is not attached, since requireActivity below would
        // throw.
        if (activity == null) return

        facebookController.getFriends(
            requireActivity(),
            object : DefaultFacebookControllerListener() {

                override fun onGetFriendsStarted() {}

                override fun onGetFriendsSuccess(facebookUsers: ArrayList<FacebookController.FacebookUser>) {
                    mFacebookUsers = facebookUsers
                    // Friends without an id are dropped, so three friends with one null id send
                    // two IDs to the search.
                    val facebookUserIDs = facebookUsers.mapNotNull { it.id }
                    // launchWhenResumed runs the block only while the fragment is at least resumed
                    // and pauses it otherwise, so the UI updates below happen on a visible
                    // fragment.
                    lifecycleScope.launchWhenResumed {
                        val service = SearchService()
                        when (val result = service.getProfilesByFacebook(
                            userRepository.user!!,
                            facebookUserIDs
                        )) {
                            is Result.Success -> {
                                // The request can finish after the fragment is detached, so
                                // attachment is checked again before touching views.
                                if (activity == null) return@launchWhenResumed
                                mProfiles = result.data
                                showResults()
                            }
                            is Result.Failure -> {
                                // mProfiles is left as it was, so showResults shows either the
                                // earlier list or the no-match message.
                                if (activity == null) return@launchWhenResumed
                                mProgressSpinner!!.visibility = View.GONE
                                mButtonSearch!!.isEnabled = true
                                showResults()
                            }
                        }
                    }
                }

                // A failed friend fetch only stops the spinner and re-enables the button; the
                // prompt text is left unchanged.
                override fun onGetFriendsFailed() {
                    mProgressSpinner!!.visibility = View.GONE
                    mButtonSearch!!.isEnabled = true
                }
            })
    }

    /**
     * Puts the panel in a busy state before any network work; called from onViewCreated, the
     * search button and a successful link.
     */
    fun startSearch() {
        if (activity == null) return

        mButtonInvite!!.visibility = View.GONE
        mButtonSearch!!.isEnabled = false
        mProgressSpinner!!.visibility = View.VISIBLE
        mPromptText!!.text = getString(R.string.searching)

        // ensure logged in with facebook to get their facebook friends
        if (facebookController.isLoggedIn) {
            searchFriends()
        } else {
            // Without a session, a profile fetch is used to sign in first, and the search only
            // continues when that succeeds.
            facebookController.getProfile(
                requireActivity(),
                object : DefaultFacebookControllerListener() {
                    override fun onGetProfileSuccess(profileData: JSONObject) {
                        searchFriends()
                    }

                    // A failed sign-in ends the search without calling searchFriends.
                    override fun onGetProfileFailed() {
                        mProgressSpinner!!.visibility = View.GONE
                        mButtonSearch!!.isEnabled = true
                    }
                })
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every activity result is passed on to facebookController after the default handling.
        facebookController.onActivityResult(requestCode, resultCode, data)
    }

    private fun showLinkPrompt() {
        // The dialog cannot be dismissed without a choice: Yes starts linking, and No calls
        // showResults, which with no profiles shows the no-match text and re-enables the button.
        val alertDialogBuilder = AlertDialog.Builder(activity)

        alertDialogBuilder.setTitle(getString(R.string.settings_link_facebook_prompt_dialog_title))
        alertDialogBuilder
            .setMessage(getString(R.string.settings_link_facebook_prompt_dialog_message))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.dialog_option_yes)) { _, _ ->
                linkFacebookAccount()
            }
            .setNegativeButton(getString(R.string.dialog_option_no)) { dialog, _ ->
                showResults()
                dialog.cancel()
            }

        // create alert dialog
        val alertDialog = alertDialogBuilder.create()

        // show it
        alertDialog.show()
    }

    private fun linkFacebookAccount() {
        // The progress HUD stays up through the profile fetch and the link check, and each branch
        // below either updates it or dismisses it.
        mProgressHUD = ProgressHUD.show(requireContext(), getString(R.string.progress_accessing_facebook), false, null)
        facebookController.getProfile(
            requireActivity(),
            object : DefaultFacebookControllerListener() {
                override fun onGetProfileStarted() {}

                override fun onGetProfileSuccess(profileData: JSONObject) {
                    // A profile without a string "id" ends here with the stack trace printed and
                    // no linking step.
                    var facebookUserID = ""
                    try {
                        facebookUserID = profileData.getString("id")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        return
                    }

                    lifecycleScope.launchWhenResumed {
                        // The current Facebook token is read up front for setFacebookAuth and
                        // throws if no token exists.
                        val facebookAuthToken = AccessToken.getCurrentAccessToken()!!.token
                        val result = UserService().isFacebookAccountLinked(facebookUserID)
                        when (result) {
                            is Result.Success -> {
                                if (activity == null) return@launchWhenResumed

                                // A true answer from isFacebookAccountLinked leads to the
                                // link-failed dialog, and no link is attempted.
                                if (result.data) {
                                    mProgressHUD?.dismiss()
                                    val alertDialogBuilder = AlertDialog.Builder(activity)
                                    alertDialogBuilder.setTitle(getString(R.string.activity_user_info_link_facebook_failed_title));
                                    alertDialogBuilder
                                        .setMessage(getString(R.string.activity_user_info_link_facebook_failed_message))
                                        .setCancelable(false)
                                        .setPositiveButton(getString(R.string.dialog_option_ok)) { _, _ ->}

                                    // create alert dialog
                                    val alertDialog = alertDialogBuilder.create()

                                    // show it
                                    alertDialog.show()
                                } else {
                                    // Otherwise the HUD message changes while the ID and token are
                                    // stored on the user.
                                    mProgressHUD?.setMessage(getString(R.string.activity_user_info_linking_facebook))
                                    if (userRepository.setFacebookAuth(facebookUserID, facebookAuthToken)) {
                                        // On success the HUD shows done and then restarts the
                                        // search, which now finds a stored Facebook ID.
                                        mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done)) { startSearch() }
                                    } else {
                                        // A failed link restores the panel through showResults
                                        // before the HUD shows the failure.
                                        showResults()
                                        mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                                    }
                                }

                            }
                            is Result.Failure -> {
                                // A failed link check gets the same handling as a failed link.
                                if (activity == null) return@launchWhenResumed
                                showResults()
                                mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                            }
                        }
                    }
                }

                // If the profile cannot be fetched, the panel is restored and the HUD shows the
                // failure.
                override fun onGetProfileFailed() {
                    showResults()
                    mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                }
            }
        )
    }
}
