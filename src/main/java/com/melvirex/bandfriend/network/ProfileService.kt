/*
 * Wraps the web service's profile actions (following, liking, reporting, fetching, updating and
 * paging through likes) as suspend functions that run on Dispatchers.Default and return Result
 * instead of throwing. Each method builds a parameter map, calls client.performRequest with a
 * command name, reads the response's "result" entry and maps it to Success or Failure. Any
 * exception, including a missing or mistyped key, becomes Failure. Follow, unfollow, like, unlike
 * and report target the profile given at construction, while the other methods take their ids as
 * arguments.
 */
package com.melvirex.bandfriend.network

import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.ProfileLike
import com.melvirex.bandfriend.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * With the default null profile, every targeted call puts targetUserID (or taggedUserID) into the
 * map as null.
 */
class ProfileService(
    private val client: TBJSONWebServiceClient = BandFriendWebService.webService,
    private val profile: Profile? = null
) {
    /**
     * value is the integer sent as flagType, so CONTENT sends 0 and PHOTO sends 1.
     */
    enum class ProfileReportReason(val value: Int) { CONTENT(0), PHOTO(1) }

    /**
     * Unlike like and unlike, a server "success" of false becomes Failure here rather than
     * Success(false).
     */
    suspend fun follow(followedByUserId: String): Result<Unit> = withContext(Dispatchers.Default) {
        try {
            // userID is the acting user and targetUserID is the constructor profile being
            // followed.
            val parameters = hashMapOf<String, Any?>("userID" to followedByUserId, "targetUserID" to profile?.identifier)
            val result = client.performRequest("followUser", parameters).getJSONObject("result")
            if (result.getBoolean("success")) Result.Success(Unit)
            else Result.Failure(Exception("success was false"))
        } catch (e: Exception) { Result.Failure(e) }
    }

    /**
     * Mirrors follow with the "unfollowUser" command and the same success-to-Failure mapping.
     */
    suspend fun unfollow(followedByUserId: String): Result<Unit> = withContext(Dispatchers.Default) {
        try {
            val parameters = hashMapOf<String, Any?>("userID" to followedByUserId, "targetUserID" to profile?.identifier)
            val result = client.performRequest("unfollowUser", parameters).getJSONObject("result")
            if (result.getBoolean("success")) Result.Success(Unit)
            else Result.Failure(Exception("success was false"))
        } catch (e: Exception) { Result.Failure(e) }
    }

    /**
     * Success always carries true, because a false "success" is turned into Failure, so callers
     * only need to check the Result type.
     */
    suspend fun reportProfile(reportedByUser: User, reason: ProfileReportReason): Result<Boolean> = withContext(Dispatchers.Default) {
        try {
            val parameters = hashMapOf<String, Any?>(
                "userID" to reportedByUser.identifier,
                "taggedUserID" to profile?.identifier,
                "flagType" to reason.value
            )
            val result = client.performRequest("flagProfile", parameters).getJSONObject("result")
            if (result.getBoolean("success")) Result.Success(true)
            else Result.Failure(Exception("success was false"))
        } catch (e: Exception) { Result.Failure(e) }
    }

    /**
     * A response that Profile.fromJson cannot turn into a Profile (it returns null) is reported as
     * Failure, not as an exception.
     */
    suspend fun getProfile(profileId: String): Result<Profile> = withContext(Dispatchers.Default) {
        try {
            val parameters = hashMapOf<String, Any?>("userID" to profileId)
            val result = client.performRequest("getPrivateUserProfile", parameters).getJSONObject("result")
            val profile = Profile.fromJson(result)
            if (profile != null) Result.Success(profile) else Result.Failure(Exception("profile was null"))
        } catch (e: Exception) { Result.Failure(e) }
    }

    /**
     * Sends the same "getPrivateUserProfile" request as getProfile but hands back the raw "result"
     * object unparsed.
     */
    suspend fun getUnmarshalledProfile(profileId: String): Result<JSONObject> = withContext(Dispatchers.Default) {
        try {
            val parameters = hashMapOf<String, Any?>("userID" to profileId)
            val result = client.performRequest("getPrivateUserProfile", parameters).getJSONObject("result")
            Result.Success(result)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * The profile parameter shadows the constructor field, so the argument's serialized form is
     * what gets sent. A false "success" comes back as Success(false).
     */
    suspend fun updateProfile(user: User, profile: Profile): Result<Boolean> = withContext(Dispatchers.Default) {
        try {
            val parameters = hashMapOf<String, Any?>("userID" to user.identifier, "profile" to profile.serialize())
            val result = client.performRequest("updateUserProfile", parameters).getJSONObject("result")
            Result.Success(result.getBoolean("success"))
        } catch (e: Exception) { Result.Failure(e) }
    }

    /**
     * A false "success" is returned as Success(false), so callers must read the Boolean and not
     * only the Result type.
     */
    suspend fun like(likedByUserId: String): Result<Boolean> = withContext(Dispatchers.Default) {
        try {
            val parameters = hashMapOf<String, Any?>("userID" to likedByUserId, "targetUserID" to profile?.identifier)
            val result = client.performRequest("likeProfile", parameters).getJSONObject("result")
            Result.Success(result.getBoolean("success"))
        } catch (e: Exception) { Result.Failure(e) }
    }

    /**
     * Same result mapping as like, with the "unlikeProfile" command.
     */
    suspend fun unlike(likedByUserId: String): Result<Boolean> = withContext(Dispatchers.Default) {
        try {
            val parameters = hashMapOf<String, Any?>("userID" to likedByUserId, "targetUserID" to profile?.identifier)
            val result = client.performRequest("unlikeProfile", parameters).getJSONObject("result")
            Result.Success(result.getBoolean("success"))
        } catch (e: Exception) { Result.Failure(e) }
    }

    suspend fun getLikesReceivedPaged(userID: String, profileID: String, page: Int, pageSize: Int): Result<List<ProfileLike>> = withContext(Dispatchers.Default) {
        try {
            val parameters = hashMapOf<String, Any?>(
                "userID" to userID,
                "targetUserID" to profileID,
                "page" to page,
                "pageSize" to pageSize
            )
            // Here "result" must be a JSON array. An object in its place throws and becomes
            // Failure.
            val result = client.performRequest("getLikesReceived", parameters).getJSONArray("result")
            val likes = mutableListOf<ProfileLike>()
            for (i in 0 until result.length()) {
                val json = result.getJSONObject(i)
                // Entries that ProfileLike.fromJson rejects are skipped, so the list can be
                // shorter than the page. For example, 3 entries with one unparseable give 2 likes.
                // A non-object entry makes getJSONObject throw and fails the whole page.
                ProfileLike.fromJson(json)?.let { likes.add(it) }
            }
            Result.Success(likes)
        } catch (e: Exception) { Result.Failure(e) }
    }

    /**
     * Same paging and filtering as getLikesReceivedPaged, but with the "getLikesGiven" command.
     */
    suspend fun getLikesGivenPaged(userID: String, profileID: String, page: Int, pageSize: Int): Result<List<ProfileLike>> = withContext(Dispatchers.Default) {
        try {
            val parameters = hashMapOf<String, Any?>(
                "userID" to userID,
                "targetUserID" to profileID,
                "page" to page,
                "pageSize" to pageSize
            )
            val result = client.performRequest("getLikesGiven", parameters).getJSONArray("result")
            val likes = mutableListOf<ProfileLike>()
            for (i in 0 until result.length()) {
                val json = result.getJSONObject(i)
                ProfileLike.fromJson(json)?.let { likes.add(it) }
            }
            Result.Success(likes)
        } catch (e: Exception) { Result.Failure(e) }
    }
}
