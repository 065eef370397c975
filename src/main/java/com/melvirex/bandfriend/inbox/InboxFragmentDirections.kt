/*
 * Builds the navigation directions the inbox screen uses to leave for other destinations. The
 * private constructor leaves the companion functions as the only entry points. The archived action
 * carries no arguments. The register-to-conversation action packs a profile id and a name into a
 * Bundle. The global conversation action is handed to InboxDirections unchanged.
 */
package com.melvirex.bandfriend.inbox

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melvirex.bandfriend.InboxDirections
import com.melvirex.bandfriend.R

class InboxFragmentDirections private constructor() {
  private data class ActionRegisterToConversationScreen(
    public val profileId: String,
    public val name: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_register_to_conversationScreen

    /**
     * The destination reads both string arguments back from the Bundle by these exact keys, so
     * they must not be renamed here alone.
     */
    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("profileId", this.profileId)
      result.putString("name", this.name)
      return result
    }
  }

  public companion object {
    public fun actionRegisterToArchived(): NavDirections =
        ActionOnlyNavDirections(R.id.action_register_to_archived)

    public fun actionRegisterToConversationScreen(profileId: String, name: String): NavDirections =
        ActionRegisterToConversationScreen(profileId, name)

    public fun actionGlobalConversationScreen(profileId: String, name: String): NavDirections =
        InboxDirections.actionGlobalConversationScreen(profileId, name)
  }
}
