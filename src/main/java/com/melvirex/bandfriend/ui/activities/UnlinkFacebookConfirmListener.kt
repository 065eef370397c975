/*
 * Handles confirmation of the Facebook unlink dialog. It shows a progress HUD, stores it in the
 * activity's mProgressHUD, then asks the repository to set the Facebook auth to null. On success,
 * after the HUD's success delay, it clears the profile's Facebook ID and refreshes the views.
 * Users who logged in with Facebook are also logged out and sent to onboarding. On failure the HUD
 * is only dismissed.
 */
package com.melvirex.bandfriend.ui.activities

import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.model.UserCredentials
import com.melvirex.bandfriend.onboarding.OnboardingActivity
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.ui.util.ProgressHUD

internal class UnlinkFacebookConfirmListener(
    private val activity: UserInfoActivity
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        activity.mProgressHUD = ProgressHUD.show(
            activity,
            activity.getString(R.string.progress_unlink_facebook),
            false,
            null
        )
        // The block is suspended while the activity is not resumed, so the repository call waits
        // until it is.
        activity.lifecycleScope.launchWhenResumed {
            val callSuccess = activity.userRepository.setFacebookAuth(null, null)
            if (callSuccess) {
                activity.mProgressHUD?.dismissWithSuccessAfterDelay(activity.getString(R.string.progress_done)) {
                    activity.mProfile.facebookID = null
                    activity.updateViews()
                    // Users who log in another way stay on this screen after unlinking.
                    if (activity.userCredentials.accountType() == UserCredentials.LoginAccountType.Facebook) {
                        activity.userRepository.logoutUser(UserRepository.LogoutReason.UnlinkFacebook)
                        activity.finish()
                        activity.popTransition()
                        val intent = Intent(activity, OnboardingActivity::class.java)
                        // If an OnboardingActivity is already in the task, the activities above it
                        // are cleared.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        activity.startActivity(intent)
                    }
                }
            } else if (!callSuccess) {
                activity.mProgressHUD?.dismiss()
            }
        }
    }
}
