/*
 * Enumerates the four feed kinds with integer codes, gives each a localized title, and maps stored
 * codes back to a kind.
 */
package com.melvirex.bandfriend.model

import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.app.BandFriendApplication

enum class FeedType(val value: Int) {
    NearMe(0),
    Following(1),
    MyPosts(2),
    MostRecent(3);

    /**
     * Looks up the string resource through BandFriendApplication.get() on every call.
     */
    fun title(): String {
        return when (this) {
            NearMe -> BandFriendApplication.get().getString(R.string.feed_type_near_me)
            Following -> BandFriendApplication.get().getString(R.string.feed_type_following)
            MyPosts -> BandFriendApplication.get().getString(R.string.feed_type_my_posts)
            MostRecent -> BandFriendApplication.get().getString(R.string.feed_type_most_recent)
        }
    }
    companion object {
        /**
         * Any code outside 0 to 3, such as -1 or 4, yields NearMe rather than an error.
         */
        fun feedTypeFromInt(value: Int): FeedType {
            return when (value) {
                0 -> NearMe
                1 -> Following
                2 -> MyPosts
                3 -> MostRecent
                else -> NearMe
            }
        }
    }
}
