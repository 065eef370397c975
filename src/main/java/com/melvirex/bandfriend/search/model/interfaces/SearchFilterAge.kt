package com.melvirex.bandfriend.search.model.interfaces

import com.melvirex.bandfriend.search.model.types.SearchFilterProvider

interface SearchFilterAge : SearchFilterProvider {
    var minAge: Int
    var maxAge: Int

    /**
     * Age filtering is never premium-gated; implementers inherit false unless they override.
     */
    override val isPremium: Boolean
        get() = false
}
