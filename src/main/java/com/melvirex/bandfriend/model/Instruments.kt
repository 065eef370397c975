/*
 * Parses a response whose result object holds an instruments array and a lastUpdate string into a
 * dated list of instruments.
 */
package com.melvirex.bandfriend.model

import com.melvirex.bandfriend.util.DateUtils
import java.util.Date
import org.json.JSONObject

data class Instruments(
	var lastUpdate: Date? = null,
	var instruments: ArrayList<Instrument> = ArrayList()
) {
	companion object {
		fun fromJson(json: JSONObject): Instruments? {
			return try {
				val result = json.getJSONObject("result")
				val instrumentsJson = result.getJSONArray("instruments")
				val length = instrumentsJson.length()
				val instrumentsList = ArrayList<Instrument>()
				for(index in 0 until length) {
					val categoryJson = instrumentsJson.getJSONObject(index)
					// Instrument.fromJson returns null for an entry whose nested category fails to
					// parse, so that instrument is dropped and the rest are kept; only a missing
					// result, array or lastUpdate makes the whole call return null.
					val category = Instrument.fromJson(categoryJson)
					if(category != null) {
						instrumentsList.add(category)
					}
				}
				Instruments(
					lastUpdate = DateUtils.dateFromString(result.getString("lastUpdate")),
					instruments = instrumentsList,
				)
			} catch (exception: Exception) {
				null
			}
		}
	}
}
