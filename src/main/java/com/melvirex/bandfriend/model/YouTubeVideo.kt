/*
 * Turns a YouTube video JSON resource into a video record, either built fresh by fromJson or
 * updated in place by consume. fromJson needs the snippet section and returns null if any required
 * key is missing or has the wrong type. consume updates only the sections present and returns
 * false on the first failure, leaving the fields already set in place. Both read the
 * contentDetails duration by hand into whole seconds. A nested comparator orders videos newest
 * first, and url builds a watch link from the identifier.
 */
package com.melvirex.bandfriend.model

import android.os.Build
import android.text.Html
import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.util.DateUtils
import java.util.Comparator
import java.util.Date
import org.json.JSONObject

/**
 * Every field is a var so that consume can overwrite an existing instance. length holds seconds
 * taken from the duration text, and published stays null until a date is parsed.
 */
data class YouTubeVideo (

    @Expose var identifier: String,
    @Expose var author: String,
    @Expose var length: Long = 0,
    @Expose var title: String,
    @Expose var description: String,
    @Expose var published: Date? = null,
    @Expose var likeCount: Int = 0,
    @Expose var viewCount: Int = 0,
    @Expose var thumbnailURL: String

    ) {




    companion object {

        /**
         * Every JSONException from getString, getJSONObject or getInt, and the
         * NullPointerException from snippet!! when snippet is absent, ends in the catch below, so
         * the caller gets null rather than a part-built video.
         */
        fun fromJson(json: JSONObject): YouTubeVideo? {

            var video: YouTubeVideo? = null

            try {


                // The top-level id is only a fallback. A snippet.resourceId.videoId replaces it,
                // and so does an id that is itself an object holding videoId.
                var id: String? = json.getString("id")
                val snippet = if (json.has("snippet")) json.getJSONObject("snippet") else null
                if (snippet != null) {
                    if (snippet.has("resourceId")) {
                        id = snippet.getJSONObject("resourceId").getString("videoId")
                    } else {
                        if (json.get("id") is JSONObject) {
                            id = json.getJSONObject("id").getString("videoId")
                        }
                    }
                }
                val title: String
                // Html.fromHtml decodes markup and entities in the title into plain text. The flag
                // form is used from API 24, and the one-argument form below that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    title = Html.fromHtml(snippet!!.getString("title"), Html.FROM_HTML_MODE_LEGACY).toString()
                } else {
                    title = Html.fromHtml(snippet!!.getString("title")).toString()
                }

                val description = snippet.getString("description")

                if (description != null) {
                    val published = DateUtils.dateFromYouTubeString(snippet.getString("publishedAt"))
                    val author = snippet.getString("channelTitle")
                    if (author != null) {
                        var thumbnailURL: String? = null
                        val medium = snippet.getJSONObject("thumbnails").getJSONObject("default")

                        thumbnailURL = medium.getString("url")

                        if (thumbnailURL != null) {

                            var viewCount = 0
                            var likeCount = 0
                            var length: Long = 0
                            // When statistics is present, viewCount is required and a missing one
                            // drops the whole video. likeCount falls back to 0.
                            if (json.has("statistics")) {
                                viewCount = json.getJSONObject("statistics").getInt("viewCount")
                                likeCount = if (json.getJSONObject("statistics").has("likeCount")) json.getJSONObject("statistics").getInt("likeCount") else 0
                            }
                            if (json.has("contentDetails")) {
                                // ISO 8601 duration, e.g. "PT1H2M3S"
                                var dur: String = json.getJSONObject("contentDetails").getString("duration")
                                // Removing the prefix leaves text such as "1H2M3S", which the H, M
                                // and S steps below take in that order.
                                if (dur.startsWith("PT")) {
                                    dur = dur.replace("PT", "")
                                }
                                // Each step reads the number before its unit letter, adds it and
                                // keeps only the text after the letter. For "1H2M3S" this gives
                                // 3600 for hours, leaves "2M3S", adds 120, leaves "3S" and adds 3,
                                // for 3723 seconds. Any unit may be absent.
                                var index: Int = dur.indexOf("H")

                                if (index != -1) {
                                    val number = dur.substring(0, index)
                                    length += (number.toInt() * 3600).toLong()
                                    dur = dur.substring(index + 1)
                                }

                                index = dur.indexOf("M")
                                if (index != -1 ) {
                                    val number = dur.substring(0, index)
                                    length += (number.toInt() * 60).toLong()
                                    dur = dur.substring(index + 1)
                                }
                                index = dur.indexOf("S")
                                if (index != -1)  {
                                    val number = dur.substring(0, index)
                                    length += number.toInt().toLong()
                                }
                            }

                            // The video is only assigned after every earlier read has succeeded,
                            // so an exception thrown before this point leaves it null.
                            video = YouTubeVideo(
                                    identifier = id!!,
                                    title = title,
                                    description = description,
                                    published = published,
                                    author = author,
                                    thumbnailURL = thumbnailURL!!,
                                    viewCount = viewCount,
                                    likeCount = likeCount,
                                    length = length)
                        }

                    }

                }

            } catch (e: Exception) {
                // malformed entries yield null
            }

            return video
        }
    }

    /**
     * Sorts newest first by reversing the natural Date order, and returns 0 for equal dates. A
     * video without a published date counts as the oldest, so it sorts last.
     */
    class ComparatorByCreatedDesc : Comparator<YouTubeVideo> {

        /**
         * If lhv has the later date, compareValues is positive and -1 puts lhv first. Swapping the
         * sign this way keeps ties at 0.
         */
        override fun compare(lhv: YouTubeVideo, rhv: YouTubeVideo): Int {
            val result = compareValues(lhv.published, rhv.published)
            if (result > 0) {
                return -1
            } else if (result < 0) {
                return 1
            }
            return result
        }

    }

    /**
     * Each section is applied only when its key exists, so a partial JSON object refreshes just
     * those fields. Unlike fromJson, the title is stored without HTML decoding, and a missing
     * viewCount falls back to 0.
     */
    fun consume(json: JSONObject): Boolean {
        try {

            // The plain id is written first and may then be replaced by resourceId.videoId or by
            // an object id's videoId, as in fromJson.
            if (json.has("id")) {
                identifier = json.getString("id")
            }
            if (json.has("snippet")) {
                val snippet = json.getJSONObject("snippet")
                if(snippet.has("resourceId")) {
                    identifier = snippet.getJSONObject("resourceId").getString("videoId")
                } else {
                    if (json.get("id") is JSONObject) {
                        identifier = json.getJSONObject("id").getString("videoId")
                    }
                }
                title = snippet.getString("title")

                description = snippet.getString("description")
                published = DateUtils.dateFromYouTubeString(snippet.getString("publishedAt"))
                author = snippet.getString("channelTitle")
                thumbnailURL = snippet.getJSONObject("thumbnails").getJSONObject("default").getString("url")
            }
            if (json.has("statistics")) {
                val statistics = json.getJSONObject("statistics")
                viewCount = if (statistics.has("viewCount")) statistics.getInt("viewCount")
                            else 0
                likeCount = if (statistics.has("likeCount")) statistics.getInt("likeCount")
                            else 0
            }
            if (json.has("contentDetails")) {
                // ISO 8601 duration, e.g. "PT1H2M3S"
                var dur: String = json.getJSONObject("contentDetails").getString("duration")
                if (dur.startsWith("PT")) {
                    dur = dur.replace("PT", "")
                }
                // Duration is parsed as in fromJson. For example, "PT2M5S" sets length to 125
                // seconds.
                length = 0
                var index: Int = dur.indexOf("H")

                if (index != -1) {
                    val number = dur.substring(0, index)
                    length += (number.toInt() * 3600).toLong()
                    dur = dur.substring(index + 1)
                }

                index = dur.indexOf("M")
                if (index != -1 ) {
                    val number = dur.substring(0, index)
                    length += (number.toInt() * 60).toLong()
                    dur = dur.substring(index + 1)
                }
                index = dur.indexOf("S")
                if (index != -1)  {
                    val number = dur.substring(0, index)
                    length += number.toInt().toLong()
                }

            }


        } catch (e: Exception) {
            // Assignments made before the failing read are not undone, so the instance may hold a
            // mix of old and new values.
            return false
        }
        return true
    }


    /**
     * The identifier is put into the query string as it is, with no encoding.
     */
    fun url(): String {
        return "https://www.youtube.com/watch?v=$identifier"
    }
}
