/*
 * Models an in-app notification and builds it from server JSON. fromJson reads each field, maps
 * the integer type through UserNotificationType.fromInteger and hands nested band, post and sender
 * objects to their own parsers. It returns null rather than throwing when anything required is
 * missing or bad. DIFF_CALLBACK lets a RecyclerView list match rows by identifier and then compare
 * them by full value.
 */
package com.melvirex.bandfriend.model

import androidx.recyclerview.widget.DiffUtil

import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.util.DateUtils

import java.util.Date

import org.json.JSONObject

data class UserNotification(
    @Expose var identifier: String,
    @Expose var from: Profile,
    @Expose var created: Date,
    @Expose var userPostID: String? = null,
    @Expose var referenceID: String? = null,
    @Expose var band: Band? = null,
    @Expose var userPost: UserPost? = null,
    @Expose var type: UserNotificationType,
    @Expose var hasSeen: Boolean = false

) {
    enum class UserNotificationType(val value: Int) {
        Unknown(-1),
        PostLiked(0),
        CommentLiked(1),
        Commented(2),
        BandMemberRequestApproved(3),
        BandMemberRequestDenied(4),
        ContactRequestApproved(5),
        ContactRequestDenied(6),
        ProfileLike(7),
        ProfileFollow(8);

        companion object {
            /**
             * Any integer outside 0 to 8, including -1 itself, falls to the else branch, so an
             * unrecognised server type such as 9 yields Unknown instead of an error.
             */
            fun fromInteger(x: Int): UserNotificationType {
                return when(x) {
                    0 -> UserNotificationType.PostLiked
                    1 -> UserNotificationType.CommentLiked
                    2 -> UserNotificationType.Commented
                    3 -> UserNotificationType.BandMemberRequestApproved
                    4 -> UserNotificationType.BandMemberRequestDenied
                    5 -> UserNotificationType.ContactRequestApproved
                    6 -> UserNotificationType.ContactRequestDenied
                    7 -> UserNotificationType.ProfileLike
                    8 -> UserNotificationType.ProfileFollow
                    else -> UserNotificationType.Unknown
                }
            }
        }
    }

    companion object {
        var DIFF_CALLBACK: DiffUtil.ItemCallback<UserNotification> =
            object : DiffUtil.ItemCallback<UserNotification>() {
                // User properties may have changed if reloaded from the DB, but ID is fixed
                override fun areItemsTheSame(oldItem: UserNotification, newItem: UserNotification): Boolean {
                    return oldItem.identifier == newItem.identifier
                }
                // Data class equality compares every constructor property, including hasSeen, so
                // marking a notification seen makes the row rebind while areItemsTheSame still
                // matches it.
                override fun areContentsTheSame(oldItem: UserNotification, newItem: UserNotification): Boolean {
                    return oldItem == newItem
                }
            }

        fun fromJson(json: JSONObject): UserNotification? {
            try {
                val identifier: String = json.getString("id")
                // A missing "created" key throws and is caught below, while a present but
                // unparsable date returns null here; either way no notification is built without a
                // timestamp.
                val created: Date = DateUtils.dateFromString(json.getString("created")) ?: return null
                val userPostID: String? = if (json.has("userPostID")) json.getString("userPostID") else null
                val referenceID: String? = if (json.has("referenceID")) json.getString("referenceID") else null
                val notificationType = UserNotificationType.fromInteger(json.getInt("type"))
                val band: Band? = if (json.has("band")) {
                    Band.fromJson(json.getJSONObject("band"))
                } else null
                val post: UserPost? = if (json.has("post")) {
                    val postJson = json.getJSONObject("post")
                    // The nested post's own "type" field picks which post variant postByType
                    // builds.
                    val postType = UserPost.UserPostType.fromInteger(postJson.getInt("type"))
                    UserPost.postByType(postType, postJson)
                } else null
                // Only a value whose text is exactly "1" counts as seen; a missing key leaves
                // hasSeen false.
                val hasSeen: Boolean = if (json.has("hasSeen")) json.getString("hasSeen") == "1" else false
                // The sender is required: with no "source" object, or one Profile.fromJson
                // rejects, the whole notification is dropped.
                val source = if (json.has("source")) {
                    val sourceJson = json.getJSONObject("source")
                    Profile.fromJson(sourceJson) ?: return null
                } else return null
                return UserNotification(identifier, source, created, userPostID, referenceID, band, post, notificationType, hasSeen)
            }
            catch (ignored: Exception) {
                return null
            }
        }
    }
}
