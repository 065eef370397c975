/*
 * Holds the app's user settings as properties and functions of a singleton; each getter or setter
 * opens the "UserPreferences" file in private mode through the application context and reads or
 * writes a single key. Writes use apply, so the in-memory value changes at once and the disk write
 * happens later without a result. Enum settings are stored as integer codes and mapped back
 * through lookup functions. Blocked users are kept as a string set that is copied and rewritten on
 * each block.
 */
package com.melvirex.bandfriend.preferences

import android.content.Context
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.model.FeedType

object UserPreferences {
    /**
     * Whether to post events from the app to a users Facebook.
     */
    var postStatusOnFacebook: Boolean
        get() = BandFriendApplication.get().getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
                .getBoolean("PostStatusOnFacebook", false)
        set(enable) {
            // Each setter makes its own editor and applies at once, so setting two properties in a
            // row produces two separate writes.
            val editor = BandFriendApplication.get().getSharedPreferences("UserPreferences", Context.MODE_PRIVATE).edit()
            editor.putBoolean("PostStatusOnFacebook", enable)
            editor.apply()
        }

    /**
     * Whether to post events from the app to a users Twitter.
     */
    var postStatusOnTwitter: Boolean
        get() = BandFriendApplication.get().getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
                .getBoolean("PostStatusOnTwitter", false)
        set(enable) {
            val editor = BandFriendApplication.get().getSharedPreferences("UserPreferences", Context.MODE_PRIVATE).edit()
            editor.putBoolean("PostStatusOnTwitter", enable)
            editor.apply()
        }

    /**
     * The device token used for push notifications.
     */
    var pushNotificationDeviceToken: String?
        get() = BandFriendApplication.get().getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
                .getString("PushNotificationDeviceToken", null)
        set(token) {
            // Passing null stores null for this key, and the getter then returns its null default.
            val editor = BandFriendApplication.get().getSharedPreferences("UserPreferences", Context.MODE_PRIVATE).edit()
            editor.putString("PushNotificationDeviceToken", token)
            editor.apply()
        }

    /**
     * The last screen the user was on.
     */
    var lastVisitedScreen: LastVisitedScreen?
        get() {
            val lamsSaved = BandFriendApplication.get()
                    .getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
            // A missing key gives 0, which maps to Feed, so this getter returns null only for a
            // stored code outside 0 to 4.
            val num = lamsSaved.getInt("LastVisitedScreen", 0)
            return LastVisitedScreen.fromInteger(num)
        }
        set(screen) {
            // Setting null leaves the previously stored screen in place.
            if (screen != null) {
                val lamsSaved = BandFriendApplication.get()
                        .getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
                val editor = lamsSaved.edit()
                // Stores the value field, not the ordinal; Feed is declared fourth yet is saved as
                // 0.
                editor.putInt("LastVisitedScreen", screen.value)
                editor.apply()
            }

        }

    /**
     * Did a new user login
     */
    var hasNewUserLoggedIn: Boolean
        get() {
            val pref = BandFriendApplication.get()
                    .getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)

            return pref.getBoolean("HasNewUserLoggedIn", false)
        }
        set(loggedIn) {
            val pref = BandFriendApplication.get().getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
            val edit = pref.edit()
            edit.putBoolean("HasNewUserLoggedIn", loggedIn)
            edit.apply()
        }

    var feedType: FeedType
        get() {
            val pref = BandFriendApplication.get().getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
            // When nothing is stored, the code of FeedType.MostRecent is passed to the lookup.
            return FeedType.feedTypeFromInt(pref.getInt("Feed", FeedType.MostRecent.value))
        }
        set(feed) {
            val pref = BandFriendApplication.get().getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
            val edit = pref.edit()
            edit.putInt("Feed", feed.value)
            edit.apply()
        }

    fun blockUser(userId: String) {
        val pref = BandFriendApplication.get().getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)

        val edit = pref.edit()
        // A new set is built instead of changing the returned one, because SharedPreferences does
        // not allow the set it returns to be modified.
        val blockedUserList = pref.getStringSet("BlockedUsers", LinkedHashSet<String>()) ?: LinkedHashSet()

        val newList: MutableSet<String> = mutableSetOf()
        newList.addAll(blockedUserList)
        // Blocking an id that is already present leaves the set unchanged.
        newList.add(userId)
        edit.putStringSet("BlockedUsers", newList)

        edit.apply()
    }

    fun blockedUsers(): List<String> {
        val pref = BandFriendApplication.get().getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
        val blockedUsers = pref.getStringSet("BlockedUsers", emptySet())
        // The list follows the iteration order of the stored set.
        return blockedUsers?.toList() ?: listOf()
    }

    var isFirstLogin: Boolean
        get() = BandFriendApplication.get()
                .getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
                .getBoolean("isFirstLogin", false)
        set(loggedIn) {
            val pref = BandFriendApplication.get()
                    .getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
            val edit = pref.edit()
            // The getter defaults to false, so this flag is false until it is set explicitly.
            edit.putBoolean("isFirstLogin", loggedIn)
            edit.apply()
        }

    /**
     * Codes are fixed per constant rather than taken from declaration order, so reordering
     * constants does not change stored data.
     */
    enum class LastVisitedScreen(val value: Int) {
        FindMusicians(1), Contacts(2), Inbox(3), Feed(0), Profile(4);

        companion object {
            /**
             * Maps a stored code back to its constant, giving null for any code without one, for
             * example 5 or -1.
             */
            fun fromInteger(x: Int): LastVisitedScreen? {
                return when (x) {
                    0 -> Feed
                    1 -> FindMusicians
                    2 -> Contacts
                    3 -> Inbox
                    4 -> Profile
                    else -> null
                }
            }
        }
    }
}
