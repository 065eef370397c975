/*
 * Builds a SoundCloudUser from a JSON object, returning null rather than throwing when the entry
 * is not a user or can't be read.
 */
package com.melvirex.bandfriend.model

import com.melvirex.bandfriend.util.Utility
import org.json.JSONObject

data class SoundCloudUser(
    var identifier: String,
    var username: String,
    var fullName: String? = null,
    var city: String? = null,
    var avatarURL: String? = null,
    var publicTrackCount: Int = 0
) {

    companion object {
        /**
         * A missing kind is accepted as a user, and any kind other than "user" (ignoring case)
         * returns null. id and username are required, so a missing one throws into the catch and
         * also yields null. The other fields stay null or 0 when absent.
         */
        fun fromJson(json: JSONObject) : SoundCloudUser? {
            var su: SoundCloudUser? = null
            try {
                if (json.has("kind")) {
                    if (!json.getString("kind").equals("user", true)) {
                        return su
                    }
                }
                val id = json.getString("id")
                val un = json.getString("username")
                var fn: String? = null
                if (json.has("full_name")) {
                    fn = Utility.fromUTF8(json.getString("full_name"))
                }
                var cit: String? = null
                if (json.has("city")) {
                    cit = Utility.fromUTF8(json.getString("city"))
                }
                var avUrl: String? = null
                if (json.has("avatar_url")) {
                    avUrl = json.getString("avatar_url")
                }
                var pTC = 0
                if (json.has("track_count")) {
                    pTC = json.getInt("track_count")
                }
                su = SoundCloudUser(id, un, fn, cit, avUrl, pTC)
            } catch (e: Exception) { }

            return su
        }
    }

}
