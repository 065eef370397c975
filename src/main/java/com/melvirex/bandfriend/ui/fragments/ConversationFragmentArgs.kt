/*
 * Holds the conversation screen's two required string arguments and converts them to and from a
 * Bundle. fromBundle rejects a missing or null value for either key.
 */
package com.melvirex.bandfriend.ui.fragments

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ConversationFragmentArgs(
  val profileId: String,
  val name: String
) : NavArgs {
  /**
   * These keys must match the ones fromBundle reads and the ones AboutFragmentDirections writes.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("profileId", this.profileId)
    result.putString("name", this.name)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ConversationFragmentArgs {
      // Sets the class loader so the bundle can unparcel its contents using this app's classes.
      bundle.setClassLoader(ConversationFragmentArgs::class.java.classLoader)
      val __profileId : String?
      if (bundle.containsKey("profileId")) {
        __profileId = bundle.getString("profileId")
        if (__profileId == null) {
          throw IllegalArgumentException("Argument \"profileId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"profileId\" is missing and does not have an android:defaultValue")
      }
      val __name : String?
      if (bundle.containsKey("name")) {
        __name = bundle.getString("name")
        if (__name == null) {
          throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
      }
      return ConversationFragmentArgs(__profileId, __name)
    }
  }
}
