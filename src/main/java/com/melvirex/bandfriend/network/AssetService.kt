/*
 * Fetches a user's photos, either all of them or only those tagged with one of their instruments,
 * one page at a time, and deletes photos. Each method builds a parameter map and calls the
 * injected client's performRequest with a named remote method on Dispatchers.Default. It then
 * reads the response's "result" field. Any exception is caught and returned as Result.Failure
 * instead of being thrown.
 */
package com.melvirex.bandfriend.network

import com.melvirex.bandfriend.model.S3Photo
import com.melvirex.bandfriend.model.UserPhoto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The client defaults to the shared instance held by BandFriendWebService; tests or callers can
 * pass another.
 */
class AssetService(
    private val client: TBJSONWebServiceClient = BandFriendWebService.webService
) {
    
    suspend fun getUserPhotosPaged(
        profileId: String,
        page: Int,
        pageSize: Int
    ): Result<List<UserPhoto>> = withContext(Dispatchers.Default) {
        try {
            val params = hashMapOf<String, Any>(
                "userID" to profileId,
                "page" to page,
                "pageSize" to pageSize
            )
            val response = client.performRequest("getPhotosByUser", params)
            val result = response.getJSONArray("result")
            val photos = mutableListOf<UserPhoto>()
            for (i in 0 until result.length()) {
                val json = result.getJSONObject(i)
                // Entries that fromJson turns into null are dropped, so a page can hold fewer than
                // pageSize photos.
                UserPhoto.fromJson(json)?.let { photos.add(it) }
            }
            Result.Success(photos)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
    
    suspend fun getUserPhotosTaggedByInstrumentPaged(
        profileId: String,
        userInstrumentId: String,
        page: Int,
        pageSize: Int
    ): Result<List<UserPhoto>> = withContext(Dispatchers.Default) {
        try {
            val params = hashMapOf<String, Any>(
                "userID" to profileId,
                "userInstrumentID" to userInstrumentId,
                "page" to page,
                "pageSize" to pageSize
            )
            val response = client.performRequest("getPhotosTaggedByInstrument", params)
            val result = response.getJSONArray("result")
            val photos = mutableListOf<UserPhoto>()
            for (i in 0 until result.length()) {
                val json = result.getJSONObject(i)
                // Entries that fromJson turns into null are dropped here too.
                UserPhoto.fromJson(json)?.let { photos.add(it) }
            }
            Result.Success(photos)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
    
    suspend fun deletePhotos(
        userID: String,
        userPhotos: List<S3Photo>
    ): Result<Boolean> = withContext(Dispatchers.Default) {
        try {
            val params = hashMapOf<String, Any>(
                "userID" to userID,
                "userPhotos" to userPhotos.map { it.identifier }
            )
            val response = client.performRequest("deletePhotosWithPosts", params)
            // The flag is read from the nested result object; if the key is missing, getBoolean
            // throws, which ends up as Failure.
            Result.Success(response.getJSONObject("result").getBoolean("success"))
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
