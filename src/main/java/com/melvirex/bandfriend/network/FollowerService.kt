/*
 * Fetches one page of a profile's followers from the web service as Profile objects. getPage runs
 * on the Default dispatcher and sends the profile identifier with page and pageSize. It returns a
 * Result holding either the parsed list or any exception thrown along the way.
 */
package com.melvirex.bandfriend.network

import com.melvirex.bandfriend.model.Profile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FollowerService(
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
            val result = client.performRequest("getUserFollowers", parameters)
                .getJSONArray("result")
            val followers = mutableListOf<Profile>()
            for (i in 0 until result.length()) {
                val obj = result.getJSONObject(i)
                // Entries for which fromJson returns null are dropped, so a page of 20 entries
                // with 2 unparseable ones yields 18 profiles.
                Profile.fromJson(obj)?.let { followers.add(it) }
            }
            Result.Success(followers)
        } catch (exception: Exception) {
            Result.Failure(exception)
        }
    }
}
