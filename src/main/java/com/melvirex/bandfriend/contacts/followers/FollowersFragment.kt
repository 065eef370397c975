/*
 * Shows a paged list of musicians for the profile passed in the fragment arguments. The list is a
 * ConcatAdapter with the musician rows first and a loading footer after them. The fragment
 * observes the view model's profiles and loading state, and switches between the list, a
 * full-screen loading view and a no-results view. Swipe-to-refresh reloads the first page. The
 * profile must be deserialized in onCreate before anything reads viewModel, because the view
 * model's factory reads it.
 */
package com.melvirex.bandfriend.contacts.followers

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.FragmentFollowersBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity
import com.melvirex.bandfriend.search.dataSource.MusicianPagedListAdapter
import com.melvirex.bandfriend.ui.adapters.LoadingProgressListAdapter

class FollowersFragment : Fragment(R.layout.fragment_followers) {
    private val binding by viewBinding(FragmentFollowersBinding::bind)

    /**
     * The factory lambda runs only when viewModel is first read, which happens in onViewCreated
     * after onCreate has assigned profile. A read before that throws, because profile is lateinit.
     */
    private val viewModel by viewModels<FollowersViewModel> {
        FollowersViewModel.Factory(profile)
    }

    /**
     * This is assigned only when the argument string exists. newInstance always puts one, but an
     * instance created another way leaves it unset.
     */
    private lateinit var profile: Profile

    /**
     * These three fields are nullable and are cleared in onDestroyView, so the fragment does not
     * keep view-bound objects after its view is gone.
     */
    private var viewAdapter: MusicianPagedListAdapter? = null
    private var viewManager: RecyclerView.LayoutManager? = null
    private var loadingProgressListAdapter: LoadingProgressListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The profile arrives as a serialized string because a Bundle cannot hold a Profile
        // directly.
        requireArguments().getString(PROFILE_ARG)?.let {
            profile = ActivityObjectSerializer.deserializeProfile(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewManager = LinearLayoutManager(requireContext())

        with(binding.recyclerView) {
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = createAdapter()
            // The !! throws if the divider drawable cannot be loaded.
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                setDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.list_item_divider
                    )!!
                )
            }.also {
                addItemDecoration(it)
            }
        }

        // Observing with viewLifecycleOwner removes these observers when the view is destroyed,
        // before onDestroyView nulls the adapters.
        viewModel.profiles.observe(viewLifecycleOwner) {
            viewAdapter?.submitList(it)
        }

        viewModel.loadingState.observe(viewLifecycleOwner) { loadingState ->
            val isResultsEmpty = viewModel.profiles.value?.isEmpty() == false
            // The branches are checked in this order. When loading has finished, every progress
            // indicator is hidden, and no-results is shown if no items arrived. For example, 0
            // items gives false, so noResultsView becomes VISIBLE.
            when {
                loadingState.isLoading.not() -> {
                    loadingProgressListAdapter?.isEnabled = false
                    binding.swipeRefreshLayout.isRefreshing = false
                    binding.loadingView.root.visibility = View.GONE
                    binding.noResultsView.root.visibility =
                        if (isResultsEmpty) View.GONE else View.VISIBLE
                }
                // During a first-page load, the full loading view appears only when no items are
                // shown yet. A refresh over an existing list leaves the list in place.
                loadingState.isFirstPage -> {
                    if (isResultsEmpty.not()) {
                        binding.loadingView.root.visibility = View.VISIBLE
                        binding.noResultsView.root.visibility = View.GONE
                    }
                }
                else -> {
                    // A later page is loading, so the footer spinner is shown below the existing
                    // rows.
                    loadingProgressListAdapter?.isEnabled = true
                    binding.loadingView.root.visibility = View.GONE
                    binding.noResultsView.root.visibility = View.GONE
                }
            }

            // The menu is rebuilt after every loading-state change.
            activity?.invalidateOptionsMenu()
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            // A refresh started while loading, or before any state exists, does not trigger a new
            // load.
            if (viewModel.loadingState.value?.isLoading == false) {
                viewModel.loadFirstPage()
            }
        }

        // This is the initial state until the first loading state arrives.
        binding.loadingView.root.visibility = View.VISIBLE
        binding.noResultsView.root.visibility = View.GONE
    }

    private fun createAdapter(): ConcatAdapter {
        // A tap opens the musician's home screen. The second callback argument is ignored.
        viewAdapter = MusicianPagedListAdapter { musician, _ ->
            MusicianHomeActivity.launchIntentForProfile(requireActivity(), musician)
        }
        loadingProgressListAdapter = LoadingProgressListAdapter()
        // Adding the adapters in this order keeps the loading footer after the musician rows.
        return ConcatAdapter().apply {
            addAdapter(viewAdapter!!)
            addAdapter(loadingProgressListAdapter!!)
        }
    }

    override fun onDestroyView() {
        viewManager = null
        viewAdapter = null
        loadingProgressListAdapter = null
        super.onDestroyView()
    }

    companion object {
        private const val PROFILE_ARG = "profile"

        /**
         * The profile is stored as a string and read back in onCreate.
         */
        fun newInstance(profile: Profile) =
            FollowersFragment().apply {
                arguments = Bundle().apply {
                    putString(PROFILE_ARG, ActivityObjectSerializer.serializeProfile(profile))
                }
            }
    }
}
