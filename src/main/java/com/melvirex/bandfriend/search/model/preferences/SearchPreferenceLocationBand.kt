/*
 * Holds the location filter of a band search, a nullable location and a nullable internet-only
 * flag, and derives its display title from string resources reached through the application
 * singleton.
 */
package com.melvirex.bandfriend.search.model.preferences

import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterLocationBand
import com.melvirex.bandfriend.search.model.types.SearchFilterType
import java.io.Serializable

data class SearchPreferenceLocationBand(
    override var location: Location? = null,
    override var internetResultsOnly: Boolean? = null
) : SearchFilterLocationBand, Serializable {

    fun cloneFilter(): SearchPreferenceLocationBand =
        SearchPreferenceLocationBand(location, internetResultsOnly)

    /**
     * Only true counts as internet-only. Null or false falls through to the city, and then to the
     * default text when the location or its city is null.
     */
    override val title: String get() {
        return when {
            internetResultsOnly == true -> BandFriendApplication.get().applicationContext.resources.getString(R.string.search_filter_internet_only)
            else -> location?.city ?: defaultTitle()
        }
    }

    override fun defaultTitle(): String =
        BandFriendApplication.get().applicationContext.resources.getString(R.string.search_filter_location)

    override fun filterType(): SearchFilterType =
        SearchFilterType.LOCATION_BAND

    /**
     * Clears only the internet-only flag; the location stays as it was.
     */
    override fun reset() {
        internetResultsOnly = null
    }

}
