/*
 * Shows a profile's bands as a list with two sections, current bands and previous bands, each
 * under a header row and sorted so the most recently joined band comes first. The "mode" extra,
 * set by the companion intent builders, chooses between a read-only list, which applies the
 * palette and hides the FAB, and an edit list, which has a FAB that opens AddBandActivity and
 * swipe-left-to-delete. reloadBands rebuilds both lists, the adapter and the swipe helper from
 * mProfile, both at creation and whenever a profile-refreshed local broadcast arrives. A delete
 * maps the swiped adapter position back to a band, calls BandService in the lifecycle scope and
 * reports the outcome through a ProgressHUD.
 */
package com.melvirex.bandfriend.ui.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Canvas
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.EditListBinding
import com.melvirex.bandfriend.databinding.RowBandBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.BandService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.profile.band.BandActivity
import com.melvirex.bandfriend.ui.adapters.BandListAdapter
import com.melvirex.bandfriend.ui.adapters.HeaderListAdapter
import com.melvirex.bandfriend.ui.theme.ThemeController
import com.melvirex.bandfriend.ui.util.ProgressHUD
import com.melvirex.bandfriend.ui.viewholder.BandViewHolder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class BandsActivity : Hilt_BandsActivity() {

    /**
     * Each value is the int carried in the "mode" extra.
     */
    enum class Mode(val value: Int) {
        Invalid(-1),
        View(0),
        Edit(1)
    }

    /**
     * Any value other than 0 or 1 becomes Invalid, and the activity treats Invalid like View
     * because it only ever checks for Edit.
     */
    private fun modeForValue(modeValue: Int): Mode {
        return when (modeValue) {
            0 -> Mode.View
            1 -> Mode.Edit
            else -> Mode.Invalid
        }
    }

    private lateinit var mMode: Mode
    private lateinit var mProfile: Profile

    @Inject lateinit var user: User

    private lateinit var viewManager: RecyclerView.LayoutManager

    /**
     * Both lists are given to BandListAdapter, and deleteBand indexes them by adapter position, so
     * they must stay in the order the adapter displays.
     */
    private var mCurrentBands = ArrayList<Band>()
    private var mOldBands = ArrayList<Band>()

    private var mProgressHUD: ProgressHUD? = null
    /**
     * Kept so that the next reload can detach this helper before it attaches a new one.
     */
    private var mItemTouchHelper: ItemTouchHelper? = null

    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "Profile.NotificationProfileRefreshed" -> {
                    // If the extra is missing, the current profile is kept, but the list is still
                    // reloaded.
                    intent.getStringExtra("profile")?.let {
                        mProfile = ActivityObjectSerializer.deserializeProfile(it)
                    }
                    reloadBands()
                }
            }
        }
    }

    private lateinit var binding: EditListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushTransition()

        setSupportActionBar(binding.list.toolbarView.toolbar)
        supportActionBar?.apply {
            setTitle(R.string.activity_title_bands)
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        // A missing extra defaults to 0, which is View.
        mMode = modeForValue(intent.getIntExtra("mode", 0))
        // The profile extra is required here, and both companion builders supply it.
        mProfile = ActivityObjectSerializer.deserializeProfile(intent.getStringExtra("profile")!!)

        // This receiver is unregistered in onDestroy.
        val filter = IntentFilter("Profile.NotificationProfileRefreshed")
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(mMessageReceiver, filter)

        reloadBands()

        // Only edit mode keeps the FAB, and it opens the add-band screen.
        if (mMode == Mode.Edit) {
            binding.buttonFab.setOnClickListener {
                showOfflineSnackbar()
            }
        } else {
            ThemeController.applyPaletteToActivity(this)
            binding.buttonFab.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        popTransition()
    }

    /**
     * Returns true without inflating any items, so the menu is empty while the up button is still
     * handled in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                popTransition()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Starts AddBandActivity and is the FAB handler in edit mode.
     */
    private fun showOfflineSnackbar() {
        startActivity(Intent(this, AddBandActivity::class.java))
    }

    private fun reloadBands() {
        val bands = mProfile.bands

        mCurrentBands.clear()
        mCurrentBands.addAll(bands.currentBandsForUser(mProfile.identifier))
        // The comparator sorts by the profile's join year in descending order, so a band joined in
        // 2019 comes before one joined in 2015. If either band has no member entry for the
        // profile, the pair compares as equal.
        mCurrentBands.sortWith { lhs: Band?, rhs: Band? ->
            val lhsBandMember = lhs!!.getBandMember(mProfile.identifier)
            val rhsBandMember = rhs!!.getBandMember(mProfile.identifier)
            if (lhsBandMember != null && rhsBandMember != null) {
                rhsBandMember.yearJoined.compareTo(lhsBandMember.yearJoined)
            } else {
                0
            }
        }

        mOldBands.clear()
        mOldBands.addAll(bands.oldBandsForUser(mProfile.identifier))
        mOldBands.sortWith { lhs: Band?, rhs: Band? ->
            val lhsBandMember = lhs!!.getBandMember(mProfile.identifier)
            val rhsBandMember = rhs!!.getBandMember(mProfile.identifier)
            if (lhsBandMember != null && rhsBandMember != null) {
                rhsBandMember.yearJoined.compareTo(lhsBandMember.yearJoined)
            } else {
                0
            }
        }

        // The layout manager and the adapter are replaced on every reload instead of being updated
        // in place.
        viewManager = LinearLayoutManager(this)
        binding.list.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = buildAdapter()
        }

        if (mMode == Mode.Edit) {
            // The swipe helper is created only in edit mode, so view mode rows cannot be swiped.
            val itemTouchHelper = ItemTouchHelper(SwipeCallback(object: SwipeCallback.RecyclerItemTouchHelperListener{
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder?, direction: Int, position: Int) {
                    if (viewHolder is BandViewHolder) {
                        // In the ConcatAdapter this position counts header rows, which deleteBand
                        // accounts for.
                        val index = viewHolder.absoluteAdapterPosition
                        deleteBand(index)
                    }
                }
            }))
            // The helper of the previous reload is detached, so a swipe deletes only once.
            mItemTouchHelper?.attachToRecyclerView(null)
            itemTouchHelper.attachToRecyclerView(binding.list.recyclerView)
            mItemTouchHelper = itemTouchHelper
        }
    }

    /**
     * Drag direction is RIGHT and swipe direction is LEFT, but onMove rejects every move, so only
     * a left swipe has any effect. The drawing callbacks pass the row's binding root view to the
     * default UI util, and any view holder that is not a BandViewHolder, such as a header, gets no
     * swipe visuals.
     */
    class SwipeCallback(private val listener: RecyclerItemTouchHelperListener)
        : ItemTouchHelper.SimpleCallback(ItemTouchHelper.RIGHT, ItemTouchHelper.LEFT)
    {

        interface RecyclerItemTouchHelperListener {
            fun onSwiped(viewHolder: RecyclerView.ViewHolder?, direction: Int, position: Int)
        }

        /**
         * Returning false rejects every reorder.
         */
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): kotlin.Boolean {
            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // Forwards the swiped holder together with its absolute adapter position to the
            // listener.
            listener.onSwiped(viewHolder, direction, viewHolder.absoluteAdapterPosition)
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            if (viewHolder is BandViewHolder) {
                val foregroundView: View = viewHolder.binding.rootView
                getDefaultUIUtil().onSelected(foregroundView)
            }
        }

        override fun onChildDrawOver(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder?, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: kotlin.Boolean) {
            if (viewHolder is BandViewHolder) {
                val foregroundView: View = viewHolder.binding.rootView
                getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive)
            }
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            if (viewHolder is BandViewHolder) {
                val foregroundView: View = viewHolder.binding.rootView
                getDefaultUIUtil().clearView(foregroundView)
            }
        }

        override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            if (viewHolder is BandViewHolder) {
                val foregroundView: View = viewHolder.binding.rootView
                getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive)
            }
        }
    }

    /**
     * Each non-empty section adds a header adapter and then a band adapter, and an empty section
     * adds nothing. deleteBand's position arithmetic depends on this layout.
     */
    private fun buildAdapter(): ConcatAdapter {
        val adapter = ConcatAdapter()

        // Edit mode uses the musician-based row layout, and every other mode uses the generic one.
        val layoutType = when (mMode) {
            Mode.Edit -> BandViewHolder.LayoutType.MUSICIAN_BASED
            else -> BandViewHolder.LayoutType.GENERIC
        }

        if (mCurrentBands.isNotEmpty()) {
            // The header text includes the number of bands in its section.
            val titleText = getString(R.string.current_bands, mCurrentBands.size)
            adapter.addAdapter(HeaderListAdapter(titleText))
            adapter.addAdapter(BandListAdapter(mCurrentBands, mProfile, layoutType, this::showBand))
        }

        if (mOldBands.isNotEmpty()) {
            val titleText = getString(R.string.previous_bands, mOldBands.size)
            adapter.addAdapter(HeaderListAdapter(titleText))
            adapter.addAdapter(BandListAdapter(mOldBands, mProfile, layoutType, this::showBand))
        }

        return adapter
    }

    /**
     * Only public bands open BandActivity. The logo view is passed only when the band has a logo
     * photo and is null otherwise.
     */
    private fun showBand(i: Int, rowBinding: RowBandBinding, band: Band) {
        if (band.isPublic) {
            BandActivity.launchIntentForBand(this, rowBinding.imageHeader,
                when (band.logoPhoto) { null -> null else -> rowBinding.imageLogo }, band)
        }
    }

    /**
     * Example with 3 current bands and 2 old bands: position 0 is a header, positions 1 to 3 are
     * current bands, position 4 is a header, and positions 5 and 6 are old bands. Index 5 is
     * greater than 3 + 1, so it maps to mOldBands[5 - 3 - 2], which is mOldBands[0]. Index 3 maps
     * to mCurrentBands[2]. Index 4 is a header row and never arrives here, because onSwiped only
     * passes BandViewHolder rows.
     */
    private fun deleteBand(index: Int) {
        val bandForRemoval: Band

        // Adapter positions include one header row before each non-empty section
        if (mOldBands.size > 0 && mCurrentBands.size > 0) {
            bandForRemoval = if (index > mCurrentBands.size + 1) {
                mOldBands[index - mCurrentBands.size - 2]
            } else {
                mCurrentBands[index - 1]
            }
        } else if (mOldBands.size > 0) {
            // When only the old section exists, its single header sits at position 0.
            bandForRemoval = mOldBands[index - 1]
        } else if (mCurrentBands.size > 0) {
            bandForRemoval = mCurrentBands[index - 1]
        } else {
            // With no bands in either section there is nothing to remove.
            return
        }

        // The HUD is shown before the request starts and is kept in a field so the coroutine can
        // dismiss it later.
        mProgressHUD = ProgressHUD.show(this, getString(R.string.progress_please_wait), false, null)
        // launchWhenResumed suspends this block while the activity is not resumed.
        lifecycleScope.launchWhenResumed {
            val result = BandService().deleteBand(user, bandForRemoval.identifier)
            when (result) {
                is Result.Success -> {
                    // If the activity is finishing, this returns without refreshing the profile or
                    // dismissing the HUD.
                    if (isFinishing) return@launchWhenResumed
                    // The Boolean result of refreshWithCompletion decides whether the HUD reports
                    // success or failure.
                    if (mProfile.refreshWithCompletion()) {
                        mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done))
                    } else {
                        mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                    }
                }
                is Result.Failure -> {
                    // A failed delete leaves the lists as they were and only reports the failure.
                    mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                }
            }
        }
    }

    companion object {
        /**
         * Builds an intent for the read-only list, with the profile serialized into the "profile"
         * extra.
         */
        fun intentForView(context: Context, profile: Profile): Intent {
            return Intent(context, BandsActivity::class.java).apply {
                putExtra("mode", Mode.View.value)
                putExtra("profile", ActivityObjectSerializer.serializeProfile(profile))
            }
        }

        /**
         * Builds the same intent as intentForView but in edit mode, which enables the FAB and
         * swipe-to-delete.
         */
        fun intentForEdit(context: Context, profile: Profile): Intent {
            return Intent(context, BandsActivity::class.java).apply {
                putExtra("mode", Mode.Edit.value)
                putExtra("profile", ActivityObjectSerializer.serializeProfile(profile))
            }
        }
    }
}
