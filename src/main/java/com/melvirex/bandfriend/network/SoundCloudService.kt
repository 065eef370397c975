/*
 * Fetches SoundCloud tracks, track lists and users over HTTP and turns the JSON replies into model
 * objects. Each suspend method moves to Dispatchers.Default and builds a URL under apiRoot. It
 * tags the URL with urlWithClientId, runs a blocking OkHttp call and wraps the parsed model in
 * Result.Success. Any exception, including a non-2xx status, comes back as Result.Failure instead
 * of propagating. The only shared state is apiRoot, so the methods can be called in any order.
 */
package com.melvirex.bandfriend.network

import com.melvirex.bandfriend.model.SoundCloudTrack
import com.melvirex.bandfriend.model.SoundCloudTracks
import com.melvirex.bandfriend.model.SoundCloudUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder

// network layer
class SoundCloudService {
    /** The API root; the system property points it elsewhere (e.g. at the stand-in). */
    private val apiRoot: String = System.getProperty("bandfriend.soundCloudRoot", "https://api.soundcloud.com")
    suspend fun getTrack(url: String): Result<SoundCloudTrack> = withContext(Dispatchers.Default) {
        try {
            // The track URL is percent-encoded so its own slashes, '?' and '&' stay inside the
            // single url parameter of the resolve endpoint.
            val resolveUrl = "$apiRoot/resolve.json?url=${URLEncoder.encode(url, "UTF-8")}"
            val request = Request.Builder()
                .url(urlWithClientId(resolveUrl))
                .build()
            val client = OkHttpClient()
            val response: Response = client.newCall(request).execute()
            // A non-2xx status is turned into an exception so the catch below reports it as
            // Result.Failure, the same way as network or parse errors.
            if (!response.isSuccessful) throw Exception()
            val json = JSONObject(response.body!!.string())
            val sct = SoundCloudTrack()
            // consume fills the empty track from the resolved JSON object.
            sct.consume(json)
            return@withContext Result.Success(sct)
        } catch (e: Exception) {
            return@withContext Result.Failure(e)
        }
    }

    suspend fun searchTracks(searchTerm: String): Result<SoundCloudTracks> =
        withContext(Dispatchers.Default) {
            try {
                // The search term is encoded, so a term such as "a&b" cannot add query parameters;
                // filter=streamable is always sent.
                val url = "$apiRoot/tracks?q=${URLEncoder.encode(searchTerm, "UTF-8")}&filter=streamable"
                val request = Request.Builder()
                    .url(urlWithClientId(url))
                    .build()
                val client = OkHttpClient()
                val response: Response = client.newCall(request).execute()
                if (!response.isSuccessful) throw Exception()
                val responseString = response.body!!.string()
                println(responseString)
                // The search reply is parsed as a JSON array, not an object, and consumed as a
                // track list.
                val json = JSONArray(responseString)
                val scts = SoundCloudTracks()
                scts.consume(json)
                return@withContext Result.Success(scts)
            } catch (e: Exception) {
                return@withContext Result.Failure(e)
            }
        }

    suspend fun getUser(soundCloudID: String): Result<SoundCloudUser> = withContext(Dispatchers.Default) {
        try {
            // The id is inserted without encoding, so it must already be URL-safe.
            val url = "$apiRoot/users/$soundCloudID"

            val request = Request.Builder()
                .url(urlWithClientId(url))
                .build()
            val client = OkHttpClient()
            val response: Response = client.newCall(request).execute()
            if (!response.isSuccessful) throw Exception()
            val json = JSONObject(response.body!!.string())
            val user = SoundCloudUser.fromJson(json)
            // fromJson may return null; that case becomes a Failure with its own message rather
            // than an exception.
            if (user != null) return@withContext Result.Success(user) else return@withContext Result.Failure(Exception("user is null"))
        } catch (e: Exception) {
            return@withContext Result.Failure(e)
        }
    }

    suspend fun getUserTracks(soundCloudID: String): Result<SoundCloudTracks> = withContext(Dispatchers.Default)
    {

        try {
            // Two requests in order: resolve a soundcloud.com profile URL built from soundCloudID
            // to learn the numeric user id, then fetch that user's tracks. The ID is not encoded
            // here either.
            val url = "$apiRoot/resolve.json?url=http://soundcloud.com/$soundCloudID"
            val request = Request.Builder()
                .url(urlWithClientId(url))
                .build()
            val client = OkHttpClient()
            val response: Response = client.newCall(request).execute()
            if (!response.isSuccessful) throw Exception()
            val json = JSONObject(response.body!!.string())
            // get throws JSONException when the reply has no "id", which ends in the catch as a
            // Failure.
            val userID = json.get("id").toString()

            val userTracksURL = "$apiRoot/users/" + userID + "/tracks";
            val request2 = Request.Builder()
                .url(urlWithClientId(userTracksURL))
                .build()
            val client2 = OkHttpClient()
            val response2: Response = client2.newCall(request2).execute()
            if (!response2.isSuccessful) throw Exception()
            // The tracks reply is an array, handled the same way as in searchTracks.
            val json2 = JSONArray(response2.body!!.string())
            val scts = SoundCloudTracks()
            scts.consume(json2)
            return@withContext Result.Success(scts)

        } catch (e: Exception) {
            return@withContext Result.Failure(e)
        }
    }

    companion object {
        // Appends the client id as a query parameter, respecting an existing query string
        fun urlWithClientId(url: String): String {
            // Any '?' means a query already exists: ".../resolve.json?url=x" gets "&client_id=…",
            // while ".../users/42" gets "?client_id=…". Encoded search terms cannot contain a raw
            // '?'.
            return if (url.contains("?")) {
                "$url&client_id=YOUR_SOUNDCLOUD_CLIENT_ID"
            } else {
                "$url?client_id=YOUR_SOUNDCLOUD_CLIENT_ID"
            }
        }

    }
}
