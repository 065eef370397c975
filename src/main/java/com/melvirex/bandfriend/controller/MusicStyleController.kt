/*
 * Holds the app's music styles and their categories. They are read from a JSON copy in the app's
 * private storage or, if that fails, from JSON bundled in assets under a language-code folder with
 * an "en" fallback. Both lists stay empty until load() or update fills them. As an Updatable,
 * checkForUpdate compares server change dates with timestamps kept in shared preferences. update
 * downloads both lists, writes them to private storage, stores their dates and reloads memory from
 * those files, while needsUpdate clears the timestamps.
 */
package com.melvirex.bandfriend.controller

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvirex.bandfriend.model.MusicStyle
import com.melvirex.bandfriend.model.MusicStyleCategories
import com.melvirex.bandfriend.model.MusicStyleCategory
import com.melvirex.bandfriend.model.MusicStyles
import com.melvirex.bandfriend.network.MusicStyleService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.updater.IUpdateListener
import com.melvirex.bandfriend.updater.Updatable
import com.melvirex.bandfriend.util.StringUtils
import java.io.DataInputStream
import java.io.DataOutputStream
import java.util.Collections
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * languageCode picks the asset folder for defaults and the language asked of the server.
 */
class MusicStyleController @Inject constructor(private val context: Context,
                                               private val languageCode: String
)
    : Updatable {

    private val gson = Gson()

    /**
     * Replaced wholesale by each load and update, and sorted by name after each successful parse.
     */
    var musicStyles: ArrayList<MusicStyle> = arrayListOf()
    var musicStyleCategories: ArrayList<MusicStyleCategory> = arrayListOf()



    /**
     * Each list falls back to bundled defaults only when its stored file is missing or unreadable;
     * if the defaults also fail, that list keeps its previous contents.
     */
    fun load()
    {
        if(! loadMusicStyleCategoriesFromFile())
            loadDefaultMusicStyleCategories()

        if(! loadMusicStylesFromFile())
            loadDefaultMusicStyles()
    }

    /**
     * Returns a new list in the name order set at load; only entries whose isDeprecated equals
     * false are kept.
     */
    fun getActiveMusicStyleCategories() : ArrayList<MusicStyleCategory> {

        var categories = arrayListOf<MusicStyleCategory>()
        for (musicStyleCategory in musicStyleCategories)
        {
            if(musicStyleCategory.isDeprecated == false) categories.add(musicStyleCategory)
        }
        return  categories
    }

    /**
     * Matches with ==, so equals on the category decides membership; deprecated styles are left
     * out and name order is kept.
     */
    fun musicStylesForCategory(category: MusicStyleCategory): ArrayList<MusicStyle>
    {
        var result: ArrayList<MusicStyle> = arrayListOf()
        for (musicStyle in musicStyles)
        {
            if( musicStyle.category == category && musicStyle.isDeprecated == false)
                result.add(musicStyle)
        }

        return result
    }

    /**
     * First category with that identifier, or null; deprecated entries are still found.
     */
    fun musicStyleCategoryByID(musicStyleCategoryID: String): MusicStyleCategory? {
        return musicStyleCategories.find { it.identifier == musicStyleCategoryID }
    }

    fun musicStyleByID(musicStyleID: String): MusicStyle? {
        return musicStyles.find { it.identifier == musicStyleID }
    }


    // LOAD FROM FILESYSTEM
    // **************************************************************


    private fun loadMusicStyleCategoriesFromFile(): Boolean {

        // A missing file on first run, a read error or unparsable JSON all give false, sending
        // load() to the bundled defaults.
        try {
            val inputStream = context.openFileInput("MusicStyleController.musicStyleCategories")
            val dataInputStream = DataInputStream(inputStream)
            // The file holds one modified UTF-8 string with a two-byte length prefix, as writeUTF
            // in saveMusicStyleCategories produces it.
            val json = dataInputStream.readUTF()

            val type = object : TypeToken<ArrayList<MusicStyleCategory?>?>() {}.type
            this.musicStyleCategories  = gson.fromJson<ArrayList<MusicStyleCategory>>(json, type)
            Collections.sort(musicStyleCategories, MusicStyleCategory.ComparatorByName())

            dataInputStream.close()

            return true
        } catch (e: Exception) {
            return false
        }
    }


    /**
     * Path example: code "DE" opens "de/MusicStyleController.musicStyleCategories"; if that fails,
     * the "en/" copy is tried, and only if both fail does it return false with the list untouched.
     * The asset is plain JSON text, not length-prefixed like the stored file.
     */
    private fun loadDefaultMusicStyleCategories(): Boolean {

        var inputStream  = try {
            context.resources.assets.open(languageCode.lowercase(Locale.getDefault()) + "/" + "MusicStyleController.musicStyleCategories")
        } catch (e: Exception) {
            try {
                context.resources.assets.open("en/" + "MusicStyleController.musicStyleCategories")
            } catch (e: Exception) {
                return false
            }
        }

        try {
            val json = StringUtils.convertStreamToString(inputStream)

            val type = object : TypeToken<ArrayList<MusicStyleCategory?>?>() {}.type
            this.musicStyleCategories  = gson.fromJson<ArrayList<MusicStyleCategory>>(json, type)
            Collections.sort(musicStyleCategories, MusicStyleCategory.ComparatorByName())

            return true
        } catch (e: Exception) {
            return false
        }
    }

    private fun loadMusicStylesFromFile(): Boolean {

        try {
            val inputStream = context.openFileInput("MusicStyleController.musicStyles")
            val dataInputStream = DataInputStream(inputStream)
            val json = dataInputStream.readUTF()

            val type = object : TypeToken<ArrayList<MusicStyle?>?>() {}.type
            this.musicStyles  = gson.fromJson<ArrayList<MusicStyle>>(json, type)
            Collections.sort(musicStyles, MusicStyle.ComparatorByName())

            dataInputStream.close()

            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Same language-then-"en" lookup as for categories, applied to the styles asset.
     */
    private fun loadDefaultMusicStyles(): Boolean {

        var inputStream  = try {
            context.resources.assets.open(languageCode.lowercase(Locale.getDefault()) + "/" + "MusicStyleController.musicStyles")
        } catch (e: Exception) {
            try {
                context.resources.assets.open("en/" + "MusicStyleController.musicStyles")
            } catch (e: Exception) {
                return false
            }
        }

        try {
            val json = StringUtils.convertStreamToString(inputStream)

            val type = object : TypeToken<ArrayList<MusicStyle?>?>() {}.type
            this.musicStyles  = gson.fromJson<ArrayList<MusicStyle>>(json, type)
            Collections.sort(musicStyles, MusicStyle.ComparatorByName())

            return true
        } catch (e: Exception) {
            return false
        }
    }

    // SAVE TO FILESYSTEM
    // **************************************************************

    private fun saveMusicStyleCategories(musicStyleCategories: MusicStyleCategories): Boolean {
        // Overwrites the file in private mode. writeUTF throws when the encoded text exceeds 65535
        // bytes; this then returns false and update keeps the old timestamp.
        try {
           val json = gson.toJson(musicStyleCategories.musicStyleCategories)
            val outputStream =  context.openFileOutput("MusicStyleController.musicStyleCategories", Context.MODE_PRIVATE)
            val dataOutputStream = DataOutputStream(outputStream)
            dataOutputStream.writeUTF(json)
            dataOutputStream.close()

            return true

        } catch (exception: Exception)
        {
            return false
        }

    }

    private fun saveMusicStyles(musicStyles: MusicStyles): Boolean {
        try {
            val json = gson.toJson(musicStyles.musicStyles)
            val outputStream =  context.openFileOutput("MusicStyleController.musicStyles", Context.MODE_PRIVATE)
            val dataOutputStream = DataOutputStream(outputStream)
            dataOutputStream.writeUTF(json)
            dataOutputStream.close()

            return true

        } catch (exception: Exception)
        {
            exception.printStackTrace()
            return false
        }
    }

    // UPDATE
    // **************************************************************


    override fun checkForUpdate(listener: IUpdateListener?) {
        // Runs on a GlobalScope coroutine, so the listener is called off the main thread.
        // Categories are compared first, and a newer categories date answers true without looking
        // at styles; e.g. stored 1000 ms against server 2000 ms reports an update. A failed
        // categories request answers false.
        GlobalScope.launch {
            val musicStyleService = MusicStyleService()

            val resultCategories =  musicStyleService.lastUpdatedCategories()
            val resultMusicStyles = MusicStyleService().lastUpdatedMusicStyles()

            if(resultCategories is Result.Success)
            {
                // The getter never returns null, so a missing timestamp reads as the epoch. The
                // check then reports an update for never-updated data, after needsUpdate(), and
                // when the stored date is earlier than the server's.
                if(musicStyleCategoriesLastUpdate?.before(resultCategories.data) == true) {
                    listener?.onIsUpdateAvailable(true)
                    return@launch
                }

                if(resultMusicStyles is Result.Success) {
                    if(musicStylesLastUpdate?.before(resultMusicStyles.data) == true) {
                        listener?.onIsUpdateAvailable(true)
                        return@launch
                    }
                    listener?.onIsUpdateAvailable(false)
                } else {
                    listener?.onIsUpdateAvailable(false)
                    return@launch
                }
            } else {
                listener?.onIsUpdateAvailable(false)
                return@launch
            }
        }
    }

    /**
     * Each fetched list is saved, its date stored only if the save succeeded, then reloaded from
     * the file so memory matches what was written; after a failed save the reload reads the older
     * file. Success is reported when either request succeeded, even if saving failed.
     */
    override fun update(force: Boolean, listener: IUpdateListener?) {
        GlobalScope.launch {
            val musicStyleService = MusicStyleService()


            val resultCategories =  musicStyleService.musicStyleCategories(languageCode)
            if (resultCategories is Result.Success) {
                val categories = resultCategories.data

                if(saveMusicStyleCategories(categories) == true)
                    musicStyleCategoriesLastUpdate = categories.lastUpdate

                loadMusicStyleCategoriesFromFile()
            }

            val resultMusicStyles = MusicStyleService().musicStyles(languageCode)
            if (resultMusicStyles is Result.Success) {
                val styles = resultMusicStyles.data

                if(saveMusicStyles(styles) == true)
                    musicStylesLastUpdate = styles.lastUpdate

                loadMusicStylesFromFile()
            }

            if (resultCategories is Result.Success || resultMusicStyles is Result.Success)
                listener?.onUpdateSuccessfull()
            else
                listener?.onUpdateFailed()
        }

    }

    /**
     * With both keys removed the getters return the epoch, which precedes any later server date,
     * so the next check reports an update when the categories request succeeds.
     */
    override fun needsUpdate() {
        musicStylesLastUpdate = null
        musicStyleCategoriesLastUpdate = null
    }


    // LAST UPDATE
    // **************************************************************

    private var musicStylesLastUpdate: Date?
    get() {
        // Read from shared preferences on each access; an absent key gives Date(0).
        var sharedPreferences = context.getSharedPreferences("MusicStyleController", Context.MODE_PRIVATE)
        return Date(sharedPreferences.getLong("lastUpdateMusicStyles", 0))
    }

    set(date) {
        var sharedPreferences = context.getSharedPreferences("MusicStyleController", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        // Null removes the key; apply() changes the in-memory preferences at once and writes to
        // disk in the background.
        if (date != null) editor.putLong("lastUpdateMusicStyles", date.time) else editor.remove("lastUpdateMusicStyles")
        editor.apply()
    }

    /**
     * Same scheme as musicStylesLastUpdate, under its own key.
     */
    private var musicStyleCategoriesLastUpdate: Date?
        get() {
            var sharedPreferences = context.getSharedPreferences("MusicStyleController", Context.MODE_PRIVATE)
            return Date(sharedPreferences.getLong("lastUpdateMusicStyleCategories", 0))
        }

        set(date) {
            var sharedPreferences = context.getSharedPreferences("MusicStyleController", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            if (date != null) editor.putLong("lastUpdateMusicStyleCategories", date.time) else editor.remove("lastUpdateMusicStyleCategories")
            editor.apply()
        }
}
