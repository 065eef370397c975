/*
 * Pairs an Interest with the music styles and instruments a user ties to it, plus an optional
 * server identifier. serialize flattens it to a map of identifiers. fromJson rebuilds it by
 * looking up the interest through the injected interest controller and parsing the nested styles
 * and instruments. copyList and ComparatorByName support the list handling in UserInterests.
 */
package com.melvirex.bandfriend.model

import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.injection.ControllerEntryPoint
import com.melvirex.bandfriend.util.Utility

import dagger.hilt.android.EntryPointAccessors

import org.json.JSONObject

data class UserInterest(@Expose var identifier: String? = null,
                        @Expose var interest: Interest,
                        @Expose var musicStyles: ArrayList<MusicStyle> = arrayListOf(),
                        @Expose var instruments: ArrayList<Instrument> = arrayListOf()) {

    fun serialize(): HashMap<String, Any?> {
        val outMap = hashMapOf<String, Any?>()
        // "id" is written only when Utility.isEmpty reports the identifier as non-empty, while the
        // other three keys are always present.
        if (! Utility.isEmpty(identifier)) {
            outMap["id"] = identifier
        }
        outMap["interestID"] = interest.identifier

        // Only identifiers are sent: two selected styles become a two-element list of their
        // identifiers, and no styles give an empty list.
        val outStyles = arrayListOf<Any?>()
        for (each in musicStyles) {
            outStyles.add(each.identifier)
        }
        outMap["musicStyles"] = outStyles

        val outInstruments = arrayListOf<Any?>()
        for (each in instruments) {
            outInstruments.add(each.identifier)
        }
        outMap["instruments"] = outInstruments

        return outMap
    }

    companion object {
        fun fromJson(json: JSONObject): UserInterest? {
            try {
                // A missing "id" throws, and the catch below turns that into null. Without
                // "interestID" the method also returns null.
                val identifier = json.getString("id")
                if (json.has("interestID")) {

                    val controller = EntryPointAccessors.fromApplication(
                        BandFriendApplication.get().applicationContext, ControllerEntryPoint::class.java
                    ).interestController()
                    val interestID = json.getString("interestID")
                    // An interestID the controller cannot resolve throws at the !!, and the catch
                    // turns that into null as well.
                    val interest = Interest(controller.interestByID(interestID)!!)

                    var musicStyles = arrayListOf<MusicStyle>()
                    if (json.has("musicStyles")) {
                        val musicStyleJsonList = json.getJSONArray("musicStyles")
                        val styleCount = musicStyleJsonList.length()
                        musicStyles = arrayListOf()
                        // Styles for which MusicStyle.fromJson returns null are skipped rather
                        // than treated as failures, and instruments below are handled the same
                        // way.
                        for (i in 0 until styleCount) {
                            val musicStyleJson = musicStyleJsonList.getJSONObject(i)
                            val musicStyle = MusicStyle.fromJson(musicStyleJson)
                            musicStyle?.let {
                                musicStyles.add(it)
                            }
                        }
                    }

                    var instruments = arrayListOf<Instrument>()
                    if (json.has("instruments")) {
                        val instrumentJsonList = json.getJSONArray("instruments")
                        val instCount = instrumentJsonList.length()
                        for (j in 0 until instCount) {
                            val instrumentJson = instrumentJsonList.getJSONObject(j)
                            val instrument = Instrument.fromJson(instrumentJson)
                            instrument?.let {
                                instruments.add(it)
                            }
                        }
                    }
                    return UserInterest(identifier, interest, musicStyles, instruments)
                }
            } catch (e: Exception) {
            }
            return null
        }

        /**
         * Each element goes through the data-class copy(), which gives new UserInterest objects
         * holding the same field values.
         */
        fun copyList(list: ArrayList<UserInterest>): ArrayList<UserInterest> {
            val outList = ArrayList<UserInterest>(list.size)
            for (each in list) {
                outList.add(each.copy())
            }
            return outList
        }
    }

    class ComparatorByName: Comparator<UserInterest> {
        override fun compare(o1: UserInterest, o2: UserInterest): Int {
            // Uses plain String.compareTo on interest names, so the ordering is case-sensitive:
            // "Zither" sorts before "accordion".
            return o1.interest.name.compareTo(o2.interest.name)
        }
    }

}
