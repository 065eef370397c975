package com.melvirex.bandfriend.search.model.types

import com.melvirex.bandfriend.model.User

/**
 * Interface available on all search filter objects.
 */
interface SearchFilterProvider {

    /**
     * The title to be displayed on filter buttons.
     */
    val title: String

    /**
     * Whether this filter is for a Premium only feature.
     */
    val isPremium: Boolean

    /**
     * The default title that should be used when clearing selections.
     */
    fun defaultTitle(): String

    /**
     * Get the type of this filter. See [SearchFilterType].
     */
    fun filterType(): SearchFilterType

    /**
     * Reset this filter to its default/blank value.
     */
    fun reset()

    /**
     * Whether this filter is enabled based on whether the current user has access to it.
     */
    fun isEnabled(user: User) =
        !isPremium || isPremium && isUnlocked(user)

    /**
     * Whether the user has access to use this filter.
     */
    fun isUnlocked(user: User) =
        user.profile.isPremiumUser

}
