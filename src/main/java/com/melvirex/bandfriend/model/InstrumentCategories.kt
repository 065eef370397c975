/*
 * Parses a response whose result object holds a categories array and a lastUpdate string into a
 * dated list of categories.
 */
package com.melvirex.bandfriend.model

import com.melvirex.bandfriend.util.DateUtils
import java.util.Date
import org.json.JSONObject

data class InstrumentCategories(
	var lastUpdate: Date? = null,
	var instrumentCategories: ArrayList<InstrumentCategory> = ArrayList()
) {
	companion object {
		/**
		 * Entries that InstrumentCategory.fromJson rejects are skipped, so three entries with one
		 * lacking a name give two categories; a missing result, categories array or lastUpdate
		 * makes the whole call return null.
		 */
		fun fromJson(json: JSONObject): InstrumentCategories? {
			return try {
				val result = json.getJSONObject("result")
				val categoriesJson = result.getJSONArray("categories")
				val length = categoriesJson.length()
				val categoriesList = ArrayList<InstrumentCategory>()
				for(index in 0 until length) {
					val categoryJson = categoriesJson.getJSONObject(index)
					val category = InstrumentCategory.fromJson(categoryJson)
					if(category != null) {
						categoriesList.add(category)
					}
				}
				InstrumentCategories(
					lastUpdate = DateUtils.dateFromString(result.getString("lastUpdate")),
					instrumentCategories = categoriesList,
				)
			} catch (exception: Exception) {
				null
			}
		}
	}
}
