/*
 * Parses a server response that holds all music styles and the time they were last updated.
 */
package com.melvirex.bandfriend.model

import com.melvirex.bandfriend.util.DateUtils
import org.json.JSONObject
import java.util.Date

data class MusicStyles(
    var lastUpdate: Date? = null,
    var musicStyles: ArrayList<MusicStyle> = arrayListOf()
) {

    companion object {

        /**
         * A missing result, musicStyles or lastUpdate key returns null overall. A single style
         * that MusicStyle.fromJson rejects, such as one whose category fails to parse, is dropped
         * and the rest are kept.
         */
        fun fromJson(json: JSONObject): MusicStyles? {
            var styles: MusicStyles? = null
            try {
                val result = json.getJSONObject("result")
                val musicStylesArray = result.getJSONArray("musicStyles")

                val musicStyles: ArrayList<MusicStyle> = arrayListOf()

                for (index in 0 until musicStylesArray.length()) {
                    val musicStyleJson = musicStylesArray.getJSONObject(index)
                    val musicStyle = MusicStyle.fromJson(musicStyleJson)
                    if (musicStyle != null) {
                        musicStyles.add(musicStyle)
                    }
                }
                // This is read after the loop, so a missing lastUpdate discards the styles already
                // parsed.
                val lastUpdate = DateUtils.dateFromString(result.getString("lastUpdate"))
                styles = MusicStyles(lastUpdate, musicStyles)
            } catch (exception: Exception) {
                // Malformed data yields null
            }
            return styles
        }
    }
}
