/*
 * Holds one instrument skill of a user and converts it between server JSON and a request map.
 * fromJson resolves the instrument and skill level IDs through controllers obtained from the
 * application's Hilt entry point, so the application must already be set up, and it returns null
 * when any lookup or field read fails. serialize writes the IDs and 0/1 flags back out.
 */
package com.melvirex.bandfriend.model

import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.injection.ControllerEntryPoint
import dagger.hilt.android.EntryPointAccessors
import org.json.JSONObject

data class UserSkill(
    @Expose
    var instrument: Instrument,
    @Expose
    var level: SkillLevel? = null,
    @Expose
    var since: Int? = null,
    @Expose
    var hasPlayedLive: Boolean = false,
    @Expose
    var hasPlayedInBand: Boolean = false,
    @Expose
    var summary: String? = null
) {

    /**
     * Orders skills by level using SkillLevel's descending-priority comparator; a skill with no
     * level compares equal to any other skill.
     */
    class ComparatorByPriority : java.util.Comparator<UserSkill> {

        override fun compare(
            o1: UserSkill,
            o2: UserSkill
        ): Int {
            return if (o1.level == null || o2.level == null) {
                0
            } else SkillLevel.ComparatorByPriorityDesc().compare(o1.level!!, o2.level!!)
        }
    }

    companion object {
        fun fromJson(json: JSONObject): UserSkill? {
            try {
                val since: Int? = if (json.has("since")) json.getInt("since") else null
                val hasPlayedLive =
                    if (json.has("playedLive")) json.getString("playedLive") == "1" else false
                val hasPlayedInBand =
                    if (json.has("playedInBand")) json.getString("playedInBand") == "1" else false
                val summary: String? =
                    if (json.has("summary")) json.getString("summary") else null
                val entryPoint = EntryPointAccessors.fromApplication(
                    BandFriendApplication.get().applicationContext,
                    ControllerEntryPoint::class.java
                )
                val instrument =
                    Instrument(entryPoint.instrumentController().instrumentByID(json.getString("instrument"))!!)
                val level =
                    SkillLevel(entryPoint.skillLevelController().skillLevelByID(json.getString("skillLevelID"))!!)
                return UserSkill(
                    instrument,
                    level,
                    since,
                    hasPlayedLive,
                    hasPlayedInBand,
                    summary
                )
            } catch (ignored: Exception) {
                return null
            }
        }
    }

    fun serialize(): HashMap<String, Any> {
        val map = hashMapOf<String, Any>()
        if (since != null) {
            map["since"] = since!!
        }
        // The instrument is written under "instrumentID", a different key from the "instrument"
        // key fromJson reads.
        map["instrumentID"] = instrument.identifier
        if (level != null) {
            map["skillLevelID"] = level!!.identifier
        }
        // Booleans go out as the integers 1 and 0, matching the "1" check in fromJson.
        map["playedLive"] = if (hasPlayedLive) 1 else 0
        map["playedInBand"] = if (hasPlayedInBand) 1 else 0
        return map
    }
}
