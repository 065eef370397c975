/*
 * Parses a skill-level payload, with the array and its date under a "result" object, into a
 * date-stamped list of SkillLevel entries, returning null instead of throwing when the payload is
 * malformed.
 */
package com.melvirex.bandfriend.model

import com.melvirex.bandfriend.util.DateUtils
import org.json.JSONObject
import java.util.Date

data class SkillLevels(var lastUpdate: Date, var skillLevels: ArrayList<SkillLevel>) {
    companion object {
        fun fromJson(json: JSONObject): SkillLevels? {
            try {
                val result = json.getJSONObject("result")

                val jsonObjArray = result.getJSONArray("skillLevels")
                val len = jsonObjArray.length()

                val skills = ArrayList<SkillLevel>()
                for (i in 0..len - 1) {
                    val skill = jsonObjArray.getJSONObject(i)
                    val skillLevel = SkillLevel.fromJson(skill)
                    // Entries that SkillLevel.fromJson rejects are dropped, so the list may be
                    // shorter than the array.
                    if (skillLevel != null) skills.add(skillLevel)
                }

                val strDate = result.getString("lastUpdate")
                val date = DateUtils.dateFromString(strDate)
                // An unparseable lastUpdate discards the whole result, even if every skill parsed.
                if (date != null) return SkillLevels(date, skills)
            } catch(exp: Exception) {
                return null
            }
            return null
        }
    }
}
