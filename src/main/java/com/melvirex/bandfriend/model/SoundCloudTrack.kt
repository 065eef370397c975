/*
 * Holds one SoundCloud track as mutable fields with defaults. consume fills these fields in place
 * from an API JSON object, and the class also offers a tag lookup and a newest-first comparator
 * for sorting lists of tracks. consume copies only the keys that are present, so absent keys keep
 * whatever value the object already held. Fields written before a failure stay written even when
 * consume returns false.
 */
package com.melvirex.bandfriend.model

import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.util.DateUtils
import com.melvirex.bandfriend.util.Utility
import org.json.JSONObject
import java.util.Comparator
import java.util.Date

data class SoundCloudTrack(
        @Expose var trackID: String = "",
        @Expose var duration: Long = 0,
        @Expose var created: Date? = null,
        @Expose var tags: List<String> = listOf(),
        @Expose var permalinkURL: String = "",
        @Expose var waveformURL: String = "",
        @Expose var streamURL: String = "",
        @Expose var streamable: Boolean = false,
        @Expose var genre: String = "",
        @Expose var title: String = "",
        @Expose var description: String = "",
        @Expose var favoriteCount: Int = 0,
        @Expose var commentCount: Int = 0,
        @Expose var author: String? = null,
        @Expose var artworkURL: String? = null
        ) {

    /**
     * Exact, case-sensitive match against each split tag.
     */
    fun containsTag(tag_: String) : Boolean {
        for (tag in tags) {
            if (tag.equals(tag_)) return true
        }

        return false
    }

    /**
     * Returns false when "kind" is present but is not "track" in any letter case, or when a read
     * throws; a missing "kind" is accepted.
     */
    fun consume(jsonObject: JSONObject) : Boolean {
        try {
            //SoundCloud track JSON object has "kind" : "track"
            if (jsonObject.has("kind")) {
                val kind = jsonObject.getString("kind")
                if (!kind.equals("track", true)) return false
            }

            if (jsonObject.has("id")) {
                trackID = jsonObject.getString("id")
            }

            if (jsonObject.has("created_at")) {
                val strCreated = jsonObject.getString("created_at")
                created = DateUtils.dateFromSoundCloudString(strCreated)
            }

            if (jsonObject.has("duration")) {
                duration = jsonObject.getLong("duration")
            }

            if (jsonObject.has("permalink_url")) {
                permalinkURL = jsonObject.getString("permalink_url")
            }

            if (jsonObject.has("stream_url")) {
                streamURL = jsonObject.getString("stream_url")
            }

            if (jsonObject.has("waveform_url")) {
                waveformURL = jsonObject.getString("waveform_url")
            }

            // A JSON null artwork_url leaves artworkURL null, so the user avatar fallback below
            // can fill it.
            if (jsonObject.has("artwork_url") && jsonObject.isNull("artwork_url") == false) {
                artworkURL = jsonObject.getString("artwork_url")
            }

            if (jsonObject.has("streamable") && jsonObject.isNull("streamable") == false) {
                streamable = jsonObject.getBoolean("streamable")
            }

            if (jsonObject.has("title")) {
                title = jsonObject.getString("title")
            }

            if (jsonObject.has("description")) {
                description = jsonObject.getString("description")
            }

            if (jsonObject.has("favoritings_count")) {
                favoriteCount = jsonObject.getInt("favoritings_count")
            }

            if (jsonObject.has("comment_count")) {
                commentCount = jsonObject.getInt("comment_count")
            }

            if (jsonObject.has("tag_list")) {
                val strTag = jsonObject.getString("tag_list")
                //seperated by space
                tags = strTag.split(" ".toRegex()).toList()
            }
        } catch (exp: Exception) {
            return false
        }

        // Genre and user are read in a second pass; by this point the other fields are already
        // assigned.
        try {
            genre = if (jsonObject.has("genre"))
                        // Missing, JSON null or Utility.isEmpty values all become "Unspecified".
                        if (Utility.isEmpty(jsonObject.getString("genre")) || jsonObject.isNull("genre"))
                            "Unspecified"
                        else
                            jsonObject.getString("genre")
                    else
                        "Unspecified"

            if (jsonObject.has("user")) {
                // Throws, which makes consume return false, if "user" is not a JSON object.
                val userJSONObj = jsonObject.getJSONObject("user")
                val sclUser = SoundCloudUser.fromJson(userJSONObj)

                // Only replaces artwork that is still empty after the track's own artwork_url;
                // SoundCloudUser.fromJson may return null, which the safe calls turn into no
                // change.
                if (Utility.isEmpty(artworkURL) && !Utility.isEmpty(sclUser?.avatarURL)) {
                    artworkURL = sclUser?.avatarURL
                }
            }
        } catch (exp: Exception) {
            return false
        }

        return true
    }

    class ComparatorByCreatedDesc : Comparator<SoundCloudTrack> {
        override fun compare(o1: SoundCloudTrack, o2: SoundCloudTrack) : Int {
            // A track without a created date counts as the oldest, so it sorts last.
            var ret = compareValues(o1.created, o2.created)
            // Reverses the natural order: if o1 is newer, compareValues gives a positive value,
            // which becomes -1 so o1 sorts first.
            if (ret > 0)
                ret = -1
            else if (ret < 0)
                ret = 1
            return ret
        }
    }
}
