/*
 * Exposes the global conversation action for this screen by delegating to InboxDirections with the
 * same profile id and name.
 */
package com.melvirex.bandfriend.ui.fragments

import androidx.navigation.NavDirections
import com.melvirex.bandfriend.InboxDirections

class ConversationFragmentDirections private constructor() {
  companion object {
    fun actionGlobalConversationScreen(profileId: String, name: String): NavDirections =
        InboxDirections.actionGlobalConversationScreen(profileId, name)
  }
}
