/*
 * Carries the filter types for the search preferences screen to and from a Bundle under the key
 * "filterTypes". toBundle stores them as a Parcelable array, and fromBundle reads that array back
 * and casts each element to SearchFilterType.
 */
package com.melvirex.bandfriend.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.melvirex.bandfriend.search.model.types.SearchFilterType
import kotlin.jvm.JvmStatic

data class SearchPreferencesFragmentArgs(
    val filterTypes: Array<SearchFilterType>
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putParcelableArray("filterTypes", filterTypes as Array<Parcelable>)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchPreferencesFragmentArgs {
            // The bundle's class loader is set before any read so that unparcelled elements
            // resolve to this app's classes.
            bundle.classLoader = SearchPreferencesFragmentArgs::class.java.classLoader
            val __filterTypes : Array<SearchFilterType>?
            if (bundle.containsKey("filterTypes")) {
                val __parcelableArray = bundle.getParcelableArray("filterTypes")
                // map plus toTypedArray builds a new typed array; an element of another type fails
                // the cast with ClassCastException.
                __filterTypes = __parcelableArray?.map { it as SearchFilterType }?.toTypedArray()
                if (__filterTypes == null) {
                    throw IllegalArgumentException("Argument \"filterTypes\" is marked as non-null but was passed a null value.")
                }
            } else {
                // The argument has no default, so a missing key is an error rather than an empty
                // array.
                throw IllegalArgumentException("Required argument \"filterTypes\" is missing and does not have an android:defaultValue")
            }
            return SearchPreferencesFragmentArgs(__filterTypes)
        }
    }
}
