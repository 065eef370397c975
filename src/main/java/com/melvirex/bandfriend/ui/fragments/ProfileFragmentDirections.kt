/*
 * Builds the navigation actions that lead out of the profile screen. Each factory wraps one
 * argument-free action ID in an ActionOnlyNavDirections, ready for NavController.navigate.
 */
package com.melvirex.bandfriend.ui.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melvirex.bandfriend.R

/**
 * The constructor is private, so only the companion factories are used.
 */
class ProfileFragmentDirections private constructor() {
  companion object {
    fun actionProfileToAbout(): NavDirections =
      ActionOnlyNavDirections(R.id.action_profile_to_about)

    fun actionProfileToSettingsFragment(): NavDirections =
      ActionOnlyNavDirections(R.id.action_profile_to_settingsFragment)

    fun actionProfileToEditProfile(): NavDirections =
      ActionOnlyNavDirections(R.id.action_profile_to_editProfile)

    fun actionProfileToNotifications(): NavDirections =
      ActionOnlyNavDirections(R.id.action_profile_to_notifications)
  }
}
