/*
 * Holds a profile type as an identifier and name pair. Instances are built from JSON through
 * fromJson or restored by Java serialization, whose custom writeObject and readObject must read
 * fields in the same order they are written.
 */
package com.melvirex.bandfriend.model

import com.google.gson.annotations.Expose

import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

import org.json.JSONObject

data class ProfileType(@Expose var identifier: String, @Expose var name: String) : Serializable {

    @Throws(IOException::class)
    private fun writeObject(out: ObjectOutputStream) {
        out.writeObject(identifier)
        out.writeObject(name)
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(`in`: ObjectInputStream) {
        identifier = `in`.readObject() as String
        name = `in`.readObject() as String
    }

    companion object {
        private const val serialVersionUID = 1L

        /**
         * Returns null instead of throwing when "name" or "id" is missing or not readable as a
         * string. The JSON "id" becomes identifier.
         */
        fun fromJson(json: JSONObject): ProfileType? {
            var type: ProfileType? = null
            try {
                val name = json.getString("name")
                val id = json.getString("id")

                type = ProfileType(id, name)
            } catch (ex: Exception) {
            }

            return type
        }
    }
}
