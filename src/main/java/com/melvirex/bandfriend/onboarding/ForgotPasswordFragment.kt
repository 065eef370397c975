/*
 * Lets the user request a password reset for an email address. The field is prefilled from the
 * navigation argument, and each edit re-validates it and refreshes the toolbar menu. The send item
 * is enabled only while the address is non-empty and valid. Tapping send shows a progress overlay,
 * calls the activity-scoped onboarding view model in a coroutine, then dismisses the overlay with
 * a success message and pops back. The menu state relies on invalidateOptionsMenu after each edit,
 * so that onPrepareOptionsMenu re-reads isSubmitEnabled.
 */
package com.melvirex.bandfriend.onboarding

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.ActivityForgotPasswordBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.extensions.markRequired
import com.melvirex.bandfriend.ui.util.ProgressHUD
import com.melvirex.bandfriend.util.Utility
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ForgotPasswordFragment : Hilt_ForgotPasswordFragment(R.layout.activity_forgot_password) {
    private val binding by viewBinding(ActivityForgotPasswordBinding::bind)

    /**
     * Scoped to the host activity, so this instance is shared with other fragments of that
     * activity rather than created per fragment.
     */
    private val viewModel: OnboardingViewModel by activityViewModels()

    val args by navArgs<ForgotPasswordFragmentArgs>()

    private var mProgressHUD: ProgressHUD? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the menu callbacks below are not invoked, and the send action never
        // appears.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.editEmail.setText(args.email)
        binding.editEmailInputLayout.markRequired()

        binding.editEmail.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    // Makes onPrepareOptionsMenu run again so the send item's enabled state
                    // follows the new text.
                    requireActivity().invalidateOptionsMenu()

                    // An empty field shows no error; only a non-empty invalid address does. For
                    // example, "a@" shows the warning and clearing the field removes it.
                    if (!Utility.isEmpty(binding.editEmail.text.toString()) && !isEmailValid) {
                        binding.editEmailInputLayout.error =
                            getString(R.string.email_invalid_warning)
                    } else {
                        binding.editEmailInputLayout.error = null
                        // Clearing the message alone leaves error display enabled on the layout,
                        // so it is switched off as well.
                        binding.editEmailInputLayout.isErrorEnabled = false
                    }
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            }
        )

        // Waits until the fragment is resumed so the field is on screen before the keyboard is
        // requested. The flag value 1 is InputMethodManager.SHOW_IMPLICIT.
        lifecycleScope.launchWhenResumed {
            val im =
                context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            im?.showSoftInput(binding.editEmail, 1)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_send -> {
                submit()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_send, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val item = menu.findItem(R.id.menu_item_send)
        // The item stays disabled until isSubmitEnabled holds, and it is re-evaluated after each
        // text change.
        item.isEnabled = isSubmitEnabled
    }

    private val isEmailValid: Boolean
        get() = Utility.isEMailValid(binding.editEmail.text.toString())

    private fun submit() {
        val email = binding.editEmail.text.toString()

        // The overlay is kept in mProgressHUD so the coroutine below can dismiss it once the
        // request returns.
        mProgressHUD = ProgressHUD.show(
            requireContext(),
            getString(R.string.progress_requesting_reset),
            false,
            null
        )

        // Runs in the fragment's lifecycle scope, so the coroutine is cancelled if that lifecycle
        // is destroyed before it finishes.
        lifecycleScope.launch {
            viewModel.forgotPassword(email)
            mProgressHUD?.dismissWithSuccessAfterDelay(
                getString(
                    R.string.check_your_email
                )
            ) {
                // Navigation back happens only in the dismissal callback, after the success
                // message has been shown.
                findNavController().popBackStack()
            }
        }
    }

    /**
     * Uses the same validity test as the error check but also rejects empty text, so an empty
     * field disables send without showing an error.
     */
    private val isSubmitEnabled: Boolean
        get() {
            val fieldEmailValue = binding.editEmail.text.toString()
            val fieldEmailValid = !Utility.isEmpty(fieldEmailValue) && Utility.isEMailValid(
                fieldEmailValue
            )
            return fieldEmailValid
        }
}
