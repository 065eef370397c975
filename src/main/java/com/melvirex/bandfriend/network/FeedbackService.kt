/*
 * Sends user-written feedback through the shared client's "sendAppFeedback" call on
 * Dispatchers.Default. It returns the nested result.success flag as Result.Success and turns any
 * Exception into Result.Failure.
 */
package com.melvirex.bandfriend.network

import com.melvirex.bandfriend.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackService(
    private val client: TBJSONWebServiceClient = BandFriendWebService.webService,
) {

    suspend fun sendAppFeedback(user: User, feedback: String): Result<Boolean> =
        withContext(Dispatchers.Default) {
            try {

                val params = hashMapOf<String, Any>(
                    "userID" to user.identifier,
                    "feedback" to feedback,
                )

                // The arguments are passed by position: method name first, then the parameter map.
                val response = client.performRequest(
                    "sendAppFeedback",
                    params,
                )

                val resultJson = response.getJSONObject("result")
                // Success(false) is the server declining the feedback; a missing key throws
                // instead and ends in Failure.
                val success = resultJson.getBoolean("success")

                Result.Success(success)
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }
}
