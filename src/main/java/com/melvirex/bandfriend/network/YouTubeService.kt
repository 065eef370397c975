/*
 * Looks up YouTube channels and videos and returns each outcome as Result.Success or
 * Result.Failure, with any exception caught and wrapped rather than thrown. getUserChannels goes
 * through the Google client library object it is given. The other methods build Data API REST URLs
 * on apiRoot, run them synchronously with OkHttp on Dispatchers.Default and parse the replies with
 * org.json. Search and channel listings take several steps: first collect YouTubeVideo objects,
 * then fetch statistics and contentDetails for all their IDs in one videos call, and merge those
 * results back into the same objects through consume. The channel-based methods share the
 * companion's lazily built client, while getVideoDetails and searchVideos create a new
 * OkHttpClient for each request.
 */
package com.melvirex.bandfriend.network

import com.google.api.services.youtube.YouTube
import com.google.api.services.youtube.model.Channel
import com.melvirex.bandfriend.model.YouTubeVideo
import java.net.URLEncoder
import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Holds no instance state, so one instance can serve concurrent callers; the only shared object is
 * the companion's client.
 */
class YouTubeService {
    companion object {
        /** The Data API root; the system property points it elsewhere (e.g. at the stand-in). */
        private val apiRoot: String = System.getProperty("bandfriend.youTubeRoot", "https://www.googleapis.com/youtube/v3")
        /**
         * Kotlin's default lazy is synchronized, so the client is built once, on the first
         * getOkHttpClient call, even when several coroutines race for it.
         */
        private val lazyOkHttpClient = lazy { createOkHttpClient() }

        internal fun getOkHttpClient(): OkHttpClient {
            return lazyOkHttpClient.value
        }

        /**
         * Builds a client whose TLS layer checks server certificates against the platform's
         * default trust store.
         */
        private fun createOkHttpClient(): OkHttpClient {
            // 端末標準のトラストストアでサーバー証明書を検証する
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // Passing a null KeyStore makes the factory load the system's default trusted
            // certificates.
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers
            // Takes the first trust manager as the X509 one; the cast throws ClassCastException if
            // the platform lists another kind first.
            val trustManager = trustManagers[0] as X509TrustManager
            val sslContext = SSLContext.getInstance("SSL")
            // Null key managers mean the client presents no certificate of its own.
            sslContext.init(null, trustManagers, SecureRandom())
            val sslSocketFactory = sslContext.socketFactory
            val builder = OkHttpClient.Builder()
            // OkHttp needs the trust manager alongside the socket factory to clean certificate
            // chains.
            builder.sslSocketFactory(sslSocketFactory, trustManager)
            return builder.build()
        }
    }
    /**
     * ログインユーザー所有のチャンネル（YouTube ID）一覧を返します
     */
    suspend fun getUserChannels(youtube: YouTube): Result<List<Channel>> {
        // ネットワークへのアクセスはメインスレッドで行わない
        return withContext(Dispatchers.Default) {
            // Any exception from the client library, including network and authorization errors,
            // becomes a Failure.
            try {
                // YouTube IDのチャンネルリスト取得
                val channels = youtube.channels()
                    .list(listOf("snippet", "contentDetails"))
                    .apply {
                        // Limits the listing to channels owned by the account the YouTube object
                        // is authorized for.
                        mine = true
                    }
                    .execute()
                Result.Success(channels.items)
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }
    }

    /**
     * 指定のIDの動画情報を返します
     */
    suspend fun getVideoDetails(videoId: String): Result<YouTubeVideo> {
        // ネットワークへのアクセスはメインスレッドで行わない
        return withContext(Dispatchers.Default) {
            try {
                // Only the video ID is URL-encoded; the part list uses a literal comma, which the
                // API accepts as a separator.
                val url_string = "$apiRoot/videos?" +
                        "id=${URLEncoder.encode(videoId, "UTF-8")}&" +
                        "part=snippet,statistics,contentDetails&" +
                        "key=YOUR_YOUTUBE_API_KEY"

                val request: Request = Request.Builder().url(url_string).build()
                val response = OkHttpClient().newCall(request).execute()

                // A non-2xx status throws a message-less Exception, which the catch below turns
                // into a Failure.
                if (response.isSuccessful) {
                    val responseBody: ResponseBody = response.body!!

                    val json = responseBody.string()
                    println(json)

                    // An unknown ID yields an empty items array, so getJSONObject(0) throws a
                    // JSONException and the call ends as a Failure.
                    var video_info_item = JSONObject(json).getJSONArray("items").getJSONObject(0)

                    // A null result from fromJson is also turned into an exception, so Success
                    // always carries a video.
                    Result.Success(YouTubeVideo.fromJson(video_info_item) ?: throw Exception("video is null"))
                } else
                    throw Exception()
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }
    }

    /**
     * 指定したキーワードで動画検索し、その結果を返します
     */
    suspend fun searchVideos(title: String): Result<List<YouTubeVideo>> {
        // ネットワークへのアクセスはメインスレッドで行わない
        return withContext(Dispatchers.Default) {
            try {
                // The search returns at most 50 videos, ranked by relevance, with strict safe
                // search and only the snippet part; the second request below fills in the rest.
                val url_string = "$apiRoot/search?" +
                        "part=snippet&" +
                        "q=${URLEncoder.encode(title, "UTF-8")}&" +
                        "safeSearch=strict&" +
                        "maxResults=50&" +
                        "type=video&" +
                        "order=relevance&" +
                        "key=YOUR_YOUTUBE_API_KEY"

                val request: Request = Request.Builder().url(url_string).build()
                val response = OkHttpClient().newCall(request).execute()

                if (response.isSuccessful) {
                    val responseBody: ResponseBody = response.body!!

                    val json = responseBody.string()
                    println(json)

                    var search_info_items = JSONObject(json).getJSONArray("items")

                    // The map lets the second response be matched back to the objects already in
                    // the list, while the list keeps the search order.
                    val item_map = HashMap<String, YouTubeVideo>()
                    val item_list = ArrayList<YouTubeVideo>()

                    // The IDs are joined with commas; for example, videos a, b and c give the
                    // string a,b,c.
                    val query = StringBuilder()

                    // init item_list
                    for (i in 0 until search_info_items.length()) {
                        val item = search_info_items.getJSONObject(i)
                        val video = YouTubeVideo.fromJson(item)
                        if (video != null) {
                            item_list.add(video)
                            // A comma goes in only before the second and later IDs, so the string
                            // never starts with a separator.
                            if (query.isNotEmpty()) query.append(",")
                            query.append(video.identifier)
                            // If the same identifier appears twice, the list keeps both objects
                            // but the map points only at the later one, so only that one gets
                            // consumed.
                            item_map[video.identifier] = video
                        }
                    }

                    // The joined identifiers are inserted without URL-encoding, so they reach the
                    // query as they came from the search reply.
                    val url_string2 = "$apiRoot/videos?" +
                            "id=$query&" +
                            "part=statistics,contentDetails&" +
                            "key=YOUR_YOUTUBE_API_KEY"

                    val request2: Request = Request.Builder().url(url_string2).build()
                    val response2 = OkHttpClient().newCall(request2).execute()

                    if (response2.isSuccessful) {
                        val responseBody2: ResponseBody = response2.body!!

                        val json2 = responseBody2.string()
                        println(json2)
                        var video_info_items = JSONObject(json2).getJSONArray("items")

                        for (i in 0 until video_info_items.length()) {
                            val v_item = video_info_items.getJSONObject(i)
                            // An ID in the reply that is not in the map makes the !! throw, and
                            // the whole search then returns Failure.
                            val s_item = item_map[v_item.getString("id")]!!

                            // consume changes the same object the list holds, so item_list already
                            // reflects the statistics when it is returned.
                            s_item.consume(v_item)
                        }

                        // Videos that the second reply leaves out stay in the list, with only
                        // their snippet data.
                        Result.Success(item_list)
                    } else
                        throw Exception()
                } else
                    throw Exception()
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }
    }

    /**
     * 指定ユーザー名のチャンネルにアップロードされた動画一覧を返します
     */
    suspend fun getPublicUserVideos(youTubeUsername: String): Result<List<YouTubeVideo>> {
        // ネットワークへのアクセスはメインスレッドで行わない
        return withContext(Dispatchers.Default) {
            try {
                // YouTube IDチャンネルの動画リスト取得
                val url_string = "$apiRoot/channels?" +
                        "part=contentDetails&" +
                        "forUsername=${URLEncoder.encode(youTubeUsername, "UTF-8")}&" +
                        "key=YOUR_YOUTUBE_API_KEY"

                val request: Request = Request.Builder().url(url_string).build()
                // Unlike the methods above, this method and getVideosByChannel reuse the single
                // lazily created client.
                val response = getOkHttpClient().newCall(request).execute()

                if (response.isSuccessful) {
                    val responseBody: ResponseBody = response.body!!

                    val json = responseBody.string()
                    println(json)

                    var search_info_items = JSONObject(json).getJSONArray("items")
                    // No channel matches the username, so the method fails early instead of
                    // building a playlist request.
                    if (search_info_items.length() == 0)
                        throw Exception()
                    // Reads contentDetails.relatedPlaylists.uploads; if any key is missing, a
                    // JSONException ends the call as a Failure.
                    val upload_id = search_info_items.getJSONObject(0).getJSONObject("contentDetails").getJSONObject("relatedPlaylists").getString("uploads")

                    // Fetches at most 50 entries of the uploads playlist, snippet only; later
                    // pages are never requested.
                    val url_string2 = "$apiRoot/playlistItems?part=snippet&" +
                            "maxResults=50&" +
                            "playlistId=${upload_id}&" +
                            "key=YOUR_YOUTUBE_API_KEY"

                    val request2: Request = Request.Builder().url(url_string2).build()
                    val response2 = getOkHttpClient().newCall(request2).execute()

                    if (response2.isSuccessful) {
                        val responseBody2: ResponseBody = response2.body!!

                        val json2 = responseBody2.string()
                        println(json2)
                        var video_info_items = JSONObject(json2).getJSONArray("items")

                        val item_map = HashMap<String, YouTubeVideo>()
                        val item_list = ArrayList<YouTubeVideo>()

                        val query = StringBuilder()

                        // init item_list
                        for (i in 0 until video_info_items.length()) {
                            val item = video_info_items.getJSONObject(i)
                            // Each playlist item goes through the same fromJson used for search
                            // results, and entries it rejects are left out of the list.
                            val video = YouTubeVideo.fromJson(item)
                            if (video != null) {
                                item_list.add(video)
                                if (query.isNotEmpty()) query.append(",")
                                query.append(video.identifier)
                                item_map[video.identifier] = video
                            }
                        }

                        // This third request adds statistics and contentDetails, merged in the
                        // same way as in searchVideos.
                        val url_string3 = "$apiRoot/videos?" +
                                "id=$query&" +
                                "part=statistics,contentDetails&" +
                                "key=YOUR_YOUTUBE_API_KEY"

                        val request3: Request = Request.Builder().url(url_string3).build()
                        val response3 = getOkHttpClient().newCall(request3).execute()

                        if (response3.isSuccessful) {
                            val responseBody3: ResponseBody = response3.body!!
                            val json3 = responseBody3.string()
                            println(json3)
                            var video_info_items2 = JSONObject(json3).getJSONArray("items")

                            for (i in 0 until video_info_items2.length()) {
                                val v_item = video_info_items2.getJSONObject(i)
                                // As in searchVideos, an unmatched ID throws here and turns the
                                // whole result into a Failure.
                                val s_item = item_map[v_item.getString("id")]!!

                                s_item.consume(v_item)
                            }

                            // The list follows the playlist order.
                            Result.Success(item_list)
                        } else
                            throw Exception()
                    } else
                        throw Exception()
                } else
                    throw Exception()
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }
    }

    /**
     * 指定チャンネルIDのチャンネルにアップロードされた動画一覧を返します
     */
    suspend fun getVideosByChannel(channelID: String): Result<List<YouTubeVideo>> {
        // ネットワークへのアクセスはメインスレッドで行わない
        return withContext(Dispatchers.Default) {
            try {
                // YouTube IDチャンネルの動画リスト取得
                val url_string = "$apiRoot/channels?" +
                        "part=contentDetails&" +
                        "id=${URLEncoder.encode(channelID, "UTF-8")}&" +
                        "key=YOUR_YOUTUBE_API_KEY"

                val request: Request = Request.Builder().url(url_string).build()
                val response = getOkHttpClient().newCall(request).execute()

                if (response.isSuccessful) {
                    val responseBody: ResponseBody = response.body!!

                    val json = responseBody.string()
                    println(json)

                    var search_info_items = JSONObject(json).getJSONArray("items")
                    // An unknown channel ID gives an empty items array and fails here.
                    if (search_info_items.length() == 0)
                        throw Exception()
                    val upload_id = search_info_items.getJSONObject(0).getJSONObject("contentDetails").getJSONObject("relatedPlaylists").getString("uploads")

                    val url_string2 = "$apiRoot/playlistItems?part=snippet&" +
                            "maxResults=50&" +
                            "playlistId=${upload_id}&" +
                            "key=YOUR_YOUTUBE_API_KEY"

                    val request2: Request = Request.Builder().url(url_string2).build()
                    // The playlist ID comes from the previous reply, unencoded, and the request is
                    // capped at 50 items.
                    val response2 = getOkHttpClient().newCall(request2).execute()

                    if (response2.isSuccessful) {
                        val responseBody2: ResponseBody = response2.body!!

                        val json2 = responseBody2.string()
                        println(json2)
                        var video_info_items = JSONObject(json2).getJSONArray("items")

                        val item_map = HashMap<String, YouTubeVideo>()
                        val item_list = ArrayList<YouTubeVideo>()

                        val query = StringBuilder()

                        // init item_list
                        for (i in 0 until video_info_items.length()) {
                            val item = video_info_items.getJSONObject(i)
                            val video = YouTubeVideo.fromJson(item)
                            if (video != null) {
                                item_list.add(video)
                                if (query.isNotEmpty()) query.append(",")
                                query.append(video.identifier)
                                item_map[video.identifier] = video
                            }
                        }

                        val url_string3 = "$apiRoot/videos?" +
                                "id=$query&" +
                                "part=statistics,contentDetails&" +
                                "key=YOUR_YOUTUBE_API_KEY"

                        val request3: Request = Request.Builder().url(url_string3).build()
                        val response3 = getOkHttpClient().newCall(request3).execute()

                        if (response3.isSuccessful) {
                            val responseBody3: ResponseBody = response3.body!!
                            val json3 = responseBody3.string()
                            println(json3)
                            var video_info_items2 = JSONObject(json3).getJSONArray("items")

                            for (i in 0 until video_info_items2.length()) {
                                val v_item = video_info_items2.getJSONObject(i)
                                // If an ID is missing from item_map, the !! throws and the whole
                                // listing becomes a Failure.
                                val s_item = item_map[v_item.getString("id")]!!

                                s_item.consume(v_item)
                            }

                            // Returns the uploads in playlist order, each merged with whatever
                            // details the videos call returned for it.
                            Result.Success(item_list)
                        } else
                            throw Exception()
                    } else
                        throw Exception()
                } else
                    throw Exception()
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }
    }
}
