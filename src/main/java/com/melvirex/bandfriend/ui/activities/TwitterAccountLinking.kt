package com.melvirex.bandfriend.ui.activities

import android.app.AlertDialog
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.UserService

/**
 * Twitter counterpart of FacebookLinkListener, but unlike that path, every failure branch leaves
 * mPostOnTwitter true.
 */
suspend fun PostStatusActivity.linkTwitterAccount() {
    twitterController.login(this) { result ->
        if (result is Result.Success) {
            // Both values are read only after a successful login, when the controller holds them.
            val twitterUserId = twitterController.userID.toString()
            val authToken = twitterController.authToken
            val isLinked = UserService().isTwitterAccountLinked(twitterUserId)
            if (isLinked is Result.Success) {
                // Prevent UI updating if killed
                if (isFinishing) return@login

                // The account belongs to another user, so the HUD is closed and nothing is saved.
                if (isLinked.data) {
                    mProgressHUD?.dismiss()
                    AlertDialog.Builder(this@linkTwitterAccount).let {
                        it.setTitle(getString(R.string.activity_user_info_link_twitter_failed_title))
                        it.setMessage(getString(R.string.activity_user_info_link_twitter_failed_message))
                            .setCancelable(false)
                            .setPositiveButton(
                                getString(R.string.dialog_option_ok),
                                TwitterAlreadyLinkedClickListener
                            )
                        it.create()
                    }.show()
                } else {
                    mProgressHUD?.setMessage(getString(R.string.activity_user_info_linking_twitter))
                    when (userRepository.setTwitterAuth(
                        twitterUserId,
                        authToken
                    )) {
                        // As with Facebook, the flag is set only once the success delay has run.
                        true -> mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done)) {
                            mPostOnTwitter = true
                            showOfflineSnackbar()
                        }
                        false -> {
                            // Unlike the Facebook path, a failed save still sets the flag to true.
                            mPostOnTwitter = true
                            showOfflineSnackbar()
                            mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                        }
                    }
                }
            } else if (isLinked is Result.Failure) {
                // Prevent UI updating if killed
                if (isFinishing) return@login

                mPostOnTwitter = true
                showOfflineSnackbar()
                mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
            }
        } else {
            // A failed login also leaves posting to Twitter turned on.
            mPostOnTwitter = true
            showOfflineSnackbar()
            mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
        }
    }
}
