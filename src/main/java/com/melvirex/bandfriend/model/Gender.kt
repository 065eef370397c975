/*
 * Represents a gender as an identifier plus a display name, filled from JSON and written back as a
 * map or through Java serialization. The predefined male, female and not-specified values, and
 * lookups by id, come from a GenderController obtained lazily from the Hilt entry point. Equality
 * and hashing depend on identifier alone, so a value still matches after consume changes its name.
 */
package com.melvirex.bandfriend.model

import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.controller.GenderController
import com.melvirex.bandfriend.injection.ControllerEntryPoint
import com.melvirex.bandfriend.util.Utility
import dagger.hilt.android.EntryPointAccessors
import org.json.JSONObject
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Comparator

data class Gender(
    @Expose var identifier: String,
    @Expose var name: String
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
        /**
         * Resolved once, on the first access of male, female, notSpecified or gender(id), and
         * reused afterwards.
         */
        private val genderController: GenderController by lazy {
            EntryPointAccessors.fromApplication(BandFriendApplication.get().applicationContext, ControllerEntryPoint::class.java).genderController()
        }

        val male: Gender
            get() = genderController.maleGender()

        val female: Gender
            get() = genderController.femaleGender()

        val notSpecified: Gender
            get() = genderController.notSpecified()

        fun gender(id: String): Gender {
            return genderController.genderForID(id)
        }
    }
    /**
     * Reads name before id, so if id is missing the method returns false but the new name has
     * already been stored.
     */
    fun consume(json: JSONObject): Boolean {
        return try {
            name = json.getString("name")
            identifier = json.getString("id")
            true
        } catch (e: Exception) { false }
    }

    /**
     * The localized key, e.g. name_de for code de, wins when present. Otherwise the current name
     * is kept unless Utility.isEmpty treats it as empty; then name_en is required, and its absence
     * makes the method return false.
     */
    fun consume(json: JSONObject, languageCode: String): Boolean {
        return try {
            val localizedNameKey = "name_$languageCode"
            if (json.has(localizedNameKey)) {
                name = json.getString(localizedNameKey)
            }
            if (Utility.isEmpty(name)) {
                name = json.getString("name_en") // Fall back on EN
            }
            identifier = json.getString("id")
            true
        } catch (e: Exception) { false }
    }

    fun serialize(): HashMap<String, Any> {
        val hash = HashMap<String, Any>()
        hash["name"] = name
        hash["id"] = identifier
        return hash
    }

    /**
     * Compares against fixed identifier strings, so the result does not depend on which localized
     * name was consumed.
     */
    val isMale: Boolean
        get() = identifier == "2"

    val isFemale: Boolean
        get() = identifier == "3"

    /**
     * Equality uses only identifier, so two genders with different localized names are equal;
     * hashCode likewise uses identifier only.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (javaClass != other.javaClass) return false
        return other is Gender && identifier == other.identifier
    }

    override fun hashCode(): Int {
        return identifier.hashCode()
    }

    // region Serialization
    @Throws(IOException::class)
    private fun writeObject(out: ObjectOutputStream) {
        // readObject reads identifier then name back as Strings, so this order must not change.
        out.writeObject(identifier)
        out.writeObject(name)
    }

    @Throws(ClassNotFoundException::class, IOException::class)
    private fun readObject(inputStream: ObjectInputStream) {
        identifier = inputStream.readObject() as String
        name = inputStream.readObject() as String
    }
    //endregion

    private class ComparatorByName : Comparator<Gender> {
        override fun compare(o1: Gender, o2: Gender): Int {
            return o1.name.compareTo(o2.name)
        }
    }
}
