/*
 * Models one instrument a user owns, pairing a catalogue Instrument with optional details such as
 * make, model, build year, color and photo. fromJson builds it from a server JSON object, decoding
 * text fields with Utility.fromUTF8 and resolving the instrument ID through the instrument
 * controller taken from the Hilt entry point. serialize turns it back into a parameter map that
 * links the instrument under "instrumentID". displayName and fromJson both reach the application
 * through BandFriendApplication.get(). copyList and the category comparator support copying and
 * ordering lists of these objects.
 */
package com.melvirex.bandfriend.model

import android.content.Context

import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.injection.ControllerEntryPoint
import com.melvirex.bandfriend.util.Utility

import dagger.hilt.android.EntryPointAccessors

import org.json.JSONObject

data class UserInstrument(
    @Expose var identifier: String,
    @Expose var instrument: Instrument,
    @Expose var make: String? = null,
    @Expose var model: String? = null,
    @Expose var summary: String? = null,
    @Expose var photoPath: String? = null,
    @Expose var yearBuilt: Int? = null,
    @Expose var countryCodeBuilt: String? = null,
    @Expose var color: String? = null,
    @Expose var serialNumber: String? = null,
    @Expose var photo: UserPhoto? = null,
    @Expose var photoCount: Int = 0,
) {

    /**
     * Creates an entry with no extra details whose own identifier is copied from the instrument's
     * identifier.
     */
    constructor(instrument: Instrument) : this(
        identifier = instrument.identifier,
        instrument = instrument
    )

    /**
     * Compares every property, while hashCode uses only identifier; two equal objects always share
     * an identifier, so equal objects still get equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        other ?: return false
        if (this === other) return true
        if (other !is UserInstrument) return false
        return (identifier == other.identifier &&
                instrument == other.instrument &&
                make == other.make &&
                model == other.model &&
                summary == other.summary &&
                photoPath == other.photoPath &&
                yearBuilt == other.yearBuilt &&
                countryCodeBuilt == other.countryCodeBuilt &&
                color == other.color &&
                serialNumber == other.serialNumber &&
                photo == other.photo &&
                photoCount == other.photoCount)
    }

    override fun hashCode(): Int {
        return identifier.hashCode()
    }

    /**
     * Falls back step by step: make "Acme" with model "X1" gives "Acme X1", make alone gives
     * "Acme", model alone gives "X1", and neither gives the localized unknown_made_model string.
     */
    fun displayName(): String? {

        if (!Utility.isEmpty(make) && !Utility.isEmpty(model)) {
            return make + " " + model
        }

        if (!Utility.isEmpty(make)) {
            return make
        }

        if (!Utility.isEmpty(model)) {
            return model
        }

        val context: Context = BandFriendApplication.get().applicationContext
        return context.resources.getString(
            R.string.unknown_made_model
        )
    }

    /**
     * Text fields that Utility.isEmpty reports as empty are left out of the map, but instrumentID
     * is always sent, and yearBuilt and countryCodeBuilt are always present, e.g. a null yearBuilt
     * becomes "yearBuilt" mapped to "".
     */
    fun serialize(): HashMap<String, Any> {
        val params = hashMapOf<String, Any>()

        if (!Utility.isEmpty(identifier)) {
            params["id"] = identifier
        }

        if (!Utility.isEmpty(make)) {
            params["make"] = make!!
        }

        if (!Utility.isEmpty(model)) {
            params["model"] = model!!
        }

        if (!Utility.isEmpty(summary)) {
            params["summary"] = summary!!
        }

        if (!Utility.isEmpty(color)) {
            params["color"] = color!!
        }

        if (!Utility.isEmpty(serialNumber)) {
            params["serialNumber"] = serialNumber!!
        }

        params["instrumentID"] = instrument.identifier

        yearBuilt?.let {
            params["yearBuilt"] = it
        } ?: run {
            params["yearBuilt"] = ""
        }

        countryCodeBuilt?.let {
            params["countryCodeBuilt"] = it
        } ?: run {
            params["countryCodeBuilt"] = ""
        }

        return params
    }

    companion object {
        private const val serialVersionUID: Long = 1

        /**
         * Returns null rather than throwing on any failure: a missing "id", a value of the wrong
         * type, or an instrument that cannot be resolved all raise an exception caught below.
         */
        fun fromJson(json: JSONObject): UserInstrument? {
            try {
                val id = json.getString("id")

                var make: String? = null
                if (json.has("make")) {
                    make = json.getString("make")
                    make = Utility.fromUTF8(make)
                }

                var model: String? = null
                if (json.has("model")) {
                    model = json.getString("model")
                    model = Utility.fromUTF8(model)
                }

                var summary: String? = null
                if (json.has("summary")) {
                    summary = json.getString("summary")
                    summary = Utility.fromUTF8(summary)
                }

                var yearBuilt: Int? = null
                if (json.has("yearBuilt")) {
                    yearBuilt = json.getInt("yearBuilt")
                }

                var photoPath: String? = null
                // The server's "photoID" value is kept as photoPath.
                if (json.has("photoID")) {
                    photoPath = json.getString("photoID")
                }

                var countryCodeBuilt: String? = null
                if (json.has("countryCodeBuilt")) {
                    countryCodeBuilt = json.getString("countryCodeBuilt")
                    countryCodeBuilt = Utility.fromUTF8(countryCodeBuilt)
                }

                var color: String? = null
                if (json.has("color")) {
                    color = json.getString("color")
                    color = Utility.fromUTF8(color)
                }

                var serialNumber: String? = null
                if (json.has("serialNumber")) {
                    serialNumber = json.getString("serialNumber")
                    serialNumber = Utility.fromUTF8(serialNumber)
                }

                var photoCount = 0
                if (json.has("photoCount")) {
                    photoCount = json.getInt("photoCount")
                }

                var photo: UserPhoto? = null
                if (json.has("photo")) {
                    val photoJson = json.getJSONObject("photo")
                    photo = UserPhoto.fromJson(photoJson)
                }

                // A missing "instrument" key and an ID the controller returns null for both reach
                // a !! on null, which throws and makes the whole parse return null.
                val instrument = if (json.has("instrument")) {
                    val instrumentID = json.getString("instrument")
                    val mEntryPoint = EntryPointAccessors.fromApplication(
                        BandFriendApplication.get().applicationContext,
                        ControllerEntryPoint::class.java
                    )
                    mEntryPoint.instrumentController().instrumentByID(instrumentID)!!
                } else {
                    null
                }!!
                return UserInstrument(id, instrument, make, model, summary, photoPath, yearBuilt, countryCodeBuilt, color, serialNumber, photo, photoCount)

            } catch (ex: Exception) {
                return null
            }
        }

        fun copyList(list: ArrayList<UserInstrument>): ArrayList<UserInstrument> {
            val copyList = ArrayList<UserInstrument>(list.size)
            for (instr in list) {
                // copy() is the data-class copy, so it is shallow: each copy shares its Instrument
                // and UserPhoto objects with the original.
                val copy = instr.copy()
                copyList.add(copy)
            }

            return copyList
        }
    }

    class ComparatorByCategoryAndName : Comparator<UserInstrument> {
        override fun compare(o1: UserInstrument, o2: UserInstrument): Int {
            // Builds one string key from the category's name and the make and compares the keys
            // lexically; a null make is concatenated as the text "null", e.g. category Guitar with
            // no make gives "Guitar_null".
            val key0 = o1.instrument.category.name + "_" + o1.make
            val key1 = o2.instrument.category.name + "_" + o2.make
            return key0.compareTo(key1)
        }
    }
}
