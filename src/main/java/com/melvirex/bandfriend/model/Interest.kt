/*
 * Holds an interest's id and name, built from JSON, copied via the secondary constructor and saved
 * with Java serialization as exactly those two strings.
 */
package com.melvirex.bandfriend.model

import com.google.gson.annotations.Expose
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Comparator
import org.json.JSONObject

data class Interest(
	@Expose
	var identifier: String,
	@Expose
	var name: String,
): Serializable {
	constructor(other: Interest) : this(
		identifier = other.identifier,
		name = other.name,
	)
	companion object {
		// Returns null rather than throwing when name or id is absent.
		fun fromJson(json: JSONObject): Interest? {
			return try {
				val name = json.getString("name")
				val id = json.getString("id")
				Interest(
					identifier = id,
					name = name,
				)
			} catch (exception: Exception) {
				null
			}
		}
		private const val serialVersionUID: Long = 1L
	}
	/**
	 * Only identifier is compared, so Interest("1", "Jazz") equals Interest("1", "Rock") and has
	 * the same hash; a HashSet given both keeps only the first.
	 */
	override fun equals(other: Any?): Boolean {
		if (other !is Interest) {
			return false
		}
		return identifier == other.identifier
	}
	override fun hashCode(): Int {
		return identifier.hashCode()
	}
	@Suppress("unused")
	@Throws(IOException::class)
	private fun writeObject(stream: ObjectOutputStream) {
		stream.writeObject(identifier)
		stream.writeObject(name)
	}
	@Suppress("unused")
	@Throws(ClassNotFoundException::class, IOException::class)
	private fun readObject(stream: ObjectInputStream) {
		// Must read in the order writeObject wrote, identifier then name.
		identifier = stream.readObject() as String
		name = stream.readObject() as String
	}

	class ComparatorByName: Comparator<Interest> {
		override fun compare(o1: Interest, o2: Interest): Int {
			return o1.name.compareTo(o2.name)
		}
	}
}
