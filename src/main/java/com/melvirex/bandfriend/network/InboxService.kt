/*
 * Reads three inbox counters for a user from the web service and returns them as a map keyed by
 * the reply's own field names. inboxCounts runs on the Default dispatcher. Any exception from the
 * request or the lookups becomes Result.Failure.
 */
package com.melvirex.bandfriend.network

import com.melvirex.bandfriend.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InboxService(private val client: TBJSONWebServiceClient = BandFriendWebService.webService) {

    suspend fun inboxCounts(user: User): Result<HashMap<String,Int>> = withContext(Dispatchers.Default) {
        try {
            val parameters = hashMapOf<String,Any>("userID" to user.identifier)
            val result = client.performRequest("getInboxCounts", parameters)
                .getJSONObject("result")

            // Each read can throw, and the catch then returns Failure, so callers never receive a
            // map with only some of the counts.
            val contactRequestCount = result.getInt("contactRequests")
            val conversationCount = result.getInt("conversations")
            val bandMemberRequestCount = result.getInt("bandMemberRequests")

            val inboxCounts = hashMapOf<String,Int>(
                "contactRequests" to contactRequestCount,
                "conversations" to conversationCount,
                "bandMemberRequests" to bandMemberRequestCount
            )
            Result.Success(inboxCounts)
        } catch (exception: Exception) {
           Result.Failure(exception)
        }
    }
}
