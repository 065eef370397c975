/*
 * Links the signed-in Facebook account to the current user of UserInfoActivity once the Facebook
 * profile has been fetched. The profile's id is read, then a coroutine tied to the activity's
 * lifecycle asks UserService whether that id is already linked. If it is, an alert is shown;
 * otherwise the id and the current access token are stored through the activity's userRepository.
 * The activity's progress HUD is expected to be showing already, and it is closed with success or
 * failure depending on how the linking ends.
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

internal class FacebookAccountLinkListener(private val activity: UserInfoActivity) :
        DefaultFacebookControllerListener() {

    override fun onGetProfileStarted() {
        // NO-OP
    }

    override fun onGetProfileSuccess(profileData: JSONObject) {
        var facebookUserID: String

        try {
            // A profile without an "id" string throws here, and the method returns without closing
            // the HUD.
            facebookUserID = profileData.getString("id")
        } catch (ex: JSONException) {
            ex.printStackTrace()
            return
        }

        // launchWhenResumed holds the block until the activity is resumed and suspends it while
        // the activity is in the background.
        activity.lifecycleScope.launchWhenResumed {
            val token = AccessToken.getCurrentAccessToken().token

            when (val userExists = UserService().isFacebookAccountLinked(facebookUserID)) {
                is Result.Failure -> {
                    // The isFinishing check keeps the HUD of a closing activity from being
                    // touched.
                    if (!activity.isFinishing)
                        activity.mProgressHUD?.dismissWithFailureAfterDelay(activity.getString(R.string.progress_failed))
                }
                is Result.Success -> {
                    if (activity.isFinishing)
                        return@launchWhenResumed
                    // True means this Facebook id is already linked to an account, so linking is
                    // refused and a dialog whose OK button does nothing is shown.
                    if (userExists.data) {
                        activity.mProgressHUD?.dismiss()
                        val alert = AlertDialog.Builder(activity)
                                .setTitle(activity.getString(R.string.activity_user_info_link_facebook_failed_title))
                                .setMessage(activity.getString(R.string.activity_user_info_link_facebook_failed_message))
                                .setCancelable(false)
                                .setPositiveButton(activity.getString(R.string.dialog_option_ok), { dialog, whichButton -> })
                                .create()
                        alert.show()
                    } else {
                        activity.mProgressHUD?.setMessage(activity.getString(R.string.activity_user_info_linking_facebook))
                        if (activity.userRepository.setFacebookAuth(facebookUserID, token)) {
                            // The profile field and the views change only in the callback, after
                            // the success delay has elapsed.
                            activity.mProgressHUD?.dismissWithSuccessAfterDelay(activity.getString(R.string.progress_done)) {
                                activity.mProfile.facebookID = facebookUserID
                                activity.updateViews()
                            }
                        } else {
                            activity.mProgressHUD?.dismissWithFailureAfterDelay(activity.getString(R.string.progress_failed))
                        }
                    }
                }
            }
        }
    }

    override fun onGetProfileFailed() {
        activity.mProgressHUD?.dismissWithFailureAfterDelay(activity.getString(R.string.progress_failed))
    }
}
