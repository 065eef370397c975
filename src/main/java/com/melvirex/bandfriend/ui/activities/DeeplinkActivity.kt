/*
 * Routes links that use the "musicr" scheme by their host: a password reset link opens the reset
 * screen, an activation success link opens the main or onboarding screen, and an activation
 * failure link asks whether to resend the activation mail. Any link with a different scheme
 * finishes the activity at once. In the failure flow the activity stays open behind a dialog and a
 * progress HUD, and moveOn is called only after the user answers.
 */
package com.melvirex.bandfriend.ui.activities

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.UserService
import com.melvirex.bandfriend.onboarding.OnboardingActivity
import com.melvirex.bandfriend.onboarding.ResetPasswordActivity
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.ui.util.ProgressHUD
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DeeplinkActivity : Hilt_DeeplinkActivity() {
    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Shown while the resend request runs; its dismiss callbacks carry the step to the next
     * screen.
     */
    private var mProgressHUD: ProgressHUD? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.data?.also {
            if (!it.scheme.equals("musicr", ignoreCase = true)) {
                finish()
                return
            }

            // An unknown host matches no branch and falls through to the finish below.
            when (it.host) {
                "forgotPassword" -> {
                    if (userRepository.isLoggedIn()) {
                        // password reset links are ignored while a user is logged in
                        finish()
                        return
                    }
                    val pathSegments = it.pathSegments
                    if (pathSegments.size != 2)
                        return
                    val email = pathSegments[0]
                    val token = pathSegments[1]
                    startActivity(ResetPasswordActivity.Intent(this, email, token))
                }
                "activateSuccess" -> {
                    if (userRepository.isLoggedIn()) {
                        // The refresh runs in GlobalScope so it is not cancelled when this
                        // activity finishes right after.
                        GlobalScope.launch {
                            userRepository.refreshUser()
                        }
                        startActivity(MainActivity.intentForActivationMessage(this))
                    } else {
                        startActivity(OnboardingActivity.intentForActivationMessage(this))
                    }
                }
                "activateFailed" -> {
                    val pathSegments = it.pathSegments
                    if (pathSegments.size != 1)
                        return
                    val email = pathSegments[0]
                    // The next screen is chosen now, from the login state at the time the link
                    // arrives.
                    val next = if (userRepository.isLoggedIn()) {
                        Intent(this, MainActivity::class.java)
                    } else {
                        Intent(this, OnboardingActivity::class.java)
                    }

                    // The dialog is built on this activity, which stays until the user answers;
                    // then the next screen opens and this one finishes.
                    showActivationFailed(email, next)
                    // Returning here skips the finish below, because the dialog still needs this
                    // activity.
                    return
                }
            }
            finish()
        }
    }

    /**
     * Every answer in the activation failure flow ends here.
     */
    private fun moveOn(next: Intent) {
        startActivity(next)
        finish()
    }

    /**
     * Yes resends the link, while No and cancelling the dialog (back or an outside touch) move on
     * directly.
     */
    private fun showActivationFailed(email: String, next: Intent) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.activation_failed_dialog_message))
        builder.setTitle(getString(R.string.activation_failed_dialog_title))
        builder.setPositiveButton(getString(R.string.dialog_option_yes)) { _: DialogInterface?, _: Int ->
            requestNewActivationLink(email, next)
        }.setNegativeButton(getString(R.string.dialog_option_no)) { _: DialogInterface?, _: Int -> moveOn(next) }
        builder.setOnCancelListener { moveOn(next) }
        val dialog = builder.create()
        dialog.show()
    }

    private fun requestNewActivationLink(email: String, next: Intent) {
        mProgressHUD = ProgressHUD.show(this, resources.getString(R.string.progress_please_wait), false, null)
        // The request only runs while the activity is resumed, and on both success and failure the
        // HUD shows its message before moveOn.
        lifecycleScope.launchWhenResumed {
            when (UserService().resendActivationMail(email)) {
                is Result.Success -> mProgressHUD?.dismissWithSuccessAfterDelay(resources.getString(R.string.check_your_email)) { moveOn(next) }
                is Result.Failure -> mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed)) { moveOn(next) }
            }
        }
    }
}
