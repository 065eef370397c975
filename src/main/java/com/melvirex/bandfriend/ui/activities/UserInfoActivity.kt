package com.melvirex.bandfriend.ui.activities

import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.model.UserCredentials
import com.melvirex.bandfriend.onboarding.OnboardingActivity
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.ui.util.ProgressHUD

class UserInfoActivity {
    private object ValidateFormListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
        }
    }

    private inner class UnlinkFacebookListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            mProgressHUD = ProgressHUD.show(this@UserInfoActivity,
                    getString(R.string.progress_unlink_facebook) /* message */, false, null)
            // launchWhenResumed only runs the unlink while the activity is resumed, so the request
            // waits if the user leaves before it starts.
            lifecycleScope.launchWhenResumed { awaitFacebookUnlink() }
        }
    }

    private suspend fun awaitFacebookUnlink() {

        // Passing null for both values clears the Facebook link. The Boolean result decides
        // whether the success message is shown.
        val result = userRepository.setFacebookAuth(null, null)
        when {
            result -> {
                // The profile and views change only inside the callback that runs after the
                // success message. The screen keeps showing the link until the message closes.
                mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done),
                        Runnable {
                            mProfile.facebookID = null
                            updateViews()
                        })

            }
            !result -> {
                // On failure the HUD closes and the profile is left as it was, so the link still
                // shows.
                mProgressHUD?.dismiss()
            }
        }
    }

    private inner class UnlinkTwitterListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            mProgressHUD = ProgressHUD.show(this@UserInfoActivity,
                    getString(R.string.progress_unlink_twitter) /* message */, false, null)
            lifecycleScope.launchWhenResumed {
                // The same flow as the Facebook unlink, but the Twitter result may also end the
                // session.
                val result = userRepository.setTwitterAuth(null, null)
                when {
                    result -> {
                        mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done),
                                Runnable {
                                    mProfile.twitterID = null
                                    updateViews()
                                    // a user who logged in with Twitter can't stay on this activity
                                    if (userCredentials.accountType() == UserCredentials.LoginAccountType.Twitter) {
                                        // Logging out comes before finish() and the onboarding
                                        // start, so onboarding never opens with a live session.
                                        userRepository.logoutUser(UserRepository.LogoutReason.UnlinkTwitter)
                                        finish()
                                        popTransition()

                                        val intent = Intent(this@UserInfoActivity, OnboardingActivity::class.java)
                                        // FLAG_ACTIVITY_CLEAR_TOP clears any OnboardingActivity
                                        // already in the task down to that one, so the user does
                                        // not land back behind a stale copy.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        startActivity(intent)
                                    }
                                })
                    }
                    !result -> {
                        mProgressHUD?.dismiss()
                    }
                }
            }
        }
    }

    /**
     * This does the same unlink as the Twitter listener but never logs out. It only clears the
     * profile and refreshes the views.
     */
    private suspend fun awaitTwitterUnlink() {
        when {
            userRepository.setTwitterAuth(null, null) -> {
                mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done),
                        Runnable {
                            mProfile.twitterID = null
                            updateViews()
                        })
            }
            else -> {
                mProgressHUD?.dismiss()
            }
        }
    }

    private inner class UnlinkGoogleListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            mProgressHUD = ProgressHUD.show(this@UserInfoActivity,
                    getString(R.string.progress_unlink_google) /* message */, false, null)
            lifecycleScope.launchWhenResumed {
                // The same flow as the Twitter unlink. A Google login account is logged out once
                // its link is removed.
                val result = userRepository.setGoogleAuth(null, null)
                when {
                    result -> {
                        mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done),
                                Runnable {
                                    mProfile.googleID = null
                                    updateViews()
                                    // a user who logged in with Google can't stay on this activity
                                    if (userCredentials.accountType() == UserCredentials.LoginAccountType.Google) {
                                        // Logging out before finish() ensures the session is gone
                                        // before the activity closes and onboarding opens.
                                        userRepository.logoutUser(UserRepository.LogoutReason.UnlinkGoogle)
                                        finish()
                                        popTransition()

                                        val intent = Intent(this@UserInfoActivity, OnboardingActivity::class.java)
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        startActivity(intent)
                                    }
                                })
                    }
                    !result -> {
                        mProgressHUD?.dismiss()
                    }
                }
            }
        }
    }

    /**
     * This clears the Google link and profile field without checking the login account type, so it
     * never logs out.
     */
    private suspend fun awaitGoogleUnlink() {
        when {
            userRepository.setGoogleAuth(null, null) -> {
                mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done),
                        Runnable {
                            mProfile.googleID = null
                            updateViews()
                        })
            }
            else -> {
                mProgressHUD?.dismiss()
            }
        }
    }

    /**
     * Cancelling here closes the confirmation without any request to the repository, and the
     * profile is unchanged.
     */
    private object UnlinkGoogleCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }
    }

    /**
     * Cancelling here closes the Twitter confirmation without any request to the repository, and
     * the profile is unchanged.
     */
    private object UnlinkTwitterCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }
    }
}
