/*
 * Models a music style category with JSON parsing, a copy constructor, an id-only map for sending,
 * and custom Java serialization of its three fields. Identity rests on the identifier alone,
 * because equals and hashCode ignore the name and the deprecated flag. So two categories with the
 * same id but different names are equal and hash alike.
 */
package com.melvirex.bandfriend.model

import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.util.Utility
import org.json.JSONObject
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

open class MusicStyleCategory(
    @Expose var identifier: String,
    @Expose var name: String,
    @Expose var isDeprecated: Boolean = false
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = 1

        /**
         * Requires the keys name, id and deprecated. If any of them is missing or has the wrong
         * type, getString or getBoolean throws and null is returned.
         */
        fun fromJson(json: JSONObject): MusicStyleCategory? {
            var musicStyleCategory: MusicStyleCategory? = null
            try {
                val name = json.getString("name")
                val identifier = json.getString("id")
                val isDeprecated = json.getBoolean("deprecated")
                musicStyleCategory = MusicStyleCategory(identifier, name, isDeprecated)
            } catch (exception: Exception) {
                // Malformed data yields null
            }
            return musicStyleCategory
        }
    }

    constructor(other: MusicStyleCategory) : this(
        other.identifier,
        other.name,
        other.isDeprecated
    )

    /**
     * Only the identifier goes in, and only when Utility.isEmpty reports it non-empty.
     */
    open fun serialize(): HashMap<String, Any> {

        val dictionary = HashMap<String, Any>()

        if (!Utility.isEmpty(identifier)) {
            dictionary["id"] = identifier
        }

        return dictionary
    }

    /**
     * Matches by identifier against MusicStyleCategory, including its subclasses, and against
     * UserMusicStyleCategory. Any other type, or null, is unequal.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is MusicStyleCategory -> identifier == other.identifier
            is UserMusicStyleCategory -> identifier == other.identifier
            else -> false
        }
    }

    override fun hashCode(): Int {
        return identifier.hashCode()
    }

    /**
     * The field order here must match readObject: identifier, name, then the deprecated flag.
     */
    @Throws(IOException::class)
    private fun writeObject(out: ObjectOutputStream) {
        out.writeObject(identifier)
        out.writeObject(name)
        out.writeBoolean(isDeprecated)
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(input: ObjectInputStream) {
        this.identifier = input.readObject() as String
        this.name = input.readObject() as String
        this.isDeprecated = input.readBoolean()
    }

    class ComparatorByName : Comparator<MusicStyleCategory> {
        override fun compare(o1: MusicStyleCategory, o2: MusicStyleCategory): Int {
            return o1.name.compareTo(o2.name)
        }
    }

}
