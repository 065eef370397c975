/*
 * Hosts the search results for either musicians or bands, chosen by the navigation argument, and
 * connects the horizontal filter bar to the preferences dialog. On creation it picks the matching
 * child list fragment and stored preferences object, then hands that object to the two
 * activity-scoped view models. Filter bar taps open the preferences dialog only while this
 * fragment is the current destination. A reset clears the preferences in place. Every value
 * published by the preferences view model is pushed to the filter bar, saved in the store and
 * makes both result lists reload their first page.
 */
package com.melvirex.bandfriend.search

import android.os.Build
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.analytics.AnalyticsInterface
import com.melvirex.bandfriend.databinding.FragmentSearchResultsContainerBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.search.model.interfaces.SearchPreferences
import com.melvirex.bandfriend.search.model.preferences.SearchPreferencesBand
import com.melvirex.bandfriend.search.model.preferences.SearchPreferencesMusician
import com.melvirex.bandfriend.search.model.types.SearchFilterType
import com.melvirex.bandfriend.search.store.SearchPreferencesStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SearchResultsContainerFragment : Hilt_SearchResultsContainerFragment(R.layout.fragment_search_results_container) {

    /**
     * Assigned in onCreate before any observer is registered. The tracking helpers branch on its
     * runtime type.
     */
    private lateinit var searchPreferences: SearchPreferences
    private val binding by viewBinding(FragmentSearchResultsContainerBinding::bind)

    @Inject
    lateinit var analytics: AnalyticsInterface

    /**
     * Activity-scoped, so these instances outlive this fragment and are the same ones any other
     * fragment of this activity gets.
     */
    private val horizontalFilterViewModel: HorizontalSearchFilterViewModel by activityViewModels()
    private val searchPreferencesViewModel: SearchPreferencesViewModel by activityViewModels()
    private val musicianSearchViewModel: MusicianSearchViewModel by activityViewModels()
    private val bandSearchViewModel: BandSearchViewModel by activityViewModels()

    val args by navArgs<SearchResultsContainerFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so it only intercepts back presses
        // while the fragment is at least started.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // Child fragments are added only on first creation; after recreation the child manager
        // restores its own. Only the shown transaction adds the results list.
        val fragmentTransaction = childFragmentManager.beginTransaction()

        // Built on every creation but only added when savedInstanceState is null; after recreation
        // it is discarded.
        val fragment = when (args.source) {
            ContainerSource.MUSICIANS -> MusicianSearchFragment()
            ContainerSource.BANDS -> BandSearchFragment()
        }

        searchPreferences = when (args.source) {
            ContainerSource.MUSICIANS -> SearchPreferencesStore.musicianSearchPreferences
            ContainerSource.BANDS -> SearchPreferencesStore.bandSearchPreferences
        }

        if (savedInstanceState == null) {
            fragmentTransaction.add(
                R.id.fragmentContainer,
                fragment
            )
            fragmentTransaction.commit()
        }

        // Runs on every creation, including after recreation, so both view models hold the
        // preferences for the current source.
        horizontalFilterViewModel.setSearchPreferences(searchPreferences)
        searchPreferencesViewModel.setSearchPreferences(searchPreferences)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        horizontalFilterViewModel.filterSelected.observe(viewLifecycleOwner) { type ->
            findNavController().currentDestination?.id ?: return@observe
            // The action belongs to this destination. If the dialog is already on top, navigating
            // it again would throw, so the event is skipped.
            if (findNavController().currentDestination?.id == R.id.searchResultsContainerFragment) {
                trackFilterSelected(type)
                // A one-element array naming the tapped filter type, e.g. a single
                // SearchFilterType value.
                val directions = SearchResultsContainerFragmentDirections.actionSearchResultsContainerFragmentToSearchPreferencesDialog(
                    arrayOf(type)
                )
                findNavController().navigate(directions)
            }
        }

        horizontalFilterViewModel.allFilterSelected.observe(viewLifecycleOwner) {
            findNavController().currentDestination?.id ?: return@observe
            if (findNavController().currentDestination?.id == R.id.searchResultsContainerFragment) {
                trackAllFilters()
                // An empty array is passed instead of one type, which is what separates the
                // all-filters entry from a single filter tap.
                val directions = SearchResultsContainerFragmentDirections.actionSearchResultsContainerFragmentToSearchPreferencesDialog(
                    arrayOf()
                )
                findNavController().navigate(directions)
            }
        }

        horizontalFilterViewModel.resetFilterSelected.observe(viewLifecycleOwner) {
            // CONTEXT_CLICK only exists from API 23 (M), so older devices get no haptic feedback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            }
            trackClearFilters()
            // Reset mutates the object in place, so it is reassigned to the sheets' view model,
            // whose observer below pushes it to the filter bar, persists it and reloads the lists.
            searchPreferences.resetAll()
            searchPreferencesViewModel.setSearchPreferences(searchPreferences)
        }

        // Both lists reload whatever the source, because both list view models are activity-scoped
        // and read the same store.
        searchPreferencesViewModel.searchPreferences.observe(viewLifecycleOwner) {
            horizontalFilterViewModel.setSearchPreferences(it)
            SearchPreferencesStore.save(it)
            musicianSearchViewModel.loadFirstPage()
            bandSearchViewModel.loadFirstPage()
        }
    }

    /**
     * The when has no else branch, so a preferences type other than these two logs nothing; the
     * same holds for both helpers below.
     */
    private fun trackClearFilters() {
        when (searchPreferences) {
            is SearchPreferencesMusician -> {
                analytics.musicianClearFilters()
            }
            is SearchPreferencesBand -> {
                analytics.bandClearFilters()
            }
        }
    }

    private fun trackAllFilters() {
        when (searchPreferences) {
            is SearchPreferencesMusician -> {
                analytics.musicianAllFilters()
            }
            is SearchPreferencesBand -> {
                analytics.bandAllFilters()
            }
        }
    }

    private fun trackFilterSelected(name: SearchFilterType) {
        when (searchPreferences) {
            is SearchPreferencesMusician -> {
                // Sends the enum constant's name, so renaming a SearchFilterType constant changes
                // the logged value.
                analytics.musicianFilterSelected(name.name)
            }
            is SearchPreferencesBand -> {
                analytics.bandFilterSelected(name.name)
            }
        }
    }

    /**
     * Each value selects both the child fragment and the stored preferences object in onCreate.
     */
    enum class ContainerSource {
        MUSICIANS,
        BANDS,
    }

}
