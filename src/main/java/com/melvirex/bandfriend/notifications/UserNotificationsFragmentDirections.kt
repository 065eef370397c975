/*
 * Builds the navigation directions from the notifications screen to post details. The serialized
 * post is carried as the "post" string argument.
 */
package com.melvirex.bandfriend.notifications

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melvirex.bandfriend.R

class UserNotificationsFragmentDirections private constructor() {
  private data class ActionNotificationsToPostDetailsScreen(
    private val post: String,
  ) : NavDirections {
    /**
     * This action id must match the action defined in the navigation graph.
     */
    override fun getActionId(): Int = R.id.action_notifications_to_postDetailsScreen

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("post", this.post)
      return result
    }
  }

  companion object {
    fun actionNotificationsToPostDetailsScreen(post: String): NavDirections =
        ActionNotificationsToPostDetailsScreen(post)
  }
}
