/*
 * Wraps four web service calls for instrument data: two return when the categories or instruments
 * last changed, and two download the full lists in a given language. Each method runs on the
 * Default dispatcher and returns Result, reporting both thrown exceptions and null parse results
 * as Failure. The timestamp calls read the reply's result string through DateUtils, while the list
 * calls pass the whole reply to the model's fromJson.
 */
package com.melvirex.bandfriend.network

import com.melvirex.bandfriend.model.InstrumentCategories
import com.melvirex.bandfriend.model.Instruments
import com.melvirex.bandfriend.util.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

class InstrumentService(
    private val client: TBJSONWebServiceClient = BandFriendWebService.webService
) {

    suspend fun lastUpdatedCategories(): Result<Date> = withContext(Dispatchers.Default) {
        try {
            val parameters = hashMapOf<String, Any>()
            val result = client.performRequest("lastUpdateInstrumentCategories", parameters)
                .getString("result")
            // When dateFromString returns null, the method reports a Failure carrying its own
            // exception rather than throwing.
            val date = DateUtils.dateFromString(result)
            if (date != null) {
                Result.Success(date)
            } else {
                Result.Failure(Exception("date was null"))
            }
        } catch (exception: Exception) {
           Result.Failure(exception)
        }
    }

    suspend fun instrumentCategories(languageCode: String): Result<InstrumentCategories> = withContext(Dispatchers.Default) {
        try {
            val parameters = hashMapOf<String, Any>("languageCode" to languageCode)
            val result = client.performRequest(
                "getAllInstrumentCategories",
                parameters
            )
            // The whole reply is handed to fromJson, not its result field as in the timestamp
            // calls, so fromJson must locate the data itself.
            val categories = InstrumentCategories.fromJson(result)
            if (categories != null) {
                Result.Success(categories)
            } else {
                Result.Failure(java.lang.Exception("categories was null"))
            }
        } catch (exception: Exception) {
            Result.Failure(exception)
        }
    }

    /**
     * Follows the same flow as lastUpdatedCategories but asks for the instrument list's timestamp
     * instead.
     */
    suspend fun lastUpdatedInstruments(): Result<Date> = withContext(Dispatchers.Default) {
        try {
            val parameters = hashMapOf<String, Any>()
            val result = client.performRequest("lastUpdateInstruments", parameters)
                .getString("result")
            val date = DateUtils.dateFromString(result)
            if (date != null) {
                Result.Success(date)
            } else {
                Result.Failure(Exception("date was null"))
            }
        } catch (exception: Exception) {
            Result.Failure(exception)
        }
    }

    suspend fun instruments(languageCode: String): Result<Instruments> = withContext(Dispatchers.Default) {
        try {
            val parameters = hashMapOf<String, Any>("languageCode" to languageCode)
            val result = client.performRequest(
                "getAllInstruments",
                parameters
            )
            // A null from fromJson is reported as a Failure with a message, just as in the
            // categories call.
            val instruments = Instruments.fromJson(result)
            if (instruments != null) {
                Result.Success(instruments)
            } else {
                Result.Failure(java.lang.Exception("instruments was null"))
            }
        } catch (exception: Exception) {
            Result.Failure(exception)
        }
    }
}
