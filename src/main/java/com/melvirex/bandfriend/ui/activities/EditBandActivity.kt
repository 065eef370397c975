/*
 * Lists a band's editable sections and keeps that list in step with the band's latest state. A tap
 * on a row opens that section's screen. The music style and seeking skill pickers return
 * selections that are written into the held band and saved. The list learns of changes, including
 * those saved by other screens, from a local broadcast receiver that swaps in the refreshed band.
 * The receiver is registered in onCreate and removed in onDestroy.
 */
package com.melvirex.bandfriend.ui.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.ActivityEditBandBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.model.UserInstrumentCategories
import com.melvirex.bandfriend.model.UserMusicStyleCategories
import com.melvirex.bandfriend.network.BandService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.ui.adapters.EditBandListAdapter
import com.melvirex.bandfriend.ui.util.ProgressHUD
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The owner's hub for editing a band: info, music styles, links and seeking skills. Info and links
 * have their own screens, which save the band themselves; music styles and seeking skills come back
 * as selections and are saved here through updateBand. Every save refreshes the band, and the
 * refresh broadcast updates the rows.
 */
@AndroidEntryPoint
class EditBandActivity : Hilt_EditBandActivity() {

    /**
     * Passed to updateBand, and its profile is refreshed after a successful save.
     */
    @Inject
    lateinit var user: User

    private lateinit var binding: ActivityEditBandBinding
    /**
     * Replaced as a whole when a refresh broadcast for this band arrives, so later edits start
     * from the newest copy.
     */
    private lateinit var mBand: Band
    private lateinit var mListAdapter: EditBandListAdapter
    private var mProgressHUD: ProgressHUD? = null

    /**
     * Stays registered for the activity's whole life, even in the background, so a save on the
     * info or links screen updates these rows before the user returns.
     */
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val payload = intent.getStringExtra("band") ?: return
            val receivedBand = ActivityObjectSerializer.deserializeBand(payload)
            // Only a refresh of this band replaces it.
            if (receivedBand.identifier.equals(mBand.identifier, ignoreCase = true)) {
                mBand = receivedBand
                // Hands the new copy to the adapter, which the rows are drawn from.
                mListAdapter.band = mBand
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditBandBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushTransition()

        // The band extra is required; the companion Intent builder always supplies it.
        mBand = ActivityObjectSerializer.deserializeBand(intent.getStringExtra(EXTRA_BAND))

        setSupportActionBar(binding.toolbarView.toolbar)
        supportActionBar?.apply {
            title = mBand.name
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        // The touch callback only uses the item type; its second argument is ignored.
        mListAdapter = EditBandListAdapter(this, mBand) { item, _ -> onItemTouched(item) }
        binding.list.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@EditBandActivity)
            adapter = mListAdapter
        }

        // Registered after mListAdapter is assigned, because the receiver writes to it.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(mMessageReceiver, IntentFilter(Band.NotificationBandRefreshed))
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, pairing with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        popTransition()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                popTransition()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun onItemTouched(item: EditBandListAdapter.ListItemType) {
        when (item) {
            // The info and links screens save on their own and their changes arrive through the
            // refresh broadcast, so they are started without a request code.
            EditBandListAdapter.ListItemType.INFO ->
                startActivity(EditBandInfoActivity.Intent(this, mBand))
            EditBandListAdapter.ListItemType.MUSIC_STYLES -> {
                val selection = UserMusicStyleCategories(mBand.musicStyles, mBand.musicStyleCategories)
                startActivityForResult(
                    EditMusicStylesActivity.intentForSelection(this, selection), RC_MUSIC_STYLES
                )
            }
            EditBandListAdapter.ListItemType.LINKS ->
                startActivity(EditBandLinksActivity.Intent(this, mBand))
            EditBandListAdapter.ListItemType.SEEKING_SKILLS -> {
                // Seeking skills reuse the instrument picker under their own title, holding the
                // instruments the band is looking for.
                val selection = UserInstrumentCategories(mBand.seekingInstruments, mBand.seekingInstrumentCategories)
                startActivityForResult(
                    UserInstrumentCategoriesSelectionActivity.intentForSelection(
                        this, selection, getString(R.string.edit_band_seeking_skills)
                    ), RC_SEEKING_SKILLS
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK || data == null) return

        when (requestCode) {
            RC_MUSIC_STYLES -> {
                val selection = ActivityObjectSerializer.deserializeUserMusicStyleCategories(
                    data.getStringExtra("selection")
                )
                mBand.musicStyles = selection.selectedMusicStyles()
                mBand.musicStyleCategories = selection.selectedMusicStyleCategories()
                // The band is changed in memory first, then saved as a whole.
                saveBand()
            }
            RC_SEEKING_SKILLS -> {
                val selection = ActivityObjectSerializer.deserializeUserInstrumentCategories(
                    data.getStringExtra("selection")
                )
                mBand.seekingInstruments = selection.selectedInstruments()
                mBand.seekingInstrumentCategories = selection.selectedInstrumentCategories()
                saveBand()
            }
        }
    }

    private fun saveBand() {
        // The adapter gets the changed band before the save finishes, so the rows show the pick
        // right away.
        mListAdapter.band = mBand
        mProgressHUD = ProgressHUD.show(this, getString(R.string.progress_please_wait), false, null)

        lifecycleScope.launchWhenResumed {
            when (BandService().updateBand(user, mBand)) {
                is Result.Success -> {
                    if (isFinishing) return@launchWhenResumed
                    // The refresh broadcast reaches the band's page and this list.
                    if (mBand.refreshWithCompletion()) {
                        user.profile.refresh()
                        mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done))
                    } else {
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
        /**
         * Request codes only need to be distinct within this activity, because onActivityResult
         * dispatches on them.
         */
        private const val RC_MUSIC_STYLES = 1
        private const val RC_SEEKING_SKILLS = 2

        fun Intent(context: Context, band: Band): Intent {
            return Intent(context, EditBandActivity::class.java).apply {
                putExtra(EXTRA_BAND, ActivityObjectSerializer.serializeBand(band))
            }
        }
    }
}
