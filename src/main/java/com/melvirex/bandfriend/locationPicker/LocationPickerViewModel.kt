/*
 * Holds the picked location for the picker activity to observe, and runs location searches over
 * the network.
 */
package com.melvirex.bandfriend.locationPicker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.network.LocationService
import com.melvirex.bandfriend.network.Result
import javax.inject.Inject

class LocationPickerViewModel @Inject constructor(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    private val _selectedLocation = MutableLiveData<Location>()
    val selectedLocation: LiveData<Location> = _selectedLocation

    /**
     * Any observer of selectedLocation is notified, including when null is passed.
     */
    fun setLocation(location: Location?) {
        _selectedLocation.value = location
    }

    /**
     * Suspends until the lookup finishes. A new LocationService is created on each call, and a
     * null countryCode is passed through unchanged.
     */
    suspend fun search(query: String, countryCode: String? = null): Result<List<Location>> {
        return LocationService().find(query, countryCode)
    }
}
