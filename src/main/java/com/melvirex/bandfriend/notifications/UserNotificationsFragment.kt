/*
 * Displays a paged list of user notifications and sends taps on them to band, profile or post
 * detail screens. The view model supplies two LiveData streams: the current paged list, which goes
 * to the paged adapter, and a loading state. The loading state switches between the full-screen
 * loading view, the empty-results view, the footer progress row and the swipe-refresh spinner. The
 * notifications adapter and the footer adapter are joined in one ConcatAdapter. When the fragment
 * detaches, the view model is told the notifications have been seen.
 */
package com.melvirex.bandfriend.notifications

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.FragmentUserNotificationsBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.UserNotification
import com.melvirex.bandfriend.profile.band.BandActivity
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity
import com.melvirex.bandfriend.ui.adapters.LoadingProgressListAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class UserNotificationsFragment : Hilt_UserNotificationsFragment(R.layout.fragment_user_notifications) {
    /**
     * Scoped to this fragment through viewModels(), so it survives configuration changes but not
     * removal of the fragment.
     */
    private val viewModel: UserNotificationsViewModel by viewModels()
    private val binding: FragmentUserNotificationsBinding by viewBinding(FragmentUserNotificationsBinding::bind)

    /**
     * These three are assigned in onViewCreated and createConcatAdapter. The observers below read
     * them, so those assignments must happen first.
     */
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var viewAdapter: UserNotificationsPagedListAdapter
    private lateinit var loadingProgressListAdapter: LoadingProgressListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that invalidateOptionsMenu in the loading-state observer rebuilds this
        // fragment's menu.
        setHasOptionsMenu(true)
    }

    override fun onDetach() {
        // Runs before super, so any way of leaving the fragment marks the notifications as seen.
        viewModel.setHasSeenNotifications()
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewManager = LinearLayoutManager(requireContext())
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = viewManager
            // createConcatAdapter also assigns viewAdapter and loadingProgressListAdapter, which
            // the observers registered below depend on.
            adapter = createConcatAdapter()
            addItemDecoration(
                DividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
                    .apply {
                        setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.list_item_divider)!!)
                    }
            )
        }
        viewModel.userNotifications.observe(viewLifecycleOwner, Observer {
            // Each new paged list replaces the old one. The adapter diffs them with
            // UserNotification.DIFF_CALLBACK.
            viewAdapter.submitList(it)
        })
        viewModel.loadingState.observe(viewLifecycleOwner, Observer {
            // Both a null list (nothing loaded yet) and an empty list count as having no items.
            val hasItems = viewModel.userNotifications.value.isNullOrEmpty().not()

            // Cases while loading: a first page with no items shows the full loading view. A first
            // page that already has items, as in a swipe refresh, changes nothing here, so the
            // refresh spinner stays. A later page shows the footer row.
            if (it.isLoading) {
                if (it.isFirstPage && hasItems.not()) {
                    binding.loadingView.root.visibility = View.VISIBLE
                    binding.noResultsView.root.visibility = View.GONE
                } else if (it.isFirstPage.not()) {
                    // show loading progress
                    loadingProgressListAdapter.isEnabled = true
                    binding.loadingView.root.visibility = View.GONE
                    binding.noResultsView.root.visibility = View.GONE
                }
            } else {
                // Once loading ends, every loading indicator is cleared. The empty view shows only
                // if the list has no items.
                loadingProgressListAdapter.isEnabled = false
                binding.swipeRefreshLayout.isRefreshing = false
                binding.loadingView.root.visibility = View.GONE
                binding.noResultsView.root.visibility = if (hasItems) View.GONE else View.VISIBLE
            }

            activity?.invalidateOptionsMenu()
        })
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.loadFirstPage()
        }
        // Sets the start state before the first loadingState emission, so the empty view does not
        // flash.
        binding.loadingView.root.visibility = View.VISIBLE
        binding.noResultsView.root.visibility = View.GONE
    }

    private fun createConcatAdapter(): ConcatAdapter {
        // The function reference lets the adapter report taps back to this fragment.
        viewAdapter = UserNotificationsPagedListAdapter(::onItemTouched)
        loadingProgressListAdapter = LoadingProgressListAdapter()
        // The order sets the layout: notifications first, then the progress row at the bottom.
        return ConcatAdapter(
            viewAdapter,
            loadingProgressListAdapter
        )
    }

    /**
     * Routes by notification type. Band request results open the band screen, but only if a band
     * is attached. Contact, like and follow notifications open the sender's musician profile. Post
     * likes and comments go to post details only if a post is attached. Any other type does
     * nothing.
     */
    private fun onItemTouched(notification: UserNotification, position: Int) {
        if (notification.type == UserNotification.UserNotificationType.BandMemberRequestApproved
            || notification.type == UserNotification.UserNotificationType.BandMemberRequestDenied) {
            notification.band?.let {
                val intent = Intent(activity, BandActivity::class.java).apply {
                    putExtra("band", ActivityObjectSerializer.serializeBand(it))
                }
                startActivity(intent)
            }
        } else if (notification.type == UserNotification.UserNotificationType.ContactRequestApproved
            || notification.type == UserNotification.UserNotificationType.ContactRequestDenied
            || notification.type == UserNotification.UserNotificationType.ProfileLike
            || notification.type == UserNotification.UserNotificationType.ProfileFollow
        ) {
            MusicianHomeActivity.launchIntentForProfile(activity, notification.from)
        } else if ((notification.type == UserNotification.UserNotificationType.PostLiked
                || notification.type == UserNotification.UserNotificationType.Commented
                || notification.type == UserNotification.UserNotificationType.CommentLiked)
                && notification.userPost != null) {
            notification.userPost?.let {
                val action = UserNotificationsFragmentDirections.actionNotificationsToPostDetailsScreen(
                    ActivityObjectSerializer.serializeUserPost(it)
                )
                // The post is serialized to a String because it travels as a navigation argument.
                NavHostFragment.findNavController(this).navigate(action)
            }
        }
    }
}
