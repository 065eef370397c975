/*
 * Dialog fragment that asks for a new e-mail address, confirms it in a second dialog, then calls
 * UserRepository.changeEmail while a ProgressHUD is shown. The host context must implement
 * ResultListener, which onAttach checks before the dialog is built. onStart takes the positive
 * button and disables it, and the text watcher re-enables it only while the input passes
 * Utility.isEMailValid. The positive button's click is rerouted in the show listener so that a
 * click opens the confirmation instead of closing the dialog. Only a successful change notifies
 * the listener; either outcome dismisses the fragment after the HUD's delay.
 */
package com.melvirex.bandfriend.ui.util

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.FragmentChangeEmailDialogBinding
import com.melvirex.bandfriend.extensions.markRequired
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.util.Utility
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ChangeEMailDialogFragment : Hilt_ChangeEMailDialogFragment() {

    private var mCurrentEMail: String? = null
    private lateinit var binding: FragmentChangeEmailDialogBinding

    private var mProgressHUD: ProgressHUD? = null

    private var mListener: ResultListener? = null

    @Inject lateinit var userRepository: UserRepository

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

            // The current address comes from the "email" argument; requireArguments throws if the
            // fragment was created without arguments.
            mCurrentEMail = requireArguments().getString("email")
            binding = FragmentChangeEmailDialogBinding.inflate(requireActivity().layoutInflater)

            val builder = AlertDialog.Builder(activity)

            builder.setMessage(getString(R.string.dialog_change_email_message, mCurrentEMail))

            binding.editEmailInputLayout.markRequired()

            binding.editEmail.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    // buttonPositive is assigned in onStart, so this relies on text changes
                    // arriving only after the dialog is started.
                    buttonPositive!!.isEnabled = Utility.isEMailValid(binding.editEmail.text.toString())
                }
            })

            builder.setView(binding.root)
            builder.setTitle(getString(R.string.dialog_change_email_title))
            // This listener is empty because the real click handler is set on the button itself
            // once the dialog is shown. Replacing the button's listener bypasses AlertDialog's
            // automatic dismiss on click.
            builder.setPositiveButton(getString(R.string.dialog_change_email_update)) { _, _ -> }
            builder.setNegativeButton(getString(R.string.dialog_option_cancel)) { _, _ -> }

            val alertDialog = builder.create()

            // alertReady makes the show listener install the click handler only on the first show
            // of each newly built dialog.
            alertReady = false

            alertDialog.setOnShowListener {
                if (!alertReady) {
                    val b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    b.setOnClickListener { showConfirmDialog() }
                    alertReady = true
                }
            }

            return alertDialog
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement ResultListener fails at attach time with a
        // ClassCastException that names the context.
        mListener = try {
            context as ResultListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement ResultListener")
        }

    }

    var alertReady = false
    private var buttonPositive: Button? = null

    override fun onStart() {
        super.onStart()
        // The dialog is created and shown during super.onStart, so by this point the button
        // exists.
        val alertDialog = dialog as AlertDialog?
        buttonPositive = alertDialog!!.getButton(AlertDialog.BUTTON_POSITIVE)
        buttonPositive?.isEnabled = false
    }

    private fun showConfirmDialog() {
        // The address is read once, at click time, so later edits do not change what gets
        // confirmed and submitted.
        val newEMail = binding.editEmail.text.toString()
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(getString(R.string.dialog_change_email_confirmation, newEMail))
        builder.setTitle(getString(R.string.dialog_title_confirm))
        builder.setPositiveButton(getString(R.string.dialog_option_yes)) { _, _ -> changeEMailConfirmed(newEMail) }
                .setNegativeButton(getString(R.string.dialog_option_no)) { _, _ -> }
        builder.create().show()

    }

    private fun changeEMailConfirmed(newEMail: String) {
        val context = context

        if (context != null) {
            mProgressHUD = ProgressHUD.show(context, context.getString(R.string.progress_please_wait), false, null)
        }

        // The repository call suspends until the fragment is at least resumed.
        lifecycleScope.launchWhenResumed {
            val result = userRepository.changeEmail(newEMail)
            if (result) {
                // The listener is notified before dismiss, while the fragment is still attached.
                mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done)) {
                    mListener?.onChangeEMailDialogSuccess(this@ChangeEMailDialogFragment, newEMail)
                    dismiss()
                }
            } else {
                mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed)) {
                    dismiss()
                }
            }
        }
    }

    /**
     * Implemented by the host activity and received through onAttach.
     */
    interface ResultListener {
        fun onChangeEMailDialogSuccess(dialog: ChangeEMailDialogFragment, newEMail: String)
    }

}
