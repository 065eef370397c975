/*
 * Holds the interests chosen as a search filter in a mutable list, turns them into a title and
 * exposes their identifiers. The title is the default label unless isEnabled passes for the
 * current user, who is looked up lazily once.
 */
package com.melvirex.bandfriend.search.model.preferences

import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.injection.ControllerEntryPoint
import com.melvirex.bandfriend.model.Interest
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterInterests
import com.melvirex.bandfriend.search.model.types.SearchFilterType
import dagger.hilt.android.EntryPointAccessors
import java.io.Serializable

data class SearchPreferenceInterests(
    override var interests: MutableList<Interest> = emptyList<Interest>().toMutableList()
) : SearchFilterInterests, Serializable {

    override val title: String get() {
        if (!isEnabled(currentUser)) return defaultTitle()

        return when {
            // With two or more picks the title is a count, so three interests format
            // interest_count with 3. A single pick shows its name, and an empty list falls back to
            // the interests label.
            interests.size > 1 -> BandFriendApplication.get().applicationContext.resources.getString(R.string.interest_count, interests.size)
            else -> interests.firstOrNull()?.name ?: defaultTitle()
        }
    }

    override fun reset() {
        interests = emptyList<Interest>().toMutableList()
    }

    override fun filterType(): SearchFilterType = SearchFilterType.INTEREST

    override fun defaultTitle(): String =
        BandFriendApplication.get().applicationContext.resources.getString(R.string.interests)

    /**
     * Yields one identifier per interest in list order, so duplicate interests give duplicate
     * identifiers.
     */
    fun interestIdentifiers(): List<String> {
        val identifiers = mutableListOf<String>()
        interests.forEach {
            identifiers.add(it.identifier)
        }
        return identifiers
    }

    /**
     * toMutableList gives the copy its own list, so adding or removing interests in one does not
     * change the other.
     */
    fun clone(): SearchPreferenceInterests =
        SearchPreferenceInterests(interests.toMutableList())

    companion object {
        /**
         * 返回当前用户，并缓存
         */
        private val currentUser: User by lazy {
            EntryPointAccessors.fromApplication(
                BandFriendApplication.get().applicationContext,
                ControllerEntryPoint::class.java
            ).user()
        }
    }
}
