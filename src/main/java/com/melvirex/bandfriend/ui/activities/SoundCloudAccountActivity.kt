/*
 * Lets the user enter a SoundCloud user ID, check that it exists, and hand it back to whatever
 * started this screen. The companion builder puts an existing ID and tag into extras. onCreate
 * reads them back, fills in the field, and keeps the show button and the save item in step with
 * the text as it changes. On save, an empty field returns RESULT_REMOVED at once. Otherwise
 * SoundCloudService.getUser runs in a coroutine while a ProgressHUD is shown: success returns
 * RESULT_UPDATED with the ID, and any other result opens a dialog. The saved or opened value is
 * always read from the field text at the moment of the action.
 */
package com.melvirex.bandfriend.ui.activities

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.ActivitySoundcloudAccountBinding
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.SoundCloudService
import com.melvirex.bandfriend.ui.util.ProgressHUD
import com.melvirex.bandfriend.util.Utility

class SoundCloudAccountActivity : BandFriendActivity() {

    private lateinit var binding: ActivitySoundcloudAccountBinding
    /**
     * Set when a check starts in saveAccount and dismissed in both outcome branches there.
     */
    var mProgressHUD: ProgressHUD? = null
    /**
     * Stays null when the extra is absent; hasChanges compares the field text against it.
     */
    private var mOriginalUserID: String? = null
    private var mOriginalTag: String? = null

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySoundcloudAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushTransition()

        setSupportActionBar(binding.toolbarView.toolbar)
        supportActionBar?.apply {
            setTitle(R.string.activity_title_soundcloud_account)
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        }

        // The companion builder only adds these extras for non-empty values, so a missing extra
        // means there is no existing ID.
        if (intent.hasExtra(EXTRA_SOUNDCLOUD_ID)) {
            mOriginalUserID = intent.getStringExtra(EXTRA_SOUNDCLOUD_ID) // may be null
        }

        if (intent.hasExtra(EXTRA_SOUNDCLOUD_TAG)) {
            mOriginalTag = intent.getStringExtra(EXTRA_SOUNDCLOUD_TAG) // may be null
        }

        // Uses the same rule as afterTextChanged below, so the first state matches the state after
        // later edits.
        if (!Utility.isEmpty(mOriginalUserID)) {
            binding.editUsername.setText(mOriginalUserID)
            binding.buttonShow.visibility = View.VISIBLE
        } else {
            binding.buttonShow.visibility = View.GONE
        }

        // The two-argument fromHtml exists only from API 24; older devices use the one-argument
        // form.
        val text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(getString(R.string.activity_soundcloud_account_create), Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(getString(R.string.activity_soundcloud_account_create))
        }
        binding.textCreate.text = text
        // Without a LinkMovementMethod, links in the HTML text show but do not respond to taps.
        binding.textCreate.movementMethod = LinkMovementMethod.getInstance()

        binding.editUsername.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // do nothing
            }

            override fun afterTextChanged(s: Editable) {
                if (!Utility.isEmpty(s.toString())) {
                    binding.buttonShow.visibility = View.VISIBLE
                } else {
                    binding.buttonShow.visibility = View.GONE
                }

                // Makes onPrepareOptionsMenu run again, so the save item's enabled state follows
                // every edit.
                invalidateOptionsMenu()
            }
        })

        binding.buttonShow.setOnClickListener { openTracks() }
    }

    //endregion Lifecycle

    // region Menu

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.menu_item_save).isEnabled = hasChanges()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up closes the screen the same way as back, without calling setResult, so the
                // caller gets RESULT_CANCELED.
                showOfflineSnackbar()
                true
            }
            R.id.menu_item_save -> {
                saveAccount()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // endregion Menu

    //region Private methods

    override fun onBackPressed() {
        showOfflineSnackbar()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return super.onCreateOptionsMenu(menu)
    }

    private fun showOfflineSnackbar() {
        finish()
        popTransition()
    }

    private fun saveAccount() {
        val soundCloudID = binding.editUsername.text.toString()
        // An empty field means removal: there is no network call, and the caller gets
        // RESULT_REMOVED with no extras.
        if (Utility.isEmpty(soundCloudID)) {
            setResult(RESULT_REMOVED)
            finish()
            return
        }

        // The HUD stays up until one of the two branches below dismisses it.
        mProgressHUD = ProgressHUD.show(this, getString(R.string.activity_soundcloud_account_verifying), false, null)

        // Verify username exists
        lifecycleScope.launchWhenResumed {
            val soundCloudService = SoundCloudService()
            // Any result other than Success, including network errors, is handled as "user not
            // found".
            when (soundCloudService.getUser(soundCloudID)) {
                is Result.Success -> {
                    // If the user already left while the request was running, no result is set and
                    // no dialog is shown.
                    if (isFinishing) return@launchWhenResumed

                    mProgressHUD?.dismiss()

                    val result = Intent()
                    val bundle = Bundle()
                    // The caller reads the checked ID from EXTRA_SOUNDCLOUD_ID together with
                    // RESULT_UPDATED.
                    bundle.putString(EXTRA_SOUNDCLOUD_ID, soundCloudID)
                    result.putExtras(bundle)
                    setResult(RESULT_UPDATED, result)
                    finish()
                }

                else -> {
                    if (isFinishing) return@launchWhenResumed

                    mProgressHUD?.dismiss()

                    val builder = AlertDialog.Builder(this@SoundCloudAccountActivity)
                    builder.setTitle(getString(R.string.activity_soundcloud_account_not_found_dialog_title))
                    builder.setMessage(getString(R.string.activity_soundcloud_account_not_found_dialog_message, soundCloudID))
                    builder.setCancelable(false)

                    // A null listener only closes the dialog, which leaves the field open for the
                    // user to change.
                    builder.setPositiveButton(getString(R.string.activity_soundcloud_account_not_found_dialog_button_change), null)

                    // Leaves the screen without setting a result, the same as the back path.
                    builder.setNegativeButton(getString(R.string.dialog_option_cancel)) { _, _ ->
                        finish()
                        popTransition()
                    }

                    builder.setNeutralButton(R.string.help) { dialog, _ ->
                        dialog.dismiss()
                        openHelp()
                    }

                    val dialog = builder.create()
                    dialog.show()
                }
            }
        }
    }

    private fun hasChanges(): Boolean {
        // True when the field differs from the original ID, or when any original ID was passed in.
        // Example: with no original ID and an empty field, "" != null is true, so save stays
        // enabled.
        return binding.editUsername.text.toString() != mOriginalUserID || mOriginalUserID != null
    }

    private fun openTracks() {
        val userID = binding.editUsername.text.toString()
        // Guards direct calls; the button is hidden while the field is empty.
        if (Utility.isEmpty(userID)) return
        val intent = SoundCloudTracksActivity.Intent(this, userID, null)
        startActivity(intent)
    }

    fun openHelp() {
        // Opens the help page in whichever app handles ACTION_VIEW for the URI.
        val browse = Intent(Intent.ACTION_VIEW, Uri.parse("http://helpsite.example/soundcloud-configuration"))
        startActivity(browse)
    }

    //endregion Private methods

    companion object {
        /**
         * These values differ from RESULT_OK (-1) and RESULT_CANCELED (0), so callers can tell
         * removal and update apart from a plain exit.
         */
        const val RESULT_REMOVED = 1
        const val RESULT_UPDATED = 2
        const val EXTRA_SOUNDCLOUD_ID = "SoundCloudAccountActivity.EXTRA_SOUNDCLOUD_ID"
        const val EXTRA_SOUNDCLOUD_TAG = "SoundCloudAccountActivity.EXTRA_SOUNDCLOUD_TAG"

        /**
         * Named like a constructor so callers write SoundCloudAccountActivity.Intent(...). Null or
         * empty values are left out, so the hasExtra checks in onCreate treat them as absent.
         */
        fun Intent(context: Context, soundCloudID: String?, soundCloudTag: String?): Intent {
            val intent = Intent(context, SoundCloudAccountActivity::class.java)

            if (!Utility.isEmpty(soundCloudID)) {
                intent.putExtra(EXTRA_SOUNDCLOUD_ID, soundCloudID)
            }

            if (!Utility.isEmpty(soundCloudTag)) {
                intent.putExtra(EXTRA_SOUNDCLOUD_TAG, soundCloudTag)
            }

            return intent
        }
    }
}
