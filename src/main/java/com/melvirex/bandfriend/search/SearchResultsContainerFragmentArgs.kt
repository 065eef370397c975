/*
 * Packs the title and source arguments of the search results container screen into a Bundle and
 * rebuilds them from one. title is required and non-null. source falls back to MUSICIANS, both as
 * the constructor default and when the key is absent. The storage form of source depends on which
 * interface ContainerSource implements at runtime.
 */
package com.melvirex.bandfriend.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class SearchResultsContainerFragmentArgs(
    val title: String,
    val source: SearchResultsContainerFragment.ContainerSource = SearchResultsContainerFragment.ContainerSource.MUSICIANS
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        // Parcelable is checked first, so a type implementing both is stored with putParcelable.
        // If it implements neither, nothing goes under "source", and fromBundle later yields
        // MUSICIANS.
        if (Parcelable::class.java.isAssignableFrom(SearchResultsContainerFragment.ContainerSource::class.java)) {
            result.putParcelable("source", this.source as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SearchResultsContainerFragment.ContainerSource::class.java)) {
            result.putSerializable("source", this.source as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchResultsContainerFragmentArgs {
            bundle.classLoader = SearchResultsContainerFragmentArgs::class.java.classLoader
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __source : SearchResultsContainerFragment.ContainerSource?
            if (bundle.containsKey("source")) {
                if (Parcelable::class.java.isAssignableFrom(SearchResultsContainerFragment.ContainerSource::class.java) ||
                        Serializable::class.java.isAssignableFrom(SearchResultsContainerFragment.ContainerSource::class.java)) {
                    // The untyped get returns whichever form was stored. The nullable cast lets a
                    // stored null reach the explicit null check below instead of failing here.
                    __source = bundle.get("source") as SearchResultsContainerFragment.ContainerSource?
                } else {
                    throw UnsupportedOperationException(SearchResultsContainerFragment.ContainerSource::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__source == null) {
                    throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
                }
            } else {
                // An absent key gives the same value as the constructor default, so a bundle
                // without "source" still builds valid args.
                __source = SearchResultsContainerFragment.ContainerSource.MUSICIANS
            }
            return SearchResultsContainerFragmentArgs(__title, __source)
        }
    }
}
