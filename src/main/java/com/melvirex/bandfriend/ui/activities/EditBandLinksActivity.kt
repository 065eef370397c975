/*
 * Edits a band's external links on the Band deserialized from the launching Intent, and sends them
 * to the server only when Save is tapped. A row tap either starts SoundCloudAccountActivity for a
 * result or opens a one-field text dialog. Both paths end in onLinkChanged, which applies the edit
 * to mBand, sets hasPendingChanges, rebuilds the menu so Save turns on, and rebuilds the list.
 * saveBand then calls BandService.updateBand with the injected user and, on success, refreshes the
 * band before finishing. Leaving by Back or the close icon drops every unsaved edit.
 */
package com.melvirex.bandfriend.ui.activities

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.ActivityEditLinksBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.BandService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.ui.adapters.ProfileLinksListAdapter
import com.melvirex.bandfriend.ui.util.ProgressHUD
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * A band's links, in the same list as one's own profile links (ProfileLinksListAdapter).
 * SoundCloud is verified through SoundCloudAccountActivity; every other link is typed in a dialog.
 * Changes are kept until Save, which sends them with updateBand and refreshes the band.
 */
@AndroidEntryPoint
class EditBandLinksActivity : Hilt_EditBandLinksActivity() {

    /**
     * The injected User sent to updateBand together with mBand.
     */
    @Inject
    lateinit var user: User

    private lateinit var binding: ActivityEditLinksBinding
    /**
     * Holds every edit until Save; the list is built from it and updateBand sends it whole.
     */
    private lateinit var mBand: Band
    private var mProgressHUD: ProgressHUD? = null
    /**
     * Set by onLinkChanged and read by onPrepareOptionsMenu. It is never cleared here, so Save
     * stays enabled after the first edit even if that edit is later typed back.
     */
    private var hasPendingChanges = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditLinksBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushTransition()

        // The band extra is required; the companion Intent builder always supplies it.
        mBand = ActivityObjectSerializer.deserializeBand(intent.getStringExtra(EXTRA_BAND))

        setSupportActionBar(binding.toolbarView.toolbar)
        supportActionBar?.apply {
            setTitle(R.string.edit_band_links)
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            // The close icon replaces the back arrow, and onOptionsItemSelected handles it as
            // android.R.id.home.
            setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        }

        binding.list.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@EditBandLinksActivity)
        }
        // Builds the first adapter from the band as it arrived.
        refreshList()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // This runs again after each invalidateOptionsMenu call, so Save stays disabled until the
        // first change.
        menu.findItem(R.id.menu_item_save)?.isEnabled = hasPendingChanges
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Back and the close icon leave without saving.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        // Pairs with pushTransition in onCreate and runs after super.onBackPressed has begun
        // finishing.
        popTransition()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Finishes without saving.
                finish()
                popTransition()
                true
            }
            R.id.menu_item_save -> {
                saveBand()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the SoundCloud screen are handled. A result code other than removed or
        // updated, such as a cancel, changes nothing.
        if (requestCode != RC_SOUNDCLOUD) return

        when (resultCode) {
            SoundCloudAccountActivity.RESULT_REMOVED -> onLinkChanged { mBand.soundCloudID = null }
            SoundCloudAccountActivity.RESULT_UPDATED -> {
                // If data is null or lacks the extra, soundCloudID is null and the link is
                // cleared, just as with RESULT_REMOVED.
                val soundCloudID = data?.getStringExtra(SoundCloudAccountActivity.EXTRA_SOUNDCLOUD_ID)
                onLinkChanged { mBand.soundCloudID = soundCloudID }
            }
        }
    }

    /**
     * The adapter shows a fixed snapshot of the links, so it is rebuilt after each change.
     */
    private fun refreshList() {
        // Maps the band's fields onto the adapter's provider. The YouTube user name and channel ID
        // go in separately, and this screen's dialog leaves at most one of them set.
        val accountProvider = ProfileLinksListAdapter.AccountProvider(
            soundCloudId = mBand.soundCloudID,
            youTubeUserName = mBand.youTubeHandle,
            youTubeChannelId = mBand.youTubeChannelID,
            bandCampName = mBand.bandCampName,
            reverbNationName = mBand.reverbNationName,
            facebookId = mBand.facebookHandle,
            twitterId = mBand.twitterHandle,
            website = mBand.website
        )
        // The second click argument is ignored; only the row type is used.
        binding.list.recyclerView.adapter =
            ProfileLinksListAdapter(this, accountProvider) { item, _ -> onItemTouched(item) }
    }

    /**
     * The change runs first, so the rebuilt menu and list already see the new value.
     */
    private fun onLinkChanged(change: () -> Unit) {
        change()
        hasPendingChanges = true
        invalidateOptionsMenu()
        refreshList()
    }

    private fun onItemTouched(item: ProfileLinksListAdapter.ListItemType) {
        when (item) {
            // The tag argument is null, so the account screen opens with the ID alone.
            ProfileLinksListAdapter.ListItemType.SOUNDCLOUD ->
                startActivityForResult(
                    SoundCloudAccountActivity.Intent(this, mBand.soundCloudID, null), RC_SOUNDCLOUD
                )
            // One field for both: a YouTube channel ID is "UC" followed by 22 characters, anything
            // else is taken as the user name.
            ProfileLinksListAdapter.ListItemType.YOUTUBE ->
                showChangeDialog(R.string.youtube, mBand.youTubeChannelID ?: mBand.youTubeHandle) { value ->
                    if (value != null && value.length == 24 && value.startsWith("UC")) {
                        // Example: a 24-character value starting with "UC" is stored as the
                        // channel ID and the handle is cleared, while "mybandname" goes to the
                        // handle instead. An emptied field arrives as null and clears both.
                        mBand.youTubeChannelID = value
                        mBand.youTubeHandle = null
                    } else {
                        mBand.youTubeHandle = value
                        mBand.youTubeChannelID = null
                    }
                }
            ProfileLinksListAdapter.ListItemType.BANDCAMP ->
                showChangeDialog(R.string.bandcamp, mBand.bandCampName) { mBand.bandCampName = it }
            ProfileLinksListAdapter.ListItemType.REVERBNATION ->
                showChangeDialog(R.string.reverbnation, mBand.reverbNationName) { mBand.reverbNationName = it }
            ProfileLinksListAdapter.ListItemType.FACEBOOK ->
                showChangeDialog(R.string.facebook, mBand.facebookHandle) { mBand.facebookHandle = it }
            ProfileLinksListAdapter.ListItemType.TWITTER ->
                showChangeDialog(R.string.twitter, mBand.twitterHandle) { mBand.twitterHandle = it }
            // Only the website field gets the URI keyboard variation; the others use plain text.
            ProfileLinksListAdapter.ListItemType.WEBSITE ->
                showChangeDialog(R.string.website, mBand.website, InputType.TYPE_TEXT_VARIATION_URI) { mBand.website = it }
        }
    }

    /**
     * An emptied field removes the link (null).
     */
    private fun showChangeDialog(titleRes: Int, value: String?, variation: Int = 0, apply: (String?) -> Unit) {
        val editText = EditText(this)
        // variation is OR-ed into TYPE_CLASS_TEXT, and the default 0 leaves plain text.
        editText.inputType = InputType.TYPE_CLASS_TEXT or variation
        editText.setSingleLine()
        editText.setText(value)
        // Puts the cursor after the current value.
        editText.setSelection(editText.text.length)

        AlertDialog.Builder(this)
            .setTitle(titleRes)
            .setView(editText)
            .setPositiveButton(R.string.dialog_option_ok) { _, _ ->
                val newValue = editText.text.toString().trim().ifEmpty { null }
                // The trimmed text is compared with the value shown. Typing "  abc " over "abc"
                // makes no change, and clearing an already empty link compares null with null, so
                // neither case enables Save.
                if (newValue != value) {
                    onLinkChanged { apply(newValue) }
                }
            }
            .setNegativeButton(R.string.dialog_option_cancel, null)
            .show()
    }

    private fun saveBand() {
        // Kept in the field so the coroutine below can dismiss it.
        mProgressHUD = ProgressHUD.show(this, getString(R.string.progress_please_wait), false, null)

        // launchWhenResumed suspends the block while the activity is not resumed and cancels it
        // when the lifecycle is destroyed.
        lifecycleScope.launchWhenResumed {
            when (BandService().updateBand(user, mBand)) {
                is Result.Success -> {
                    // An activity that is already finishing gets no HUD update and no second
                    // finish.
                    if (isFinishing) return@launchWhenResumed
                    // The refresh broadcast updates the band's page and the edit hub.
                    if (mBand.refreshWithCompletion()) {
                        mProgressHUD?.dismiss()
                        finish()
                        popTransition()
                    } else {
                        // updateBand has already succeeded here; only the refresh failed, and the
                        // screen stays open with the edits.
                        mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                    }
                }
                is Result.Failure -> {
                    if (isFinishing) return@launchWhenResumed
                    mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                }
            }
        }
    }

    companion object {
        private const val EXTRA_BAND = "band"
        private const val RC_SOUNDCLOUD = 1

        /**
         * Named like the Intent constructor, so callers write
         * EditBandLinksActivity.Intent(context, band). The call inside takes a Class argument and
         * resolves to the android.content.Intent constructor.
         */
        fun Intent(context: Context, band: Band): Intent {
            return Intent(context, EditBandLinksActivity::class.java).apply {
                // The band travels as a serialized string, which onCreate reads back with
                // deserializeBand.
                putExtra(EXTRA_BAND, ActivityObjectSerializer.serializeBand(band))
            }
        }
    }
}
