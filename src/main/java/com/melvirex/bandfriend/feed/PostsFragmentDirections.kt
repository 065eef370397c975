/*
 * Builds the navigation actions that leave the feed screen. The menu dialog action carries no
 * arguments, while the details action packs the post string into a Bundle under the key "post".
 */
package com.melvirex.bandfriend.feed

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melvirex.bandfriend.R

class PostsFragmentDirections private constructor() {
  /**
   * Two instances with the same post string compare equal, because this is a data class.
   */
  private data class ActionFeedScreenToDetailsScreen(val post: String) : NavDirections {
    override fun getActionId(): Int = R.id.action_feedScreen_to_detailsScreen

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("post", this.post)
      return result
    }
  }

  companion object {
    fun actionFeedScreenToFeedMenuDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_feedScreen_to_feedMenuDialog)

    fun actionFeedScreenToDetailsScreen(post: String): NavDirections =
        ActionFeedScreenToDetailsScreen(post)
  }
}
