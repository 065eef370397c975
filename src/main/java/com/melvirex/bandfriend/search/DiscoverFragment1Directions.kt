/*
 * Builds the navigation action from the discover screen to the search results container. The
 * companion function wraps a title and a ContainerSource, defaulting to MUSICIANS, in a private
 * data class. That class supplies the action id and packs both values into a Bundle when
 * navigation asks for the arguments.
 */
package com.melvirex.bandfriend.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.search.SearchResultsContainerFragment.ContainerSource
import java.io.Serializable

class DiscoverFragment1Directions private constructor() {
  private data class ActionDiscoverFragmentToSearchResultsContainerFragment(
    private val title: String,
    private val source: ContainerSource
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_discoverFragment_to_searchResultsContainerFragment

    @Suppress("UNCHECKED_CAST")
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("title", this.title)
      // The check runs against ContainerSource's runtime type. If it is neither Parcelable nor
      // Serializable, "source" is left out of the bundle.
      if (Parcelable::class.java.isAssignableFrom(ContainerSource::class.java)) {
        result.putParcelable("source", this.source as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ContainerSource::class.java)) {
        result.putSerializable("source", this.source as Serializable)
      }
      return result
    }
  }

  companion object {
    fun actionDiscoverFragmentToSearchResultsContainerFragment(title: String,
        source: ContainerSource = ContainerSource.MUSICIANS): NavDirections =
        ActionDiscoverFragmentToSearchResultsContainerFragment(title, source)
  }
}
