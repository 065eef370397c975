/*
 * Models an instrument tied to an InstrumentCategory and converts it between three forms: a
 * JSONObject read by fromJson, a flat map built by serialize, and Java serialization. Both
 * serialize and writeObject store the category only as its identifier, and readObject turns that
 * id back into a category through the Hilt-provided instrument controller. Equality and hashing
 * use identifier alone, so instruments that share an id are treated as the same.
 */
package com.melvirex.bandfriend.model

import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.injection.ControllerEntryPoint
import dagger.hilt.android.EntryPointAccessors
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Comparator
import java.util.HashMap
import org.json.JSONObject

data class Instrument(
	@Expose var identifier: String,
	@Expose var name: String,
	@Expose var category: InstrumentCategory,
): Serializable {
	constructor(other: Instrument) : this(
		identifier = other.identifier,
		name = other.name,
		category = other.category,
	)
	companion object {
		// Returns null when name, id or the category object is absent, or when the category fails
		// to parse; every exception is caught here rather than passed to the caller.
		fun fromJson(json: JSONObject): Instrument? {
			return try {
				val name = json.getString("name")
				val id = json.getString("id")
				val category = InstrumentCategory.fromJson(json.getJSONObject("category"))
				if(category!=null) Instrument(
					identifier = id,
					name = name,
					category = category,
				) else null
			} catch (exception: Exception) {
				null
			}
		}
		private const val serialVersionUID: Long = 1L
		// Each element goes through the copy constructor, so the list and the instruments are new,
		// but each category object is shared with the source.
		fun copyList(list: ArrayList<Instrument>) = ArrayList(list.map { Instrument(it) })
	}

	fun serialize(): HashMap<String, Any> {
		val map = HashMap<String, Any>()
		map["name"] = name
		map["id"] = identifier
		map["categoryID"] = category.identifier
		return map
	}
	override fun equals(other: Any?): Boolean {
		if (other !is Instrument) {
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
		// The order must match readObject: identifier, name, then category id.
		stream.writeObject(identifier)
		stream.writeObject(name)
		stream.writeObject(category.identifier)
	}

	@Suppress("unused")
	@Throws(ClassNotFoundException::class, IOException::class)
	private fun readObject(stream: ObjectInputStream) {
		identifier = stream.readObject() as String
		name = stream.readObject() as String
		val categoryID = stream.readObject() as String
		val entryPoint = EntryPointAccessors.fromApplication(
			BandFriendApplication.get()!!.applicationContext,
			ControllerEntryPoint::class.java
		)
		// Throws if the application is not yet available or the controller does not know the id,
		// since both are forced with !!.
		val category = entryPoint.instrumentController().instrumentCategoryByID(categoryID)!!
		this.category = category
	}

	class ComparatorByName: Comparator<Instrument> {
		override fun compare(o1: Instrument, o2: Instrument): Int {
			return o1.name.compareTo(o2.name)
		}
	}
}
