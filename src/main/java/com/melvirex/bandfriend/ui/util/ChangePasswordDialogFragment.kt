/*
 * Collects the current password, a new password and its confirmation, then asks UserRepository to
 * change the password. Text watchers on all three fields re-run validation, which enables the
 * positive button only when every field is non-empty, the new password passes
 * Utility.isPasswordValid and both new entries match. On first show the positive button's click
 * handler is replaced, so pressing it opens a yes/no confirmation instead of closing the form. Yes
 * shows a progress HUD and runs the repository call in the fragment's lifecycle scope. On success
 * the host, which onAttach requires to implement ResultListener, is notified and the dialog
 * dismissed; on failure an error alert appears and the form stays open.
 */
package com.melvirex.bandfriend.ui.util

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.FragmentChangePasswordDialogBinding
import com.melvirex.bandfriend.extensions.markRequired
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.util.Utility
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ChangePasswordDialogFragment : Hilt_ChangePasswordDialogFragment() {
	private lateinit var binding: FragmentChangePasswordDialogBinding
	/**
	 * Captured in onStart and toggled by updateSubmitButtonState on every edit.
	 */
	private var buttonPositive: Button? = null

	/**
	 * Lets onShow install the click override only once, even if the dialog is shown again.
	 */
	var alertReady = false
	/**
	 * Kept as a field so the coroutine in performPasswordChange can dismiss it after the request
	 * finishes.
	 */
	var mProgressHUD: ProgressHUD? = null
	var mListener: ResultListener? = null

	@Inject
	lateinit var userRepository: UserRepository

	interface ResultListener {
		fun onChangePasswordDialogSuccess(dialog: ChangePasswordDialogFragment)
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		binding = FragmentChangePasswordDialogBinding.inflate(requireActivity().layoutInflater)

		binding.editNewPasswordInputLayout.markRequired()
		binding.editConfirmPasswordInputLayout.markRequired()
		binding.editCurrentPasswordInputLayout.markRequired()

		binding.editCurrentPassword.transformationMethod = PasswordTransformationMethod()
		binding.editNewPassword.transformationMethod = PasswordTransformationMethod()
		binding.editConfirmPassword.transformationMethod = PasswordTransformationMethod()

		// Each of the three watchers re-validates after every edit, so the button's state always
		// matches the current field contents.
		binding.editCurrentPassword.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {
				updateSubmitButtonState()
			}

			override fun beforeTextChanged(
				s: CharSequence?, start: Int, count: Int, after: Int
			) {
				// Do nothing
			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				// Do nothing
			}
		})

		binding.editNewPassword.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {
				updateSubmitButtonState()
			}

			override fun beforeTextChanged(
				s: CharSequence?, start: Int, count: Int, after: Int
			) {
				// Do nothing
			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				// Do nothing
			}
		})

		binding.editConfirmPassword.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {
				updateSubmitButtonState()
			}

			override fun beforeTextChanged(
				s: CharSequence?, start: Int, count: Int, after: Int
			) {
				// Do nothing
			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				// Do nothing
			}
		})

		// Use the Builder class for convenient dialog construction
		val builder = AlertDialog.Builder(
			getActivity()
		)
		builder.setView(binding.root)
		builder.setTitle(getString(R.string.dialog_change_password_title))

		// Empty on purpose: the handler set here would dismiss the dialog, so onShow replaces the
		// button's click listener instead.
		builder.setPositiveButton(getString(R.string.dialog_change_password_option_change)) { dialog, id ->
		}

		builder.setNegativeButton(
			getString(
				R.string.dialog_option_cancel
			)
		) { dialog, id ->
		}

		// Create the AlertDialog object and return it
		val dialog: AlertDialog = builder.create()

		// Cleared for each newly built dialog so its onShow installs the override.
		alertReady = false

		// Replace the positive button's click handling so the dialog is not dismissed automatically
		dialog.setOnShowListener(object : DialogInterface.OnShowListener {
			override fun onShow(di: DialogInterface) {
				if (alertReady) return
				// getButton is queried here because the dialog has created its buttons by the time
				// it is shown.
				val okButton: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
				okButton.setOnClickListener {
					showConfirmationDialog()
				}
				alertReady = true
			}
		})

		return dialog
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)

		// Verify that the host activity implements the callback interface.
		try {
			// Keep the ResultListener so we can send events to the host.
			mListener = context as ResultListener
		} catch (e: ClassCastException) {
			// The context doesn't implement the interface, throw exception.
			throw ClassCastException("$context must implement ResultListener")
		}
	}

	override fun onStart() {
		super.onStart()
		// Keep the positive button disabled until the password fields are valid.
		val dialog = dialog as AlertDialog
		buttonPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
		// Runs on every start, so after a restart the button stays disabled until the next edit
		// re-validates the fields.
		buttonPositive?.isEnabled = false
	}

	private fun showConfirmationDialog() {
		// Read before the confirmation opens, so Yes submits the values the fields held when
		// Change was pressed.
		val currentPassword = binding.editCurrentPassword.text.toString()
		val newPassword = binding.editNewPassword.text.toString()

		// Use the Builder class for convenient dialog construction
		val builder = AlertDialog.Builder(
			getActivity()
		)
		builder.setMessage(getString(R.string.dialog_change_password_confirmation))
			.setTitle(getString(R.string.dialog_title_confirm))

		builder.setPositiveButton(getString(R.string.dialog_option_yes)) { dialog, id ->
			performPasswordChange(currentPassword, newPassword)
		}

		builder.setNegativeButton(getString(R.string.dialog_option_no)) { dialog, id ->
		}

		// Create the AlertDialog object and show it
		val dialog: AlertDialog = builder.create()
		dialog.show()
	}

	private fun performPasswordChange(currentPassword: String, newPassword: String) {
		// The HUD is shown only while a context is attached; the call below still runs without it.
		context?.let { mContext ->
			mProgressHUD = ProgressHUD.show(
				mContext,
				mContext.getString(R.string.progress_please_wait),
				false,
				null
			)
		}
		// The request runs only while the fragment is resumed and is suspended otherwise.
		lifecycleScope.launchWhenResumed {
			val success = userRepository.changePassword(currentPassword, newPassword)
			if (success) {
				// The listener and dismiss run only after the HUD's delayed success display
				// completes.
				mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done)) {
					mListener?.onChangePasswordDialogSuccess(this@ChangePasswordDialogFragment)
					dismiss()
				}
			} else {
				// The form is left open with its values so the user can correct them and retry.
				mProgressHUD?.dismiss()
				val builder = AlertDialog.Builder(getActivity())
				builder.setTitle(getString(R.string.dialog_change_password_failed_title))
				builder.setMessage(getString(R.string.dialog_change_password_failed_message))
					.setCancelable(false)
					.setPositiveButton(
						getString(R.string.dialog_option_ok)
					) { dialog, id ->
					}
				val dialog = builder.create()
				dialog.show()
			}
		}
	}

	private fun updateSubmitButtonState() {
		val currentPassword = binding.editCurrentPassword.text.toString()
		val newPassword = binding.editNewPassword.text.toString()
		val confirmPassword = binding.editConfirmPassword.text.toString()
		// Example: current "old", new "", confirm "" gives false here, and the checks below leave
		// it false.
		var isValid = !Utility.isEmpty(currentPassword) && !Utility.isEmpty(newPassword) && !Utility.isEmpty(confirmPassword)

		val pwIsValid = Utility.isPasswordValid(newPassword)

		// Example: new "Secret12" and confirm "Secret13" give false even if the password rule
		// passes; matching entries are also required.
		isValid = isValid && pwIsValid && (newPassword == confirmPassword)
		buttonPositive!!.isEnabled = isValid
	}
}
