/*
 * Collects a feedback message in a text field and sends it for the injected user, finishing with
 * RESULT_OK on success or RESULT_CANCELED when dismissed. Every edit, clear or restore goes
 * through showOfflineSnackbar, which refreshes the remaining-character counter and invalidates the
 * menu so onPrepareOptionsMenu can enable or disable Send through isTextValid. The trash button
 * toggles between clearing and restoring the text, with undoText holding the cleared message.
 * Closing by back or home asks for confirmation once any text change has been seen.
 */
package com.melvirex.bandfriend.ui.activities

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.config.Constants
import com.melvirex.bandfriend.databinding.ActivitySubmitFeedbackBinding
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.FeedbackService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.ui.util.ProgressHUD
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SubmitFeedbackActivity : Hilt_SubmitFeedbackActivity() {
    private lateinit var binding: ActivitySubmitFeedbackBinding
    /**
     * Holds the counter's colour from the layout so it can be restored after the over-limit red
     * has been applied.
     */
    private var defaultTextColor = 0
    /**
     * Set by every text change, including the programmatic clear and restore, and never reset, so
     * confirmClose prompts from then on.
     */
    private var hasPendingChanges = false

    private var mProgressHUD: ProgressHUD? = null

    @Inject lateinit var user: User

    /**
     * Non-null exactly while the button shows the undo icon; the click listener uses it to choose
     * between clearing and restoring.
     */
    private var undoText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubmitFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        presentTransition()
        setSupportActionBar(binding.toolbarView.toolbar)
        supportActionBar?.apply {
            setTitle(R.string.activity_title_submit_feedback)
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        }

        // Use the bottom toolbar margin as the content inset on both sides of the bottom toolbar.
        val horizontalPadding = resources.getDimensionPixelSize(R.dimen.bottom_toolbar_margin)
        binding.toolbarBottom.setContentInsetsAbsolute(horizontalPadding, horizontalPadding)

        // Starts as the trash icon to match undoText being null.
        binding.buttonTrashToggle.setImageResource(R.drawable.ic_delete_white_24dp)
        binding.buttonTrashToggle.setOnClickListener {
            if (undoText == null) {
                // The user has tapped the trash icon, so store the current message temporarily,
                // turn the trash icon into an undo icon, and clear out the textarea.
                undoText = binding.editText.text.toString()
                // This change also fires the TextWatcher below, which marks pending changes and
                // refreshes the counter.
                binding.editText.setText("")
                showOfflineSnackbar()
                binding.buttonTrashToggle.setImageResource(R.drawable.ic_undo_white_24dp)
                binding.buttonTrashToggle.contentDescription = resources.getString(R.string.content_description_restore_deleted_text)
            } else {
                // The user has tapped the undo icon, so restore the stored message,
                // stop storing it, and switch the icon back to a trash can.
                binding.editText.setText(undoText)
                undoText = null
                showOfflineSnackbar()
                binding.buttonTrashToggle.setImageResource(R.drawable.ic_delete_white_24dp)
                binding.buttonTrashToggle.contentDescription = resources.getString(R.string.content_description_delete_entered_text)
            }
        }
        // Each text change marks pending changes and recomputes the counter and Send state.
        binding.editText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }
            override fun afterTextChanged(s: Editable) {
                hasPendingChanges = true
                showOfflineSnackbar()
            }
        })

        // Read before the first refresh below, which is the first place red can be set, so it
        // captures the layout's colour.
        defaultTextColor = binding.textRemainingCharacters.currentTextColor
        showOfflineSnackbar()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_send, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_send -> {
                submitFeedback()
                true
            }
            android.R.id.home -> {
                confirmClose()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Runs after each invalidateOptionsMenu call, so Send is enabled only while the text length is
     * valid.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.menu_item_send).isEnabled = isTextValid()
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Back takes the same confirmation path as the home button.
     */
    override fun onBackPressed() {
        confirmClose()
    }

    /**
     * Updates the counter's text and colour and requests a menu refresh, so Send's enabled state
     * follows the current text.
     */
    private fun showOfflineSnackbar() {
        val characters = binding.editText.text.toString().length
        if (characters <= Constants.Default.FeedbackTextLength) {
            binding.textRemainingCharacters.setTextColor(defaultTextColor)
        } else {
            binding.textRemainingCharacters.setTextColor(ContextCompat.getColor(this, R.color.red))
        }
        // The count can go negative: text five characters over the limit shows -5 in red.
        binding.textRemainingCharacters.text = (Constants.Default.FeedbackTextLength - characters).toString()
        invalidateOptionsMenu()
    }

    private fun isTextValid(): Boolean {
        val characterCount = binding.editText.text.toString().length
        // Valid lengths run from 1 up to and including the limit, so empty text also disables
        // Send.
        return (characterCount > 0 && characterCount <= Constants.Default.FeedbackTextLength)
    }

    private fun confirmClose() {
        // With no changes seen, the screen closes at once as cancelled and no dialog is shown.
        if (!hasPendingChanges) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            dismissTransition()
            return
        }

        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.activity_submit_feedback_dismiss))
        builder.setTitle(getString(R.string.dialog_title_confirm))
        builder.setPositiveButton(getString(R.string.dialog_option_yes)) { _, _ ->
            setResult(Activity.RESULT_CANCELED)
            finish()
            dismissTransition()
        }.setNegativeButton(getString(R.string.dialog_option_no)) {_, _ -> }
        builder.create().show()
    }

    private fun submitFeedback() {
        val feedback = binding.editText.text.toString()
        // The HUD is kept in a field so the coroutine below can dismiss it with the outcome.
        mProgressHUD = ProgressHUD.show(this, getString(R.string.activity_submit_feedback_sending_feedback), false, null)

        // The send runs only while the activity is resumed and is suspended while it is paused.
        lifecycleScope.launchWhenResumed {
            when (FeedbackService().sendAppFeedback(user, feedback)) {
                is Result.Success -> mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.activity_submit_feedback_feedback_sent)) {
                    setResult(Activity.RESULT_OK)
                    finish()
                    dismissTransition()
                }
                else -> mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.activity_submit_feedback_feedback_failed))
            }
        }
    }
}
