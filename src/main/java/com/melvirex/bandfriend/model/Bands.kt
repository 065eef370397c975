/*
 * Holds a user's list of bands and answers lookups over it: which bands the user is still in,
 * which they have left, and which band has a given ID. Splits by membership through each Band's
 * getBandMember result and its yearLeft value. Java serialization writes and reads only the list.
 * fromJson builds an instance from a JSON object.
 */
package com.melvirex.bandfriend.model

import com.google.gson.annotations.Expose

import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.ArrayList

import org.json.JSONObject

data class Bands(
    @Expose
    var bands: ArrayList<Band> = ArrayList()
) : Serializable {
    fun currentBandsForUser(userID: String): ArrayList<Band> {
        val newBands = ArrayList<Band>()

        for (band in bands) {
            val bandMember = band.getBandMember(userID)

            // A band where getBandMember returns null also passes, because the safe call then
            // yields null. So the result is every band without a year left, including bands the
            // user is not found in.
            if (bandMember?.yearLeft == null) {
                newBands.add(band)
            }
        }

        return newBands
    }

    fun oldBandsForUser(userID: String): ArrayList<Band> {
        val oldBands = ArrayList<Band>()
        for (band in bands) {
            val bandMember = band.getBandMember(userID)
            // Only bands where the user is found and has a year left are added. Together with
            // currentBandsForUser, each band lands in exactly one of the two lists.
            if (bandMember?.yearLeft != null) {
                oldBands.add(band)
            }
        }
        return oldBands
    }

    fun bandByID(bandID: String): Band? {
        // This is a linear scan that returns the first band whose identifier matches, or null if
        // none does.
        for (band in bands) {
            if (band.identifier == bandID) {
                return band
            }
        }

        return null
    }

    private fun writeObject(out: ObjectOutputStream) {
        out.writeObject(bands)
    }

    @Suppress("UNCHECKED_CAST")
    private fun readObject(input: ObjectInputStream) {
        // If what is read is null or not a list, the field becomes an empty list instead of the
        // read failing. The elements are not checked to be Band.
        bands = input.readObject() as? ArrayList<Band> ?: ArrayList()
    }

    companion object {
        fun fromJson(json: JSONObject): Bands? {
            return try {
                val jArray = json.getJSONArray("bands")

                val length = jArray.length()
                val bands = ArrayList<Band>()

                for (i in 0 until length) {
                    val singleBand = jArray.getJSONObject(i)
                    // Entries that Band.fromJson turns into null are dropped. Any exception, such
                    // as a missing bands key, makes the whole result null.
                    val band = Band.fromJson(singleBand)
                    if (band != null) {
                        bands.add(band)
                    }
                }

                Bands(bands)
            } catch (e: Exception) {
                null
            }
        }

        private const val serialVersionUID = 1L
    }
}
