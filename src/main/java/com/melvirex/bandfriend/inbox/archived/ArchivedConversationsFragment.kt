/*
 * Shows archived conversations in a list. The view model's conversations LiveData feeds a paged
 * adapter. Its loading state switches between the full-screen loading view, the empty view, the
 * pull-to-refresh spinner and a trailing progress row. Tapping a row marks it read and opens the
 * conversation screen. Swiping a row left asks the view model to unarchive it behind a progress
 * HUD and restores the row if that fails. createAdapter runs inside the RecyclerView setup, before
 * the observers that read both adapters are registered.
 */
package com.melvirex.bandfriend.inbox.archived

import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.FragmentFollowersBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.inbox.conversations.ConversationPagedListAdapter
import com.melvirex.bandfriend.ui.adapters.LoadingProgressListAdapter
import com.melvirex.bandfriend.ui.fragments.ConversationFragmentDirections
import com.melvirex.bandfriend.ui.util.ProgressHUD
import com.melvirex.bandfriend.ui.viewholder.ConversationViewHolder
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ArchivedConversationsFragment : Hilt_ArchivedConversationsFragment(R.layout.fragment_followers) {

    private val viewModel: ArchivedConversationsViewModel by viewModels()
    private val binding: FragmentFollowersBinding by viewBinding(FragmentFollowersBinding::bind)
    /**
     * The three lateinit fields are assigned in onViewCreated and createAdapter, so reading them
     * earlier throws.
     */
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var viewAdapter: ConversationPagedListAdapter
    private lateinit var loadingProgressListAdapter: LoadingProgressListAdapter
    /**
     * Holds the most recent HUD so the coroutine launched in unarchiveConversation can dismiss it
     * once the result arrives.
     */
    private var mProgressHUD: ProgressHUD? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewManager = LinearLayoutManager(requireContext())

        binding.recyclerView.apply {
            // Item changes do not resize the RecyclerView itself, so RecyclerView can skip full
            // relayouts when rows change.
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = createAdapter()

            // Divider between list items
            val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.list_item_divider)!!)
            addItemDecoration(dividerItemDecoration)

            // Hooks the left-swipe callback to this RecyclerView; only ConversationViewHolder rows
            // are passed on to unarchiveConversation.
            ItemTouchHelper(
                SwipeToUnarchiveCallback(object :
                    SwipeToUnarchiveCallback.RecyclerItemTouchHelperListener {
                    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {
                        // The loading-progress row is not a conversation, so swiping it does nothing.
                        if (viewHolder is ConversationViewHolder) {
                            unarchiveConversation(position)
                        }
                    }
                })
            ).attachToRecyclerView(this)
        }

        viewModel.apply {
            // submitList lets the paged adapter diff the new snapshot against the one it already
            // shows.
            conversations.observe(viewLifecycleOwner, Observer { viewAdapter.submitList(it) })
            loadingState.observe(viewLifecycleOwner, Observer { loadingState ->
                val isEmpty = viewModel.conversations.value?.isNullOrEmpty() != false

                // When loading has finished, every progress indicator is hidden and the empty view
                // appears only if no conversations arrived.
                if (!loadingState.isLoading) {
                    loadingProgressListAdapter.isEnabled = false
                    binding.swipeRefreshLayout.isRefreshing = false
                    binding.loadingView.root.isVisible = false
                    binding.noResultsView.root.isVisible = isEmpty
                } else {
                    // While the first page loads with rows already shown, as on pull-to-refresh,
                    // the views are left alone so the existing list stays visible.
                    if (loadingState.isFirstPage) {
                        if (isEmpty) {
                            binding.loadingView.root.isVisible = true
                            binding.noResultsView.root.isVisible = false
                        }
                    } else {
                        // Later pages show only the trailing progress row at the end of the list.
                        loadingProgressListAdapter.isEnabled = true
                        binding.loadingView.root.isVisible = false
                        binding.noResultsView.root.isVisible = false
                    }
                }

                // Asks the activity to rebuild its options menu after every loading-state change.
                activity?.invalidateOptionsMenu()
            })
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.loadFirstPage()
        }

        // LiveData delivers to observers only once the view lifecycle is started, so this loading
        // state applies until the first loadingState emission replaces it.
        binding.loadingView.root.isVisible = true
        binding.noResultsView.root.isVisible = false
    }

    private fun createAdapter(): ConcatAdapter {
        // The tap handler clears the unread flag in place and rebinds that row before navigating.
        // It navigates only when otherProfile() returns a profile.
        viewAdapter = ConversationPagedListAdapter { conversation, position ->
            conversation.unread = false
            viewAdapter.notifyItemChanged(position)

            conversation.otherProfile()?.let { profile ->
                findNavController().navigate(
                    ConversationFragmentDirections.actionGlobalConversationScreen(
                        profile.identifier,
                        profile.displayNameShort()
                    )
                )
            }
        }
        loadingProgressListAdapter = LoadingProgressListAdapter()

        // The conversation adapter comes first, so its binding positions match the indices of
        // viewModel.conversations; unarchiveConversation depends on this.
        return ConcatAdapter(viewAdapter, loadingProgressListAdapter)
    }

    /**
     * Brings the swiped conversation back to the inbox; on failure the row slides back in.
     */
    private fun unarchiveConversation(position: Int) {
        // getOrNull also covers NO_POSITION (-1) and positions past a changed list.
        // notifyDataSetChanged then redraws the swiped-away row in place.
        val conversation = viewModel.conversations.value?.getOrNull(position)
        if (conversation == null) {
            viewAdapter.notifyDataSetChanged()
            return
        }

        mProgressHUD = ProgressHUD.show(requireContext(), getString(R.string.progress_please_wait), false, null)

        // The block is suspended while the fragment is below RESUMED and cancelled when the
        // lifecycle is destroyed.
        lifecycleScope.launchWhenResumed {
            if (viewModel.unarchiveConversation(conversation)) {
                mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done))
            } else {
                mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                // Rebinding the row resets its swipe offset, so the conversation reappears in the
                // list.
                viewAdapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Only left swipes are handled; the listener receives the adapter position so it can act on
     * the matching item.
     */
    class SwipeToUnarchiveCallback(private val listener: RecyclerItemTouchHelperListener) :
        ItemTouchHelper.SimpleCallback(ItemTouchHelper.RIGHT, ItemTouchHelper.LEFT) {

        /**
         * Returning false means no row is ever moved by dragging.
         */
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // bindingAdapterPosition is relative to the conversation adapter, not to the whole
            // ConcatAdapter, and can be NO_POSITION.
            listener.onSwiped(viewHolder, direction, viewHolder.bindingAdapterPosition)
        }

        /**
         * This and the three overrides below pass only the binding's viewRoot to the default UI
         * util, so the swipe moves that view rather than the whole item view. Rows of any other
         * type are ignored.
         */
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            if (viewHolder is ConversationViewHolder) {
                val foregroundView = viewHolder.binding.viewRoot
                getDefaultUIUtil().onSelected(foregroundView)
            }
        }

        override fun onChildDrawOver(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder?, dX: Float,
                                     dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            if (viewHolder is ConversationViewHolder) {
                val foregroundView = viewHolder.binding.viewRoot
                getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY,
                    actionState, isCurrentlyActive)
            }
        }

        /**
         * Clears the swipe state on the foreground view so a recycled row does not stay shifted.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            if (viewHolder is ConversationViewHolder) {
                val foregroundView = viewHolder.binding.viewRoot
                getDefaultUIUtil().clearView(foregroundView)
            }
        }

        override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float,
                                 dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            if (viewHolder is ConversationViewHolder) {
                val foregroundView = viewHolder.binding.viewRoot
                getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY,
                    actionState, isCurrentlyActive)
            }
        }

        /**
         * Receives the swiped holder, the swipe direction and its position within the conversation
         * adapter.
         */
        interface RecyclerItemTouchHelperListener {
            fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int)
        }
    }
}
