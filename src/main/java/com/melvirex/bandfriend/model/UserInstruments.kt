/*
 * Wraps a user's instrument list. It can turn the list into plain maps for sending, build it from
 * a JSON object, and find the distinct categories those instruments belong to through the injected
 * instrument controller.
 */
package com.melvirex.bandfriend.model

import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.injection.ControllerEntryPoint

import dagger.hilt.android.EntryPointAccessors

import org.json.JSONObject

data class UserInstruments(@Expose var instruments: ArrayList<UserInstrument> = arrayListOf()) {

    fun serialize(): ArrayList<HashMap<String, Any?>> {
        val outList = arrayListOf<HashMap<String, Any?>>()
        for (each in instruments) {
            outList.add(HashMap(each.serialize()))
        }
        return outList
    }

    /**
     * Collects each distinct category identifier, then resolves each one once through the
     * controller. The result order follows the HashSet, not the instrument order. An identifier
     * the controller cannot resolve throws at the !!, and nothing here catches it.
     */
    fun categories(): ArrayList<InstrumentCategory> {
        val idSet = HashSet<String>()
        for (i in instruments) {
            idSet.add(i.instrument.category.identifier)
         }

        val outList = ArrayList<InstrumentCategory>(idSet.size)
        for (id in idSet) {
            val controller = EntryPointAccessors.fromApplication(
                BandFriendApplication.get().applicationContext, ControllerEntryPoint::class.java
            ).instrumentController()
            outList.add(controller.instrumentCategoryByID(id)!!)
        }
        return outList
    }

    companion object {
        /**
         * Reads the "userInstruments" array and drops entries for which UserInstrument.fromJson
         * gives null. A missing array, or any other thrown exception, makes the whole result null.
         */
        fun fromJson(json: JSONObject): UserInstruments? {
            try {
                val instrumentsJsonList = json.getJSONArray("userInstruments")
                val count = instrumentsJsonList.length()
                val mInstruments = arrayListOf<UserInstrument>()
                for (i in 0 until count) {
                    val mInstrument = UserInstrument.fromJson(instrumentsJsonList.getJSONObject(i))
                    mInstrument?.let {
                        mInstruments.add(mInstrument)
                    }
                }
                return UserInstruments(mInstruments)
            } catch (e: Exception) {
            }
            return null
        }
    }
}
