/*
 * Holds one comment on a user post, with a like count that is adjusted in memory and a parser that
 * builds the comment from a server JSON object. The nested enum maps status integers to named
 * outcomes.
 */
package com.melvirex.bandfriend.model

import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.util.DateUtils
import com.melvirex.bandfriend.util.Utility
import java.util.Date
import org.json.JSONObject

data class UserPostComment(
    @Expose
    var identifier: String,
    @Expose
    var from: Profile,
    @Expose
    var created: Date? = null,
    @Expose
    var text: String? = null,
    @Expose
    var likeCount: Int = 0,
    @Expose
    var isLikedBySelf: Boolean = false
) {

    fun like() {
        ++likeCount
    }

    /**
     * Decrements only while the count is positive, so it never goes below zero: from 1 it drops to
     * 0, and a further call at 0 leaves it at 0.
     */
    fun unlike() {
        if (likeCount > 0) {
            --likeCount
        }
    }

    companion object {

        /**
         * If "id", "created", "from" or "likeCount" is missing, the org.json getters throw and the
         * catch returns null. A null from Profile.fromJson also gives null, while an absent "text"
         * only leaves text null.
         */
        fun fromJson(json: JSONObject): UserPostComment? {
            return try {
                val identifier = json.getString("id")
                val created = DateUtils.dateFromString(json.getString("created"))
                val from = Profile.fromJson(json.getJSONObject("from")) ?: return null

                val text: String? = if (json.has("text")) Utility.fromUTF8(json.getString("text")) else null
                val likeCount = json.getInt("likeCount")
                // A missing "liked" key counts as not liked.
                val isLikedBySelf = json.optBoolean("liked", false)

                UserPostComment(identifier, from, created, text, likeCount, isLikedBySelf)
            } catch (ignored: Exception) {
                null
            }

        }
    }

    enum class UserPostCommentStatus(val value: Int) {
        Pending(-1), Allowed(0), QuotaExceeded(1), FlaggedAsSpam(2), ProfileNotActivated(3), Disabled(
            4
        );

        companion object {

            /**
             * Integers 0 to 4 map to their constants, and any other value, -1 included, returns
             * null.
             */
            fun fromInteger(x: Int): UserPostCommentStatus? {
                when (x) {
                    0 -> return Allowed
                    1 -> return QuotaExceeded
                    2 -> return FlaggedAsSpam
                    3 -> return ProfileNotActivated
                    4 -> return Disabled
                }
                return null
            }
        }
    }
}
