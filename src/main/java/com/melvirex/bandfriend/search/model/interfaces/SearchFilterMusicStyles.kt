package com.melvirex.bandfriend.search.model.interfaces

import com.melvirex.bandfriend.model.MusicStyle
import com.melvirex.bandfriend.model.MusicStyleCategory
import com.melvirex.bandfriend.search.model.types.SearchFilterProvider

interface SearchFilterMusicStyles: SearchFilterProvider {

    /**
     * Individual styles and whole categories are held separately; either list may be empty.
     */
    var musicStyles: MutableList<MusicStyle>

    var musicStyleCategories: MutableList<MusicStyleCategory>

    /**
     * Music style filtering is not premium-gated by default, whatever the list contents.
     */
    override val isPremium: Boolean
        get() = false
}
