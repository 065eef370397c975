/*
 * Links a Twitter account to the current user. It logs in through the activity's
 * twitterController, then asks UserService whether that Twitter user ID is already linked. If it
 * is, it shows a dialog and stops; otherwise it stores the ID and token through userRepository.
 * The activity's profile and views change only after a successful link. Progress and results go
 * through the activity's mProgressHUD, and each HUD call is skipped when that field is null.
 */
package com.melvirex.bandfriend.ui.activities

import android.app.AlertDialog
import android.content.DialogInterface
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.UserService

internal class TwitterLinkTask(private val activity: UserInfoActivity) {

    suspend operator fun invoke() {
        activity.twitterController.login(activity) { result ->
            if (result !is Result.Success) return@login
            val twitterUserID = activity.twitterController.userID.toString()
            val authToken = activity.twitterController.authToken
            val checkAlreadyTakenResult = UserService().isTwitterAccountLinked(twitterUserID)
            // Only a Failure dismisses the HUD with the failure message; any other non-success
            // result ends here and leaves the HUD as it is.
            if (checkAlreadyTakenResult !is Result.Success) {
                if (checkAlreadyTakenResult is Result.Failure) {
                    // Once the activity is finishing, no HUD or dialog work is done.
                    if (activity.isFinishing) return@login
                    activity.mProgressHUD?.dismissWithFailureAfterDelay(activity.getString(R.string.progress_failed))
                }
                return@login
            }
            if (activity.isFinishing) return@login
            // The early return above smart-casts the result to Success, so data holds the
            // already-linked flag.
            val alreadyTaken = checkAlreadyTakenResult.data
            if (alreadyTaken) {
                // The HUD is closed before the dialog opens, so the dialog is the only feedback in
                // this case.
                activity.mProgressHUD?.dismiss()

                // A different account has already linked this Twitter account
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(
                    activity.getString(R.string.activity_user_info_link_twitter_failed_title)
                )
                builder.setMessage(
                    activity.getString(R.string.activity_user_info_link_twitter_failed_message)
                )
                    .setCancelable(false)
                    .setPositiveButton(
                        activity.getString(R.string.dialog_option_ok)
                    ) { _: DialogInterface, _: Int ->
                    }
                    .create()
                    .show()
                return@login
            }
            // The same HUD stays up and only its message changes for the linking step.
            activity.mProgressHUD?.setMessage(
                activity.getString(R.string.activity_user_info_linking_twitter)
            )
            // Link the Twitter account
            val callSuccess = activity.userRepository.setTwitterAuth(twitterUserID, authToken!!)
            if (callSuccess) {
                activity.mProgressHUD?.dismissWithSuccessAfterDelay(activity.getString(R.string.progress_done)) {
                    // The profile ID and views are set inside the callback, so they change only
                    // after the success delay ends.
                    activity.mProfile.twitterID = twitterUserID
                    activity.updateViews()
                }
            } else if (!callSuccess) {
                // On failure the profile is left unchanged.
                activity.mProgressHUD?.dismissWithFailureAfterDelay(activity.getString(R.string.progress_failed))
            }
        }
    }
}
