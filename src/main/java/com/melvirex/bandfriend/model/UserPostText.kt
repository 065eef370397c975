/*
 * Models a post whose content is a required text, built from the shared post fields and shared as
 * plain text.
 */
package com.melvirex.bandfriend.model

import android.content.Context
import android.content.Intent
import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.util.Utility
import java.util.Date
import org.json.JSONObject

class UserPostText(
    @field:Expose var text: String,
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
    UserPost.UserPostType.Text
) {

    /**
     * The intent carries only the post text as EXTRA_TEXT with a text/plain type, so no
     * asynchronous work is involved.
     */
    override fun getShareIntent(context: Context?): Intent {

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        intent.putExtra(Intent.EXTRA_TEXT, text)

        return intent
    }

    companion object {

        /**
         * Unlike the photo post, "text" is required here. If the key is missing, getString throws
         * and the catch returns null, just as it does when UserPost.fromJson returns null.
         */
        fun fromJson(json: JSONObject): UserPostText? {
            return try {
                val post = UserPost.fromJson(json)
                if (post == null) null else UserPostText(
                    Utility.fromUTF8(json.getString("text")),
                    post.identifier,
                    post.from,
                    post.created,
                    post.visibility,
                    post.likeCount,
                    post.commentCount,
                    post.isLikedBySelf
                )
            } catch (ignored: Exception) {
                null
            }

        }
    }
}
