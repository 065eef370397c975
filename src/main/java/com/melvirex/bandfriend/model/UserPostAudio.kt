/*
 * Models an audio post and builds it from JSON. fromJson parses the shared fields through
 * UserPost.fromJson, then reads the post text from the top level and the track details from a
 * nested "audio" object, and copies the shared fields into the new instance. getShareIntent turns
 * the title and link into a plain-text share.
 */
package com.melvirex.bandfriend.model

import android.content.Context
import android.content.Intent
import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.util.DateUtils
import com.melvirex.bandfriend.util.Utility
import java.util.Date
import org.json.JSONObject

/**
 * JSON keys map to differently named fields: soundCloudID to trackID, author to artist,
 * lengthMillis to durationMillis, and the audio object's created to published. The post type is
 * fixed to Audio.
 */
class UserPostAudio(@Expose var text: String? = null,
                    @Expose var trackID: String? = null,
                    @Expose var urL: String? = null,
                    @Expose var title: String? = null,
                    @Expose var description: String? = null,
                    @Expose var waveformURL: String? = null,
                    @Expose var artist: String?= null,
                    @Expose var link: String? = null,
                    @Expose var durationMillis: Int = 0,
                    @Expose var published: Date? = null,
                    identifier: String,
                    from: Profile,
                    created: Date? = null,
                    visibility: UserPost.PostVisibility,
                    likeCount: Int = 0,
                    commentCount: Int = 0,
                    isLikedBySelf: Boolean = false) : UserPost(identifier, from, created, visibility, likeCount, commentCount, isLikedBySelf, UserPostType.Audio) {
    companion object {
        fun fromJson(json: JSONObject): UserPostAudio? {
            return try {
                // If the shared fields fail to parse, the audio post is null too.
                val userPost: UserPost = UserPost.fromJson(json) ?: return null
                val text = if (json.has("text")) Utility.fromUTF8(json.getString("text")) else null
                // getJSONObject throws when "audio" is missing or not an object, and the catch
                // below turns that into null.
                json.getJSONObject("audio")?.let {
                    val created = if (it.has("created")) DateUtils.dateFromString(it.getString("created")) else null
                    // Optional keys become null, or 0 for the length, so a track with only a url
                    // still parses. Title, description, author and text pass through
                    // Utility.fromUTF8, while ids and links are kept as given.
                    UserPostAudio(
                        text,
                        if (it.has("soundCloudID")) it.getString("soundCloudID") else null,
                        if (it.has("url")) it.getString("url") else null,
                        if (it.has("title")) Utility.fromUTF8(it.getString("title")) else null,
                        if (it.has("description")) Utility.fromUTF8(it.getString("description")) else null,
                        if (it.has("waveformUrl")) it.getString("waveformUrl") else null,
                        if (it.has("author")) Utility.fromUTF8(it.getString("author")) else null,
                        if (it.has("link")) it.getString("link") else null,
                        if (it.has("lengthMillis")) it.getInt("lengthMillis") else 0, created,
                        userPost.identifier, userPost.from, userPost.created, userPost.visibility, userPost.likeCount, userPost.commentCount, userPost.isLikedBySelf)
                }
            } catch (e: Exception) {
                null
            }
        }
    }
    /**
     * The title becomes the subject and the link becomes the text; either can be null when the
     * JSON lacked that key.
     */
    override fun getShareIntent(context: Context?): Intent? {
        return Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // Opens the chosen share target as its own document in the recent tasks list.
            addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, link)
        }
    }
}
