/*
 * Models a music style that belongs to a category, with parsing from JSON, deep copying, an
 * id-only map for sending, and custom Java serialization. Styles that are parsed or copied carry
 * their own MusicStyleCategory instance. Deserialized styles get their category from the shared
 * MusicStyleController by identifier. The controller is resolved lazily through a Hilt entry
 * point, so lookups and deserialization need the application to be running.
 */
package com.melvirex.bandfriend.model

import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.controller.MusicStyleController
import com.melvirex.bandfriend.injection.ControllerEntryPoint
import com.melvirex.bandfriend.util.Utility
import dagger.hilt.android.EntryPointAccessors
import org.json.JSONObject
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Equality and hashCode both depend only on identifier, not on the other constructor
 * properties.
 */
data class MusicStyle(
    @Expose var identifier: String,
    @Expose var name: String,
    @Expose var category: MusicStyleCategory,
    @Expose var isDeprecated: Boolean = false
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = 1

        /**
         * Resolved once, on first access from musicStyle or readObject, through the application's
         * Hilt entry point.
         */
        private val musicStyleController: MusicStyleController by lazy {
            EntryPointAccessors.fromApplication(
                BandFriendApplication.get().applicationContext,
                ControllerEntryPoint::class.java
            ).musicStyleController()
        }

        /**
         * Makes a deep copy: each element and its category are duplicated through the copy
         * constructors, so edits to the returned list do not reach the source list.
         */
        fun copyList(list: ArrayList<MusicStyle>): ArrayList<MusicStyle> {
            val returnedList = ArrayList<MusicStyle>(list.size)
            list.forEach { musicStyle ->
                returnedList.add(MusicStyle(musicStyle))
            }

            return returnedList
        }

        fun musicStyle(musicStyleId: String): MusicStyle? {
            return musicStyleController.musicStyleByID(musicStyleId)
        }

        /**
         * Needs the keys name, id, deprecated and category. If any key is missing or has the wrong
         * type, the parse throws inside the try and null is returned. Null is also returned when
         * MusicStyleCategory.fromJson rejects the category.
         */
        fun fromJson(json: JSONObject): MusicStyle? {
            var musicStyle: MusicStyle? = null
            try {
                val name = json.getString("name")
                val identifier = json.getString("id")
                val isDeprecated = json.getBoolean("deprecated")
                val categoryJson = json.getJSONObject("category")
                val musicStyleCategory = MusicStyleCategory.fromJson(categoryJson)
                if (musicStyleCategory != null) {
                    musicStyle = MusicStyle(identifier, name, musicStyleCategory, isDeprecated)
                }
            } catch (exception: Exception) {
                // Malformed data yields null
            }
            return musicStyle
        }
    }

    constructor(other: MusicStyle) : this(
        other.identifier,
        other.name,
        MusicStyleCategory(other.category),
        other.isDeprecated
    )

    /**
     * Only the identifier is sent, and only when Utility.isEmpty reports it non-empty; otherwise
     * the map comes back empty.
     */
    fun serialize(): HashMap<String, Any> {

        val dictionary = HashMap<String, Any>()

        if (!Utility.isEmpty(identifier)) {
            dictionary["id"] = identifier
        }

        return dictionary
    }

    override fun equals(other: Any?): Boolean {
        return if (other !is MusicStyle) {
            false
        } else {
            identifier == other.identifier
        }
    }

    override fun hashCode(): Int {
        return identifier.hashCode()
    }

    /**
     * Writes the category as its identifier only, and readObject must read the four values in this
     * same order.
     */
    @Throws(IOException::class)
    private fun writeObject(out: ObjectOutputStream) {
        out.writeObject(identifier)
        out.writeObject(name)
        out.writeObject(category.identifier)
        out.writeBoolean(isDeprecated)
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(input: ObjectInputStream) {
        this.identifier = input.readObject() as String
        this.name = input.readObject() as String
        // Rebuilds the category from the controller by identifier; if the controller returns null,
        // the !! throws and deserialization fails.
        this.category = musicStyleController.musicStyleCategoryByID(input.readObject() as String)!!
        this.isDeprecated = input.readBoolean()
    }

    class ComparatorByName : Comparator<MusicStyle> {
        override fun compare(o1: MusicStyle, o2: MusicStyle): Int {
            return o1.name.compareTo(o2.name)
        }

    }

}
