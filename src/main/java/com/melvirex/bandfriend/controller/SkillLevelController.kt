/*
 * Keeps the skill level list in memory and keeps it in step with a server. load first tries a
 * private file written by an earlier update. If that fails, it uses bundled asset JSON for
 * languageCode, falling back to English. checkForUpdate compares a time stored in shared
 * preferences with the server's time. update downloads the list, writes it to the file, stores its
 * time and reloads from the file, and needsUpdate clears the stored time.
 */
package com.melvirex.bandfriend.controller

import android.content.Context
import com.google.gson.Gson
import com.melvirex.bandfriend.model.SkillLevel
import com.melvirex.bandfriend.model.SkillLevels
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.SkillLevelService
import com.melvirex.bandfriend.updater.IUpdateListener
import com.melvirex.bandfriend.updater.Updatable
import com.melvirex.bandfriend.util.StringUtils
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.InputStream
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SkillLevelController @Inject constructor(
    private val context: Context,
    private val languageCode: String
) : Updatable {
    private val gson = Gson()

    /**
     * Replaced whole by each successful parse and left as it was when a read or parse fails, so it
     * stays empty if nothing ever loads.
     */
    var skillLevels = ArrayList<SkillLevel>()

    fun load() {
        // The downloaded file takes priority over the bundled defaults. The asset result is
        // ignored, so a failure there leaves the list unchanged.
        if (!loadFromFile()) {
            loadDefaultsFromAssets()
        }
    }

    /**
     * Linear scan that returns the first entry with a matching identifier, or null when none
     * matches or the list is empty.
     */
    fun skillLevelByID(skillLevelID: String): SkillLevel? {
        for (skillLevel: SkillLevel in skillLevels) {
            if (skillLevel.identifier == skillLevelID) {
                return skillLevel
            }
        }

        return null
    }

    private fun loadFromFile(): Boolean {
        try {
            val fileInputStream = context.openFileInput("SkillLevelController.skillLevels")
            val dataInputStream = DataInputStream(fileInputStream)
            // Reads the two-byte length prefix and modified UTF-8 text written by writeUTF in
            // saveToFile, so the two formats must stay paired.
            val json = dataInputStream.readUTF()

            val listType = LoadSkillLevelsCollectionType().type
            skillLevels = gson.fromJson(json, listType)
            dataInputStream.close()
            return true
        } catch (e: Exception) {
            // A missing file on first run also lands here, which is what sends load on to the
            // assets.
            return false
        }
    }

    private fun loadDefaultsFromAssets(): Boolean {
        var inputStream: InputStream
        try {
            // Asset folders are named by the lower-cased language code, so a code of DE looks in
            // the de folder.
            inputStream =
                context.resources.assets.open("${languageCode.lowercase(Locale.getDefault())}/SkillLevelConroller.skillLevels")
        } catch (e: Exception) {
            // Fall back to the English defaults
            try {
                inputStream = context.resources.assets.open("en/SkillLevelConroller.skillLevels")
            } catch (e: Exception) {
                return false
            }
        }

        try {
            // Unlike the private file, assets hold plain JSON text with no length prefix.
            val json = StringUtils.convertStreamToString(inputStream)

            val listType = LoadDefaultsCollectionType().type
            skillLevels = gson.fromJson(json, listType)
        } catch (e: Exception) {
            return false
        }

        return true
    }

    private fun saveToFile(skillLevels: SkillLevels): Boolean {
        try {
            // Only the list is written; the lastUpdate from the same SkillLevels is kept in
            // preferences instead.
            val json = gson.toJson(skillLevels.skillLevels)
            val fileOutputStream = context.openFileOutput("SkillLevelController.skillLevels", Context.MODE_PRIVATE)
            val dataOutputStream = DataOutputStream(fileOutputStream)
            // writeUTF throws when the encoded text exceeds 65535 bytes, which ends in the catch
            // and a false result.
            dataOutputStream.writeUTF(json)
            dataOutputStream.close()

            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    override fun checkForUpdate(listener: IUpdateListener?) {
        GlobalScope.launch {
            val service = SkillLevelService()
            val result = service.lastUpdated()
            // Any non-Success result leaves the listener uncalled.
            if (result is Result.Success) {
                val ourUpdate = getLastUpdate()
                val serverUpdate = result.data
                // A stored time earlier than the server's counts as an update available; with
                // nothing stored the time is 0, so an update is always reported.
                listener?.onIsUpdateAvailable(ourUpdate.before(serverUpdate))
            }
        }
    }

    override fun update(force: Boolean, listener: IUpdateListener?) {
        GlobalScope.launch {
            val service = SkillLevelService()
            val result = service.skillLevels(languageCode)
            if (result is Result.Success) {
                // The stored time advances only when the file was written, so after a failed save
                // the next check still reports an update.
                if (saveToFile(result.data)) {
                    setLastUpdate(result.data.lastUpdate)
                }
                // Runs even after a failed save, reloading whatever file was there before, and the
                // listener is told of success either way.
                loadFromFile()
                listener?.onUpdateSuccessfull()
            }
        }
    }

    override fun needsUpdate() {
        // Removing the key makes getLastUpdate return time 0, so the next checkForUpdate reports
        // an update.
        setLastUpdate(null)
    }

    private fun getLastUpdate(): Date {
        val preferences = context.getSharedPreferences("SkillLevelController", Context.MODE_PRIVATE)
        return Date(preferences.getLong("lastUpdate", 0))
    }

    private fun setLastUpdate(date: Date?) {
        val preferences =
            context.getSharedPreferences("SkillLevelController", Context.MODE_PRIVATE).edit()

        date?.let {
            preferences.putLong("lastUpdate", it.time)
        } ?: run {
            preferences.remove("lastUpdate")
        }

        // apply writes to disk asynchronously, while reads through the preferences object see the
        // change at once.
        preferences.apply()
    }
}
