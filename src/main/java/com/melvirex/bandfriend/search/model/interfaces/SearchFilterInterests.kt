package com.melvirex.bandfriend.search.model.interfaces

import com.melvirex.bandfriend.model.Interest
import com.melvirex.bandfriend.search.model.types.SearchFilterProvider

interface SearchFilterInterests: SearchFilterProvider {

    var interests: MutableList<Interest>

    /**
     * Interests filtering is not premium-gated by default; an override may change this.
     */
    override val isPremium: Boolean
        get() = false
}
