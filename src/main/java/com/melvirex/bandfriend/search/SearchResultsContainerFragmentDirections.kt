/*
 * Supplies the navigation action from the search results container to the search preferences
 * dialog. The companion factory wraps the filter types in a private NavDirections. Its action id
 * is the matching resource, and its arguments put the types under "filterTypes", the key
 * SearchPreferencesFragmentArgs.fromBundle reads.
 */
package com.melvirex.bandfriend.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.search.model.types.SearchFilterType

class SearchResultsContainerFragmentDirections private constructor() {
    private data class ActionSearchResultsContainerFragmentToSearchPreferencesDialog(
        val filterTypes: Array<SearchFilterType>
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_searchResultsContainerFragment_to_searchPreferencesDialog

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putParcelableArray("filterTypes", this.filterTypes as Array<Parcelable>)
            return result
        }
    }

    companion object {
        /**
         * The return type is NavDirections, so callers never see the private class.
         */
        fun actionSearchResultsContainerFragmentToSearchPreferencesDialog(filterTypes: Array<SearchFilterType>): NavDirections =
                ActionSearchResultsContainerFragmentToSearchPreferencesDialog(filterTypes)
    }
}
