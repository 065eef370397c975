/*
 * Presents an email and password sign-in form, keeps the login button enabled only while both
 * fields pass Utility's checks, and hands the entered credentials to the activity-scoped
 * OnboardingViewModel. Text watchers revalidate on every edit and show an inline warning only once
 * a field holds text. The fragment observes authState: LoggingIn opens a progress HUD kept in
 * mProgressHUD, and later success or failure states close that same HUD. Failures lead either to a
 * delayed deactivated-account message or to a dialog offering the forgot-password screen, which
 * receives the current email text.
 */
package com.melvirex.bandfriend.onboarding

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.ActivityLoginBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.extensions.markRequired
import com.melvirex.bandfriend.network.exception.UserWebServiceException
import com.melvirex.bandfriend.ui.util.ProgressHUD
import com.melvirex.bandfriend.util.Utility
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment(R.layout.activity_login) {

    private val binding by viewBinding(ActivityLoginBinding::bind)
    /**
     * Scoped to the host activity, so other fragments in the same activity share this instance and
     * its authState.
     */
    private val viewModel: OnboardingViewModel by activityViewModels()

    /**
     * Replaced on each LoggingIn state and never cleared. It stays null before the first
     * LoggingIn, and then the safe calls skip any dismissal.
     */
    private var mProgressHUD: ProgressHUD? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.editEmailInputLayout.markRequired()
        binding.editPasswordInputLayout.markRequired()

        binding.editPassword.transformationMethod = PasswordTransformationMethod()
        binding.buttonLogin.setOnClickListener { login() }
        binding.buttonForgotPassword.setOnClickListener { navigateToForgotPassword() }

        // Setup action listeners
        binding.editPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && isFormValid()) {
                // The Done key starts a login only when both fields are valid, matching the
                // enabled state of the login button.
                login()
            }
            // Returning false leaves the action unconsumed, so the default handling of the editor
            // action still runs.
            false
        }

        // Text change listeners
        binding.editEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateLoginButton()

                // A warning appears only for non-empty text. For example, "a@" shows the warning,
                // while clearing the field removes it, so a blank form is not flagged.
                if (!Utility.isEmpty(binding.editEmail.text.toString()) && !isEmailValid()) {
                    binding.editEmailInputLayout.error = getString(R.string.email_invalid_warning)
                } else {
                    binding.editEmailInputLayout.error = null
                    // Turning the error off as well as nulling it removes the error area instead
                    // of leaving an empty gap.
                    binding.editEmailInputLayout.isErrorEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.editPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateLoginButton()

                // Uses the same rule as the email field: a blank password clears the warning
                // rather than flagging it.
                if (!Utility.isEmpty(binding.editPassword.text.toString()) && !isPasswordValid()) {
                    binding.editPasswordInputLayout.error = getString(R.string.password_invalid_warning)
                } else {
                    binding.editPasswordInputLayout.error = null
                    binding.editPasswordInputLayout.isErrorEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Show the soft keyboard for the e-mail field once resumed
        lifecycleScope.launchWhenResumed {
            // The context is null if the fragment has been detached, and the nullable cast and
            // safe call then skip showing the keyboard.
            val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputMethodManager?.showSoftInput(binding.editEmail, InputMethodManager.SHOW_IMPLICIT)
        }

        // Observe login state
        viewModel.authState.observe(viewLifecycleOwner, { resource ->
            if (resource is OnboardingViewModel.AuthState.LoggingIn) {
                mProgressHUD = ProgressHUD.show(
                    requireContext(),
                    getString(R.string.progress_signing_in),
                    false,
                    null
                )
            } else if (resource is OnboardingViewModel.AuthState.LoginSuccess) {
                mProgressHUD?.dismiss()
            } else if (resource is OnboardingViewModel.AuthState.LoginFailure) {
                // For a deactivated account the HUD stays up to show the failure message, then
                // closes itself; any other failure closes it for the recovery dialog.
                val exception = resource.exception
                // Only UserWebServiceException carries a typed error. Any other exception goes
                // straight to the generic failure dialog.
                if (exception is UserWebServiceException) {
                    if (exception.error == UserWebServiceException.UserWebServiceError.AccountDeactivated) {
                        // No dialog appears here, because the HUD shows the deactivation message
                        // and closes itself after a delay.
                        mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_account_deactivated))
                    } else {
                        mProgressHUD?.dismiss()
                        showLoginFailureDialog()
                    }
                } else {
                    mProgressHUD?.dismiss()
                    showLoginFailureDialog()
                }
            }
        })

        // Sets the button state for the initial field contents, since the watchers fire only on
        // later edits.
        updateLoginButton()
    }

    /**
     * The text is read now, before the coroutine starts. launchWhenResumed then holds the view
     * model call until the fragment is resumed.
     */
    private fun login() {
        val email = binding.editEmail.text.toString()
        val password = binding.editPassword.text.toString()

        lifecycleScope.launchWhenResumed {
            viewModel.loginWithAccount(email, password)
        }
    }

    private fun updateLoginButton() {
        binding.buttonLogin.isEnabled = isFormValid()
    }

    /**
     * Both checks must pass. This single rule drives both the login button and the Done key.
     */
    private fun isFormValid(): Boolean {
        return isEmailValid() && isPasswordValid()
    }

    private fun isEmailValid(): Boolean {
        return Utility.isEMailValid(binding.editEmail.text.toString())
    }

    private fun isPasswordValid(): Boolean {
        return Utility.isPasswordValid(binding.editPassword.text.toString())
    }

    private fun navigateToForgotPassword() {
        // Passes whatever the email field holds, even if it is empty or invalid.
        val directions =
            LoginFragmentDirections.actionLoginToForgotPassword(binding.editEmail.text.toString())
        NavHostFragment.findNavController(this).navigate(directions)
    }

    private fun showLoginFailureDialog() {
        AlertDialog.Builder(requireContext())
            .apply {
                setTitle(R.string.forgot_login_title)
                setMessage(R.string.forgot_login_prompt)
                // The dialog cannot be cancelled, so the user must choose Cancel, which just
                // closes it, or Forgot password.
                setCancelable(false)
                setNegativeButton(getString(R.string.dialog_option_cancel), null)
                setNeutralButton(R.string.button_forgot_password) { dialog, _ ->
                    dialog.dismiss()
                    // The dialog is dismissed first, so it does not remain over the next screen.
                    navigateToForgotPassword()
                }
            }
            .create()
            .show()
    }
}
