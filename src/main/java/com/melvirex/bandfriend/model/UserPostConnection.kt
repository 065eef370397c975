/*
 * Models a post announcing a connection to another profile. It takes the common post fields parsed
 * by UserPost.fromJson, adds the connected Profile and fixes the type to Connection.
 */
package com.melvirex.bandfriend.model

import com.google.gson.annotations.Expose
import java.util.Date
import org.json.JSONObject

class UserPostConnection(
    @field:Expose
    var profile: Profile,
    identifier: String,
    from: Profile,
    created: Date? = null,
    visibility: UserPost.PostVisibility,
    likeCount: Int = 0,
    commentCount: Int = 0,
    isLikedBySelf: Boolean = false
) : UserPost(
    identifier,
    from,
    created,
    visibility,
    likeCount,
    commentCount,
    isLikedBySelf,
    UserPost.UserPostType.Connection
) {

    companion object {

        /**
         * Returns null in three cases: the base post does not parse, the "connection" object is
         * absent (getJSONObject throws and the catch handles it), or Profile.fromJson gives null
         * for that object.
         */
        fun fromJson(json: JSONObject): UserPostConnection? {
            return try {

                val post = UserPost.fromJson(json)
                if (post == null) null else {
                    val profile = Profile.fromJson(json.getJSONObject("connection"))
                    if (profile == null) null else UserPostConnection(
                        profile,
                        post.identifier,
                        post.from,
                        post.created,
                        post.visibility,
                        post.likeCount,
                        post.commentCount,
                        post.isLikedBySelf
                    )
                }
            } catch (ignored: Exception) {
                null
            }

        }
    }
}
