package com.melvirex.bandfriend.search.model.interfaces

import com.melvirex.bandfriend.model.Instrument
import com.melvirex.bandfriend.model.InstrumentCategory
import com.melvirex.bandfriend.search.model.types.SearchFilterProvider

interface SearchFilterSkills : SearchFilterProvider {

    /**
     * Single instruments and whole categories are kept apart; both lists may be empty.
     */
    var skills: MutableList<Instrument>

    var skillCategories: MutableList<InstrumentCategory>

    override val isPremium: Boolean
        get() = false
}
