package com.melvirex.bandfriend.search.store

import android.content.Context
import com.google.gson.Gson
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.controller.LocationController
import com.melvirex.bandfriend.injection.ControllerEntryPoint
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.search.model.interfaces.SearchPreferences
import com.melvirex.bandfriend.search.model.preferences.SearchPreferencesBand
import com.melvirex.bandfriend.search.model.preferences.SearchPreferencesMusician
import dagger.hilt.android.EntryPointAccessors
import java.io.DataInputStream
import java.io.DataOutputStream

/**
 * Singleton representing the user's current preferences when searching for other users.
 */
object SearchPreferencesStore {

    private val locationController: LocationController by lazy {
        EntryPointAccessors.fromApplication(BandFriendApplication.get().applicationContext, ControllerEntryPoint::class.java).locationController()
    }

    private val currentUser: User by lazy {
        EntryPointAccessors.fromApplication(BandFriendApplication.get().applicationContext, ControllerEntryPoint::class.java).user()
    }

    // The musician search parameters
    var musicianSearchPreferences: SearchPreferencesMusician = loadMusicianPreferences()

    // The band search parameters
    var bandSearchPreferences: SearchPreferencesBand = loadBandPreferences()

    /**
     * Loads the persisted preferences from disk for musician search. If
     * nothing is found, create a new default set.
     */
    private fun loadMusicianPreferences(): SearchPreferencesMusician {
        try {
            // readUTF expects the two-byte length prefix written by writeUTF in save, so the file
            // must only be written through that method.
            val inputStream = BandFriendApplication.get().applicationContext.openFileInput("SearchPreferencesStore.musician")
            val store = DataInputStream(inputStream)
            val json = store.readUTF()
            val preferences = Gson().fromJson(json, SearchPreferencesMusician::class.java)
            inputStream.close()
            return preferences
        } catch (exception: Exception) {
            exception.printStackTrace()

            // Create a fresh set of defaults and return them
            return createDefaultMusicianPreferences()
        }
    }

    /**
     * Creates a new default set of musician preferences.
     */
    private fun createDefaultMusicianPreferences(): SearchPreferencesMusician {
        // Defaults are built from the current profile and location, so they depend on the user
        // being available when the store is first touched.
        return SearchPreferencesMusician(currentUser.profile, locationController.currentLocation())
    }

    /**
     * Loads the persisted preferences from disk for band search. If
     * nothing is found, create a new default set.
     */
    private fun loadBandPreferences(): SearchPreferencesBand {
        try {
            val inputStream = BandFriendApplication.get().applicationContext.openFileInput("SearchPreferencesStore.band")
            val store = DataInputStream(inputStream)
            val json = store.readUTF()
            val preferences = Gson().fromJson(json, SearchPreferencesBand::class.java)
            inputStream.close()
            return preferences
        } catch (exception: Exception) {
            exception.printStackTrace()

            // Create a fresh set of defaults and return them
            return createDefaultBandPreferences()
        }
    }

    /**
     * Creates a new default set of band preferences.
     */
    private fun createDefaultBandPreferences(): SearchPreferencesBand {
        return SearchPreferencesBand(currentUser.profile, locationController.currentLocation())
    }

    /**
     * Persists a [SearchPreferencesMusician] or [SearchPreferencesBand] to disk
     * so it can be re-loaded on future app launches.
     */
    fun save(preferences: SearchPreferences) {
        // Any other SearchPreferences implementation is ignored, neither kept in memory nor
        // written.
        if (preferences is SearchPreferencesMusician) {

            // Persist the changes on disk
            musicianSearchPreferences = preferences
            try {
                val json = Gson().toJson(preferences)
                val outputStream = BandFriendApplication.get().applicationContext.openFileOutput("SearchPreferencesStore.musician", Context.MODE_PRIVATE)
                val store = DataOutputStream(outputStream)
                // writeUTF fails on strings whose encoded length exceeds 65535 bytes; that error
                // is caught and leaves the file unchanged or partly written.
                store.writeUTF(json)
                // Closing the data stream also closes the underlying file stream, so the data is
                // flushed to disk.
                store.close()
            } catch (exception: Exception) {
                exception.printStackTrace()
            }

        } else if (preferences is SearchPreferencesBand) {

            // Persist the changes on disk
            bandSearchPreferences = preferences
            try {
                val json = Gson().toJson(preferences)
                val outputStream = BandFriendApplication.get().applicationContext.openFileOutput("SearchPreferencesStore.band", Context.MODE_PRIVATE)
                val store = DataOutputStream(outputStream)
                store.writeUTF(json)
                store.close()
            } catch (exception: Exception) {
                exception.printStackTrace()
            }

        }
    }

}
