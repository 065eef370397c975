/*
 * Lets the archived-conversations screen open a conversation by passing profile id and name to the
 * global InboxDirections action.
 */
package com.melvirex.bandfriend.inbox.archived

import androidx.navigation.NavDirections
import com.melvirex.bandfriend.InboxDirections

class ArchivedConversationsFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalConversationScreen(profileId: String, name: String): NavDirections =
        InboxDirections.actionGlobalConversationScreen(profileId, name)
  }
}
