/*
 * Shows the profiles held by FollowingViewModel in a RecyclerView, with a loading-footer adapter
 * placed after the profile adapter, and lets the list's owner swipe rows away to unfollow them.
 * The Profile arrives serialized in the arguments and is restored in onCreate. It must be set
 * before viewModel is first read, because the view model factory uses it. onViewCreated wires the
 * list, the observers of profiles and loadingState, pull-to-refresh and an app-event subscription.
 * onDestroyView disposes that subscription and drops the view-scoped objects. An unfollow removes
 * the row from the view model only after the repository reports success.
 */
package com.melvirex.bandfriend.contacts.following

import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.FragmentFollowersBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.search.dataSource.MusicianPagedListAdapter
import com.melvirex.bandfriend.ui.adapters.LoadingProgressListAdapter
import com.melvirex.bandfriend.ui.util.ProgressHUD
import com.melvirex.bandfriend.ui.viewholder.ProfileViewHolder
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import javax.inject.Inject

@AndroidEntryPoint
class FollowingFragment : Hilt_FollowingFragment(R.layout.fragment_followers) {

    private val binding: FragmentFollowersBinding by viewBinding(FragmentFollowersBinding::bind)

    companion object {
        // Stores the profile as a string under the "profile" key, which onCreate reads back, so a
        // recreated fragment restores the same profile from its arguments.
        fun newInstance(profile: Profile): FollowingFragment {
            val followingFragment = FollowingFragment()
            val bundle = Bundle()
            bundle.putString("profile", ActivityObjectSerializer.serializeProfile(profile))
            followingFragment.arguments = bundle
            return followingFragment
        }
    }

    @Inject
    lateinit var userRepository: UserRepository

    private var viewManager: RecyclerView.LayoutManager? = null
    private var viewAdapter: MusicianPagedListAdapter? = null
    private var loadingProgressListAdapter: LoadingProgressListAdapter? = null
    private var concatAdapter: ConcatAdapter? = null

    private lateinit var profile: Profile
    /**
     * The factory lambda reads profile lazily, on the first access to viewModel, which happens in
     * onViewCreated after onCreate has assigned it.
     */
    private val viewModel: FollowingViewModel by viewModels {
        FollowingViewModel.Factory(profile)
    }

    private var disposable: Disposable? = null

    private var mProgressHUD: ProgressHUD? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing, profile stays unassigned, and the later isSelf check or
        // viewModel access throws.
        requireArguments().getString("profile")?.let {
            profile = ActivityObjectSerializer.deserializeProfile(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here stops app events from scheduling reloads for a view that no longer
        // exists. A new subscription is made on each onViewCreated.
        disposable?.dispose()
        viewManager = null
        loadingProgressListAdapter = null
        concatAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        val adapter = createAdapter()
        binding.recyclerView.adapter = adapter
        val dividerItemDecoration = DividerItemDecoration(
            requireContext(),
            DividerItemDecoration.VERTICAL
        )
        dividerItemDecoration.setDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.list_item_divider
            )!!
        )
        binding.recyclerView.addItemDecoration(dividerItemDecoration)
        // Swipe-to-unfollow is attached only when the listed follows belong to the signed-in user.
        if (this.profile.isSelf) {
            val itemTouchHelper = ItemTouchHelper(SwipeToDeleteCallback(object :
                SwipeToDeleteCallback.RecyclerItemTouchHelperListener {
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {
                    if (viewHolder is ProfileViewHolder) {
                        // bindingAdapterPosition is the position inside MusicianPagedListAdapter.
                        // Because that adapter comes first in the ConcatAdapter, it is also the
                        // index into viewModel.profiles.
                        unfollowProfileAt(viewHolder.bindingAdapterPosition)
                    }
                }
            }))
            itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        }

        viewModel.profiles.observe(viewLifecycleOwner, Observer {
            viewAdapter?.submitList(it)
        })

        // Example: if the first page reloads while 5 rows are shown, nothing changes; with no
        // rows, the full-screen loading view appears. A later page turns on the footer spinner.
        // When idle, the footer and refresh spinner stop, and the empty view shows only if no rows
        // exist.
        viewModel.loadingState.observe(viewLifecycleOwner, Observer { loadingState ->
            val hasPreviousResults = viewModel.profiles.value?.isNotEmpty() == true
            when {
                loadingState.isLoading && loadingState.isFirstPage -> {
                    // keep showing the existing results while the first page reloads
                    if (!hasPreviousResults) {
                        binding.loadingView.root.visibility = View.VISIBLE
                        binding.noResultsView.root.visibility = View.GONE
                    }
                }
                loadingState.isLoading -> {
                    loadingProgressListAdapter?.isEnabled = true
                    binding.loadingView.root.visibility = View.GONE
                    binding.noResultsView.root.visibility = View.GONE
                }
                else -> {
                    loadingProgressListAdapter?.isEnabled = false
                    binding.swipeRefreshLayout.isRefreshing = false
                    binding.loadingView.root.visibility = View.GONE
                    if (hasPreviousResults) {
                        binding.noResultsView.root.visibility = View.GONE
                    } else {
                        binding.noResultsView.root.visibility = View.VISIBLE
                    }
                }
            }
            // Lets the host activity rebuild its options menu after every loading-state change.
            activity?.invalidateOptionsMenu()
        })

        // Pull-to-refresh asks for the first page again. The spinner is cleared in the idle branch
        // of the loadingState observer.
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.loadFirstPage(true)
        }

        // Initial state until the first loadingState emission arrives.
        binding.loadingView.root.visibility = View.VISIBLE
        binding.noResultsView.root.visibility = View.GONE

        disposable = subscribeToAppEvents()
    }

    /**
     * Only OnFollowStateChanged is acted on. launchWhenResumed holds the reload until the fragment
     * is resumed, so a follow change made on another screen is picked up when the user returns.
     */
    private fun subscribeToAppEvents() = userRepository.appEventFlowable
        .doOnNext {
            when (it) {
                is UserRepository.AppEvent.OnFollowStateChanged -> lifecycleScope.launchWhenResumed {
                    viewModel.loadFirstPage(false)
                }
                else -> {}
            }
        }
        .subscribe()

    /**
     * Builds the profile adapter and the loading footer, keeps both in fields so the observers can
     * reach them, and joins them in order. Tapping a row opens MusicianHomeActivity for that
     * profile.
     */
    private fun createAdapter(): ConcatAdapter {
        val viewAdapter = MusicianPagedListAdapter { profile, _ ->
            MusicianHomeActivity.launchIntentForProfile(
                requireActivity(),
                profile
            )
        }
        this.viewAdapter = viewAdapter

        val loadingProgressListAdapter = LoadingProgressListAdapter()
        this.loadingProgressListAdapter = loadingProgressListAdapter

        val concatAdapter = ConcatAdapter()
        concatAdapter.addAdapter(viewAdapter)
        // Added last so the footer row sits below every profile row and does not shift profile
        // positions.
        concatAdapter.addAdapter(loadingProgressListAdapter)
        this.concatAdapter = concatAdapter

        return concatAdapter
    }

    private fun unfollowProfileAt(position: Int) {
        // A missing list or an out-of-range position falls back to redrawing all rows, which
        // brings the swiped-away row back instead of leaving a gap.
        val profile = viewModel.profiles.value?.getOrNull(position)
            ?: run {
                viewAdapter?.notifyDataSetChanged()
                return
            }

        // The progress HUD is only shown while the fragment is attached to a context. The later
        // dismiss calls are null-safe for when it was never shown.
        context?.let {
            mProgressHUD = ProgressHUD.show(
                it,
                getString(R.string.progress_please_wait),
                false,
                null
            )
        }
        // Runs the repository call in the fragment's lifecycle scope. Work is suspended while the
        // fragment is not resumed and cancelled when it is destroyed.
        lifecycleScope.launchWhenResumed {
            val success = userRepository.unfollowProfile(profile)
            if (success) {
                mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done))
                // Removes the row only after the server call reports success; on failure the list
                // is left as is and the swiped-away row is redrawn.
                viewModel.removeProfile(profile)
            } else {
                mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                viewAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * The drag direction is RIGHT and the swipe direction is LEFT. onMove always returns false, so
     * rows are never reordered, and only a left swipe reaches the listener.
     */
    class SwipeToDeleteCallback(
        private val listener: RecyclerItemTouchHelperListener
    ) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.RIGHT, ItemTouchHelper.LEFT) {
        interface RecyclerItemTouchHelperListener {
            fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // Passes the holder's current adapter position along so the listener need not look it
            // up itself.
            listener.onSwiped(viewHolder, direction, viewHolder.bindingAdapterPosition)
        }

        /**
         * This callback and the draw and clear callbacks below hand binding.viewRoot to the
         * default UI helper instead of the whole item view. Only that inner view moves, while the
         * rest of the row stays in place. Holders of other types get no handling.
         */
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            if (viewHolder is ProfileViewHolder) {
                val viewRoot: View = viewHolder.binding.viewRoot
                getDefaultUIUtil().onSelected(viewRoot)
            }
        }

        override fun onChildDrawOver(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder?,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            if (viewHolder is ProfileViewHolder) {
                val viewRoot: View = viewHolder.binding.viewRoot
                getDefaultUIUtil().onDrawOver(
                    c, recyclerView, viewRoot, dX, dY,
                    actionState, isCurrentlyActive
                )
            }
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            if (viewHolder is ProfileViewHolder) {
                val viewRoot: View = viewHolder.binding.viewRoot
                getDefaultUIUtil().clearView(viewRoot)
            }
        }

        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            if (viewHolder is ProfileViewHolder) {
                val viewRoot = viewHolder.binding.viewRoot
                getDefaultUIUtil().onDraw(
                    c, recyclerView, viewRoot, dX, dY,
                    actionState, isCurrentlyActive
                )
            }
        }
    }
}
