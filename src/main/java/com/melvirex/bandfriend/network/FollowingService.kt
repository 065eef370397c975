/*
 * Fetches one page of the profiles that a given profile follows. It mirrors the follower request
 * but calls getUserFollowing instead. getPage runs on the Default dispatcher and returns a Result
 * holding either the parsed list or the exception raised by the request or parsing.
 */
package com.melvirex.bandfriend.network

import com.melvirex.bandfriend.model.Profile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FollowingService(
    private val client: TBJSONWebServiceClient = BandFriendWebService.webService,
    private val profile: Profile
) {

    suspend fun getPage(page: Int, pageSize: Int): Result<List<Profile>> = withContext(Dispatchers.Default) {
        try {
            val parameters = hashMapOf<String, Any>(
                "userID" to profile.identifier,
                "page" to page,
                "pageSize" to pageSize
            )
            val result = client.performRequest("getUserFollowing", parameters)
                .getJSONArray("result")
            val followers = mutableListOf<Profile>()
            for (i in 0 until result.length()) {
                val obj = result.getJSONObject(i)
                // Null results from fromJson are skipped rather than failing the whole page, so
                // the list may hold fewer than pageSize entries.
                Profile.fromJson(obj)?.let { followers.add(it) }
            }
            return@withContext Result.Success(followers)
        } catch (exception: Exception) {
            return@withContext Result.Failure(exception)
        }
    }
}
