/*
 * Shows a pull-to-refresh, paged list of musician profiles and keeps the loading, no-results and
 * map menu state in step with it. The profile list and loading state both come from a view model
 * shared with the host activity. New pages go to the profile adapter, and a progress row sits
 * below them. Each loading-state change sets which progress or empty view shows, stops the refresh
 * spinner and invalidates the options menu. That invalidation reruns onPrepareOptionsMenu, which
 * shows the map item only when profiles are listed. The adapters are created in onViewCreated,
 * before either observer is registered.
 */
package com.melvirex.bandfriend.search

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.FragmentMusicianSearchBinding
import com.melvirex.bandfriend.datasource.LoadingState
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity
import com.melvirex.bandfriend.search.dataSource.MusicianPagedListAdapter
import com.melvirex.bandfriend.ui.activities.MapProfileActivity
import com.melvirex.bandfriend.ui.adapters.LoadingProgressListAdapter

class MusicianSearchFragment : Fragment(R.layout.fragment_musician_search) {

    private val binding by viewBinding(FragmentMusicianSearchBinding::bind)
    /**
     * Scoped to the host activity, so the same instance and its loaded pages outlive this
     * fragment's view and are shared with anything else in that activity.
     */
    private val viewModel: MusicianSearchViewModel by activityViewModels()

    /**
     * The three adapter and layout fields are assigned during onViewCreated, and reading them
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var viewAdapter: MusicianPagedListAdapter
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var loadingProgressListAdapter: LoadingProgressListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment gets no onCreateOptionsMenu or onPrepareOptionsMenu
        // callbacks, so the map item never appears.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewManager = LinearLayoutManager(requireContext())
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = viewManager
            // This call also fills the lateinit adapter fields, so it must run before the
            // observers below, which use them.
            adapter = createAdapter()

            val dividerItemDecoration =
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            val drawable =
                ContextCompat.getDrawable(requireContext(), R.drawable.list_item_divider)
            // Throws if the divider drawable cannot be loaded.
            dividerItemDecoration.setDrawable(drawable!!)
            addItemDecoration(dividerItemDecoration)
        }

        viewModel.profiles.observe(viewLifecycleOwner, { page ->
            viewAdapter.submitList(page)
        })

        // The observer handles three cases. When idle, it hides the footer, refresh spinner and
        // loading view, and shows no-results only if the list is empty or null. While the first
        // page loads, the full-screen loading view appears only over an empty list, so a refresh
        // keeps current rows visible. For later pages, only the footer progress row shows.
        viewModel.loadingState.observe(viewLifecycleOwner, { loadingState: LoadingState ->
            val isListNotEmpty = viewModel.profiles.value?.isNotEmpty() == true
            if (!loadingState.isLoading) {
                loadingProgressListAdapter.isEnabled = false
                binding.swipeRefreshLayout.isRefreshing = false
                binding.loadingView.root.visibility = View.GONE
                binding.noResultsView.root.visibility =
                    if (isListNotEmpty) View.GONE else View.VISIBLE
            } else if (loadingState.isFirstPage) {
                if (!isListNotEmpty) {
                    binding.loadingView.root.visibility = View.VISIBLE
                    binding.noResultsView.root.visibility = View.GONE
                }
            } else {
                loadingProgressListAdapter.isEnabled = true
                binding.loadingView.root.visibility = View.GONE
                binding.noResultsView.root.visibility = View.GONE
            }
            // Makes the menu get re-prepared, so the map item's visibility follows the current
            // item count.
            activity?.invalidateOptionsMenu()
        })

        // Invalidating the current source makes the paged-list builder create a fresh one, which
        // starts again from the first page.
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.loadFirstPage() }

        // Initial State
        binding.loadingView.root.visibility = View.VISIBLE
        binding.noResultsView.root.visibility = View.GONE
    }

    /**
     * Joins the two adapters, with profile rows first and the progress adapter's row after them,
     * so toggling isEnabled shows or hides a footer under the list.
     */
    private fun createAdapter(): ConcatAdapter {
        viewAdapter = MusicianPagedListAdapter { profile, _ ->
            navigateToMusicianProfile(profile)
        }
        loadingProgressListAdapter = LoadingProgressListAdapter()
        return ConcatAdapter().also { adapter ->
            adapter.addAdapter(viewAdapter)
            adapter.addAdapter(loadingProgressListAdapter)
        }
    }

    private fun navigateToMusicianProfile(musician: Profile) =
        MusicianHomeActivity.launchIntentForProfile(requireActivity(), musician)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_map, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val itemMap = menu.findItem(R.id.menu_item_map)
        // Counts only profile rows, not the footer, so the map item stays hidden while nothing is
        // loaded.
        itemMap.isVisible = viewAdapter.itemCount > 0
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_map -> {
                // With placeholders disabled, the list holds only the pages loaded so far, and
                // ArrayList copies those into a plain list for the intent.
                val profilesPagedListSnapshot = viewModel.profiles.value
                if (profilesPagedListSnapshot != null) {
                    val intent =
                        MapProfileActivity.intentForProfiles(
                            requireContext(),
                            ArrayList(profilesPagedListSnapshot)
                        )
                    startActivity(intent)
                    return true
                }
                // Returns false when no paged list has been published yet.
                false
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
