package com.melvirex.bandfriend.search.model.interfaces

import com.melvirex.bandfriend.search.model.types.SearchFilterProvider

interface SearchFilterRadius : SearchFilterProvider {

    var radius: Int

    /**
     * Radius filtering is not premium-gated by default; implementers inherit false unless
     * overridden.
     */
    override val isPremium: Boolean
        get() = false
}
