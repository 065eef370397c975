/*
 * Models one band member: join and leave years, owner and pending flags, an optional linked
 * profile, and the member's instruments and instrument categories. There are three conversion
 * paths. serialize() flattens a member into a map for sending, with 1/0 flags and only instrument
 * IDs. fromJson rebuilds a member from JSON and resolves those IDs through the instrument
 * controller reached via a Hilt entry point. writeObject/readObject handle Java serialization and
 * must stay in the same field order. The display helpers turn the stored values into text for the
 * screen.
 */
package com.melvirex.bandfriend.model

import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.injection.ControllerEntryPoint
import com.melvirex.bandfriend.util.Utility
import dagger.hilt.android.EntryPointAccessors
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import org.json.JSONObject

data class BandMember(
    @Expose var identifier: String,
    @Expose var yearJoined: Int,
    @Expose var yearLeft: Int? = null,
    @Expose var hasLeftBand: Boolean = false,
    @Expose var name: String? = null,
    @Expose var profile: Profile? = null,
    @Expose var userID: String? = null,
    @Expose var isOwner: Boolean = false,
    @Expose var isPendingMember: Boolean = false,
    @Expose var isPendingByOwner: Boolean = false,
    @Expose var bandMemberRequestID: String? = null,
    @Expose var instruments: ArrayList<Instrument> = ArrayList(),
    @Expose var instrumentCategories: ArrayList<InstrumentCategory> = ArrayList()
) : Serializable {

    enum class Type {
        Current, Past, Pending
    }

    /**
     * Keys are left out when they have no value: an empty identifier (as createBandMember sets), a
     * null yearLeft, an empty name or userID, and empty instrument lists. profile,
     * isPendingByOwner and bandMemberRequestID are not written at all.
     */
    fun serialize(): HashMap<String, Any> {
        val serialized = HashMap<String, Any>()
        if (!Utility.isEmpty(identifier)) {
            serialized["id"] = identifier
        }
        serialized["yearJoined"] = yearJoined
        if (yearLeft != null)
            yearLeft?.let { serialized["yearLeft"] = it }
        // Flags go out as 1/0 rather than booleans, which fromJson's string comparisons against
        // "1" are written to read.
        serialized["hasLeftBand"] = if (hasLeftBand) 1 else 0
        if (!name.isNullOrEmpty()) {
            serialized["name"] = name!!
        }
        if (!userID.isNullOrEmpty()) {
            serialized["userID"] = userID!!
        }
        serialized["isOwner"] = if (isOwner) 1 else 0
        serialized["isPending"] = if (isPendingMember) 1 else 0

        // Only identifiers are sent, so the receiver gets IDs, not instrument objects.
        if (instruments.size > 0) {
            val instrumentIDs = ArrayList<String>()
            for (instrument in instruments) {
                instrumentIDs.add(instrument.identifier)
            }
            serialized["instruments"] = instrumentIDs
        }

        if (instrumentCategories.size > 0) {
            val instrumentCategoryIDs = ArrayList<String>()
            for (instrumentCategory in instrumentCategories) {
                instrumentCategoryIDs.add(instrumentCategory.identifier)
            }
            serialized["instrumentCategories"] = instrumentCategoryIDs
        }
        return serialized
    }

    /**
     * Each year is cut to the text from index 2 on, so 1998 gives "'98". With no yearLeft the
     * result is the localized "since" text plus "'98". When yearLeft equals yearJoined only one
     * year shows. Joined 1998 and left 2004 gives "'98 - '04".
     */
    fun displayDuration(): String {
        return if (yearLeft == null)
            "${BandFriendApplication.get().getString(R.string.since)} '${
                yearJoined.toString().substring(2)
            }"
        else if (yearLeft == yearJoined)
            "'${yearJoined.toString().substring(2)}"
        else
            "'${yearJoined.toString().substring(2)} - '${yearLeft.toString().substring(2)}"

    }

    /**
     * Instrument names come first, then category names, all joined by ", ". The builder-empty
     * check keeps a separator off the front, and the result is an empty string when both lists are
     * empty.
     */
    fun displayInstruments(): String {
        val builder = StringBuilder()
        for (instrument in instruments) {
            if (builder.isNotEmpty()) {
                builder.append(", ")
            }
            builder.append(instrument.name)
        }
        for (instrumentCategory in instrumentCategories) {
            if (builder.isNotEmpty()) {
                builder.append(", ")
            }
            builder.append(instrumentCategory.name)
        }
        return builder.toString()
    }

    /**
     * A linked profile's display name wins over the stored name, which is only used for members
     * without a profile.
     */
    fun displayName(): String? {
        return if (profile == null)
            name
        else
            profile!!.displayName()
    }

    fun isLinkedToUser(userID_: String?): Boolean {
        // When this member has no userID the safe call yields null, which is not 0, so the result
        // is false.
        return this.userID?.compareTo(userID_!!) == 0
    }

    /**
     * Every property is written in a fixed order, and Ints and Booleans are written as boxed
     * objects. readObject reads them back in exactly this order, so the two methods must change
     * together.
     */
    @Throws(IOException::class)
    private fun writeObject(oos: ObjectOutputStream) {
        oos.writeObject(identifier)
        oos.writeObject(yearJoined)
        oos.writeObject(yearLeft)
        oos.writeObject(hasLeftBand)
        oos.writeObject(name)
        oos.writeObject(profile)
        oos.writeObject(userID)
        oos.writeObject(isOwner)
        oos.writeObject(isPendingMember)
        oos.writeObject(isPendingByOwner)
        oos.writeObject(bandMemberRequestID)
        oos.writeObject(instruments)
        oos.writeObject(instrumentCategories)
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(ois: ObjectInputStream) {
        this.identifier = ois.readObject() as String
        this.yearJoined = ois.readObject() as Int
        // Nullable casts match the nulls that writeObject may have written for optional fields.
        this.yearLeft = ois.readObject() as Int?
        this.hasLeftBand = ois.readObject() as Boolean
        this.name = ois.readObject() as String?
        this.profile = ois.readObject() as Profile?
        this.userID = ois.readObject() as String?
        this.isOwner = ois.readObject() as Boolean
        this.isPendingMember = ois.readObject() as Boolean
        this.isPendingByOwner = ois.readObject() as Boolean
        this.bandMemberRequestID = ois.readObject() as String?
        this.instruments = ois.readObject() as? ArrayList<Instrument> ?: ArrayList()
        this.instrumentCategories = ois.readObject() as? ArrayList<InstrumentCategory> ?: ArrayList()
    }

    companion object {
        private const val serialVersionUID = 1L

        /**
         * The empty identifier and yearJoined 0 are placeholders, and serialize() leaves the empty
         * identifier out. userID is taken from the profile, and anyone who is not the owner starts
         * out pending.
         */
        fun createBandMember(profile: Profile, isOwner: Boolean): BandMember {
            return BandMember(
                identifier = "",
                yearJoined = 0,
                profile = profile,
                userID = profile.identifier,
                isOwner = isOwner,
                isPendingMember = !isOwner,
            )
        }

        /**
         * id, yearJoined and isOwner are required. A missing required key, a bad profile or an
         * unknown instrument ID all end in a null result rather than an exception.
         */
        fun fromJson(json: JSONObject): BandMember? {
            var retValue: BandMember? = null
            try {
                // The controller is fetched through the application-wide entry point because this
                // data class is not itself injected.
                val entryPoint = EntryPointAccessors.fromApplication(BandFriendApplication.get().applicationContext, ControllerEntryPoint::class.java)
                val identifier = json.getString("id")
                val yearJoined = json.getInt("yearJoined")
                // Read as text so both a boolean and the 1/0 that serialize() writes count.
                val isOwner = json.getString("isOwner").let { it == "1" || it.equals("true", ignoreCase = true) }
                val userID = if (json.has("userID"))
                    json.getString("userID")
                else
                    null
                val isPending = if (json.has("isPending"))
                    // Only the exact string "1" counts as pending, unlike isOwner just above,
                    // which also accepts "true".
                    json.getString("isPending").compareTo("1") == 0
                else
                    false
                val isPendingByOwner = if (json.has("fromOwner"))
                    // A fromOwner value of "0" marks the request as pending with the owner.
                    json.getString("fromOwner").compareTo("0") == 0
                else
                    false
                val bandMemberRequestID = if (json.has("requestID"))
                    json.getString("requestID")
                else
                    null
                val name = if (json.has("name"))
                    Utility.fromUTF8(json.getString("name"))
                else
                    null
                val yearLeft = if (json.has("yearLeft"))
                    json.getInt("yearLeft")
                else
                    null

                var profile: Profile? = null
                if (json.has("profile")) {
                    val jProfile = json.getJSONObject("profile")
                    profile = Profile.fromJson(jProfile)
                    // A profile key that is present but fails to parse rejects the whole member.
                    if (profile == null) {
                        return null
                    }
                }

                val instruments = ArrayList<Instrument>()
                if (json.has("instruments")) {
                    val instrumentIDs = json.getJSONArray("instruments")
                    val count = instrumentIDs.length()
                    for (i in 0 until count) {
                        val instrumentID = instrumentIDs.getString(i)
                        // For adding instrument to instruments ArrayList
                        instruments.add(entryPoint.instrumentController().instrumentByID(instrumentID)!!)
                    }
                }

                val instrumentCategories = ArrayList<InstrumentCategory>()
                if (json.has("instrumentCategories")) {
                    val instrumentCategoryIDs = json.getJSONArray("instrumentCategories")
                    val instrumentCategoryCount = instrumentCategoryIDs.length()
                    for (i in 0 until instrumentCategoryCount) {
                        val instrumentCategoryID = instrumentCategoryIDs.getString(i)
                        // For adding instrument category to instrumentCategories ArrayList
                        instrumentCategories.add(entryPoint.instrumentController().instrumentCategoryByID(instrumentCategoryID)!!)
                    }
                }

                retValue = BandMember(
                    identifier,
                    yearJoined,
                    yearLeft,
                    yearLeft != null,
                    name,
                    profile,
                    userID,
                    isOwner,
                    isPending,
                    isPendingByOwner,
                    bandMemberRequestID,
                    instruments,
                    instrumentCategories
                )
            } catch (e: Exception) {
            }

            return retValue
        }

        /**
         * data class copy() is shallow, so each copy still shares its profile object and
         * instrument lists with the original. Only the outer list is new.
         */
        fun copyList(list: ArrayList<BandMember>): ArrayList<BandMember> {
            val retValue = ArrayList<BandMember>(list.size)
            for (bandMember in list) {
                retValue.add(bandMember.copy())
            }
            return retValue
        }
    }
}
