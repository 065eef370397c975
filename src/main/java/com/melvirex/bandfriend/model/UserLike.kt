/*
 * Holds one like received from another profile, filled by consume from a JSON object.
 */
package com.melvirex.bandfriend.model

import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.util.DateUtils

import java.util.Date

import org.json.JSONObject

data class UserLike(@Expose var created: Date? = null, @Expose var profile: Profile? = null) {

    /**
     * Returns false on any parse failure. Because created is assigned first, it can still change
     * even when reading "from" then fails.
     */
    fun consume(json: JSONObject): Boolean {
        try {
            created = DateUtils.dateFromString(json.getString("created"))
            val profileJson = json.getJSONObject("from")
            profile = Profile.fromJson(profileJson)
            return true
        } catch (e: Exception) {
        }
        return false
    }
}
