@file:JvmName("SearchFilterLocationBandKt")

package com.melvirex.bandfriend.search.model.interfaces

/**
 * Top-level value, not a member of SearchFilterLocationBand, which takes isPremium from
 * SearchFilterLocation.
 */
val isPremium: Boolean
    get() = false
