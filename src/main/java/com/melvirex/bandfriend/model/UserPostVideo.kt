/*
 * Builds video posts from server JSON and turns them into plain-text share intents. The companion
 * fromJson first lets UserPost.fromJson read the shared post fields. It then reads the caption and
 * the nested "video" object and passes both sets of values into the constructor, which forwards
 * the shared ones to UserPost with the Video type. A missing required field or a thrown exception
 * makes fromJson return null rather than a partial post.
 */
package com.melvirex.bandfriend.model

import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.config.URL
import com.melvirex.bandfriend.util.DateUtils
import com.melvirex.bandfriend.util.Utility
import java.util.Date
import org.json.JSONObject

class UserPostVideo : UserPost {

    @Expose
    var text: String? = null

    @Expose
    var videoID: String

    @Expose
    var url: String

    @Expose
    var title: String? = null

    @Expose
    var description: String? = null

    @Expose
    var thumbnailURL: String? = null

    @Expose
    var artist: String? = null

    @Expose
    private var lengthMillis: Long

    @Expose
    private var published: Date? = null

    constructor(
        text: String? = null,
        videoID: String,
        url: String,
        title: String? = null,
        description: String? = null,
        thumbnailURL: String? = null,
        artist: String? = null,
        lengthMillis: Long = 0L,
        published: Date? = null,
        identifier: String,
        from: Profile,
        created: Date? = null,
        visibility: PostVisibility,
        likeCount: Int = 0,
        commentCount: Int = 0,
        isLikedBySelf: Boolean = false
    ) : super(
        identifier,
        from,
        created,
        visibility,
        likeCount,
        commentCount,
        isLikedBySelf,
        UserPostType.Video
    ) {
        this.text = text
        this.videoID = videoID
        this.url = url
        this.title = title
        this.description = description
        this.thumbnailURL = thumbnailURL
        this.artist = artist
        this.lengthMillis = lengthMillis
        this.published = published
    }

    val largeThumbnailURL: String
        get() = URL.URLForYouTubeVideoLarge(this.videoID)

    companion object {
        fun fromJson(json: JSONObject): UserPostVideo? {
            try {
                // The shared fields come from the base parser; if it cannot read them, no video
                // post is built.
                val post = UserPost.fromJson(json)
                return if (post != null) {
                    val text: String?
                    if (json.has("text")) {
                        val jsonText = json.getString("text")
                        // Caption text goes through Utility.fromUTF8, as do author, title and
                        // description below, while IDs and URLs are used as read.
                        text = Utility.fromUTF8(jsonText)
                    } else {
                        text = null
                    }
                    // getJSONObject throws when "video" is absent, so that case ends in the catch
                    // block and returns null.
                    json.getJSONObject("video")?.let { jsonVideo ->
                        val author: String?
                        if (jsonVideo.has("author")) {
                            val jsonAuthor = jsonVideo.getString("author")
                            author = Utility.fromUTF8(jsonAuthor)
                        } else {
                            author = null
                        }
                        val videoID: String?
                        if (jsonVideo.has("videoID")) {
                            videoID = jsonVideo.getString("videoID")
                        } else {
                            videoID = null
                        }
                        // Without a videoID this let block is skipped and fromJson yields null;
                        // url below is required in the same way.
                        videoID?.let { validVideoID ->
                            val url: String?
                            if (jsonVideo.has("url")) {
                                url = jsonVideo.getString("url")
                            } else {
                                url = null
                            }
                            url?.let { validUrl ->
                                val thumbnailURL: String?
                                if (jsonVideo.has("thumbnailUrl")) {
                                    thumbnailURL = jsonVideo.getString("thumbnailUrl")
                                } else {
                                    thumbnailURL = null
                                }
                                val title: String?
                                if (jsonVideo.has("title")) {
                                    val jsonTitle = jsonVideo.getString("title")
                                    title = Utility.fromUTF8(jsonTitle)
                                } else {
                                    title = null
                                }
                                val description: String?
                                if (jsonVideo.has("description")) {
                                    val jsonDescription = jsonVideo.getString("description")
                                    description = Utility.fromUTF8(jsonDescription)
                                } else {
                                    description = null
                                }
                                val lengthMillis = if (jsonVideo.has("lengthMillis")) jsonVideo.getLong("lengthMillis") else 0L
                                val published = if (jsonVideo.has("created")) DateUtils.dateFromString(jsonVideo.getString("created")) else null
                                // The video's "author" value lands in the artist property, and the
                                // base post's fields are copied across from the parsed UserPost.
                                UserPostVideo(text, validVideoID, validUrl, title, description, thumbnailURL, author, lengthMillis, published,
                                    post.identifier, post.from, post.created, post.visibility, post.likeCount, post.commentCount,
                                    post.isLikedBySelf)
                            }
                        }
                    }
                } else {
                    null
                }
            } catch (ignored: Exception) {
                return null
            }
        }
    }

    override fun getShareIntent(applicationContext: Context?): Intent? {
        val intent: Intent?
        intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        // FLAG_ACTIVITY_NEW_DOCUMENT exists from Lollipop (API 21) on; older releases get the
        // deprecated clear-when-task-reset flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        } else {
            @Suppress("DEPRECATION")
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
        }
        // The share carries the video title as subject and the video URL as body; a null title
        // leaves the subject extra null.
        intent.putExtra(Intent.EXTRA_SUBJECT, title)
        intent.putExtra(Intent.EXTRA_TEXT, url)
        return intent
    }
}
