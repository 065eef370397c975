/*
 * Keeps in-memory lists of instruments and instrument categories and refreshes them from a server.
 * load() must run before any lookup, because both lists start empty. It reads each list from a
 * private app file, or falls back to bundled assets in the folder for languageCode, then to the
 * "en" folder. update() runs on a GlobalScope coroutine: it fetches each list, writes it as JSON
 * to the private file, stores the server's timestamp in SharedPreferences, then reloads the list
 * from that file. checkForUpdate compares the stored timestamps with the server's, and needsUpdate
 * clears them so the next check reports an update.
 */
package com.melvirex.bandfriend.controller

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvirex.bandfriend.model.Instrument
import com.melvirex.bandfriend.model.InstrumentCategories
import com.melvirex.bandfriend.model.InstrumentCategory
import com.melvirex.bandfriend.model.Instruments
import com.melvirex.bandfriend.network.InstrumentService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.updater.IUpdateListener
import com.melvirex.bandfriend.updater.Updatable
import com.melvirex.bandfriend.util.StringUtils
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.InputStream
import java.util.Collections
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * languageCode selects the asset folder for default data and is sent with each server request in
 * update().
 */
class InstrumentController @Inject constructor(private val context:Context, private val languageCode:String): Updatable {
    /**
     * One Gson instance serves both parsing and writing.
     */
    private val gson = Gson()

    /**
     * Each load reassigns this field rather than changing the list in place, so a caller holding
     * the old reference keeps seeing the old contents.
     */
    var instruments:ArrayList<Instrument> = ArrayList()

    private var instrumentCategories:ArrayList<InstrumentCategory> = ArrayList()

    /* Lifecycle */

    fun load() {
        // A saved file wins over assets; assets are read only when the file is missing or fails to
        // read or parse.
        if(!loadInstrumentCategoriesFromFile()) {
            loadDefaultInstrumentCategories()
        }

        if(!loadInstrumentsFromFile()) {
            loadDefaultInstruments()
        }
    }

    /* Public */

    fun instrumentsForCategory(category: InstrumentCategory): ArrayList<Instrument> {
        // Matches with ==, which uses InstrumentCategory.equals, and returns a new list that is
        // empty when nothing matches.
        val list = ArrayList<Instrument>()

        for(i in instruments) {
            if(i.category == category) {
                list.add(i)
            }
        }

        return list
    }

    /**
     * Linear scan; with duplicate identifiers the first in list order wins, and null means no
     * match.
     */
    fun instrumentCategoryByID(instrumentCategoryID:String): InstrumentCategory? {
        for(i in instrumentCategories) {
            if(i.identifier == instrumentCategoryID) return i
        }

        return null
    }

    fun instrumentByID(instrumentID:String): Instrument? {
        for(i in instruments) {
            if(i.identifier == instrumentID) return i
        }

        return null
    }

    fun sortedInstrumentCategories(): ArrayList<InstrumentCategory> {
        // Sorts the result of copyList, not the field, so the stored category order is left
        // unchanged.
        val sorted = InstrumentCategory.copyList(instrumentCategories)

        Collections.sort(sorted, InstrumentCategory.ComparatorByName())

        return sorted
    }

    /* Private */

    // Loading

    private fun loadInstrumentCategoriesFromFile(): Boolean {
        try {
            // A missing file throws here, so the method returns false and load() falls back to
            // assets.
            val stream = context.openFileInput("InstrumentController.instrumentCategories");
            val dis = DataInputStream(stream)
            // readUTF expects a two-byte length prefix followed by modified UTF-8, the format
            // writeUTF produces in saveInstrumentCategories.
            val text = dis.readUTF()

            // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
            // build InstrumentCategory objects rather than maps.
            val instrumentCategoriesType = object : TypeToken<ArrayList<InstrumentCategory>>() {}.type
            instrumentCategories = gson.fromJson(text, instrumentCategoriesType)

            dis.close()

            return true
        }
        catch (e:Exception) {
            return false
        }
    }

    private fun loadDefaultInstrumentCategories(): Boolean {
        try {
            var instrumentCategoryStream: InputStream

            try {
                // try to load in the supported language of the user
                instrumentCategoryStream = context.resources.assets.open("${languageCode.toLowerCase(Locale.getDefault())}/InstrumentController.instrumentCategories")
            }
            catch (e:Exception) {
                // try to load in english (=default)
                instrumentCategoryStream = context.resources.assets.open("en/InstrumentController.instrumentCategories")
            }

            // Assets hold plain text, so the whole stream is read as a string, unlike the
            // length-prefixed private file.
            val text = StringUtils.convertStreamToString(instrumentCategoryStream)

            // Instantiate instrumentCategories
            val instrumentCategoriesType = object : TypeToken<ArrayList<InstrumentCategory>>() {}.type
            instrumentCategories = gson.fromJson(text, instrumentCategoriesType)

            return true
        }
        catch (e:Exception) {
            return false
        }
    }

    private fun loadInstrumentsFromFile(): Boolean {
        try {
            // Same file format and failure handling as the category file.
            val stream = context.openFileInput("InstrumentController.instruments");
            val dis = DataInputStream(stream)
            val text = dis.readUTF()

            val instrumentsType = object : TypeToken<ArrayList<Instrument>>() {}.type
            instruments = gson.fromJson(text, instrumentsType)

            dis.close()

            return true
        }
        catch (e:Exception) {
            return false
        }
    }

    private fun loadDefaultInstruments(): Boolean {
        try {
            var instrumentStream:InputStream

            try {
                // try to load in the supported language of the user
                instrumentStream = context.resources.assets.open("${languageCode.toLowerCase(Locale.getDefault())}/InstrumentController.instruments")
            }
            catch (e:Exception) {
                // try to load in english (=default)
                instrumentStream = context.resources.assets.open("en/InstrumentController.instruments")
            }

            val text = StringUtils.convertStreamToString(instrumentStream)

            // Instantiate instruments
            val instrumentsType = object : TypeToken<ArrayList<Instrument>>() {}.type
            instruments = gson.fromJson(text, instrumentsType)

            return true
        }
        catch (e:Exception) {
            return false
        }
    }

    // Saving

    private fun saveInstrumentCategories(categories: InstrumentCategories): Boolean {
        try {
            // Only the list is serialized; its lastUpdate is stored separately in
            // SharedPreferences by the caller.
            val text = gson.toJson(categories.instrumentCategories)

            // MODE_PRIVATE replaces any existing file of this name.
            val stream = context.openFileOutput("InstrumentController.instrumentCategories", Context.MODE_PRIVATE);
            val dos = DataOutputStream(stream)
            // writeUTF throws UTFDataFormatException if the encoded text is longer than 65535
            // bytes; the catch then returns false.
            dos.writeUTF(text)
            dos.close()

            return true
        }
        catch (e:Exception) {
            return false
        }
    }

    private fun saveInstruments(instruments: Instruments): Boolean {
        try {
            // Serializes only the list, matching what loadInstrumentsFromFile parses.
            val text = gson.toJson(instruments.instruments)

            val stream = context.openFileOutput("InstrumentController.instruments", Context.MODE_PRIVATE);
            val dos = DataOutputStream(stream)
            dos.writeUTF(text)
            dos.close()

            return true
        }
        catch (e:Exception) {
            return false
        }
    }

    /* Updatable */

    override fun checkForUpdate(listener: IUpdateListener?) {
        // The listener is called from the coroutine's thread, not the caller's.
        GlobalScope.launch { // launch new coroutine in background and continue
            // calls to server
            val lastCategoryUpdate = InstrumentService().lastUpdatedCategories()

            // Both requests run one after the other, even when the category result alone decides
            // the answer.
            val lastInstrumentUpdate = InstrumentService().lastUpdatedInstruments()

            // update check
            when (lastCategoryUpdate) {
                is Result.Success -> {
                    // Stored category time is not earlier than the server's, so categories are current;
                    // the result then depends only on instruments. A never-set time reads as the
                    // epoch, so it is always before, which means an update is reported.
                    if (!getInstrumentCategoriesLastUpdate().before(lastCategoryUpdate.data)) {
                        if (lastInstrumentUpdate is Result.Success) {
                            // Before means the server time is newer, so an update is
                            // reported. Otherwise no update is reported.
                            if (getInstrumentsLastUpdate().before(lastInstrumentUpdate.data)) {
                                // Update only Instruments
                                listener?.onIsUpdateAvailable(true)
                            } else {
                                listener?.onIsUpdateAvailable(false)
                            }
                        } else {
                            // The instrument request failed, so no update is reported even though
                            // categories were checked.
                            listener?.onIsUpdateAvailable(false)
                        }
                    } else {
                        // Update only InstrumentCategories

                        listener?.onIsUpdateAvailable(true)
                    }
                }
                else -> {
                    // A failed category request reports no update, whatever the instrument result
                    // was.
                    listener?.onIsUpdateAvailable(false)
                }
            }
        }
    }

    /**
     * Categories are fetched, saved and reloaded before instruments. Each half is skipped on
     * failure; onUpdateFailed is called only when both requests failed.
     */
    override fun update(force: Boolean, listener: IUpdateListener?) {
        // instrument category update
        GlobalScope.launch { // launch new coroutine in background and continue
            // calls to server
            val instrumentCategoriesResult = InstrumentService().instrumentCategories(
                languageCode
            )

            // update instrument categories
            when (instrumentCategoriesResult) {
                is Result.Success -> {
                    // The Result type is InstrumentCategories, which carries both the list and its
                    // lastUpdate.
                    val categories = instrumentCategoriesResult.data

                    // The timestamp advances only after a successful save, so a failed write
                    // leaves the older time and the next check reports an update again.
                    if (saveInstrumentCategories(categories)) {
                        setInstrumentCategoriesLastUpdate(categories.lastUpdate)
                    }

                    // The list is reloaded from the file even when the save failed, in which case
                    // the previous file's contents stay in use.
                    loadInstrumentCategoriesFromFile()
                }
                is Result.Failure -> {}
            }

            // calls to server
            val instrumentsResult = InstrumentService().instruments(
                languageCode
            )

            // update instruments
            when (instrumentsResult) {
                is Result.Success -> {
                    val instruments = instrumentsResult.data

                    // Same rule as categories: the instrument timestamp moves only when the file
                    // was written.
                    if (saveInstruments(instruments)) {
                        setInstrumentsLastUpdate(instruments.lastUpdate)
                    }

                    // Reassigns instruments from the background coroutine.
                    loadInstrumentsFromFile()
                }
                is Result.Failure -> {}
            }

            // Success means at least one request succeeded, even if its save failed.
            if (instrumentCategoriesResult is Result.Success || instrumentsResult is Result.Success)
                listener?.onUpdateSuccessfull()
            else
                listener?.onUpdateFailed()
        }
    }

    override fun needsUpdate() {
        // With both keys removed, each getter returns the epoch, which is before any later server
        // time, so checkForUpdate then reports true.
        setInstrumentsLastUpdate(null)
        setInstrumentCategoriesLastUpdate(null)
    }

    // Settings

    private fun getInstrumentsLastUpdate(): Date {
        // Mode 0 is Context.MODE_PRIVATE; all four settings methods share the
        // "InstrumentController" preferences file.
        val pref = context.getSharedPreferences("InstrumentController", 0);
        // A missing key yields 0, which is Date(0), the epoch.
        return Date(pref.getLong("lastUpdateInstruments", 0))
    }

    private fun setInstrumentsLastUpdate(date: Date?) {
        val pref = context.getSharedPreferences("InstrumentController", 0);
        val editor = pref.edit()

        if(date != null) {
            editor.putLong("lastUpdateInstruments", date.time)
        }
        else {
            editor.remove("lastUpdateInstruments")
        }

        // apply() commits in memory at once and writes to disk asynchronously, without reporting
        // errors.
        editor.apply()
    }

    private fun getInstrumentCategoriesLastUpdate(): Date {
        val pref = context.getSharedPreferences("InstrumentController", 0);
        // Same epoch default as the instruments timestamp.
        return Date(pref.getLong("lastUpdateInstrumentCategories", 0))
    }

    private fun setInstrumentCategoriesLastUpdate(date: Date?) {
        val pref = context.getSharedPreferences("InstrumentController", 0);
        val editor = pref.edit()

        if(date != null) {
            editor.putLong("lastUpdateInstrumentCategories", date.time)
        }
        else {
            editor.remove("lastUpdateInstrumentCategories")
        }

        // Same asynchronous write as setInstrumentsLastUpdate.
        editor.apply()
    }
}
