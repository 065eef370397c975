/*
 * Wraps a band's member list, parsed from a JSON members array, and splits it by two flags.
 * isPendingMember separates pending members from confirmed ones, and hasLeftBand divides confirmed
 * members into current and past. A pending member appears only in pendingBandMembers, whatever its
 * hasLeftBand value. Each query builds a new list in the original order, and Java serialization
 * writes and reads only the list.
 */
package com.melvirex.bandfriend.model

import com.google.gson.annotations.Expose
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import org.json.JSONObject

data class BandMembers(@Expose var bandMembers:ArrayList<BandMember> = ArrayList()): Serializable {

    companion object {
        private const val serialVersionUID = 1L
        /**
         * Entries for which BandMember.fromJson returns null are skipped. A missing members key,
         * or an entry that is not a JSON object, throws and makes the whole result null. An empty
         * array gives an empty BandMembers.
         */
        fun fromJson(json:JSONObject):BandMembers? {
            var bandMembers:BandMembers? = null
            try {
                val jsonBandMembers = json.getJSONArray("members")
                val n = jsonBandMembers.length()
                val bandMembersList = ArrayList<BandMember>()
                for (i in 0 until n) {
                    val bandMember = BandMember.fromJson(jsonBandMembers.getJSONObject(i))
                    if (bandMember != null) { bandMembersList.add(bandMember) }
                }
                bandMembers = BandMembers(bandMembersList)
            } catch (_: Exception) { }
            return bandMembers
        }
    }

    /**
     * Yields one map per member, built by BandMember.serialize, in list order.
     */
    fun serialize():ArrayList<HashMap<String, Any>> {
        val result = arrayListOf<HashMap<String, Any>>()
        for (bandMember in bandMembers) {
            result.add(bandMember.serialize())
        }
        return result
    }

    private fun confirmedBandMembers():ArrayList<BandMember> {
        val result = arrayListOf<BandMember>()
        for (bandMember in bandMembers) {
            if(!bandMember.isPendingMember) {
                result.add(bandMember)
            }
        }
        return result
    }

    fun pendingBandMembers():ArrayList<BandMember> {
        val result = arrayListOf<BandMember>()
        for (bandMember in this.bandMembers) {
            if(bandMember.isPendingMember) {
                result.add(bandMember)
            }
        }
        return result
    }

    fun confirmedCurrentBandMembers():ArrayList<BandMember> {
        val result = arrayListOf<BandMember>()
        for (bandMember in confirmedBandMembers()) {
            if(!bandMember.hasLeftBand) {
                result.add(bandMember)
            }
        }
        return result
    }

    fun confirmedPastBandMembers():ArrayList<BandMember> {
        val result = arrayListOf<BandMember>()
        for (bandMember in confirmedBandMembers()) {
            if(bandMember.hasLeftBand) {
                result.add(bandMember)
            }
        }
        return result
    }

    /**
     * Stops at the first member whose isLinkedToUser accepts userID; an empty list gives false.
     */
    fun doesContainMemberWithUserID(userID:String?):Boolean {
        for (bandMember in bandMembers) {
            if(bandMember.isLinkedToUser(userID)) {
                return true
            }
        }
        return false
    }

    @Throws(IOException::class)
    private fun writeObject(out: ObjectOutputStream) { out.writeObject(bandMembers) }

    /**
     * A null or non-ArrayList value read back becomes an empty list instead of a failure.
     */
    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(`in`: ObjectInputStream) { bandMembers = `in`.readObject() as? ArrayList<BandMember> ?: ArrayList() }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BandMembers) return false
        if (this.bandMembers != other.bandMembers) return false
        return true
    }

}
