/*
 * Holds a category's id and name, built from JSON or restored by Java serialization, which writes
 * just those two strings.
 */
package com.melvirex.bandfriend.model

import com.google.gson.annotations.Expose
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Comparator
import org.json.JSONObject

/**
 * Equality and hashCode use only identifier.
 */
open class InstrumentCategory (
	@Expose
	var identifier: String,
	@Expose
	var name: String,
) : Serializable {
	companion object {
		/**
		 * Returns null when id or name is missing; exceptions never escape.
		 */
		fun fromJson(json: JSONObject): InstrumentCategory? {
			return try {
				val id = json.getString("id")
				val name = json.getString("name")
				InstrumentCategory(
					identifier = id,
					name = name,
				)
			} catch (exception: Exception) {
				null
			}
		}
		private const val serialVersionUID: Long = 1L
		/**
		 * Uses the primary constructor, so elements that are subclasses of this open class come
		 * back as plain InstrumentCategory objects.
		 */
		fun copyList(list: ArrayList<InstrumentCategory>) = ArrayList(list.map { InstrumentCategory(it.identifier, it.name) })
	}

	override fun equals(other: Any?): Boolean {
		if (other !is InstrumentCategory) {
			return false
		}
		return identifier == other.identifier
	}

	override fun hashCode(): Int = identifier.hashCode()

	@Suppress("unused")
	@Throws(IOException::class)
	private fun writeObject(stream: ObjectOutputStream) {
		stream.writeObject(identifier)
		stream.writeObject(name)
	}

	@Suppress("unused")
	@Throws(ClassNotFoundException::class, IOException::class)
	private fun readObject(stream: ObjectInputStream) {
		// Reads in the order writeObject wrote; reordering either method would swap id and name.
		identifier = stream.readObject() as String
		name = stream.readObject() as String
	}

	class ComparatorByName: Comparator<InstrumentCategory> {
		override fun compare(o1: InstrumentCategory, o2: InstrumentCategory): Int {
			// String.compareTo is case-sensitive, so "Zither" sorts before "accordion".
			return o1.name.compareTo(o2.name)
		}
	}
}
