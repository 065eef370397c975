/*
 * Drives the discover screen. It hands DiscoverViewModel to the layout binding, records this
 * screen as the last visited one on every resume, and observes the view model's navigate events.
 * For each destination it logs a matching analytics event, reads a localized title, and navigates
 * to the search results container. It passes the container the source that matches the
 * destination.
 */
package com.melvirex.bandfriend.search

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.analytics.AnalyticsInterface
import com.melvirex.bandfriend.databinding.FragmentDiscover2Binding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.preferences.UserPreferences
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class DiscoverFragment1 : Hilt_DiscoverFragment1(R.layout.fragment_discover2) {

    @Inject
    lateinit var analytics: AnalyticsInterface

    private val viewModel: DiscoverViewModel by viewModels()

    private val binding: FragmentDiscover2Binding by viewBinding(FragmentDiscover2Binding::bind)

    override fun onResume() {
        super.onResume()

        // This runs in onResume, not onViewCreated, so the value is rewritten each time the screen
        // returns to the foreground, including back navigation.
        UserPreferences.lastVisitedScreen = UserPreferences.LastVisitedScreen.FindMusicians
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            // The layout's bindings can only reach the view model once it is assigned to the
            // binding here.
            viewModel = this@DiscoverFragment1.viewModel
        }

        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and added again when the view is recreated.
        viewModel.navigate.observe(viewLifecycleOwner) {
            // The when covers both objects of the sealed NavigationDestination; adding a
            // destination means adding a branch here.
            when (it) {
                is DiscoverViewModel.NavigationDestination.Musicians -> {
                    analytics.searchMusicians()

                    // The title comes from resources here, so the results screen gets the text
                    // already in the current locale.
                    val resultsTitle = requireContext().getString(R.string.discover_musicians)
                    val navDirection = DiscoverFragment1Directions.
                    actionDiscoverFragmentToSearchResultsContainerFragment(
                        resultsTitle,
                        SearchResultsContainerFragment.ContainerSource.MUSICIANS
                    )
                    findNavController().navigate(navDirection)
                }
                is DiscoverViewModel.NavigationDestination.Bands -> {
                    analytics.searchBands()
                    val resultsTitle = requireContext().getString(R.string.discover_bands)
                    val navDirection = DiscoverFragment1Directions.
                    actionDiscoverFragmentToSearchResultsContainerFragment(
                        resultsTitle,
                        SearchResultsContainerFragment.ContainerSource.BANDS
                    )
                    findNavController().navigate(navDirection)
                }
            }
        }
    }
}
