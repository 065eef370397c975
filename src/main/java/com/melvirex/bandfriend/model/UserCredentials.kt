/*
 * Stores the current login in ObscuredSharedPreferences under the keys "username", "password" and
 * "accountType", and reads it back. The social-login setters put the provider ID and auth token
 * under the same username and password keys, so only the stored account type tells the kinds of
 * credential apart. Each key is written by its own edit().apply() call, so one setter queues
 * several separate asynchronous commits.
 */
package com.melvirex.bandfriend.model

import android.accounts.Account
import android.accounts.OnAccountsUpdateListener

import com.melvirex.bandfriend.preferences.ObscuredSharedPreferences

import javax.inject.Inject

class UserCredentials @Inject constructor(
    private val preferences: ObscuredSharedPreferences
) : OnAccountsUpdateListener
{
    // Each value is the integer stored under "accountType"; Invalid (-1) stands for an absent or
    // unknown type.
    enum class LoginAccountType(val value: Int) {
        Invalid(-1),
        BandFriend(0),
        Facebook(1),
        Twitter(2),
        Google(3);

        companion object {
            /**
             * Maps a stored integer back to its type; any value outside 0..3, including -1, falls
             * to Invalid, e.g. 7 gives Invalid.
             */
            fun fromInteger(x: Int): LoginAccountType {
                return when(x) {
                    0 -> BandFriend
                    1 -> Facebook
                    2 -> Twitter
                    3 -> Google
                    else -> Invalid
                }
            }
        }
    }

    override fun onAccountsUpdated(accounts: Array<out Account>) {

    }

    // Changes only the username; the stored password and account type stay as they were.
    fun setUsername(username: String?) {
        preferences.edit().putString("username", username).apply()
    }

    fun setUsername(username: String?, password: String?) {
        preferences.edit().putString("username", username).apply()
        preferences.edit().putString("password", password).apply()
        preferences.edit().putInt("accountType", LoginAccountType.BandFriend.value).apply()
    }

    fun setFacebookID(facebookID: String?, authToken: String?) {
        preferences.edit().putString("username", facebookID).apply()
        preferences.edit().putString("password", authToken).apply()
        preferences.edit().putInt("accountType", LoginAccountType.Facebook.value).apply()
    }

    fun setTwitterID(twitterID: String?, authToken: String?) {
        preferences.edit().putString("username", twitterID).apply()
        preferences.edit().putString("password", authToken).apply()
        preferences.edit().putInt("accountType", LoginAccountType.Twitter.value).apply()
    }

    fun setGoogleID(googleID: String?, authToken: String?) {
        preferences.edit().putString("username", googleID).apply()
        preferences.edit().putString("password", authToken).apply()
        preferences.edit().putInt("accountType", LoginAccountType.Google.value).apply()
    }

    // Leaves "accountType" in place, so accountType() still returns the previous type after this
    // call.
    fun clear() {
        preferences.edit().remove("username").apply()
        preferences.edit().remove("password").apply()
    }

    fun username(): String? {
        return preferences.getString("username", null)
    }

    fun password(): String? {
        return preferences.getString("password", null)
    }

    // Yields Invalid when no type was ever stored, because -1 is the default given to getInt.
    fun accountType(): LoginAccountType {
        val type = preferences.getInt("accountType", LoginAccountType.Invalid.value)
        return LoginAccountType.fromInteger(type)
    }
}
