/*
 * Builds the navigation action that opens the conversation screen, carrying a profile id and a
 * name as String arguments in a Bundle.
 */
package com.melvirex.bandfriend

import android.os.Bundle
import androidx.navigation.NavDirections

class InboxDirections private constructor() {
  private data class ActionGlobalConversationScreen(
    val profileId: String,
    val name: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_conversationScreen

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The keys "profileId" and "name" are what the destination reads back, so renaming either
      // breaks the handoff.
      result.putString("profileId", this.profileId)
      result.putString("name", this.name)
      return result
    }
  }

  companion object {
    fun actionGlobalConversationScreen(profileId: String, name: String): NavDirections =
        ActionGlobalConversationScreen(profileId, name)
  }
}
