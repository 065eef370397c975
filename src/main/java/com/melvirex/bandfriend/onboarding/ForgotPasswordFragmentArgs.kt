/*
 * Carries the required email argument for the forgot-password screen in a Bundle under the key
 * "email". toBundle writes the value, and fromBundle reads it back and throws
 * IllegalArgumentException when the key is absent or its value is null.
 */
package com.melvirex.bandfriend.onboarding

import android.os.Bundle
import androidx.navigation.NavArgs

data class ForgotPasswordFragmentArgs(
  val email: String,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("email", this.email)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ForgotPasswordFragmentArgs {
      // Gives the bundle this class's loader for unparcelling its contents.
      bundle.setClassLoader(ForgotPasswordFragmentArgs::class.java.classLoader)
      val __email : String?
      if (bundle.containsKey("email")) {
        __email = bundle.getString("email")
        if (__email == null) {
          throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
      }
      return ForgotPasswordFragmentArgs(__email)
    }
  }
}
