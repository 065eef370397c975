/*
 * Lets the user search for a place by name and pick one of the results. A search typed into the
 * options-menu search view goes through the view model, which is shared with the hosting activity.
 * Successful results are split into those in the user's current country and all others, and each
 * group is sorted. The groups are shown as headed sections of one list. Tapping a row stores that
 * location back in the shared view model and pops this page off the navigation stack. The two list
 * fields are rebuilt on each successful search and must be filled before `createAdapter` reads
 * them.
 */
package com.melvirex.bandfriend.locationPicker

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.controller.LocationController
import com.melvirex.bandfriend.databinding.RecyclerviewNonRefreshableNoToolbarBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.ui.adapters.HeaderListAdapter
import com.melvirex.bandfriend.ui.adapters.LocationListAdapter
import com.melvirex.bandfriend.ui.util.ProgressHUD
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FindLocationFragment : Hilt_FindLocationFragment(R.layout.recyclerview_non_refreshable_no_toolbar) {

    /**
     * Supplies the current country's code, used to split the results, and its name, used as the
     * first section header.
     */
    @Inject lateinit var locationController: LocationController

    private val binding by viewBinding(RecyclerviewNonRefreshableNoToolbarBinding::bind)
    /**
     * The view model is scoped to the activity, so the location set here is still there after this
     * page is popped.
     */
    private val viewModel: LocationPickerViewModel by activityViewModels()

    /**
     * Kept in a field so the search coroutine can dismiss the same progress dialog it showed.
     */
    private var mProgressHUD: ProgressHUD? = null
    private var locationsInCurrentCountry: MutableList<Location> = mutableListOf()
    private var otherLocations: MutableList<Location> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, `onCreateOptionsMenu` is never invoked and no search field appears.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager is set once here, while a new adapter replaces the old one after each
        // search.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_search, menu)
        val menuItem = menu.findItem(R.id.action_search)
        val searchManager = requireContext().getSystemService(Context.SEARCH_SERVICE) as SearchManager
        if (menuItem != null) {
            val searchView = menuItem.actionView as SearchView

            searchView.also { sv ->
                sv.queryHint = resources.getString(R.string.activity_location_picker_find_search_hint)
                sv.contentDescription = resources.getString(R.string.activity_location_picker_find_search_hint)
                // Opens the search field at once instead of showing only the search icon.
                sv.isIconified = false
                sv.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))

                sv.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String): Boolean {
                        performSearch(query)
                        searchView.clearFocus()
                        return true
                    }

                    // Returning false leaves the text change to default handling, so searches run
                    // only on submit and not on each keystroke.
                    override fun onQueryTextChange(newText: String): Boolean {
                        return false
                    }
                })
            }
        }
    }

    private fun performSearch(query: String) {
        // An empty or whitespace-only query returns before any dialog is shown.
        if (query.isBlank()) {
            return
        }

        mProgressHUD = ProgressHUD.show(requireContext(), getString(R.string.progress_searching), false, null)

        lifecycleScope.launch {
            val result = viewModel.search(query)
            // The dialog is dismissed for every result type, but a non-success result changes
            // nothing else, so the previous list stays on screen.
            mProgressHUD?.dismiss()

            if (result is Result.Success) {
                val countryCode = locationController.currentCountryCode()
                // Fresh lists stop the results of an earlier search from mixing with the new ones.
                locationsInCurrentCountry = ArrayList()
                otherLocations = ArrayList()
                for (location in result.data) {
                    when {
                        // Matches ignore case, so "de" and "DE" fall into the same group. A
                        // location with no country code goes to the other group, and so does every
                        // location if `currentCountryCode()` returns null.
                        location.countryCode != null && location.countryCode.equals(countryCode, ignoreCase = true) -> {
                            locationsInCurrentCountry.add(location)
                        }
                        else -> {
                            otherLocations.add(location)
                        }
                    }
                }
                // Both groups use the same comparator, so each section follows the same order.
                Collections.sort(locationsInCurrentCountry, Location.ComparatorByCountryName())
                Collections.sort(otherLocations, Location.ComparatorByCountryName())

                binding.recyclerView.adapter = createAdapter()
            }
        }
    }

    private fun createAdapter(): ConcatAdapter {
        val concatAdapter = ConcatAdapter()
        // Each header is added only with a non-empty list, so a search with no results gives an
        // empty adapter and a blank list.
        if (locationsInCurrentCountry.isNotEmpty()) {
            val header = locationController.currentCountryName()
            concatAdapter.addAdapter(HeaderListAdapter(header))
            // The row callback's second argument is not used; only the tapped location is passed
            // on.
            concatAdapter.addAdapter(LocationListAdapter(locationsInCurrentCountry) { location, _ -> locationSelected(location) })
        }
        if (otherLocations.isNotEmpty()) {
            concatAdapter.addAdapter(HeaderListAdapter(getString(R.string.other_countries)))
            concatAdapter.addAdapter(LocationListAdapter(otherLocations) { location, _ -> locationSelected(location) })
        }
        return concatAdapter
    }

    private fun locationSelected(location: Location) {
        viewModel.setLocation(location)
        try {
            // Any navigation exception is swallowed, so the user stays on this page, but the
            // chosen location is already stored in the view model.
            findNavController().popBackStack()
        }
        catch (e: Exception) {
            // Navigation errors are ignored
        }
    }
}
