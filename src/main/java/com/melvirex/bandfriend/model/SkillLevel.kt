/*
 * Models a named skill level with an identifier and a priority. It converts to a HashMap via
 * serialize and back from JSON via fromJson, using the keys name, id and priority. Java
 * serialization goes through custom writeObject and readObject, which must keep the same field
 * order. Two comparators sort by name or by descending priority, and copyList duplicates a list
 * element by element.
 */
package com.melvirex.bandfriend.model

import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.controller.SkillLevelController
import com.melvirex.bandfriend.injection.ControllerEntryPoint

import dagger.hilt.android.EntryPointAccessors

import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Comparator

import org.json.JSONObject

data class SkillLevel(
    @Expose var identifier: String,
    @Expose var name: String,
    @Expose var priority: Int = 0
) : Serializable {

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // constructor
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    constructor(other: SkillLevel) : this(other.identifier, other.name, other.priority)


    ////////////////////////////////////////////////////////////////////////////////////////////////////
    /// @name Public
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    fun serialize(): HashMap<String, Any?> {
        // Uses the same keys that fromJson reads, with identifier stored under "id".
        val json = HashMap<String, Any?>()
        json["name"] = name
        json["id"] = identifier
        json["priority"] = priority

        return json
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////////
    /// @name private method
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    @Throws(IOException::class)
    private fun writeObject(out: ObjectOutputStream) {
        // Order must match readObject; priority is written as a primitive int, so it has to be
        // read back with readInt.
        out.writeObject(identifier)
        out.writeObject(name)
        out.writeInt(priority)
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(`in`: ObjectInputStream) {
        identifier = `in`.readObject() as String
        name = `in`.readObject() as String
        priority = `in`.readInt()
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // nested class
    ///////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Comparator that compares SkillLevel objects by name.
     */
    class ComparatorByName : Comparator<SkillLevel> {
        override fun compare(o1: SkillLevel, o2: SkillLevel): Int {
            // String.compareTo is case-sensitive by UTF-16 code unit, so "Zed" sorts before
            // "amateur".
            return o1.name.compareTo(o2.name)
        }
    }


    /**
     * Comparator that compares SkillLevel objects by priority descending.
     */
    class ComparatorByPriorityDesc : Comparator<SkillLevel> {
        override fun compare(o1: SkillLevel, o2: SkillLevel): Int {
            val comparison =
                o1.priority.compareTo(o2.priority)

            // Flips 1 and -1 to reverse ascending order: priorities 5 and 2 compare to 1, returned
            // as -1, so 5 sorts first. Equal priorities fall through as 0.
            if (comparison == 1) {
                return -1
            } else if (comparison == -1) {
                return 1
            }

            return comparison
        }
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // static fun
    ///////////////////////////////////////////////////////////////////////////////////////////////////

    companion object {
        private const val serialVersionUID = 1L

        /**
         * Resolved through the Hilt entry point on first access, so BandFriendApplication.get()
         * must already return the running application by then.
         */
        private val skillLevelController: SkillLevelController by lazy {
            EntryPointAccessors.fromApplication(
                BandFriendApplication.get().applicationContext,
                ControllerEntryPoint::class.java
            ).skillLevelController()
        }

        /**
         * Returns null instead of throwing when name, id or priority is missing or has the wrong
         * type.
         */
        fun fromJson(json: JSONObject): SkillLevel? {
            var skillLevel: SkillLevel? = null
            try {
                val name =json.getString("name")
                val id = json.getString("id")
                val priority = json.getInt("priority")

                skillLevel = SkillLevel(id, name, priority)
            } catch (e: Exception) {
            }

            return skillLevel
        }

        /**
         * Deep copy: each element is rebuilt through the copy constructor, so changing a copy's
         * fields leaves the source list's items untouched.
         */
        fun copyList(list: ArrayList<SkillLevel>): ArrayList<SkillLevel> {
            val copy = ArrayList<SkillLevel>(list.size)

            for (item in list) {
                copy.add(SkillLevel(item))
            }

            return copy
        }
    }
}
