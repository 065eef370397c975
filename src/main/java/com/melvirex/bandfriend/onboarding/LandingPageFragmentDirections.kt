/*
 * Builds the two navigation actions that leave the landing page, one to login and one to signup.
 * Neither carries arguments, so each is only an action id wrapped in ActionOnlyNavDirections.
 */
package com.melvirex.bandfriend.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melvirex.bandfriend.R

class LandingPageFragmentDirections private constructor() {
  companion object {
    fun actionLandingPageToLogin(): NavDirections =
        ActionOnlyNavDirections(R.id.action_landing_page_to_login)

    fun actionLandingPageToSignup(): NavDirections =
        ActionOnlyNavDirections(R.id.action_landing_page_to_signup)
  }
}
