/*
 * Parses a server response that holds the full list of music style categories and the time of
 * their last update.
 */
package com.melvirex.bandfriend.model

import com.melvirex.bandfriend.util.DateUtils
import org.json.JSONObject
import java.util.Date

data class MusicStyleCategories(
    var lastUpdate: Date? = null,
    var musicStyleCategories: ArrayList<MusicStyleCategory> = arrayListOf()
) {

    companion object {

        /**
         * Expects categories and lastUpdate under a result object, and a missing or mistyped key
         * there returns null for the whole response. A single entry that
         * MusicStyleCategory.fromJson rejects is only skipped, so three entries with one malformed
         * give a list of two.
         */
        fun fromJson(json: JSONObject): MusicStyleCategories? {
            var categories: MusicStyleCategories? = null
            try {
                val result = json.getJSONObject("result")
                val musicStyleCategoriesArray = result.getJSONArray("categories")

                val musicStyleCategories: ArrayList<MusicStyleCategory> = arrayListOf()

                for (index in 0 until musicStyleCategoriesArray.length()) {
                    val musicStyleCategoryJson = musicStyleCategoriesArray.getJSONObject(index)
                    val musicStyleCategory = MusicStyleCategory.fromJson(musicStyleCategoryJson)
                    if (musicStyleCategory != null) {
                        musicStyleCategories.add(musicStyleCategory)
                    }
                }
                val lastUpdate = DateUtils.dateFromString(result.getString("lastUpdate"))
                categories = MusicStyleCategories(lastUpdate, musicStyleCategories)
            } catch (exception: Exception) {
                // Malformed data yields null
            }
            return categories
        }
    }
}
