package com.melvirex.bandfriend.network

import com.melvirex.bandfriend.model.SoundCloudTrack
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.model.UserLike
import com.melvirex.bandfriend.model.UserPhoto
import com.melvirex.bandfriend.model.UserPost
import com.melvirex.bandfriend.model.UserPost.UserPostStatus
import com.melvirex.bandfriend.model.UserPost.UserPostType
import com.melvirex.bandfriend.model.UserPostComment
import com.melvirex.bandfriend.model.YouTubeVideo
import com.melvirex.bandfriend.util.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * The client defaults to the shared BandFriendWebService instance but can be passed in, so another
 * client can be supplied, for example in tests.
 */
class FeedService(private val client: TBJSONWebServiceClient = BandFriendWebService.webService) {

    // Function: getAllPostsPaged
    //
    // Description: This method will get all posts from the
    // application.
    //
    // @param user
    // @param page
    // @param pageSize
    suspend fun getAllPostsPaged(user: User, page: Int, pageSize: Int): Result<List<UserPost>> =
        withContext(Dispatchers.Default) {
            try {
                val params: MutableMap<String, Any> = HashMap()
                params["userID"] = user.identifier
                params["page"] = page
                params["pageSize"] = pageSize

                // Any exception from the request or from reading the JSON, such as a missing
                // "result" array or a missing "type" key, is caught below and returned as
                // Result.Failure, so one malformed entry fails the whole page.
                val serverResult = client.performRequest("getAllPosts", params)
                val response: JSONArray = serverResult.getJSONArray("result")
                val posts: MutableList<UserPost> = ArrayList()
                for (i in 0 until response.length()) {
                    val jsonPost: JSONObject = response.getJSONObject(i)
                    val type: UserPostType? =
                        UserPostType.fromInteger(jsonPost.getInt("type"))

                    // Posts whose type postByType cannot build are skipped, so a page may hold
                    // fewer items than pageSize even when the server sent a full page.
                    UserPost.postByType(type, jsonPost)?.let {
                        posts.add(it)
                    }
                }

                // An empty "result" array gives a successful empty list, which is distinct from a
                // failure.
                Result.Success(posts)
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }

    // Function: getFollowingPostsPaged
    //
    // Description: This method will get the posts for the
    // following of the user passed in.
    //
    // @param user
    // @param page
    // @param pageSize
    suspend fun getFollowingPostsPaged(user: User, page: Int, pageSize: Int): Result<List<UserPost>> =
        withContext(Dispatchers.Default) {
            try {
                val params: MutableMap<String, Any> = HashMap()
                params["userID"] = user.identifier
                params["page"] = page
                params["pageSize"] = pageSize

                val serverResult = client.performRequest("getFollowingPosts", params)
                val response: JSONArray = serverResult.getJSONArray("result")

                val posts: MutableList<UserPost> = ArrayList()
                for (i in 0 until response.length()) {
                    val jsonPost: JSONObject = response.getJSONObject(i)
                    val type: UserPostType? =
                        UserPostType.fromInteger(jsonPost.getInt("type"))

                    // Same filtering as in getAllPostsPaged: unbuildable post types are dropped
                    // rather than failing the page.
                    UserPost.postByType(type, jsonPost)?.let {
                        posts.add(it)
                    }
                }

                Result.Success(posts)
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }

    // Function: getMyPostsPaged
    //
    // Description: This method will get the posts of
    // the user passed in.
    //
    // @param user
    // @param page
    // @param pageSize
    suspend fun getMyPostsPaged(user: User, page: Int, pageSize: Int): Result<List<UserPost>> =
        withContext(Dispatchers.Default) {
            try {
                val params: MutableMap<String, Any> = HashMap()
                params["userID"] = user.identifier
                params["page"] = page
                params["pageSize"] = pageSize

                val serverResult = client.performRequest("getMyPosts", params)
                val response: JSONArray = serverResult.getJSONArray("result")
                val posts: MutableList<UserPost> = ArrayList()
                for (i in 0 until response.length()) {
                    val jsonPost: JSONObject = response.getJSONObject(i)
                    val type: UserPostType? =
                        UserPostType.fromInteger(jsonPost.getInt("type"))

                    // Unbuildable post types are dropped, so the returned count can be below
                    // pageSize.
                    UserPost.postByType(type, jsonPost)?.let {
                        posts.add(it)
                    }
                }

                Result.Success(posts)
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }

    // Function: getNearMePostsPaged
    //
    // Description: This method will get the posts
    // around the given location for the user passed in.
    //
    // @param userID
    // @param latitude
    // @param longitude
    // @param radius
    // @param page
    // @param pageSize
    suspend fun getNearMePostsPaged(
        userID: String,
        latitude: Float,
        longitude: Float,
        radius: Int,
        page: Int,
        pageSize: Int
    ): Result<List<UserPost>> = withContext(Dispatchers.Default) {
        try {
            val params: MutableMap<String, Any> = HashMap()
            params["userID"] = userID
            params["page"] = page
            params["pageSize"] = pageSize
            // Latitude and longitude are sent as Float values together with the integer radius;
            // all three go into the same parameter map as the paging values.
            params["latitude"] = latitude
            params["longitude"] = longitude
            params["radius"] = radius

            val serverResult = client.performRequest("getNearMePosts", params)
            val response: JSONArray = serverResult.getJSONArray("result")
            val posts: MutableList<UserPost> = ArrayList()
            for (i in 0 until response.length()) {
                val jsonPost: JSONObject = response.getJSONObject(i)
                val type: UserPostType? =
                    UserPostType.fromInteger(jsonPost.getInt("type"))

                // Unbuildable post types are dropped here as in the other paged feeds.
                UserPost.postByType(type, jsonPost)?.let {
                    posts.add(it)
                }
            }

            Result.Success(posts)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    // Function: getPostsPaged
    //
    // Description: This method will get all posts from
    // the target user from the view of the user id passed in.
    //
    // @param userID
    // @param targetUserID
    // @param page
    // @param pageSize
    suspend fun getPostsPaged(
        userID: String,
        targetUserID: String,
        page: Int,
        pageSize: Int
    ): Result<List<UserPost>> = withContext(Dispatchers.Default) {
        try {
            val params: MutableMap<String, Any> = HashMap()
            params["userID"] = userID
            params["targetUserID"] = targetUserID
            params["page"] = page
            params["pageSize"] = pageSize

            val serverResult = client.performRequest("getUserPosts", params)
            val response: JSONArray = serverResult.getJSONArray("result")
            val posts: MutableList<UserPost> = ArrayList()
            for (i in 0 until response.length()) {
                val jsonPost: JSONObject = response.getJSONObject(i)
                val type: UserPostType? =
                    UserPostType.fromInteger(jsonPost.getInt("type"))

                // Unbuildable post types are dropped here as in the other paged feeds.
                UserPost.postByType(type, jsonPost)?.let {
                    posts.add(it)
                }
            }

            Result.Success(posts)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    // Function: getPost
    //
    // Description: This method will get the specified UserPost.
    //
    // @param user
    // @param userPostID
    suspend fun getPost(user: User, userPostID: String): Result<UserPost> = withContext(Dispatchers.Default) {
        try {
            val params: MutableMap<String, Any> = HashMap()
            params["userID"] = user.identifier
            params["userPostID"] = userPostID

            val serverResult = client.performRequest("getUserPost", params)
            val result: JSONObject = serverResult.getJSONObject("result")
            val type: UserPostType? = UserPostType.fromInteger(result.getInt("type"))

            // A post type that postByType does not build gives null, which becomes a failure here;
            // the paged list methods instead drop such posts silently.
            UserPost.postByType(type, result)?.let {
                Result.Success(it)
            } ?: Result.Failure(Exception("unsupported post type"))

        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    // Function: deletePost
    //
    // Description: This method will delete the specified
    // UserPost with the identifier.
    //
    // @param user
    // @param userPostID
    suspend fun deletePost(user: User, userPostID: String): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                val params: MutableMap<String, Any> = HashMap()
                params["userID"] = user.identifier
                params["userPostID"] = userPostID

                val serverResult = client.performRequest("removePost", params)
                val result: JSONObject = serverResult.getJSONObject("result")
                // The server's "success" flag is returned as the value, so Success(false) means
                // the server answered but refused the deletion, while Failure means the request or
                // parsing failed.
                Result.Success(result.getBoolean("success"))
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }
    }

    // Function:  postText
    //
    // Description: Post text to the server
    //
    // @param userID
    // @param text
    // @param visibility
    suspend fun postText(
        userID: String,
        text: String,
        visibility: UserPost.PostVisibility
    ): Result<Boolean> =
        withContext(Dispatchers.Default) {
            try {
                val params: MutableMap<String, Any> = HashMap()
                params["userID"] = userID
                params["text"] = text
                params["visibility"] = visibility.value

                val serverResult = client.performRequest("postText", params)
                val result: JSONObject = serverResult.getJSONObject("result")

                // Success(false) reports a server-side refusal; transport or parse errors arrive
                // as Failure instead.
                Result.Success(result.getBoolean("success"))
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }

    // Function:  postSoundCloudTrack
    //
    // Description: This method will post a soundcloud track
    // to the post feed as a new post.
    //
    // @param userID
    // @param text
    // @param track
    // @param visibility
    suspend fun postSoundCloudTrack(
        userID: String,
        text: String,
        track: SoundCloudTrack,
        visibility: UserPost.PostVisibility
    ): Result<Boolean> = withContext(Dispatchers.Default) {
        try {
            val params: MutableMap<String, Any> = HashMap()

            params["userID"] = userID
            params["text"] = text
            params["visibility"] = visibility.value
            params["soundCloudID"] = track.trackID
            params["url"] = track.streamURL
            params["waveformUrl"] = track.waveformURL
            params["title"] = track.title
            params["description"] = track.description
            // The author is always sent as an empty string for SoundCloud tracks; the track's own
            // fields are not consulted for it.
            params["author"] = ""
            params["link"] = track.permalinkURL
            // The track duration is sent unchanged under lengthMillis, unlike the YouTube path,
            // which multiplies by 1000.
            params["lengthMillis"] = track.duration

            // The non-null assertion throws here if dateToDateString returns null; the catch below
            // then turns that into a Result.Failure, so no request is sent for a track without a
            // usable created date.
            val dateStr: String = DateUtils.dateToDateString(track.created)!!
            params["created"] = dateStr

            val serverResult = client.performRequest("postSoundCloudTrack", params)
            val result: JSONObject = serverResult.getJSONObject("result")
            Result.Success(result.getBoolean("success"))
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    // Function:  postYouTubeVideo
    //
    // Description: This method will post a YouTube video
    // to the post feed as a new post.
    //
    // @param userID
    // @param text
    // @param video
    // @param visibility
    suspend fun postYouTubeVideo(
        userID: String,
        text: String,
        video: YouTubeVideo,
        visibility: UserPost.PostVisibility
    ): Result<Boolean> = withContext(Dispatchers.Default) {
        try {
            val params: MutableMap<String, Any> = HashMap()

            params["userID"] = userID
            params["text"] = text
            params["visibility"] = visibility.value
            params["videoID"] = video.identifier
            params["url"] = video.url()
            params["thumbnailUrl"] = video.thumbnailURL
            params["title"] = video.title
            params["description"] = video.description
            params["author"] = video.author
            // The video length is multiplied by 1000 so the server always receives milliseconds,
            // matching the lengthMillis key; for example a length of 215 becomes 215000.
            params["lengthMillis"] = video.length * 1000

            // As with the SoundCloud post, a null date string throws and ends in Result.Failure
            // before any request is made.
            val dateStr = DateUtils.dateToDateString(video.published)!!
            params["created"] = dateStr

            val serverResult = client.performRequest("postYouTubeVideo", params)
            val result: JSONObject = serverResult.getJSONObject("result")
            Result.Success(result.getBoolean("success"))
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    // Function: postPhotos
    //
    // Description: This method will post the photos to the
    // post feed as a new post.
    //
    // @param userPhotos
    // @param userID
    // @param text
    // @param visibility
    suspend fun postPhotos(
        userPhotos: List<UserPhoto>,
        userID: String,
        text: String,
        visibility: UserPost.PostVisibility
    ): Result<Boolean> = withContext(Dispatchers.Default) {
        try {
            val params: MutableMap<String, Any> = HashMap()
            params["userID"] = userID
            params["text"] = text
            params["visibility"] = visibility.value
            // Each photo is serialized before sending, and the list is passed as a single
            // "userPhotos" parameter; an empty photo list is still sent.
            val data: MutableList<Any?> = ArrayList()
            for (userPhoto in userPhotos) {
                data.add(userPhoto.serialize())
            }
            params["userPhotos"] = data

            val serverResult = client.performRequest("postUserPhotos", params)
            val result: JSONObject = serverResult.getJSONObject("result")
            Result.Success(result.getBoolean("success"))
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    // Function: getPostStatus
    //
    // Description: This method will get the status of the current
    // user and being able to post.
    //
    // @param userID
    suspend fun getPostStatus(userID: String): Result<UserPostStatus> = withContext(Dispatchers.Default) {
        try {
            val params: MutableMap<String, Any> = HashMap()
            params["userID"] = userID

            // Unlike the other calls, the status is read as an integer directly from the top-level
            // "result" key rather than from a nested object.
            val result: JSONObject = client.performRequest("getUserPostStatus", params)
            val status: UserPostStatus? =
                UserPostStatus.fromInteger(result.getInt("result"))

            // An integer that fromInteger cannot map yields null, which is reported as a failure
            // instead of a status.
            status?.let { Result.Success(it) } ?: Result.Failure(Exception("result is null"))

        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    // Function: postComment
    //
    // Description: This method will post text to the
    // post feed, as a reply to the original post.
    //
    // @param userID
    // @param userPostID
    // @param text
    suspend fun postComment(
        userID: String,
        userPostID: String,
        text: String
    ):
        Result<HashMap<String, Any>> = withContext(Dispatchers.Default) {
        try {
            val params: MutableMap<String, Any> = HashMap()
            params["userID"] = userID
            params["userPostID"] = userPostID
            params["text"] = text

            // The comment endpoint is the V2 variant, whose "result" object may itself nest a
            // "result" and a "status".
            val serverResult = client.performRequest("postCommentV2", params)
            val response: JSONObject = serverResult.getJSONObject("result")

            // The response may carry the created comment and/or a status code
            val result: HashMap<String, Any> = HashMap()
            // The returned map holds the key "result" only when the nested comment is present and
            // parses, and the key "status" only when the server sends one, so callers must check
            // both keys.
            if (response.has("result")) {
                val resultMap: JSONObject = response.getJSONObject("result")
                // A comment that fromJson cannot parse is left out of the map, but the call still
                // succeeds.
                UserPostComment.fromJson(resultMap)?.let {
                    result["result"] = it
                }
            }

            if (response.has("status")) {
                result["status"] = response.getInt("status")
            }

            Result.Success(result)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    // Function: deleteComment
    //
    // Description: This method will remove a comment
    // from the post feed.
    //
    // @param userID
    // @param userPostCommentID
    suspend fun deleteComment(userID: String, userPostCommentID: String): Result<Boolean> =
        withContext(Dispatchers.Default) {
            try {
                val params: MutableMap<String, Any> = HashMap()
                params["userID"] = userID
                params["userPostCommentID"] = userPostCommentID

                val serverResult: JSONObject = client.performRequest("removeComment", params)
                val result: JSONObject = serverResult.getJSONObject("result")
                // Success(false) means the server refused to remove the comment; errors arrive as
                // Failure.
                Result.Success(result.getBoolean("success"))
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }

    // Function: likePost
    //
    // Description: This method will post the like
    // back to the post in the feed.
    //
    // @param userID
    // @param userPostID
    suspend fun likePost(userID: String, userPostID: String): Result<Boolean> = withContext(Dispatchers.Default) {
        try {
            val params: MutableMap<String, Any> = HashMap()
            params["userID"] = userID
            params["userPostID"] = userPostID

            val serverResult = client.performRequest("likeUserPost", params)
            val result: JSONObject = serverResult.getJSONObject("result")
            Result.Success(result.getBoolean("success"))
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    // Function: unlikePost
    //
    // Description: This method will post the unlike
    // back to the post in the feed.
    //
    // @param userID
    // @param userPostID
    suspend fun unlikePost(userID: String, userPostID: String): Result<Boolean> = withContext(Dispatchers.Default) {
        try {
            val params: MutableMap<String, Any> = HashMap()
            params["userID"] = userID
            params["userPostID"] = userPostID

            val serverResult = client.performRequest("unlikeUserPost", params)
            val result: JSONObject = serverResult.getJSONObject("result")

            Result.Success(result.getBoolean("success"))
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    // Function: likePostComment
    //
    // Description: This method will post the like
    // back to the comment on the post in the feed.
    //
    // @param userID
    // @param userPostCommentID
    suspend fun likePostComment(userID: String, userPostCommentID: String):
        Result<Boolean> = withContext(Dispatchers.Default) {
        try {
            val params: MutableMap<String, Any> = HashMap()
            params["userID"] = userID
            params["userPostCommentID"] = userPostCommentID

            val serverResult = client.performRequest("likeComment", params)
            val result: JSONObject = serverResult.getJSONObject("result")
            Result.Success(result.getBoolean("success"))
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    // Function: unlikePostComment
    //
    // Description: This method will post the unlike
    // back to the comment on the post in the feed.
    //
    // @param userID
    // @param userPostCommentID
    suspend fun unlikePostComment(userID: String, userPostCommentID: String):
        Result<Boolean> = withContext(Dispatchers.Default) {
        try {
            val params: MutableMap<String, Any> = HashMap()
            params["userID"] = userID
            params["userPostCommentID"] = userPostCommentID

            val serverResult = client.performRequest("unlikeComment", params)
            val result: JSONObject = serverResult.getJSONObject("result")
            Result.Success(result.getBoolean("success"))
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    // Function: getPostCommentsPaged
    //
    // Description: This method will get the comments
    // for the specified post.
    //
    // @param userID
    // @param userPostID
    // @param page
    // @param pageSize
    suspend fun getPostCommentsPaged(userID: String, userPostID: String, page: Int, pageSize: Int):
        Result<List<UserPostComment>> = withContext(Dispatchers.Default) {
        try {
            val params: MutableMap<String, Any> = HashMap()
            params["userID"] = userID
            params["userPostID"] = userPostID
            params["page"] = page
            params["pageSize"] = pageSize

            val serverResult = client.performRequest("getCommentsForPost", params)
            val response: JSONArray = serverResult.getJSONArray("result")
            val size: Int = response.length()
            val comments: MutableList<UserPostComment> =
                ArrayList()

            for (i in 0 until size) {
                val entry: JSONObject = response.getJSONObject(i)
                // Comments that fromJson cannot parse are dropped, so the list may be shorter than
                // the server's array.
                UserPostComment.fromJson(entry)?.let {
                    comments.add(it)
                }
            }

            Result.Success(comments)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    // Function: getPostLikes
    //
    // Description: This method will get all the likes
    // for the specified post.
    //
    // @param userID
    // @param userPostID
    suspend fun getPostLikes(userID: String, userPostID: String): Result<List<UserLike>> =
        withContext(Dispatchers.Default) {
            try {
                val params: MutableMap<String, Any> = HashMap()
                params["userID"] = userID
                params["userPostID"] = userPostID

                val serverResult = client.performRequest("getLikesForPost", params)
                val response: JSONArray =
                    serverResult.getJSONArray("result")
                val size: Int = response.length()
                val likes: MutableList<UserLike> = ArrayList()
                for (i in 0 until size) {
                    val entry: JSONObject = response.getJSONObject(i)
                    // Each like is built empty and then filled by consume, and every entry is
                    // added whatever consume reads from it.
                    val like = UserLike()
                    like.consume(entry)
                    likes.add(like)
                }

                Result.Success(likes)
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }

    // Function: getCommentLikes
    //
    // Description: This method will get all the likes
    // for the specified comment.
    //
    // @param userID
    // @param userPostCommentID
    suspend fun getCommentLikes(userID: String, userPostCommentID: String):
        Result<List<UserLike>> = withContext(Dispatchers.Default) {
        try {
            val params: MutableMap<String, Any> = HashMap()
            params["userID"] = userID
            params["userPostCommentID"] = userPostCommentID

            val serverResult = client.performRequest("getLikesForComment", params)
            val response: JSONArray = serverResult.getJSONArray("result")
            val size: Int = response.length()
            val likes: MutableList<UserLike> = ArrayList()
            for (i in 0 until size) {
                val entry: JSONObject = response.getJSONObject(i)

                // Each entry becomes a like even if consume finds few fields; there is no
                // filtering step as with comments.
                val like = UserLike()
                like.consume(entry)

                likes.add(like)
            }

            Result.Success(likes)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }


    // Function: flagPost
    //
    // Description: This method will flag a post.
    //
    // @param userID
    // @param userPostID
    suspend fun flagPost(userID: String, userPostID: String):
        Result<Boolean> = withContext(Dispatchers.Default) {
        try {
            val params: MutableMap<String, Any> = HashMap()
            params["userID"] = userID
            params["userPostID"] = userPostID

            val serverResult = client.performRequest("flagUserPost", params)
            val result: JSONObject = serverResult.getJSONObject("result")
            // The flag result mirrors the like calls: the server's "success" value is returned as
            // is.
            Result.Success(result.getBoolean("success"))
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
