/*
 * Enumerates the search filter kinds, each with a display label, and lets them cross Android
 * Parcels by writing the constant's name and restoring it with valueOf.
 */
package com.melvirex.bandfriend.search.model.types

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents a type of search filter.
 */
enum class SearchFilterType(val value: String) : Parcelable {
    GENDER("Gender"),
    LOCATION("Location"),
    AGE("Age"),
    MUSIC_STYLE("Music Style"),
    SKILL("Skill"),
    INTEREST("Interest"),
    RADIUS("Radius"),
    SORT_ORDER("Sort Order"),
    LOCATION_BAND("Band Location"),
    SEEKING_SKILL("Seeking");

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchFilterType> = object : Parcelable.Creator<SearchFilterType> {
            override fun createFromParcel(parcel: Parcel) = SearchFilterType.valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<SearchFilterType?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The constant name, not the label, is written, so createFromParcel must read it back with
        // valueOf; an unknown name there throws IllegalArgumentException.
        parcel.writeString(name)
    }

}
