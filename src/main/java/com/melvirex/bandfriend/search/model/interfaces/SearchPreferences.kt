package com.melvirex.bandfriend.search.model.interfaces

import com.melvirex.bandfriend.search.model.preferences.SearchPreferencesBand
import com.melvirex.bandfriend.search.model.preferences.SearchPreferencesMusician
import com.melvirex.bandfriend.search.model.types.SearchFilterProvider
import com.melvirex.bandfriend.search.model.types.SearchFilterType

interface SearchPreferences: PremiumStatusProvider {

    /**
     * Returns null when no filter of that type exists in these preferences.
     */
    fun filterForType(type: SearchFilterType): SearchFilterProvider?

    fun allFilters(): List<SearchFilterProvider>

    fun unlockedFilterTypes(): List<SearchFilterType>

    fun getFilterTypes(): List<SearchFilterType>

    /**
     * Dispatches to the musician or band clone; any other implementation yields null, so callers
     * must handle null.
     */
    fun clone(): SearchPreferences? = when (this) {
        is SearchPreferencesMusician -> this.clone()
        is SearchPreferencesBand -> this.clone()
        else -> null
    }

    fun resetAll()
}
