/*
 * Turns a JSON response into an Interests value: fromJson reads the "result" object, converts each
 * "interests" element with Interest.fromJson, then parses "lastUpdate".
 */
package com.melvirex.bandfriend.model

import com.melvirex.bandfriend.util.DateUtils
import org.json.JSONObject
import java.util.Date

data class Interests (var lastUpdate: Date? = null, var interests: List<Interest> = emptyList()) {

    companion object {

        fun fromJson(json: JSONObject): Interests? {
            return try {
                val jsonResult = json.getJSONObject("result")
                val jsonInterests = jsonResult.getJSONArray("interests")
                val numberOfInterests = jsonInterests.length()
                val interests = mutableListOf<Interest>()
                for (i in 0 until numberOfInterests) {
                    val jsonInterest = jsonInterests.getJSONObject(i)
                    val interest = Interest.fromJson(jsonInterest)
                    // Elements that Interest.fromJson maps to null are skipped, not fatal.
                    if (interest != null) interests.add(interest)
                }
                // An unparseable date makes the whole result null, even if interests were read.
                DateUtils.dateFromString(jsonResult.getString("lastUpdate"))?.let {
                    Interests(it, interests)
                }

            } catch (e: Exception) {
                // Missing keys or wrong types throw here and surface as null.
                null
            }
        }
    }
}
