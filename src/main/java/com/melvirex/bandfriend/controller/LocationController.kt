/*
 * Tracks the device's latest coordinates from the fused location client and reverse-geocodes them
 * into an Address, publishing progress as AppEvent values through appEventFlowable. requestUpdate,
 * which also runs at construction, reads the last known location and starts high-accuracy updates
 * whose callback uses only the first fix and then unregisters itself. Each fix stores latitude and
 * longitude, emits OnLocationUpdated, then launches a geocode that ends in
 * OnLocationDetailsUpdated or OnLocationDetailsUpdateFailed. currentLocation combines the stored
 * coordinates with the last resolved address. A missing location permission is swallowed, so the
 * coordinates stay null.
 */
package com.melvirex.bandfriend.controller

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.network.LocationService
import com.melvirex.bandfriend.network.Result
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LocationController @Inject constructor(
    private val context: Context, private val fusedLocationClient: FusedLocationProviderClient
) {
    /**
     * Lazy, so the Geocoder is built only when the first geocode runs.
     */
    private val geocoder: Geocoder by lazy { Geocoder(context, Locale.getDefault()) }
    private var latitude: Float? = null
    private var longitude: Float? = null
    private var locationInstance: Location? = null

    private var locationCallback: LocationCallback? = null

    /**
     * Set only by a successful geocode; a later failed geocode leaves the old address, so it can
     * lag behind the coordinates.
     */
    private var address: Address? = null

    /**
     * A PublishProcessor delivers only events emitted after subscription, so a late subscriber
     * misses earlier updates.
     */
    private val appEventProcessor = PublishProcessor.create<AppEvent>()
    val appEventFlowable: Flowable<AppEvent>
        get() = appEventProcessor

    init {
        // Runs at injection, so a location request starts as soon as the controller exists.
        requestUpdate()
    }

    fun requestUpdate() {
        try {
            // lastLocation can yield null when no fix is cached; then only the callback below
            // reports. When both report, two geocodes run.
            fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                location?.let {
                    this.latitude = it.latitude.toFloat()
                    this.longitude = it.longitude.toFloat()
                    this.appEventProcessor.onNext(AppEvent.OnLocationUpdated)
                    this.updateAddressForLocation(this.latitude!!.toDouble(), this.longitude!!.toDouble())
                }
            }
            // Removes any earlier callback so repeated calls do not leave several registered.
            locationCallback?.let { fusedLocationClient.removeLocationUpdates(it) }
            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    for (location in locationResult.locations) {
                        latitude = location.latitude.toFloat()
                        longitude = location.longitude.toFloat()
                        appEventProcessor.onNext(AppEvent.OnLocationUpdated)
                        updateAddressForLocation(latitude!!.toDouble(), longitude!!.toDouble())
                        // Unregisters after the first location and breaks, so a batch of several
                        // locations contributes only its first.
                        fusedLocationClient.removeLocationUpdates(this)
                        break
                    }
                }
            }
            // The callback must be assigned first, because startLocationUpdates reads it with !!.
            startLocationUpdates()
        } catch (ignored: SecurityException) {
        }
    }

    private fun createLocationRequest(): LocationRequest {
        return LocationRequest.create().apply {
            // Requests a fix every 1000 ms, at most every 500 ms, at high accuracy; only the first
            // delivered fix is used.
            interval = 1000
            fastestInterval = 500
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }

    private fun startLocationUpdates() {
        try {
            fusedLocationClient.requestLocationUpdates(
                createLocationRequest(), locationCallback!!, Looper.getMainLooper()
            )
        } catch (ignored: SecurityException) {
        }
    }

    fun currentLocation(): Location? {
        // Returns null until a first fix arrives, whether or not a geocode has finished.
        if (this.latitude == null || this.longitude == null) {
            return null
        }
        val postalCode = address?.postalCode
        val areaName = address?.adminArea
        val countryCode = address?.countryCode
        // Prefers locality and falls back to subLocality.
        val cityName = address?.locality ?: address?.subLocality
        // House number and street are joined, e.g. "12" and "Main St" give "12 Main St"; without a
        // number only the street is used.
        val addressLine: String? = if (address?.subThoroughfare != null) {
            address?.subThoroughfare + " " + address?.thoroughfare
        } else {
            address?.thoroughfare
        }
        // Before any geocode succeeds, every address field is null but the coordinates are set.
        val location = Location(
            address = addressLine,
            zip = postalCode,
            city = cityName,
            state = areaName,
            countryCode = countryCode,
            privateLatitude = this.latitude!!,
            privateLongitude = this.longitude!!
        )
        locationInstance = location
        return location
    }

    fun currentCountryCode(): String {
        // Falls back to the device locale's country when there is no fix or the geocode gave no
        // country code.
        return currentLocation()?.countryCode ?: Locale.getDefault().country
    }

    fun currentCountryName(): String {
        // The fallback name is localized to the device language, e.g. language "de" with code "FR"
        // yields "Frankreich".
        return currentLocation()?.systemCountryName() ?: Locale(
            Locale.getDefault().language, currentCountryCode()
        ).displayCountry
    }

    /**
     * Comes from the device locale, not from the current location.
     */
    fun currentLanguageCode(): String {
        return Locale.getDefault().language
    }

    private fun updateAddressForLocation(latitude: Double, longitude: Double) {
        // Runs on GlobalScope's default dispatcher, so both events below are emitted from a
        // background thread.
        GlobalScope.launch {
            val locationService = LocationService()
            // Wait for the geocode location transaction to complete
            when (val geocodeResult = locationService.geocodeLocation(
                this@LocationController.geocoder, latitude, longitude
            )) {
                is Result.Success<Address> -> {
                    this@LocationController.address = geocodeResult.data
                    this@LocationController.appEventProcessor.onNext(
                        AppEvent.OnLocationDetailsUpdated
                    )
                }

                else -> {
                    this@LocationController.appEventProcessor.onNext(
                        AppEvent.OnLocationDetailsUpdateFailed
                    )
                }
            }
        }
    }

    /**
     * Events carry no data; subscribers read the new state through currentLocation.
     */
    sealed class AppEvent {
        object OnLocationUpdated : AppEvent()
        object OnLocationDetailsUpdated : AppEvent()
        object OnLocationDetailsUpdateFailed : AppEvent()
    }
}
