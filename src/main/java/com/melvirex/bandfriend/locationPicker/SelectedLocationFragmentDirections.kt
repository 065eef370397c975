/*
 * Supplies NavDirections for the actions leaving the selected-location screen, one for editing and
 * one for finding a location; the constructor is private, so callers use the companion functions.
 */
package com.melvirex.bandfriend.locationPicker

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melvirex.bandfriend.R

class SelectedLocationFragmentDirections private constructor() {
  companion object {
    fun actionSelectedLocationToEditLocation(): NavDirections =
        ActionOnlyNavDirections(R.id.action_selected_location_to_edit_location)

    fun actionSelectedLocationToFindLocation(): NavDirections =
        ActionOnlyNavDirections(R.id.action_selected_location_to_find_location)
  }
}
