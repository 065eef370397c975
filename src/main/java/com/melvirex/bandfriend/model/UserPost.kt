/*
 * Models a feed post and turns its JSON form into typed objects. fromJson reads the fields every
 * post shares, and postByType picks a subclass parser from a UserPostType; each subclass parser
 * first calls fromJson for those shared fields. Equality and hashing use only the identifier, so
 * DIFF_CALLBACK compares the counts and the liked state on its own when a list is refreshed. like,
 * unlike and the comment counters change the counts in place on the same instance.
 */
package com.melvirex.bandfriend.model

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.util.DateUtils
import java.util.Date
import org.json.JSONObject

/**
 * type stays null unless a subclass passes its own, as UserPostAudio passes Audio.
 */
open class UserPost(@Expose var identifier: String,
                    @Expose var from: Profile,
                    @Expose var created: Date? = null,
                    @Expose var visibility: PostVisibility,
                    @Expose var likeCount: Int = 0,
                    @Expose var commentCount: Int = 0,
                    @Expose var isLikedBySelf: Boolean = false,
                    @Expose var type: UserPostType? = null) {
    enum class UserPostType(val value: Int) {
        Text (0),
        Photos (1),
        Connection (2),
        Audio (3),
        Video (4);

        companion object {
            /**
             * Turns the wire integer into a type, so 3 gives Audio; any value outside 0 to 4 gives
             * null, and postByType then yields no post.
             */
            fun fromInteger(x: Int): UserPostType? {
                return when (x) {
                    0 -> Text
                    1 -> Photos
                    2 -> Connection
                    3 -> Audio
                    4 -> Video
                    else -> null
                }
            }
        }
    }
    enum class PostVisibility(val value: Int) {
        Public (0),
        Private (1);

        companion object {
            /**
             * Unknown values give null, and fromJson replaces that null with Public.
             */
            fun fromInteger(x: Int): PostVisibility? {
                return when (x) {
                    0 -> Public
                    1 -> Private
                    else -> null
                }
            }
        }
    }
    enum class UserPostStatus(val value: Int) {
        Pending (-1),
        Allowed (0),
        QuotaExceeded (1),
        FlaggedAsSpam (2),
        ProfileNotActivated (3),
        Disabled (4);

        companion object {
            fun fromInteger(x: Int): UserPostStatus? {
                return when (x) {
                    0 -> Allowed
                    1 -> QuotaExceeded
                    2 -> FlaggedAsSpam
                    3 -> ProfileNotActivated
                    4 -> Disabled
                    else -> null
                }
            }
        }
    }
    companion object {
        /**
         * Items match by identifier alone, so a post whose like count changed stays the same row
         * and is only rebound.
         */
        var DIFF_CALLBACK: DiffUtil.ItemCallback<UserPost> = object : DiffUtil.ItemCallback<UserPost>() {
            override fun areItemsTheSame(oldItem: UserPost, newItem: UserPost): Boolean {
                return oldItem.identifier == newItem.identifier
            }
            override fun areContentsTheSame(oldItem: UserPost, newItem: UserPost): Boolean {
                // The overridden equals compares only identifiers, so the counts and liked state
                // are compared here as well.
                return oldItem == newItem && oldItem.likeCount == newItem.likeCount &&
                        oldItem.commentCount == newItem.commentCount &&
                        oldItem.isLikedBySelf == newItem.isLikedBySelf
            }
        }
        /**
         * Any missing required key, wrong value type or unparsable profile makes the result null
         * instead of throwing, because the whole body sits inside the try.
         */
        fun fromJson(json: JSONObject): UserPost? {
            return try {
                val identifier = json.getString("id")
                val created = DateUtils.dateFromString(json.getString("created"))
                val visibilityValue = json.getInt("visibility")
                // An unknown visibility such as 7 falls back to Public instead of failing the
                // parse.
                val visibility = PostVisibility.fromInteger(visibilityValue) ?: PostVisibility.Public
                val likeCount = json.getInt("likeCount")
                val commentCount = json.getInt("commentCount")
                // A missing "liked" key counts as not liked.
                val isLikedBySelf = json.optBoolean("liked", false)
                val profile = Profile.fromJson(json.getJSONObject("profile"))
                // No type is passed here, so a post built by this method has a null type.
                if (profile != null) UserPost(identifier, profile, created, visibility, likeCount, commentCount, isLikedBySelf) else null
            } catch (e: Exception) {
                null
            }
        }
        /**
         * A null type falls to the else branch and yields null, the same as a failed subclass
         * parse.
         */
        fun postByType(type: UserPostType?, json: JSONObject): UserPost? {
            return when (type) {
                UserPostType.Text -> UserPostText.fromJson(json)
                UserPostType.Photos -> UserPostPhoto.fromJson(json)
                UserPostType.Connection -> UserPostConnection.fromJson(json)
                UserPostType.Video -> UserPostVideo.fromJson(json)
                UserPostType.Audio -> UserPostAudio.fromJson(json)
                else -> null
            }
        }
    }
    fun increaseCommentCount() {
        commentCount += 1
    }
    fun decreaseCommentCount() {
        commentCount -= 1
    }
    fun like() {
        likeCount += 1
    }
    /**
     * The count never drops below zero: at 0, unlike leaves it at 0.
     */
    fun unlike() {
        if (likeCount > 0) {
            likeCount -= 1
        }
    }
    /**
     * Two posts with the same identifier are equal even when their counts or text differ.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is UserPost) {
            return false
        }
        return identifier == other.identifier
    }
    override fun hashCode(): Int {
        return identifier.hashCode()
    }
    /**
     * The base post offers no share intent; UserPostAudio overrides this.
     */
    open fun getShareIntent(context: Context?): Intent? {
        return null
    }
}
