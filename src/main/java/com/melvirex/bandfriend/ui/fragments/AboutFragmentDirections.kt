/*
 * Creates the navigation action from the About screen to the chat screen, carrying profileId and
 * name as Bundle strings.
 */
package com.melvirex.bandfriend.ui.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melvirex.bandfriend.R

class AboutFragmentDirections private constructor() {
  private data class ActionAboutToChatWithUs(
    val profileId: String,
    val name: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_about_to_chatWithUs

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("profileId", this.profileId)
      result.putString("name", this.name)
      return result
    }
  }

  companion object {
    /**
     * This is the only way to build the action, because both the class constructor and the data
     * class are private.
     */
    fun actionAboutToChatWithUs(profileId: String, name: String): NavDirections =
        ActionAboutToChatWithUs(profileId, name)
  }
}
