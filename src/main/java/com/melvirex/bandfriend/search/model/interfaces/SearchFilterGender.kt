package com.melvirex.bandfriend.search.model.interfaces

import com.melvirex.bandfriend.model.Gender
import com.melvirex.bandfriend.search.model.types.SearchFilterProvider

interface SearchFilterGender : SearchFilterProvider {

    var gender: Gender

    /**
     * Gender filtering is never premium-gated; implementers inherit false unless they override.
     */
    override val isPremium: Boolean
        get() = false
}
