/*
 * Keeps a list of interests in memory, filled from a private file written by the last server
 * update or, failing that, from a bundled asset for the language code with an English fallback.
 * Updates run on GlobalScope. update fetches the list, writes it as one JSON string, stores the
 * server's last-update time in shared preferences, then reloads the file into allInterests.
 * checkForUpdate compares that stored time with the server's, and needsUpdate clears it so the
 * next check reports an update. load should run before interestByID, which otherwise searches an
 * empty list.
 */
package com.melvirex.bandfriend.controller

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvirex.bandfriend.model.Interest
import com.melvirex.bandfriend.model.Interests
import com.melvirex.bandfriend.network.InterestService
import com.melvirex.bandfriend.network.Result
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

class InterestController @Inject constructor(
    private val context: Context,
    private val languageCode: String
) : Updatable {
    private val gson = Gson()
    /**
     * Each successful load replaces the whole list rather than adding to it; the list stays empty
     * until a load succeeds.
     */
    var allInterests = ArrayList<Interest>()

    fun load() {
        // A stored server copy takes priority over the bundled defaults; if both fail, the list
        // keeps its previous contents.
        if (!loadInterestsFromFile()) {
            loadDefaultInterests()
        }
    }

    override fun checkForUpdate(listener: IUpdateListener?) {
        GlobalScope.launch {
            val interestService = InterestService()
            val lastUpdated = interestService.lastUpdated()
            // When the server call does not succeed, the listener is never called.
            if (lastUpdated is Result.Success<Date>) {
                val lastUpdateDate = getLastUpdateDate()
                // Reports an update when the stored date is before the server date; a missing or
                // cleared date reads as 0 and always
                // does.
                listener?.onIsUpdateAvailable(lastUpdateDate.before(lastUpdated.data))
            }
        }
    }

    override fun update(force: Boolean, listener: IUpdateListener?) {
        GlobalScope.launch {
            val interestService = InterestService()
            val interestsResult = interestService.interests(languageCode)
            if (interestsResult is Result.Success<Interests>) {
                val serverInterests = interestsResult.data
                // The date is stored only when the write worked, so a failed write keeps the old
                // date and the next check still reports an update.
                val saveSuccessful = saveInterests(serverInterests)
                if (saveSuccessful) {
                    setLastUpdateDate(serverInterests.lastUpdate)
                }
                // Reloading runs even after a failed save, so allInterests then holds whatever the
                // file held before; the listener is told of success either way.
                loadInterestsFromFile()
                listener?.onUpdateSuccessfull()
            }
        }
    }

    override fun needsUpdate() {
        // Removing the key makes getLastUpdateDate fall back to 0, the epoch.
        setLastUpdateDate(null)
    }

    private fun getLastUpdateDate(): Date {
        val settings = context.getSharedPreferences(TAG, 0)
        val previousUpdateDate = settings.getLong("lastUpdate", 0)
        return Date(previousUpdateDate)
    }

    private fun setLastUpdateDate(date: Date?) {
        val settings =
            context.getSharedPreferences(TAG, 0)
        val settingsEditor = settings.edit()
        if (date != null) {
            settingsEditor.putLong("lastUpdate", date.time)
        } else {
            settingsEditor.remove("lastUpdate")
        }
        settingsEditor.apply()
    }

    private fun saveInterests(interests: Interests): Boolean {
        return try {
            // Only the list goes to the file; the lastUpdate value goes to preferences instead.
            // writeUTF uses a two-byte length prefix, so if the encoded JSON exceeds 65535 bytes
            // it throws and this returns false.
            val json = gson.toJson(interests.interests)
            val fileOutputStream =
                context.openFileOutput(FILENAME, Context.MODE_PRIVATE)
            val dataOutputStream =
                DataOutputStream(fileOutputStream)
            dataOutputStream.writeUTF(json)
            dataOutputStream.close()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun loadInterestsFromFile(): Boolean {
        return try {
            val fileInputStream =
                context.openFileInput(FILENAME)
            val inputStream =
                DataInputStream(fileInputStream)
            // readUTF matches the writeUTF format used by saveInterests; a missing file, truncated
            // data or malformed JSON all throw, which makes load use the defaults.
            val json = inputStream.readUTF()
            val interestsType = object : TypeToken<ArrayList<Interest?>?>() {}.type
            allInterests = gson.fromJson(json, interestsType)
            inputStream.close()
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun loadDefaultInterests(): Boolean {
        val inputStream: InputStream?
        inputStream = try {
            // The asset is read as plain text, not in the writeUTF format. For example, code "DE"
            // opens "de/InterestController.interests", and a missing folder falls back to "en/".
            context.resources.assets.open("${languageCode.lowercase(Locale.getDefault())}/" + FILENAME)
        } catch (e: Exception) {
            try {
                context.resources.assets.open("en/$FILENAME")
            } catch (ex: Exception) {
                return false
            }
        }
        return try {
            val json = StringUtils.convertStreamToString(inputStream)
            val interestsType = object : TypeToken<ArrayList<Interest?>?>() {}.type
            allInterests = gson.fromJson(json, interestsType)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * A linear scan that returns the first matching identifier, or null when nothing matches or
     * nothing is loaded.
     */
    fun interestByID(interestID: String): Interest? {
        for (interest in allInterests) {
            if (interest.identifier == interestID) {
                return interest
            }
        }
        return null
    }

    companion object {
        private const val TAG = "InterestController"
        /**
         * The same name serves the private file and the asset path; TAG also names the preferences
         * file.
         */
        private const val FILENAME = TAG + ".interests"
    }
}
