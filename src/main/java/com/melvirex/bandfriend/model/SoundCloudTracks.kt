/*
 * Keeps an in-memory list of SoundCloud tracks, fills it from JSON arrays and answers genre
 * questions about it. consume appends one SoundCloudTrack per accepted entry, and later calls add
 * to what earlier calls loaded. The query methods only read that shared list. Genre lists come
 * back sorted with no duplicates, and per-genre track lists are sorted newest first by
 * SoundCloudTrack.ComparatorByCreatedDesc.
 */
package com.melvirex.bandfriend.model

import com.melvirex.bandfriend.util.DateUtils
import com.melvirex.bandfriend.util.Utility
import java.util.Collections
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

data class SoundCloudTracks(private val tracks: ArrayList<SoundCloudTrack> = ArrayList()) {
    /**
     * Returns the backing list itself, so any change a caller makes to it shows up in every later
     * query.
     */
    fun allTracks() : ArrayList<SoundCloudTrack> {
        return tracks
    }
    /**
     * A set keeps each genre once. The natural String sort is case-sensitive, so "Rock" comes
     * before "ambient". No tracks gives an empty list.
     */
    fun allGenres() : ArrayList<String> {
        val g = HashSet<String>()
        for (t in tracks) { g.add(t.genre) }
        val list = ArrayList<String>(g)
        list.sort()
        return list
    }
    /**
     * An empty tag collects every genre; otherwise only genres of tracks whose containsTag accepts
     * the tag. If no track has the tag, for example "live", the second loop collects every genre,
     * so the result is empty only when there are no tracks.
     */
    fun allGenresWithTag(tag_: String) : ArrayList<String> {
        val g = HashSet<String>()
        for (t in tracks) {
            if (Utility.isEmpty(tag_)) { g.add(t.genre) }
            else if (t.containsTag(tag_)) { g.add(t.genre) }
        }
        if (g.isEmpty()) {
            for (t in tracks) {
                val genre = t.genre
                if (Utility.isEmpty(tag_)) { g.add(genre) }
                else { g.add(genre) }
            }
        }
        val list = ArrayList<String>(g)
        list.sort()
        return list
    }

    /**
     * Matching is exact and case-sensitive, and the list under filter is empty rather than absent
     * when no track has that genre.
     */
    fun tracksByGenre(filter: String) : HashMap<String, ArrayList<SoundCloudTrack>> {
        // traks by this one genre and return as a dictionary
        // the return value is a dictionary with one entry only, keyed by
        // the same genre as the one provided as the filter input parameter

        val trax = ArrayList<SoundCloudTrack>()
        for (t in tracks) {
            if (t.genre == filter) { trax.add(t) }
        }
        if (trax.isEmpty()) {
            for (t in tracks) { if (t.genre == filter) { trax.add(t) } }
        }
        Collections.sort(trax, SoundCloudTrack.ComparatorByCreatedDesc())
        val map = HashMap<String, ArrayList<SoundCloudTrack>>()
        map[filter] = trax
        return map
    }

    fun tracksByGenres() : HashMap<String, ArrayList<SoundCloudTrack>> {
        // this method returns a dictionary that is arranged to quickly provide
        // track-groupings by genre
        val genres = allGenres() // sorted
        val map = HashMap<String, ArrayList<SoundCloudTrack>>()
        for (genre in genres) {
            val trax = ArrayList<SoundCloudTrack>()
            for (t in tracks) { if (t.genre == genre) { trax.add(t) } }
            if (trax.isEmpty()) {
                for (t in tracks) { if (t.genre == genre) { trax.add(t) } }
            }
            Collections.sort(trax, SoundCloudTrack.ComparatorByCreatedDesc())
            // Keys are upper-cased with the default locale while track genres keep their case, so
            // look up "ROCK", not "Rock". Genres differing only in case share one key, and the one
            // later in sorted order replaces the earlier list.
            map[genre.toUpperCase(Locale.getDefault())] = trax
        }
        return map
    }

    /**
     * A non-empty tag narrows the genre's tracks to those whose containsTag accepts it. If that
     * leaves none, the tag is dropped and all tracks of the genre come back.
     */
    fun tracksByGenre(genre: String, tag: String?) : ArrayList<ArrayList<SoundCloudTrack>> {
        // traks by this one genre
        // the return value is a list holding a single list of the
        // matching tracks, newest first

        val trax = ArrayList<SoundCloudTrack>()
        for (t in tracks) {
            if (t.genre == genre) {
                if (!Utility.isEmpty(tag)) {
                    if (t.containsTag(tag!!)) { trax.add(t) }
                } else { trax.add(t) }
            }
        }

        if (trax.isEmpty()) {
            for (t in tracks) {
                if (t.genre == genre) { trax.add(t) }
            }
        }
        Collections.sort(trax, SoundCloudTrack.ComparatorByCreatedDesc())
        val list = ArrayList<ArrayList<SoundCloudTrack>>()
        list.add(trax)
        return list
    }

    /**
     * Each track is added to the list before its fields are read. An entry that throws midway
     * leaves a partly filled track behind, stops processing and makes the result false.
     */
    fun consume(json: JSONArray) : Boolean {
        var ok = true

        // given a JSONArray,
        // mine it for soundcloud-tracks and add them as consumption
        try {
            val count = json.length()
            for (n in 0 until count) {
                // Kind is compared case-insensitively, so "Track" is accepted while entries of any
                // other kind are skipped.
                val obj = json.getJSONObject(n)
                // entries without a kind are treated as tracks
                if (!obj.has("kind") || obj.getString("kind").equals("track", true)) {
                    // make a track object from this entry
                    val t = SoundCloudTrack()
                    // add it to collection
                    tracks.add(t)

                    // retrieve ivar values (as we are able)
                    if (obj.has("id")) {
                        val n = obj.getString("id")
                        t.trackID = n
                    }
                    if (obj.has("created_at")) {
                        val ds = obj.getString("created_at")
                        t.created = DateUtils.dateFromSoundCloudString(ds)
                    }
                    if (obj.has("duration")) {
                        val duration = obj.getLong("duration")
                        t.duration = duration
                    }
                    if (obj.has("permalink_url")) {
                        val n = obj.getString("permalink_url")
                        t.permalinkURL = n
                    }
                    if (obj.has("stream_url")) {
                        val n = obj.getString("stream_url")
                        t.streamURL = n
                    }
                    if (obj.has("waveform_url")) {
                        val n = obj.getString("waveform_url")
                        t.waveformURL = n
                    }
                    if (obj.has("artwork_url")) {
                        // The null checks let an explicit JSON null leave the field at its default
                        // instead of throwing and ending the whole call.
                        if (!obj.isNull("artwork_url")) {
                            t.artworkURL = obj.getString("artwork_url")
                        }
                    }
                    if (obj.has("streamable")) {
                        if (!obj.isNull("streamable")) { t.streamable = obj.getBoolean("streamable") }
                    }
                    if (obj.has("title")) {
                        val n = obj.getString("title")
                        t.title = n
                    }
                    if (obj.has("description")) {
                        val n = obj.getString("description")
                        t.description = n
                    }
                    if (obj.has("favoritings_count")) {
                        t.favoriteCount = obj.getInt("favoritings_count")
                    }
                    if (obj.has("comment_count")) {
                        t.commentCount = obj.getInt("comment_count")
                    }

                    if (obj.has("tag_list")) {
                        val tagList = obj.getString("tag_list")
                        // Splitting on a single space keeps empty pieces, so "rock  live" gives
                        // "rock", "", "live".
                        val tags = tagList.split(" ".toRegex()).toTypedArray()
                        t.tags = listOf(*tags)
                    }
                    if (obj.has("genre")) {
                        // A present but empty genre falls back to "Unspecified" just as a missing
                        // one does.
                        if (!Utility.isEmpty(obj.getString("genre")) && !obj.isNull("genre")) {
                            t.genre = obj.getString("genre")
                        }
                        else {
                            t.genre = "Unspecified"
                        }
                    } else {
                        t.genre = "Unspecified"
                    }

                    if (obj.has("user")) {
                        val n = obj.getJSONObject("user")
                        val user = SoundCloudUser.fromJson(n)
                        // The user's avatar is used as artwork only when the track has no artwork
                        // of its own.
                        if (Utility.isEmpty(t.artworkURL)) {
                            if (!Utility.isEmpty(user!!.avatarURL)) { t.artworkURL = user.avatarURL }
                        }
                    }

                }

            }
        } catch (ex: Exception) { ok = false }
        return ok
    }
}
