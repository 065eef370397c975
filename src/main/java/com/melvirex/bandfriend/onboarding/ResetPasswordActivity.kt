/*
 * Shows a password-reset screen that first asks the onboarding view model whether the email and
 * token from the launching intent are valid, and only then reveals the new-password form. onCreate
 * reads both extras, wires the fields, shows the checking view and starts a coroutine whose result
 * switches to either the form or the invalid view. Every edit in either password field runs a
 * watcher that recomputes the submit button and that field's error through three computed
 * properties, which re-read the fields on each access. Submitting shows a progress HUD and, only
 * on a successful reset, returns to OnboardingActivity.
 */
package com.melvirex.bandfriend.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.ActivityResetPasswordBinding
import com.melvirex.bandfriend.extensions.markRequired
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.ui.activities.BandFriendActivity
import com.melvirex.bandfriend.ui.util.ProgressHUD
import com.melvirex.bandfriend.util.Utility
import kotlinx.coroutines.launch

/**
 * Validates the (email, token) pair and, on success, lets the user choose a new password.
 */
class ResetPasswordActivity : BandFriendActivity() {

    private val viewModel: OnboardingViewModel by viewModels()
    private lateinit var binding: ActivityResetPasswordBinding
    /**
     * Set once in onCreate; orEmpty turns a missing extra into an empty string, so later reads
     * never hit an uninitialized lateinit.
     */
    private lateinit var mEmail: String
    private lateinit var mToken: String
    /**
     * Nullable because it is created only when the user submits; the coroutine reaches it through
     * safe calls.
     */
    private var mProgressHUD: ProgressHUD? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarView.toolbar)
        supportActionBar?.run {
            setTitle(R.string.activity_title_reset_password)
            setHomeButtonEnabled(false)
            setDisplayUseLogoEnabled(false)
        }

        mEmail = intent.getStringExtra(EMAIL_EXTRA).orEmpty()
        mToken = intent.getStringExtra(TOKEN_EXTRA).orEmpty()

        binding.editPassword.transformationMethod = PasswordTransformationMethod()
        binding.editPasswordConfirmed.transformationMethod = PasswordTransformationMethod()
        binding.buttonUpdate.setOnClickListener { submitNewPassword() }
        // Sets the button from the fields' current text before any typing happens, so it starts in
        // step with the validation rules.
        updateSubmitButton()

        binding.buttonDismiss.setOnClickListener {
            // Finishing after starting OnboardingActivity keeps Back from returning to this
            // screen.
            startActivity(Intent(this, OnboardingActivity::class.java))
            finish()
        }

        binding.editPasswordConfirmedInputLayout.markRequired()
        binding.editPasswordInputLayout.markRequired()

        binding.textPrompt.text = getString(R.string.dialog_enter_new_password_message, mEmail)

        // Checking token validity
        binding.viewChecking.visibility = View.VISIBLE
        binding.viewForm.visibility = View.GONE
        binding.viewInvalid.visibility = View.GONE

        binding.editPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                updateSubmitButton()
                // The invalid-password error appears only once the field has text. Clearing a
                // field also disables the error, so the layout drops its error area.
                if (!Utility.isEmpty(binding.editPassword.text.toString()) && !isNewPasswordValid) {
                    binding.editPasswordInputLayout.error = getString(R.string.password_invalid_warning)
                } else {
                    binding.editPasswordInputLayout.error = null
                    binding.editPasswordInputLayout.isErrorEnabled = false
                }
            }
        })
        binding.editPasswordConfirmed.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                updateSubmitButton()
                // A mismatch takes priority over the validity check. With password "abc123" and
                // confirmation "abc12", the mismatch error is set and the early return skips the
                // validity branch. The mismatch check runs only when both fields have text.
                if (!Utility.isEmpty(binding.editPasswordConfirmed.text.toString())) {
                    if (!Utility.isEmpty(binding.editPassword.text.toString()) && !isPasswordMatching) {
                        binding.editPasswordConfirmedInputLayout.error = getString(R.string.passwords_no_match_warning)
                        return
                    }
                }
                if (!Utility.isEmpty(binding.editPasswordConfirmed.text.toString()) && !isConfirmPasswordValid) {
                    binding.editPasswordConfirmedInputLayout.error = getString(R.string.password_invalid_warning)
                } else {
                    binding.editPasswordConfirmedInputLayout.error = null
                    binding.editPasswordConfirmedInputLayout.isErrorEnabled = false
                }
            }
        })
        // Pressing Done only clears focus. Returning false leaves the action unconsumed, so the
        // default IME handling still runs.
        binding.editPasswordConfirmed.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.editPasswordConfirmed.clearFocus()
            }
            false
        }

        // Runs in lifecycleScope, so the check is cancelled if the activity is destroyed. Any
        // non-Success result, or a Success carrying false, leads to the invalid view.
        lifecycleScope.launch {
            val result = viewModel.isForgotPasswordTokenValid(mEmail, mToken)
            if (result is Result.Success && result.data) {
                showPasswordForm()
            } else {
                showInvalidState()
            }
        }
    }

    private fun showPasswordForm() {
        binding.viewChecking.visibility = View.GONE
        binding.viewForm.visibility = View.VISIBLE
        binding.editPassword.requestFocus()
        // Asks for the keyboard to be shown so the user can type into the focused password field
        // right away.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    private fun showInvalidState() {
        binding.viewChecking.visibility = View.GONE
        binding.viewInvalid.visibility = View.VISIBLE
    }

    private fun submitNewPassword() {
        val newPassword = binding.editPassword.text.toString()
        mProgressHUD = ProgressHUD.show(
            this,
            getString(R.string.progress_saving_password),
            false,
            null
        )
        lifecycleScope.launch {
            val result = viewModel.resetPassword(mEmail, mToken, newPassword)
            // Navigation happens only after the HUD's success delay. On failure the HUD reports it
            // and the form stays filled in, so the user can submit again.
            if (result is Result.Success && result.data) {
                mProgressHUD?.dismissWithSuccessAfterDelay(
                    getString(R.string.progress_done),
                    Runnable {
                        startActivity(Intent(this@ResetPasswordActivity, OnboardingActivity::class.java))
                        finish()
                    }
                )
            } else {
                mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
            }
        }
    }

    /**
     * These getters re-read the field text on every access rather than caching it, so each watcher
     * call sees the latest input.
     */
    private val isNewPasswordValid: Boolean
        get() = Utility.isPasswordValid(binding.editPassword.text.toString())

    private val isConfirmPasswordValid: Boolean
        get() = Utility.isPasswordValid(binding.editPasswordConfirmed.text.toString())

    private val isPasswordMatching: Boolean
        get() = binding.editPassword.text.toString() ==
            binding.editPasswordConfirmed.text.toString()

    /**
     * The button is enabled only when both fields pass Utility.isPasswordValid and hold identical
     * text.
     */
    private fun updateSubmitButton() {
        binding.buttonUpdate.isEnabled =
            isNewPasswordValid && isConfirmPasswordValid && isPasswordMatching
    }

    companion object {
        private const val EMAIL_EXTRA = "email"
        private const val TOKEN_EXTRA = "token"

        /**
         * Takes three arguments, so the two-argument Intent calls elsewhere in this class still
         * resolve to the Android Intent constructor. It stores the extras under the same keys that
         * onCreate reads back.
         */
        fun Intent(context: Context?, email: String, token: String): Intent {
            val intent = Intent(context, ResetPasswordActivity::class.java)
            intent.putExtra(EMAIL_EXTRA, email)
            intent.putExtra(TOKEN_EXTRA, token)
            return intent
        }
    }
}
