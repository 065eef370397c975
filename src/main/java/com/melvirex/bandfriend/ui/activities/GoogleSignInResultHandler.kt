/*
 * Receives the outcome of a Google sign-in as a plain function and, on success, links that Google
 * account to the current user of UserInfoActivity. invoke just forwards to
 * handleGoogleSignInResult. That method needs both an ID token and an account id, and asks
 * UserService in a coroutine whether the id is already linked. If it is, an alert is shown;
 * otherwise setGoogleAuth stores the id and token. After a successful store, the HUD's success
 * delay runs, and then mProfile.googleID is set and the views are refreshed. Failed sign-in
 * results are ignored.
 */
package com.melvirex.bandfriend.ui.activities

import android.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.UserService
import kotlinx.coroutines.launch

internal class GoogleSignInResultHandler(private val activity: UserInfoActivity) :
        Function1<Result<GoogleSignInAccount>, Unit> {

    override operator fun invoke(result: Result<GoogleSignInAccount>) {
        this.handleGoogleSignInResult(result)
    }

    fun handleGoogleSignInResult(result: Result<GoogleSignInAccount>) {
        when (result) {
            is Result.Success -> {
                // If either the token or the id is null, the method returns silently and the HUD
                // stays as it is.
                val idToken = result.data.idToken ?: return
                val googleId = result.data.id ?: return

                // Do async work
                activity.lifecycleScope.launch {
                    when (val userExists = UserService().isGoogleAccountLinked(googleId)) {
                        is Result.Failure -> {
                            if (!activity.isFinishing)
                                activity.mProgressHUD?.dismissWithFailureAfterDelay(activity.getString(R.string.progress_failed))
                        }
                        is Result.Success -> {
                            // Once the activity is finishing, nothing is shown and the HUD is left
                            // alone.
                            if (activity.isFinishing)
                                return@launch
                            if (userExists.data) {
                                activity.mProgressHUD?.dismiss()
                                val alert = AlertDialog.Builder(activity)
                                        .setTitle(activity.getString(R.string.activity_user_info_link_twitter_failed_title))
                                        .setMessage(activity.getString(R.string.activity_user_info_link_twitter_failed_message))
                                        .setCancelable(false)
                                        .setPositiveButton(activity.getString(R.string.dialog_option_ok), { _, _ -> })
                                        .create()
                                alert.show()
                            } else {
                                activity.mProgressHUD?.setMessage(activity.getString(R.string.activity_user_info_linking_google))
                                if (activity.userRepository.setGoogleAuth(googleId, idToken)) {
                                    activity.mProgressHUD?.dismissWithSuccessAfterDelay(activity.getString(R.string.progress_done)) {
                                        activity.mProfile.googleID = googleId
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
            is Result.Failure -> {}
        }
    }
}
