/*
 * Holds a mutable, serializable radius filter in miles that starts at and resets to 100. The title
 * shows the radius only when isEnabled accepts the user, and otherwise shows a localized label.
 * That user is fetched once through a Hilt entry point.
 */
package com.melvirex.bandfriend.search.model.preferences

import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.injection.ControllerEntryPoint
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterRadius
import com.melvirex.bandfriend.search.model.types.SearchFilterType
import dagger.hilt.android.EntryPointAccessors
import java.io.Serializable

/**
 * A search filter for a search radius
 *
 * @property radius: the search radius in miles
 */
data class SearchPreferenceRadius(override var radius: Int = 100) : SearchFilterRadius, Serializable {

    /**
     * Radius is an Int, so the copy can be edited without touching this filter.
     */
    fun clone(): SearchPreferenceRadius = SearchPreferenceRadius(
        radius = radius
    )

    override fun reset() {
        this.radius = 100
    }

    /**
     * For example, radius 25 on an enabled filter gives "25 mi".
     */
    override val title: String get() =
        if (!isEnabled(currentUser)) defaultTitle()
        else "$radius mi"

    override fun filterType(): SearchFilterType = SearchFilterType.RADIUS

    override fun defaultTitle(): String {
        val context = BandFriendApplication.get().applicationContext
        return context.resources.getString(R.string.radius)
    }

    /**
     * currentUser is resolved on first access and then reused by every instance.
     */
    companion object {
        // The currently logged in user
        private val currentUser by lazy {
            fetchUser()
        }

        // Fetch the user via a Hilt entry point
        private fun fetchUser(): User {
            val application = BandFriendApplication.get()
            val applicationContext = application.applicationContext
            val hiltEntryPoint = EntryPointAccessors.fromApplication(applicationContext, ControllerEntryPoint::class.java)
            return hiltEntryPoint.user()
        }
    }
}
