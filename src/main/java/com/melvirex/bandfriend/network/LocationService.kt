/*
 * Wraps two location lookups as suspend functions that run inside withContext(Dispatchers.Default)
 * and turn any thrown Exception into Result.Failure instead of letting it reach the caller. One
 * searches postal codes through the injected client, which defaults to
 * BandFriendWebService.webService; the other reverse-geocodes coordinates with the platform
 * Geocoder. Neither keeps state, so they can be called in any order.
 */
package com.melvirex.bandfriend.network

import android.location.Address
import android.location.Geocoder
import com.melvirex.bandfriend.model.Location
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocationService(private val client: TBJSONWebServiceClient = BandFriendWebService.webService) {
    suspend fun find(query: String, countryCode: String? = null): Result<List<Location>> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf<String, Any>("zip" to query).apply {
                    // A null or empty country code leaves the key out of the request, so the
                    // server gets only the zip.
                    countryCode?.takeIf { it.isNotEmpty() }?.let { put("countryCode", it) }
                }
                val json = client.performRequest("getLocationsByZip", params)
                val resultArray = json.getJSONArray("result")
                val locations = mutableListOf<Location>()
                for (i in 0 until resultArray.length()) {
                    val locationJSON = resultArray.getJSONObject(i)
                    // Entries that Location.fromJson maps to null are skipped, so the list can be
                    // shorter than the array. A missing result array throws and becomes Failure.
                    Location.fromJson(locationJSON)?.let { locations.add(it) }
                }
                Result.Success(locations)
            } catch (exception: Exception) {
                Result.Failure(exception)
            }
        }
    }

    suspend fun geocodeLocation(geocoder: Geocoder, lat: Double, lon: Double): Result<Address> {
        return withContext(Dispatchers.Default) {
            try {
                // Asks for at most one match; getFromLocation blocks the calling thread, so it
                // runs inside withContext here.
                val matches = geocoder.getFromLocation(lat, lon, 1)
                // A null or empty match list becomes Failure("no results"), so Success always
                // carries an address.
                if (matches != null && matches.isNotEmpty()) {
                    Result.Success(matches[0])
                } else {
                    Result.Failure(Exception("no results"))
                }
            } catch (exception: Exception) {
                Result.Failure(exception)
            }
        }
    }
}
