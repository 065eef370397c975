package com.melvirex.bandfriend.search.model.interfaces

import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.search.model.types.SearchFilterProvider

interface SearchFilterLocation : SearchFilterProvider {

    var location: Location?

    /**
     * Location filtering is not premium-gated by default, and band location inherits this.
     */
    override val isPremium: Boolean
        get() = false
}
