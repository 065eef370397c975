/*
 * Wraps two web service calls for interest data: one returns when the interests last changed, and
 * the other downloads them in a given language. Both run on the Default dispatcher and return
 * Result. Thrown exceptions and null parse results are both reported as Failure.
 */
package com.melvirex.bandfriend.network

import com.melvirex.bandfriend.model.Interests
import com.melvirex.bandfriend.util.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

class InterestService(
    private val client: TBJSONWebServiceClient = BandFriendWebService.webService
) {
    suspend fun lastUpdated(): Result<Date> = withContext(Dispatchers.Default) {
        try {
            val parameters = hashMapOf<String, Any>()
            val result = client.performRequest("lastUpdateInterests", parameters)
                .getString("result")
            // If dateFromString returns null, a Failure carrying its own exception is returned
            // rather than a null date.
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

    suspend fun interests(languageCode: String): Result<Interests> = withContext(Dispatchers.Default) {
        try {
            val parameters = hashMapOf<String, Any>("languageCode" to languageCode)
            // The whole reply, not a result field, goes to Interests.fromJson, which must locate
            // the data itself.
            val result = client.performRequest("getAllInterests", parameters)
            val interests = Interests.fromJson(result)
            if (interests != null) {
                Result.Success(interests)
            } else {
                Result.Failure(java.lang.Exception("interests was null"))
            }
        } catch (exception: Exception) {
            Result.Failure(exception)
        }
    }
}
