/*
 * Shows band member requests as a paged list with a trailing progress row, and lets the user open
 * the requester's profile, approve a request or deny it. onViewCreated builds the list through
 * createAdapter, then observes the view model's requests and loading state to switch between the
 * full-screen loader, the empty view and the next-page row. Approve and deny each show a progress
 * HUD and call the band service with the injected user and the request's identifier. On success
 * they drop the request from the view model's cache.
 */
package com.melvirex.bandfriend.inbox.bandmembers

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.FragmentFollowersBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.model.BandMemberRequest
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.BandService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity
import com.melvirex.bandfriend.ui.adapters.LoadingProgressListAdapter
import com.melvirex.bandfriend.ui.util.ProgressHUD
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class BandMemberRequestsFragment : Hilt_BandMemberRequestsFragment(R.layout.fragment_followers) {
  // ViewModels & ViewBinding

  private val viewModel: BandMemberRequestsViewModel by viewModels()
  private val binding: FragmentFollowersBinding by viewBinding(FragmentFollowersBinding::bind)

  // RecyclerView

  private lateinit var viewAdapter: BandMemberRequestPagedListAdapter
  /**
   * Added after viewAdapter in the ConcatAdapter, so enabling it shows a progress row below the
   * last request while a later page loads.
   */
  private lateinit var loadingProgressListAdapter: LoadingProgressListAdapter
  private lateinit var viewManager: RecyclerView.LayoutManager

  // Progress indicators

  private var mProgressHUD: ProgressHUD? = null

  // Hilt Injection

  @Inject
  lateinit var user: User

  // Sets up the list and subscribes to band member request and loading updates

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    viewManager = LinearLayoutManager(requireContext())

    binding.recyclerView.apply {
      setHasFixedSize(true)
      layoutManager = viewManager
      // createAdapter assigns both lateinit adapters, which the observers below read, so it has to
      // run before those observers are registered.
      adapter = createAdapter()
      addItemDecoration(
          DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
            // The !! throws if the divider drawable cannot be resolved.
            setDrawable(
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.list_item_divider)!!)
          })
    }

    // Subscribe to entity updates
    viewModel.bandMemberRequests.observe(viewLifecycleOwner, Observer { viewAdapter.submitList(it) })

    // Subscribe to loading updates...
    viewModel.loadingState.observe(
        viewLifecycleOwner,
        Observer { loadingState ->
          val hasItems = viewModel.bandMemberRequests.value?.isEmpty() == false

          // hasItems is false both for an empty list and when no list has been delivered yet, so
          // both cases count as empty.
          when {
            loadingState.isLoading -> {
              if (loadingState.isFirstPage) {
                // A first-page load shows the full-screen loader only over an empty list, so
                // existing rows stay visible while the first page reloads.
                if (hasItems.not()) {
                  // Loading first page and we see no items
                  binding.loadingView.root.visibility = View.VISIBLE
                  binding.noResultsView.root.visibility = View.GONE
                }
              } else {
                // Loading "next page"
                loadingProgressListAdapter.isEnabled = true
                // A next-page load shows only the trailing progress row and hides both full-screen
                // views.
                binding.loadingView.root.visibility = View.GONE
                binding.noResultsView.root.visibility = View.GONE
              }
            }
            else -> {
              // Done loading entities
              loadingProgressListAdapter.isEnabled = false
              // Clears the swipe spinner on every finished load, whether or not a swipe started
              // it.
              binding.swipeRefreshLayout.isRefreshing = false
              binding.loadingView.root.visibility = View.GONE
              // For example, a finished load with zero requests shows the empty view, and one with
              // three requests hides it.
              binding.noResultsView.root.visibility = if (hasItems) View.GONE else View.VISIBLE
            }
          }
          // Makes the activity rebuild its options menu after every loading-state change.
          activity?.invalidateOptionsMenu()
        })

    // Swipe to Refresh
    binding.swipeRefreshLayout.setOnRefreshListener { viewModel.loadFirstPage(true) }

    // Initially, we should be loading the first page
    binding.loadingView.root.visibility = View.VISIBLE
    // Starting state until the first loading-state update arrives and adjusts these views.
    binding.noResultsView.root.visibility = View.GONE
  }

  // Create an adapter for the RecyclerView

  private fun createAdapter(): ConcatAdapter {
    // The three lambdas handle a row tap, approve and deny, in that order. None of them uses the
    // view argument.
    viewAdapter =
        BandMemberRequestPagedListAdapter(
            { v, item ->
              // Open the requesting profile
              MusicianHomeActivity.launchIntentForProfile(
                  requireActivity(), item.sourceProfile)
            },
            { v, item -> approveRequest(item) },
            { v, item -> denyRequest(item) })
    loadingProgressListAdapter = LoadingProgressListAdapter()

    return ConcatAdapter().apply {
      addAdapter(viewAdapter)
      // Adding it second places the loading row after all request rows.
      addAdapter(loadingProgressListAdapter) // For 'loading' indicator
    }
  }

  // Approve the selected request

  private fun approveRequest(request: BandMemberRequest) {
    // The HUD is only shown while a context is attached. Otherwise mProgressHUD keeps whatever it
    // held before.
    context?.let { context ->
      mProgressHUD = ProgressHUD.show(context, getString(R.string.progress_please_wait), false, null)
    }
    // launchWhenResumed holds the block while the fragment is below RESUMED, and lifecycleScope
    // cancels it when the lifecycle is destroyed.
    lifecycleScope.launchWhenResumed {
      val response = BandService().approveBandMemberRequest(user, request.identifier)
      when (response) {
        is Result.Success -> {
          // Once the activity is gone, this returns without dismissing the HUD or touching the
          // cache.
          if (activity == null) return@launchWhenResumed
          mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done))

          // We need to remove the entity now from the local cache
          viewModel.removeBandMemberRequest(request)
        }
        else -> {
          if (activity == null) return@launchWhenResumed
          // On failure the request stays in the list, so the user can try it again.
          mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
        }
      }
    }
  }

  // Deny the provided request

  private fun denyRequest(request: BandMemberRequest) {
    context?.let { context ->
      mProgressHUD = ProgressHUD.show(context, getString(R.string.progress_please_wait), false, null)
    }
    lifecycleScope.launchWhenResumed {
      // Follows the same flow as approveRequest but calls the deny endpoint.
      val response = BandService().denyBandMemberRequest(user, request.identifier)
      when (response) {
        is Result.Success -> {
          // The same detached-activity check as approveRequest, applied before the HUD and the
          // cache are touched.
          if (activity == null) return@launchWhenResumed
          mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done))

          // We need to remove the request now from the local cache
          viewModel.removeBandMemberRequest(request)
        }
        else -> {
          if (activity == null) return@launchWhenResumed
          mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
        }
      }
    }
  }
}
