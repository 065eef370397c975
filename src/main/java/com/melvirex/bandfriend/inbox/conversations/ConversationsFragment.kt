/*
 * Shows the signed-in user's conversations in a RecyclerView, built from a ConcatAdapter that puts
 * the conversation adapter ahead of a loading footer. It observes the view model's conversation
 * list and loading state to switch between the loading view, the empty view, the footer and the
 * pull-to-refresh spinner. Tapping a row marks it read and opens that conversation. Swiping a row
 * left archives it through ConversationService while a progress HUD is shown. On success the row
 * is removed through the view model; on failure the row is redrawn in place.
 */
package com.melvirex.bandfriend.inbox.conversations

import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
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
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.ConversationService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.ui.adapters.LoadingProgressListAdapter
import com.melvirex.bandfriend.ui.fragments.ConversationFragmentDirections
import com.melvirex.bandfriend.ui.util.ProgressHUD
import com.melvirex.bandfriend.ui.viewholder.ConversationViewHolder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ConversationsFragment : Hilt_ConversationsFragment(R.layout.fragment_followers) {
    private val binding by viewBinding(FragmentFollowersBinding::bind)
    private val viewModel by viewModels<ConversationsViewModel>()

    /**
     * Injected by Hilt and passed to hideConversation as the account whose conversation is hidden.
     */
    @Inject
    lateinit var user: User

    private var viewManager: RecyclerView.LayoutManager? = null
    /**
     * Set by createAdapter; the observers and the archive flow reach the list through this field.
     */
    private var viewAdapter: ConversationPagedListAdapter? = null
    private var loadingProgressListAdapter: LoadingProgressListAdapter? = null

    /**
     * Set only while an archive is in flight, and dismissed with a success or failure message when
     * it ends.
     */
    private var mProgressHUD: ProgressHUD? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewManager = LinearLayoutManager(requireContext())

        binding.recyclerView.apply {
            // Row changes do not resize the RecyclerView itself, so adapter updates skip a full
            // relayout.
            setHasFixedSize(true)

            layoutManager = viewManager
            // This must run before the observers below are registered, because the list observer
            // submits to viewAdapter, which createAdapter assigns.
            adapter = createAdapter()

            val decoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.list_item_divider,
            )!!.let { drawable ->
                decoration.setDrawable(drawable)
                addItemDecoration(decoration)
            }

            // Wires SwipeToArchiveCallback to this list. Only swipes on conversation rows archive,
            // so a swipe on the loading footer is ignored.
            ItemTouchHelper(
                SwipeToArchiveCallback(object :
                    SwipeToArchiveCallback.RecyclerItemTouchHelperListener {
                    override fun onSwiped(
                        viewHolder: RecyclerView.ViewHolder,
                        direction: Int,
                        position: Int,
                    ) {
                        if (viewHolder is ConversationViewHolder) {
                            archiveConversation(viewHolder.bindingAdapterPosition)
                        }
                    }
                })
            ).attachToRecyclerView(this)
        }

        viewModel.conversations.observe(
            viewLifecycleOwner,
            Observer {
                viewAdapter?.submitList(it)
            },
        )

        // hasNoResults is true when the list is null or empty. A first-page load only shows the
        // loading view over an empty list, so a refresh of an existing list leaves the rows and
        // the spinner visible. A later-page load shows the footer instead. When loading ends, the
        // footer and spinner stop, and the empty view shows only if nothing loaded.
        viewModel.loadingState.observe(
            viewLifecycleOwner,
            Observer { loadingState ->
                val hasNoResults = viewModel.conversations.value?.isNullOrEmpty() ?: true

                if (loadingState.isLoading) {
                    if (loadingState.isFirstPage) {
                        if (hasNoResults) {
                            binding.loadingView.root.isVisible = true
                            binding.noResultsView.root.isVisible = false
                        }
                    } else {
                        loadingProgressListAdapter?.isEnabled = true
                        binding.loadingView.root.isVisible = false
                        binding.noResultsView.root.isVisible = false
                    }
                } else {
                    loadingProgressListAdapter?.isEnabled = false
                    binding.swipeRefreshLayout.isRefreshing = false
                    binding.loadingView.root.isVisible = false
                    binding.noResultsView.root.isVisible = hasNoResults
                }

                // Asks the activity to rebuild its options menu after every loading-state change.
                activity?.invalidateOptionsMenu()
            },
        )

        binding.swipeRefreshLayout.setOnRefreshListener {
            // A missing loading state counts as loading, so a pull is ignored until the first
            // state arrives or while any page is loading.
            if (!(viewModel.loadingState.value?.isLoading ?: true)) {
                viewModel.loadFirstPage(true)
            }
        }

        // These are the visible states until the first loading-state value is delivered and
        // replaces them.
        binding.loadingView.root.isVisible = true
        binding.noResultsView.root.isVisible = false
    }

    private fun createAdapter(): ConcatAdapter {
        // Clearing unread changes the conversation object in place, and notifyItemChanged rebinds
        // that row so it stops showing as unread. Navigation happens only when the conversation
        // has another profile.
        val listAdapter = ConversationPagedListAdapter { conversation, position ->
            conversation.unread = false
            viewAdapter?.notifyItemChanged(position)

            conversation.otherProfile()?.let { profile ->
                val action = ConversationFragmentDirections.actionGlobalConversationScreen(
                    profile.identifier,
                    profile.displayNameShort(),
                )
                findNavController().navigate(action)
            }
        }
        viewAdapter = listAdapter

        val loadingAdapter = LoadingProgressListAdapter()
        loadingProgressListAdapter = loadingAdapter

        // The conversation adapter is added first, so its positions line up with indices in the
        // observed list, as archiveConversation relies on.
        return ConcatAdapter().apply {
            addAdapter(listAdapter)
            addAdapter(loadingAdapter)
        }
    }

    private fun archiveConversation(position: Int) {
        // Position comes from bindingAdapterPosition, which is relative to the list adapter inside
        // the ConcatAdapter, so it indexes the observed list directly; a stale or out-of-range
        // position (NO_POSITION is -1) archives nothing.
        val conversation = viewModel.conversations.value?.getOrNull(position) ?: return

        // A conversation without another profile returns before the progress HUD is shown.
        val otherProfile = conversation.otherProfile() ?: return

        context?.let {
            mProgressHUD = ProgressHUD.show(
                it,
                getString(R.string.progress_archiving_message), false,
                null
            )
        }

        // The block waits until the fragment is resumed before calling the service, and the result
        // is handled on the same lifecycle scope.
        lifecycleScope.launchWhenResumed {
            when (ConversationService().hideConversation(user, otherProfile, true)) {
                is Result.Failure -> {
                    // If the fragment has lost its activity, the block returns before the HUD is
                    // dismissed or the list is touched.
                    if (activity == null) return@launchWhenResumed

                    mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_archiving_message_failed))
                    // Rebinding the swiped position redraws the row in its place after the swipe
                    // moved it aside.
                    viewAdapter?.notifyItemChanged(position)
                }

                is Result.Success -> {
                    if (activity == null) return@launchWhenResumed

                    mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_archiving_message_success))

                    // Removal goes through the view model, so the next conversations emission
                    // resubmits the list without this item.
                    viewModel.removeConversation(conversation)
                }
            }
        }
    }

    /**
     * Clears the layout manager and footer references held for the old view before the base class
     * tears it down.
     */
    override fun onDestroyView() {
        viewManager = null
        loadingProgressListAdapter = null

        super.onDestroyView()
    }

    /**
     * The second argument makes LEFT the only swipe direction. The first sets RIGHT as the drag
     * direction, but onMove always returns false, so rows are never reordered.
     */
    class SwipeToArchiveCallback(private val listener: RecyclerItemTouchHelperListener) :
        ItemTouchHelper.SimpleCallback(ItemTouchHelper.RIGHT, ItemTouchHelper.LEFT) {

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder,
        ): Boolean {
            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // Forwards the holder's position in its own adapter, not its position in the
            // ConcatAdapter.
            listener.onSwiped(viewHolder, direction, viewHolder.bindingAdapterPosition)
        }

        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean,
        ) {
            // Only the holder's viewRoot is translated, not its whole itemView. The base
            // implementation is not called, so holders of other types get no swipe drawing.
            if (viewHolder is ConversationViewHolder) {
                val itemView = viewHolder.binding.viewRoot

                getDefaultUIUtil()
                    .onDraw(c, recyclerView, itemView, dX, dY, actionState, isCurrentlyActive)
            }
        }

        override fun onChildDrawOver(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder?,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean,
        ) {
            if (viewHolder is ConversationViewHolder) {
                val itemView = viewHolder.binding.viewRoot

                getDefaultUIUtil()
                    .onDrawOver(c, recyclerView, itemView, dX, dY, actionState, isCurrentlyActive)
            }
        }

        /**
         * Resets the translation applied to viewRoot once a swipe or drag ends or is cancelled.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            if (viewHolder is ConversationViewHolder) {
                val itemView = viewHolder.binding.viewRoot

                getDefaultUIUtil().clearView(itemView)
            }
        }

        /**
         * Passes selection to the default UI util for viewRoot only, matching the views moved in
         * onChildDraw.
         */
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            if (viewHolder is ConversationViewHolder) {
                val itemView = viewHolder.binding.viewRoot

                getDefaultUIUtil().onSelected(itemView)
            }
        }

        /**
         * Receives each completed swipe together with the holder and the position forwarded by
         * onSwiped.
         */
        interface RecyclerItemTouchHelperListener {
            fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int)
        }
    }
}
