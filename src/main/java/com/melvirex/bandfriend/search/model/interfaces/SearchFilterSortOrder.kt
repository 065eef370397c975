package com.melvirex.bandfriend.search.model.interfaces

import com.melvirex.bandfriend.search.model.types.SearchFilterProvider
import com.melvirex.bandfriend.search.model.types.SearchOrderType

interface SearchFilterSortOrder : SearchFilterProvider {

    var orderType: SearchOrderType

    /**
     * Sort order is not premium-gated by default; implementers inherit false unless overridden.
     */
    override val isPremium: Boolean
        get() = false
}
