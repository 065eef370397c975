package com.melvirex.bandfriend.search.model.types

import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.app.BandFriendApplication

/**
 * Represents the ways in which we can sort the search results.
 */
enum class SearchOrderType(val value: Int) {

    /**
     * The value numbers are separate from the ordinal and must stay unique if constants are added
     * or reordered.
     */
    DISTANCE(0),
    JOINED(1);

    /**
     * Returns the key that should be sent to the API to represent this sort type.
     *
     * @return The API key for this order type.
     */
    fun apiKey(): String {
        // These strings are sent to the API, so they must stay matched to its keys rather than to
        // the constant names.
        return when(this) {
            DISTANCE -> "distance"
            JOINED -> "created"
        }
    }

    /**
     * Returns the key for the default sort direction. For instance: sorting by distance
     * will sort nearby users first, so listing by distance in ascending order to represent
     * nearest.
     *
     * @return The API key for the default sort direction for this order type.
     */
    fun defaultOrderApiKey(): String {
        // Distance sorts ascending so the nearest users come first, while join date sorts
        // descending so the newest members come first.
        return when(this) {
            DISTANCE -> "asc"
            JOINED -> "desc"
        }
    }

    /**
     * Returns the name that should be displayed in the UI when selecting this sort order.
     *
     * @return The display name associated with this order type.
     */
    fun displayName(): String {
        // Resolved through the application context on every call, so the text follows the current
        // locale rather than one cached at load time.
        val resources = BandFriendApplication.get().applicationContext.resources
        return when(this) {
            DISTANCE -> resources.getString(R.string.filter_sort_order_by_distance)
            JOINED -> resources.getString(R.string.filter_sort_order_by_joined)
        }
    }

}
