/*
 * Shows a paged list of bands from the activity-scoped BandSearchViewModel in a RecyclerView.
 * onViewCreated builds a ConcatAdapter of the band adapter plus a trailing progress row, then
 * starts observing bands and loadingState. Each bands update is submitted to the adapter. Each
 * loadingState update switches between the full-screen loading view, the no-results view, the
 * footer progress row and the swipe-refresh spinner. Pull-to-refresh asks the view model to reload
 * from the first page, and tapping a band opens BandActivity with the row's header and logo views.
 */
package com.melvirex.bandfriend.search

import android.os.Bundle
import android.view.View

import androidx.core.view.isGone
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.FragmentBandSearchBinding
import com.melvirex.bandfriend.datasource.LoadingState
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.profile.band.BandActivity
import com.melvirex.bandfriend.search.dataSource.BandPagedListAdapter
import com.melvirex.bandfriend.ui.adapters.LoadingProgressListAdapter
import com.melvirex.bandfriend.ui.viewholder.BandViewHolder

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class BandSearchFragment: Hilt_BandSearchFragment(R.layout.fragment_band_search) {
    private val binding: FragmentBandSearchBinding by viewBinding(FragmentBandSearchBinding::bind)

    /**
     * activityViewModels returns the instance owned by the host activity, so search results
     * outlive this fragment's view and are shared with other fragments of that activity.
     */
    val viewModel: BandSearchViewModel by activityViewModels()
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var viewAdapter: BandPagedListAdapter
    /**
     * Injected by Hilt before onCreate; only its profile is used, handed to the band adapter.
     */
    @Inject lateinit var user: User
    private lateinit var loadingProgressListAdapter: LoadingProgressListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewManager = LinearLayoutManager(requireContext())
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = viewManager
            // createAdapter must run before the observers below are registered, because both
            // observers use viewAdapter and loadingProgressListAdapter, which are lateinit and
            // only assigned inside createAdapter.
            adapter = createAdapter()
        }

        viewModel.bands.observe(viewLifecycleOwner, object : Observer<PagedList<Band>> {
            override fun onChanged(value: PagedList<Band>?) { val showBands = value // could be empty list, null
                submitBands(showBands)
            }
            // Passing null to submitList clears the adapter's rows.
            fun submitBands(list: PagedList<Band>?) = viewAdapter.submitList(list)
        })

        viewModel.loadingState.observe(viewLifecycleOwner, object : Observer<LoadingState> {
            override fun onChanged(state: LoadingState) { updateLoadingState(state) }
            fun updateLoadingState(state: LoadingState) {
                // Derived from the current bands value rather than from the state, so both null
                // and an empty list count as no results.
                val hasResults = (viewModel.bands.value != null) && !viewModel.bands.value!!.isEmpty()
                // control layout
                if (!state.isLoading) {
                    // done loading
                    loadingProgressListAdapter.isEnabled = false
                    binding.swipeRefreshLayout.isRefreshing=false
                    binding.loadingView.root.isGone=true
                    // For example, if loading ends with zero bands, hasResults is false and the
                    // no-results view is shown.
                    binding.noResultsView.root.isGone=hasResults
                } else if (state.isFirstPage) {
                    // loading first page
                    if (!hasResults) {
                        binding.loadingView.root.isGone=false
                        binding.noResultsView.root.isGone=true
                    }
                } else {
                    // loading subsequent pages
                    loadingProgressListAdapter.isEnabled = true
                    binding.loadingView.root.isGone=true
                    binding.noResultsView.root.isGone=true
                }
                // Asks the activity to rebuild its options menu after every loading-state change.
                activity?.invalidateOptionsMenu()
            }
        })

        // pull-to-refresh
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.loadFirstPage() }

        // start with loading view
        binding.loadingView.root.isGone=false
        binding.noResultsView.root.isGone=true
    }

    // ConcatAdapter to add a "Loading" progress view to the bottom of the real list
    private fun createAdapter(): ConcatAdapter {
        // source adapter
        viewAdapter = BandPagedListAdapter(
            user.profile,
            BandViewHolder.LayoutType.GENERIC
        ) { _, rowBinding, band ->
            BandActivity.launchIntentForBand(requireActivity(), rowBinding.imageHeader, rowBinding.imageLogo, band)
        }
        // progress adapter
        loadingProgressListAdapter = LoadingProgressListAdapter()
        // parent adapter
        val concatAdapter = ConcatAdapter()
        concatAdapter.addAdapter(viewAdapter)
        // The order of the addAdapter calls sets the row order, so swapping these two lines would
        // put the progress row above the bands.
        concatAdapter.addAdapter(loadingProgressListAdapter)
        return concatAdapter
    }
}
