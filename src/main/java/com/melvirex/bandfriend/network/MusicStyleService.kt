/*
 * Fetches music style categories and music styles from the server through the injected client,
 * each call running on Dispatchers.Default and returning a Result. For each kind of data there is
 * one call that returns its last-update date and one that downloads the full set for a language
 * code. Each call turns a thrown Exception or a null parse into Result.Failure with a short
 * message. The calls share no state and may be made in any order.
 */
package com.melvirex.bandfriend.network

import com.melvirex.bandfriend.model.MusicStyleCategories
import com.melvirex.bandfriend.model.MusicStyles
import com.melvirex.bandfriend.util.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

class MusicStyleService(private val client: TBJSONWebServiceClient = BandFriendWebService.webService) {

    /**
     * Reads the result field as a string and parses it with DateUtils.dateFromString.
     */
    suspend fun lastUpdatedCategories(): Result<Date> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf<String, Any>()
                val json = client.performRequest("lastUpdateMusicStyleCategories", params)
                val dateString = json.getString("result")
                // A null from the parser becomes Failure("date was null"); a missing result field
                // throws in getString and is caught below.
                DateUtils.dateFromString(dateString)?.let {
                    Result.Success(it)
                } ?: Result.Failure(Exception("date was null"))
            } catch (exception: Exception) {
                Result.Failure(exception)
            }
        }
    }

    /**
     * The language code is sent unchanged, and the whole response object, not just its result
     * field, goes to MusicStyleCategories.fromJson.
     */
    suspend fun musicStyleCategories(languageCode: String): Result<MusicStyleCategories> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf<String, Any>("languageCode" to languageCode)
                val json = client.performRequest("getAllMusicStyleCategories", params)
                // If fromJson returns null, the caller gets Failure, not an empty set of
                // categories.
                MusicStyleCategories.fromJson(json)?.let {
                    Result.Success(it)
                } ?: Result.Failure(Exception("categories was null"))
            } catch (exception: Exception) {
                Result.Failure(exception)
            }
        }
    }

    /**
     * Follows the same steps as lastUpdatedCategories, using the styles update method.
     */
    suspend fun lastUpdatedMusicStyles(): Result<Date> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf<String, Any>()
                val json = client.performRequest("lastUpdateMusicStyles", params)
                val dateString = json.getString("result")
                DateUtils.dateFromString(dateString)?.let {
                    Result.Success(it)
                } ?: Result.Failure(Exception("date was null"))
            } catch (exception: Exception) {
                Result.Failure(exception)
            }
        }
    }

    suspend fun musicStyles(languageCode: String): Result<MusicStyles> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf<String, Any>("languageCode" to languageCode)
                val json = client.performRequest("getAllMusicStyles", params)
                // As with categories, the full response is parsed, and a null parse becomes
                // Failure("musicStyles was null").
                MusicStyles.fromJson(json)?.let {
                    Result.Success(it)
                } ?: Result.Failure(Exception("musicStyles was null"))
            } catch (exception: Exception) {
                Result.Failure(exception)
            }
        }
    }
}
