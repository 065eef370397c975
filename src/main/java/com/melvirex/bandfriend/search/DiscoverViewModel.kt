/*
 * Holds the user's choice on the discover screen: each select method posts one fixed destination
 * object to navigate, which the fragment observes.
 */
package com.melvirex.bandfriend.search

import androidx.lifecycle.ViewModel
import com.melvirex.bandfriend.util.SingleLiveEvent

class DiscoverViewModel : ViewModel() {

    val navigate = SingleLiveEvent<NavigationDestination>()

    fun musiciansSelected() {
        // postValue may be called from any thread, and the value is delivered on the main thread.
        navigate.postValue(NavigationDestination.Musicians)
    }

    fun bandsSelected() {
        navigate.postValue(NavigationDestination.Bands)
    }

    sealed class NavigationDestination {
        object Musicians : NavigationDestination()
        object Bands : NavigationDestination()
    }
}
