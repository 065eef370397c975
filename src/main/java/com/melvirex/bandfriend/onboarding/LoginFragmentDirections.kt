/*
 * Builds the navigation action from login to forgot-password, carrying the email as a Bundle
 * argument. Only the companion factory can create it.
 */
package com.melvirex.bandfriend.onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melvirex.bandfriend.R

class LoginFragmentDirections private constructor() {
    private data class ActionLoginToForgotPassword(val email: String) : NavDirections {
        override fun getActionId(): Int = R.id.action_login_to_forgotPassword

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The key "email" must match the argument name the destination reads.
            result.putString("email", this.email)
            return result
        }
    }

    companion object {
        fun actionLoginToForgotPassword(email: String): NavDirections =
            ActionLoginToForgotPassword(email)
    }
}
