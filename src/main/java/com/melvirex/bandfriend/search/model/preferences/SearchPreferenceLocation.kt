/*
 * Holds an optional location search filter whose title is the location's city, or the location
 * label when no city is available. Unlike the other filters it has no current-user check. clone
 * passes along the same Location object rather than a copy of it.
 */
package com.melvirex.bandfriend.search.model.preferences

import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterLocation
import com.melvirex.bandfriend.search.model.types.SearchFilterType
import java.io.Serializable

data class SearchPreferenceLocation(
    override var location: Location? = null
) : SearchFilterLocation, Serializable {

    override val title: String get() =
        location?.city ?: defaultTitle()


    override fun reset() {
    }

    override fun filterType(): SearchFilterType = SearchFilterType.LOCATION

    override fun defaultTitle(): String =
        BandFriendApplication.get().applicationContext.resources.getString(R.string.search_filter_location)

    fun clone(): SearchPreferenceLocation =
        SearchPreferenceLocation(location)
}
