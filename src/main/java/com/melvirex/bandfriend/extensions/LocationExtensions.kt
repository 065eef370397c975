/*
 * Returns the distance in metres between two Locations using the platform's distanceBetween; a
 * one-slot array receives only the distance.
 */
package com.melvirex.bandfriend.extensions

import com.melvirex.bandfriend.model.Location

fun Location.distanceTo(location: Location): Float {
    val results = FloatArray(1)
    android.location.Location.distanceBetween(location.privateLatitude.toDouble(), location.privateLongitude.toDouble(), privateLatitude.toDouble(), privateLongitude.toDouble(), results)
    return results[0]
}
