/*
 * Handles Facebook profile results for PostStatusActivity and links that Facebook account to the
 * current user. On success it reads the Facebook id and the current access token, then, in a
 * coroutine tied to the activity's lifecycle, asks UserService whether that id is already linked.
 * If it is, the HUD closes and a dialog tells the user. Otherwise the id and token are saved
 * through userRepository, and mPostOnFacebook becomes true once the save succeeds. A failed
 * profile fetch, lookup or save sets mPostOnFacebook false, shows the offline snackbar and ends
 * the HUD with a failure message.
 */
package com.melvirex.bandfriend.ui.activities

import android.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.facebook.AccessToken
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.controller.DefaultFacebookControllerListener
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.UserService
import org.json.JSONException
import org.json.JSONObject

class FacebookLinkListener(private val activity: PostStatusActivity) :
    DefaultFacebookControllerListener() {

    override fun onGetProfileStarted() {
        //No-op
    }

    override fun onGetProfileSuccess(profileData: JSONObject) {
        val facebookUserID: String
        try {
            // A missing or non-string "id" throws JSONException; the method then returns without
            // touching the HUD or mPostOnFacebook.
            facebookUserID = profileData.getString("id")
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }

        // Read before launching the coroutine; it is stored later with the Facebook id if the
        // account is not yet linked.
        val currentToken = AccessToken.getCurrentAccessToken().token
        // The block runs only while the activity is at least resumed, and it is suspended while
        // the activity is paused.
        activity.lifecycleScope.launchWhenResumed {
            val isLinked = UserService().isFacebookAccountLinked(facebookUserID)
            if (isLinked is Result.Success) {
                // Prevent UI updating if killed
                if (activity.isFinishing) return@launchWhenResumed

                // True means the Facebook id is already linked, so nothing is saved and
                // mPostOnFacebook keeps its value.
                if (isLinked.data) {
                    activity.mProgressHUD?.dismiss()
                    AlertDialog.Builder(activity).let {
                        it.setTitle(activity.getString(R.string.activity_user_info_link_facebook_failed_title))
                        it.setMessage(activity.getString(R.string.activity_user_info_link_facebook_failed_message))
                            .setCancelable(false)
                            .setPositiveButton(
                                activity.getString(R.string.dialog_option_ok),
                                FacebookAlreadyLinkedClickListener
                            )
                        it.create()
                    }.show()
                } else {
                    activity.mProgressHUD?.setMessage(activity.getString(R.string.activity_user_info_linking_facebook))
                    // On success, mPostOnFacebook is set inside the HUD callback, so it turns true
                    // only after the success delay ends.
                    when (activity.userRepository.setFacebookAuth(facebookUserID, currentToken)) {
                        true -> activity.mProgressHUD?.dismissWithSuccessAfterDelay(activity.getString(R.string.progress_done)) {
                            activity.mPostOnFacebook = true
                            activity.showOfflineSnackbar()
                        }
                        false -> {
                            activity.mPostOnFacebook = false
                            activity.showOfflineSnackbar()
                            activity.mProgressHUD?.dismissWithFailureAfterDelay(activity.getString(R.string.progress_failed))
                        }
                    }
                }
            } else if (isLinked is Result.Failure) {
                // Prevent UI updating if killed
                if (activity.isFinishing) return@launchWhenResumed

                activity.mPostOnFacebook = false
                activity.showOfflineSnackbar()
                activity.mProgressHUD?.dismissWithFailureAfterDelay(activity.getString(R.string.progress_failed))
            }
        }
    }

    /**
     * Same failure handling as a failed lookup, but without the isFinishing check.
     */
    override fun onGetProfileFailed() {
        activity.mPostOnFacebook = false
        activity.showOfflineSnackbar()
        activity.mProgressHUD?.dismissWithFailureAfterDelay(activity.getString(R.string.progress_failed))
    }
}
