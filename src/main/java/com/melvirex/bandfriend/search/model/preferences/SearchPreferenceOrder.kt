/*
 * Holds the sort order of a search, which starts at and resets to DISTANCE, and shows it as the
 * title. The companion's lazy currentUser is resolved once through the Hilt entry point and passed
 * to isEnabled. When isEnabled returns false, the title falls back to the generic sort-order text
 * instead of the chosen order.
 */
package com.melvirex.bandfriend.search.model.preferences

import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.injection.ControllerEntryPoint
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterSortOrder
import com.melvirex.bandfriend.search.model.types.SearchFilterType
import com.melvirex.bandfriend.search.model.types.SearchOrderType
import dagger.hilt.android.EntryPointAccessors
import java.io.Serializable

data class SearchPreferenceOrder(
    override var orderType: SearchOrderType = SearchOrderType.DISTANCE
) : SearchFilterSortOrder, Serializable {

    companion object {
        private val currentUser by lazy {
            EntryPointAccessors
                .fromApplication(BandFriendApplication.get().applicationContext, ControllerEntryPoint::class.java)
                .user()
        }
    }

    fun cloneFilter(): SearchPreferenceOrder =
        SearchPreferenceOrder(orderType)

    override val title: String get() {
        // The title is a computed getter, so isEnabled runs again on every read.
        if (isEnabled(currentUser).not()) {
            return defaultTitle()
        }
        return orderType.displayName()
    }

    override fun defaultTitle(): String =
        BandFriendApplication.get().applicationContext.resources.getString(R.string.sort_order)

    override fun filterType(): SearchFilterType =
        SearchFilterType.SORT_ORDER

    override fun reset() {
        orderType = SearchOrderType.DISTANCE
    }
}
