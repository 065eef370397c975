package com.melvirex.bandfriend.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melvirex.bandfriend.search.model.interfaces.SearchPreferences
import com.melvirex.bandfriend.search.model.types.SearchFilterType
import com.melvirex.bandfriend.util.SingleLiveEvent

/**
 * This view model manages the active filters being shown in the top Horizontal Scroll View.
 */
class HorizontalSearchFilterViewModel: ViewModel() {
    val searchPreferences = MutableLiveData<SearchPreferences>()
    /**
     * Single-shot events so a selection is delivered once and not replayed after a configuration
     * change.
     */
    val filterSelected = SingleLiveEvent<SearchFilterType>()
    val allFilterSelected = SingleLiveEvent<Unit>()
    val resetFilterSelected = SingleLiveEvent<Unit>()

    /**
     * postValue allows calling from any thread; the value is set on the main thread afterwards.
     */
    fun setSearchPreferences(preferences: SearchPreferences) {
        this.searchPreferences.postValue(preferences)
    }
}
