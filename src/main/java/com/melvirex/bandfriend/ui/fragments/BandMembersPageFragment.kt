/*
 * Shows a band's members in a list split into current, past and pending sections, and lets the
 * viewer claim, approve, deny, edit or remove memberships. The band arrives as serialized
 * arguments, and refreshMemberList groups its members into bandMembersBySection. From that map,
 * buildConcatAdapter makes one header adapter plus one member adapter per non-empty section. The
 * same map is read back by bandMemberByAdapterPosition, so swipes handled by the nested
 * SwipeCallback can be resolved to a member. Each membership action shows a progress HUD, calls
 * BandService in a lifecycle coroutine and reloads the band, while a local broadcast of a
 * refreshed band rebuilds the list as long as the view exists.
 */
package com.melvirex.bandfriend.ui.fragments

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.FragmentBandMembersPageBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.model.BandMember
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.BandService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity
import com.melvirex.bandfriend.ui.activities.BandMemberActivity
import com.melvirex.bandfriend.ui.adapters.BandMemberListAdapter
import com.melvirex.bandfriend.ui.adapters.HeaderListAdapter
import com.melvirex.bandfriend.ui.util.ProgressHUD
import com.melvirex.bandfriend.ui.viewholder.BandMemberViewHolder
import com.melvirex.bandfriend.ui.viewholder.HeaderViewHolder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import android.app.AlertDialog

@AndroidEntryPoint
class BandMembersPageFragment : Hilt_BandMembersPageFragment(R.layout.fragment_band_members_page),
    BandMemberListAdapter.OnItemListener {

    /**
     * Set in onCreate from the fragment arguments, and replaced by the broadcast receiver when a
     * refreshed copy of the same band arrives.
     */
    private lateinit var band: Band
    /**
     * Holds the HUD of the latest action; each action overwrites it, so a coroutine dismisses
     * whichever HUD is current when it finishes.
     */
    private var mProgressHUD: ProgressHUD? = null
    /**
     * Null until the first refreshMemberList call.
     */
    private var itemTouchHelper: ItemTouchHelper? = null
    private val binding by viewBinding(FragmentBandMembersPageBinding::bind)
    /**
     * Holds only non-empty sections, keyed by type; the adapter builder and the position lookup
     * both rely on an absent key meaning that neither the section nor its header is in the list.
     */
    private val bandMembersBySection: HashMap<BandMember.Type, ArrayList<BandMember>> = HashMap()

    /**
     * The user on whose behalf every BandService call is made, and against whom ownership and
     * membership are checked.
     */
    @Inject
    lateinit var user: User

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment has no arguments, so it must be created through
        // newInstance or given the same extra.
        val arguments = requireArguments()
        val bandJson = arguments.getString(EXTRA_BAND)
        this.band = ActivityObjectSerializer.deserializeBand(bandJson)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so broadcasts stop reaching binding once
        // the view is gone.
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(mMessageReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            mMessageReceiver,
            IntentFilter("Band.NotificationBandRefreshed")
        )
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds from the current band on every resume, including the first.
        refreshMemberList()
    }

    /**
     * Regroups the band's members, then installs a fresh ConcatAdapter and a fresh
     * ItemTouchHelper. It touches binding, so it must run only while the view exists. It is called
     * on resume, by the broadcast receiver and after a failed removal.
     */
    internal fun refreshMemberList() {
        val currentBandMembers = band.bandMembers.confirmedCurrentBandMembers()
        val pastBandMembers = band.bandMembers.confirmedPastBandMembers()
        val pendingBandMembers = band.bandMembers.pendingBandMembers()
        bandMembersBySection.clear()
        if (currentBandMembers.isNotEmpty()) {
            bandMembersBySection[BandMember.Type.Current] = currentBandMembers
        }
        if (pastBandMembers.isNotEmpty()) {
            bandMembersBySection[BandMember.Type.Past] = pastBandMembers
        }
        if (pendingBandMembers.isNotEmpty()) {
            // Pending requests are shown only to the band owner; for anyone else the section is
            // left out entirely, so it gets no header either.
            if (band.isBandOwner(user.identifier)) {
                bandMembersBySection[BandMember.Type.Pending] = pendingBandMembers
            }
        }

        // A new layout manager and adapter replace the old ones wholesale instead of updating
        // single items, which also redraws any row left in a swiped state.
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = buildConcatAdapter()
        val recyclerItemTouchHelperListener =
            object : SwipeCallback.RecyclerItemTouchHelperListener {
                override fun onSwiped(
                    viewHolder: RecyclerView.ViewHolder?,
                    direction: Int,
                    position: Int
                ) {
                    // The absolute adapter position counts rows across the whole ConcatAdapter,
                    // including headers, which is the numbering bandMemberByAdapterPosition
                    // expects.
                    if (viewHolder is BandMemberViewHolder) {
                        removeBandMemberAt(viewHolder.absoluteAdapterPosition)
                    }
                }
            }
        val itemTouchHelperCallback: ItemTouchHelper.Callback =
            SwipeCallback(band, user, this, recyclerItemTouchHelperListener)
        // Each refresh replaces the ItemTouchHelper of the previous one, so a swipe acts once.
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
        itemTouchHelper?.attachToRecyclerView(binding.recyclerView)
    }

    /**
     * Appends sections in the fixed order Current, Past, Pending, each as a header adapter
     * followed by a member adapter. bandMemberByAdapterPosition assumes exactly this order and one
     * header per section. A missing or empty section adds nothing.
     */
    private fun buildConcatAdapter(): ConcatAdapter {
        val concatenatedAdapter = ConcatAdapter()
        val currentMembers = bandMembersBySection[BandMember.Type.Current]
        if (!currentMembers.isNullOrEmpty()) {
            val currentTitle = requireContext().getString(R.string.band_members_current)
            val headerAdapter = HeaderListAdapter(currentTitle)
            concatenatedAdapter.addAdapter(headerAdapter)
            val currentList: List<BandMember> =
                bandMembersBySection[BandMember.Type.Current]!!
            concatenatedAdapter.addAdapter(
                BandMemberListAdapter(
                    user,
                    band,
                    currentList,
                    this
                )
            )
        }

        val pastMembers: ArrayList<BandMember>? = bandMembersBySection[BandMember.Type.Past]
        if (pastMembers != null) {
            if (pastMembers.isNotEmpty()) {
                val pastTitle = requireContext().getString(R.string.band_members_past)
                val headerAdapter = HeaderListAdapter(pastTitle)
                concatenatedAdapter.addAdapter(headerAdapter)
                val pastList: List<BandMember> =
                    bandMembersBySection[BandMember.Type.Past]!!
                concatenatedAdapter.addAdapter(
                    BandMemberListAdapter(
                        user,
                        band,
                        pastList,
                        this
                    )
                )
            }
        }

        val pendingMembers = bandMembersBySection[BandMember.Type.Pending]
        if (!pendingMembers.isNullOrEmpty()) {
            val pendingTitle = requireContext().getString(R.string.band_members_pending)
            val headerAdapter = HeaderListAdapter(pendingTitle)
            concatenatedAdapter.addAdapter(headerAdapter)
            val pendingList: List<BandMember> =
                bandMembersBySection[BandMember.Type.Pending]!!
            concatenatedAdapter.addAdapter(
                BandMemberListAdapter(
                    user,
                    band,
                    pendingList,
                    this
                )
            )
        }
        return concatenatedAdapter
    }

    /**
     * Maps a row of the concatenated list back to a member, or to null for header rows and
     * positions past the end. Each present section spans its size plus one rows. Example: 2
     * current, 1 past and 3 pending members give currentRows 3 and pastRows 2. Position 4 is past
     * index 4-3-1 = 0, and position 6 is pending index 6-5-1 = 0. Positions 0, 3 and 5 are headers
     * whose index works out to -1, which getOrNull turns into null.
     */
    fun bandMemberByAdapterPosition(adapterPosition: Int): BandMember? {
        // Each section present in the list takes one header row plus its members.
        val currentRows = bandMembersBySection[BandMember.Type.Current]?.let { it.size + 1 } ?: 0
        val pastRows = bandMembersBySection[BandMember.Type.Past]?.let { it.size + 1 } ?: 0
        // Positions are checked from the last section back; if the pending section is absent, the
        // safe call returns null here.
        return if (adapterPosition >= currentRows + pastRows) {
            bandMembersBySection[BandMember.Type.Pending]?.getOrNull(adapterPosition - currentRows - pastRows - 1)
        } else if (adapterPosition >= currentRows) {
            bandMembersBySection[BandMember.Type.Past]?.getOrNull(adapterPosition - currentRows - 1)
        } else {
            bandMembersBySection[BandMember.Type.Current]?.getOrNull(adapterPosition - 1)
        }
    }

    /**
     * A swiped row removes the member directly, with no confirmation step; a position that
     * resolves to a header does nothing.
     */
    private fun removeBandMemberAt(pos: Int) {
        val bandMember = bandMemberByAdapterPosition(pos)
        if (bandMember != null) {
            onRemoveBandMember(bandMember)
        }
    }

    /**
     * Sends a claim for the member to the service. On success it reloads the user's profile and
     * the band, then shows a dialog saying the request was sent. The HUD is shown before the
     * coroutine starts, and launchWhenResumed holds the work until the fragment is resumed.
     */
    override fun onClaimBandMember(bandMember: BandMember) {
        mProgressHUD = ProgressHUD.show(
            requireContext(), getString(R.string.progress_please_wait), false, null
        )

        lifecycleScope.launchWhenResumed {
            if (BandService().claimBandMembership(
                    user,
                    band.identifier,
                    bandMember
                ) !is Result.Success
            ) {
                // getString needs an attached fragment, so each branch returns before touching
                // resources if the activity is gone.
                if (activity == null) {
                    return@launchWhenResumed
                }
                mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                return@launchWhenResumed
            } else {
                if (activity == null) {
                    return@launchWhenResumed
                }
                mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done))
            }

            // The dialog appears only if the profile refresh succeeds; otherwise the HUD has
            // already been dismissed with success and nothing more happens.
            if (user.profile.refreshWithCompletion()) {
                band.refresh()
                mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done))
                val alertDialogBuilder: AlertDialog.Builder =
                    AlertDialog.Builder(activity)
                alertDialogBuilder.setTitle(R.string.band_request_sent_title)
                alertDialogBuilder.setMessage(R.string.band_request_sent_message)
                alertDialogBuilder.setCancelable(false)
                alertDialogBuilder.setPositiveButton(
                    getString(R.string.dialog_option_ok)
                ) { _, _ -> }
                alertDialogBuilder.create().show()
            }
        }
    }

    /**
     * Approves a pending request by its request ID, which must be set, since the !! throws
     * otherwise. On success the band is reloaded; this method does not rebuild the list, which
     * happens on the next resume or refresh broadcast.
     */
    override fun onApproveBandMemberRequest(bandMember: BandMember) {
        mProgressHUD = ProgressHUD.show(
            requireContext(),
            getString(R.string.progress_please_wait),
            false,
            null
        )

        lifecycleScope.launchWhenResumed {
            if (BandService().approveBandMemberRequest(
                    user,
                    bandMember.bandMemberRequestID!!
                ) !is Result.Success
            ) {
                if (activity == null) return@launchWhenResumed
                mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                return@launchWhenResumed
            } else {
                if (activity == null) return@launchWhenResumed
                mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done))
            }

            // A failed band reload changes nothing further, as the HUD was already dismissed as
            // successful once the request went through.
            if (band.refreshWithCompletion()) {
                mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done))
            }
        }
    }

    /**
     * Mirrors onApproveBandMemberRequest with the deny call, including the non-null request ID it
     * needs.
     */
    override fun onDenyBandMemberRequest(bandMember: BandMember) {
        mProgressHUD = ProgressHUD.show(
            requireContext(),
            getString(R.string.progress_please_wait),
            false,
            null
        )

        lifecycleScope.launchWhenResumed {
            if (BandService().denyBandMemberRequest(
                    user,
                    bandMember.bandMemberRequestID!!
                ) !is Result.Success
            ) {
                if (activity == null) return@launchWhenResumed
                mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                return@launchWhenResumed
            } else {
                if (activity == null) return@launchWhenResumed
                mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done))
            }

            if (band.refreshWithCompletion()) {
                mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done))
            }
        }
    }

    /**
     * Deletes the member, and is reached both from a swipe and from the adapter listener. On
     * failure the list is rebuilt so the swiped row is drawn again. On success the band is
     * reloaded, and then the user's profile.
     */
    override fun onRemoveBandMember(bandMember: BandMember) {
        mProgressHUD = ProgressHUD.show(
            requireContext(),
            getString(R.string.progress_please_wait),
            false,
            null
        )

        lifecycleScope.launchWhenResumed {
            if (BandService().deleteBandMember(
                    user,
                    band.identifier,
                    bandMember
                ) !is Result.Success
            ) {
                if (activity == null) return@launchWhenResumed
                mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                refreshMemberList()
                return@launchWhenResumed
            }

            // Band member removed. Reload band.
            if (activity == null) return@launchWhenResumed

            // The profile is refreshed only after the band reload succeeds; a failed reload
            // reports failure even though the deletion itself went through.
            if (band.refreshWithCompletion()) {
                user.profile.refresh()
                mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done))
            } else {
                mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
            }
        }
    }

    /**
     * Owners may edit any member, and other members only their own row, matched by user ID
     * ignoring case. Everyone else can only open the linked musician profile, and nothing happens
     * for a member without one.
     */
    override fun onItemTouched(item: BandMember) {
        val currentUserMembership = band.getBandMember(user.identifier)
        if (currentUserMembership != null && (currentUserMembership.isOwner || (item.userID != null && currentUserMembership.userID.equals(
                item.userID, ignoreCase = true
            )))
        ) {
            // Show detailed band member information and the option to edit it.
            val intent = BandMemberActivity.IntentForEditing(requireContext(), item, band)
            // Request code 3 is the one onActivityResult checks for when it picks up the edited
            // member.
            startActivityForResult(intent, 3)
        } else {
            // Check if a profile is linked to this member
            // If it does, open the musician profile view screen.
            if (item.profile != null) {
                MusicianHomeActivity.launchIntentForProfile(activity, item.profile)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result from the editing screen is handled, and it must carry a serialized
        // member under the "member" extra, or the !! operators throw.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            val extras = data!!.extras
            val memberEncoded = extras!!.getString("member")
            val member = ActivityObjectSerializer.deserializeBandMember(memberEncoded)
            updateBandMember(member)
        }
    }

    /**
     * Saves the edited member, then reloads the band and after it the user's profile. It reports
     * failure if either the update or the band reload fails.
     */
    private fun updateBandMember(bandMember: BandMember) {
        mProgressHUD = ProgressHUD.show(
            requireContext(),
            getString(R.string.progress_please_wait),
            false,
            null
        )

        lifecycleScope.launchWhenResumed {
            if (BandService().updateBandMember(
                    user,
                    band.identifier,
                    bandMember
                ) !is Result.Success
            ) {
                if (activity == null) return@launchWhenResumed
                mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                return@launchWhenResumed
            }

            // Band Member updated. Reload band.
            if (activity == null) return@launchWhenResumed

            if (band.refreshWithCompletion()) {
                user.profile.refresh()
                mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done))
            } else {
                mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
            }
        }
    }

    /**
     * Lets only permitted member rows be swiped left to delete them. During a swipe only each
     * row's view_root view is moved. The swipe direction passed to SimpleCallback is replaced per
     * row by getSwipeDirs, and onMove returning false keeps rows from being reordered.
     */
    class SwipeCallback(private val band: Band, private val user: User,
                        private val fragment: BandMembersPageFragment,
                        private val listener: RecyclerItemTouchHelperListener) :
        ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.RIGHT,
            ItemTouchHelper.LEFT
        ) {
        /**
         * Hands a completed swipe back to the fragment, which owns the removal logic.
         */
        interface RecyclerItemTouchHelperListener {
            fun onSwiped(viewHolder: RecyclerView.ViewHolder?, direction: Int, position: Int)
        }

        override fun onMove(
            recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            return false
        }

        /**
         * Owner rows are never swipeable. The band owner may swipe any other row, a band member
         * only rows linked to themselves, and anyone else nothing.
         */
        private fun isSwipeable(bandMember: BandMember): Boolean {
            if (bandMember.isOwner) {
                return false
            }

            // Band owner can manage everybody pretty much.
            if (band.isBandOwner(user.identifier)) {
                return true
            }

            // Non-owner can only manage themselves.
            return if (band.isBandMember(user.identifier)) {
                bandMember.isLinkedToUser(user.identifier)
            } else false // User has no permission at all.
        }

        override fun getSwipeDirs(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Header rows carry no member, so they report no swipe direction.
            if (viewHolder is HeaderViewHolder) {
                return 0
            }

            // Uses the same absolute position as the fragment's listener, so the permission check
            // and the removal resolve to the same member.
            val bandMember = fragment.bandMemberByAdapterPosition(
                viewHolder.absoluteAdapterPosition
            )
            if (bandMember != null && isSwipeable(bandMember)) {
                return ItemTouchHelper.LEFT
            }
            return 0
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // The layout position passed here is not used by the fragment's listener, which reads
            // the holder's absolute adapter position itself.
            listener.onSwiped(viewHolder, direction, viewHolder.layoutPosition)
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            if (viewHolder is BandMemberViewHolder) {
                val foregroundView =
                    viewHolder.itemView.findViewById<View>(R.id.view_root)
                // Only the foreground view is handed to the default UI util, so only it reacts to
                // selection; other holder types get no swipe visuals.
                getDefaultUIUtil().onSelected(foregroundView)
            }
        }

        override fun onChildDrawOver(
            c: Canvas, recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder?, dX: Float, dY: Float, actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            if (viewHolder is BandMemberViewHolder) {
                val foregroundView =
                    viewHolder.itemView.findViewById<View>(R.id.view_root)
                // Draws over the foreground view alone, matching onChildDraw.
                getDefaultUIUtil().onDrawOver(
                    c,
                    recyclerView,
                    foregroundView,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
            }
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            if (viewHolder is BandMemberViewHolder) {
                val foregroundView =
                    viewHolder.itemView.findViewById<View>(R.id.view_root)
                // Resets the foreground view after a swipe ends or is cancelled, so a reused
                // holder is drawn back in place.
                getDefaultUIUtil().clearView(foregroundView)
            }
        }

        override fun onChildDraw(
            c: Canvas, recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            if (viewHolder is BandMemberViewHolder) {
                val foregroundView =
                    viewHolder.itemView.findViewById<View>(R.id.view_root)
                // Translates the foreground view by dX while swiping, leaving the rest of the item
                // where it is.
                getDefaultUIUtil().onDraw(
                    c,
                    recyclerView,
                    foregroundView,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
            }
        }
    }

    companion object {
        private const val EXTRA_BAND = "BandMembersPageFragment.EXTRA_BAND"
        /**
         * Serializes the band into the arguments so onCreate can rebuild it, also after the
         * fragment is recreated.
         */
        fun newInstance(band: Band) = BandMembersPageFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_BAND, ActivityObjectSerializer.serializeBand(band))
            }
        }
    }

    // Rebuilds the member list whenever a band refresh is broadcast.
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // The list is rebuilt for any broadcast, even one without a band or for a different band,
        // in which case the current band is used as it is.
        override fun onReceive(context: Context, intent: Intent) {
            // The broadcast carries the refreshed band, which may come from another screen's copy.
            intent.getStringExtra("band")?.let {
                val receivedBand = ActivityObjectSerializer.deserializeBand(it)
                // Only a copy with the same identifier replaces the band shown here.
                if (receivedBand.identifier == band.identifier) band = receivedBand
            }
            refreshMemberList()
        }
    }
}
