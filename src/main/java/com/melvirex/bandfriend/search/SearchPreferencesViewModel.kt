/*
 * Holds the current search preferences in LiveData, so observers see each value passed to
 * setSearchPreferences.
 */
package com.melvirex.bandfriend.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melvirex.bandfriend.search.model.interfaces.SearchPreferences

class SearchPreferencesViewModel : ViewModel() {
    val searchPreferences = MutableLiveData<SearchPreferences>()

    fun setSearchPreferences(preferences: SearchPreferences) {
        // LiveData requires this assignment on the main thread.
        this.searchPreferences.value = preferences
    }
}
