/*
 * Binds one location filter row in the search preference list. It shows the filter's default title
 * and, when a location is set, its city and state. For band filters it also shows and toggles an
 * internet-results-only switch stored on the filter. The edit and detect buttons do no location
 * work here: they pass the filter's type to the callbacks, and the callbacks' owner picks or
 * detects the location.
 */
package com.melvirex.bandfriend.search.view

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.search.adapter.SearchPreferenceAdapter
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterLocation
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterLocationBand
import com.melvirex.bandfriend.search.model.types.SearchFilterType

class LocationFilterViewHolder(
    val view: View,
    val filter: SearchFilterLocation,
    val onEditLocation: (SearchFilterType) -> Unit,
    val onDetectLocation: (SearchFilterType) -> Unit
) : SearchPreferenceAdapter.BaseViewHolder<SearchFilterType>(view) {

    private val textViewTitle: TextView = view.findViewById(R.id.textViewTitle)
    private val textViewLocation: TextView = view.findViewById(R.id.textViewLocation)
    private val buttonEdit: Button = view.findViewById(R.id.buttonEdit)
    private val buttonDetectLocation: Button = view.findViewById(R.id.buttonDetectLocation)
    private val switchInternetResultsOnly: SwitchCompat = view.findViewById(R.id.switchInternetResultsOnly)

    override fun bind(item: SearchFilterType?) {
        textViewTitle.setText(filter.defaultTitle())

        // When location is null the text view is left as it is, not cleared.
        filter.location?.let {
            textViewLocation.text = it.displayCityAndState()
        }

        // Only the LOCATION item hides the switch. Any other item, including null, takes the else
        // branch, whose cast throws ClassCastException unless the filter is a
        // SearchFilterLocationBand.
        if (item == SearchFilterType.LOCATION) {
            switchInternetResultsOnly.visibility = View.GONE
        } else {
            filter as SearchFilterLocationBand
            switchInternetResultsOnly.isChecked = filter.internetResultsOnly ?: false
        }

        // Flips the stored flag, with null counting as false: null becomes true and true becomes
        // false.
        switchInternetResultsOnly.setOnClickListener {
            filter as SearchFilterLocationBand
            val internetResultsOnly = filter.internetResultsOnly ?: false
            filter.internetResultsOnly = !internetResultsOnly
        }

        // The type sent is taken from the filter's runtime type, not from the bound item.
        buttonEdit.setOnClickListener {
            onEditLocation(
                if (filter is SearchFilterLocationBand) {
                    SearchFilterType.LOCATION_BAND
                } else {
                    SearchFilterType.LOCATION
                }
            )
        }
        buttonDetectLocation.setOnClickListener {
            onDetectLocation(
                if (filter is SearchFilterLocationBand) {
                    SearchFilterType.LOCATION_BAND
                } else {
                    SearchFilterType.LOCATION
                }
            )
        }
    }
}
