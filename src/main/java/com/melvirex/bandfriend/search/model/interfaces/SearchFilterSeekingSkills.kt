package com.melvirex.bandfriend.search.model.interfaces

interface SearchFilterSeekingSkills : SearchFilterSkills {

    /**
     * Restates false so seeking skills stays free even if SearchFilterSkills' default changes.
     */
    override val isPremium: Boolean
        get() = false
}
