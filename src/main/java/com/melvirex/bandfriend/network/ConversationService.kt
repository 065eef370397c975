/*
 * Wraps the conversation calls to the remote service. Each suspend method builds a parameter map
 * from the user's identifier and call-specific values, passes it with a method name to the shared
 * client's performRequest, and reads the reply's "result" field. The work runs on
 * Dispatchers.Default. Any Exception thrown along the way is caught and returned as
 * Result.Failure, so callers branch on the Result instead of catching. Replies become Conversation
 * objects through Conversation.fromJson, or a boolean "success" flag for the toggle calls, and
 * nothing is kept between calls except the injected client.
 */
package com.melvirex.bandfriend.network

import com.melvirex.bandfriend.model.Conversation
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The client defaults to BandFriendWebService.webService; passing another instance redirects every
 * call in this class.
 */
class ConversationService(
    private val client: TBJSONWebServiceClient = BandFriendWebService.webService,
) {

    /**
     * Fetches one page of the messages exchanged between user and profileId. It yields Success
     * only when both the request and Conversation.fromJson succeed.
     */
    suspend fun getConversationPaged(
        user: User,
        profileId: String,
        page: Int,
        pageSize: Int,
    ): Result<Conversation> = withContext(Dispatchers.Default) {
        try {
            // page and pageSize are sent exactly as given, with no range check, so their indexing
            // and limits are whatever the server applies.
            val params = hashMapOf<String, Any>(
                "userID" to user.identifier,
                "otherUserID" to profileId,
                "page" to page,
                "pageSize" to pageSize,
            )

            val response = client.performRequest(
                method = "getConversation",
                params = params,
            )

            // If "result" is missing or is not an object, this throws and the catch below turns it
            // into Failure.
            val conversationResponse = response.getJSONObject("result")
            val conversation = Conversation.fromJson(conversationResponse)
            if (conversation != null) {
                Result.Success(conversation)
            } else {
                // A null from fromJson is reported as Failure with this message, so Success always
                // carries a Conversation.
                Result.Failure(Exception("conversation is null"))
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * The returned map copies only the keys present in the nested reply. It can hold "result"
     * (Boolean), "status" (Int), both, or neither, so Success may carry an empty map and callers
     * must check keys before reading.
     */
    suspend fun sendMessage(
        user: User,
        profileId: String,
        message: String,
    ): Result<HashMap<String, Any>> = withContext(Dispatchers.Default) {
        try {
            val params = hashMapOf<String, Any>(
                "userID" to user.identifier,
                "receiverUserID" to profileId,
                "message" to message,
            )

            val response = client.performRequest(
                method = "sendConversationMessageV2",
                params = params,
            )

            val messageResponse = response.getJSONObject("result")
            val result = hashMapOf<String, Any>()

            // This "result" key sits inside the outer "result" object and is separate from it.
            if (messageResponse.has("result")) {
                val sendResult = messageResponse.getBoolean("result")
                result.put("result", sendResult)
            }

            if (messageResponse.has("status")) {
                val status = messageResponse.getInt("status")
                result.put("status", status)
            }

            Result.Success(result)

        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * Asks for the messages in conversationID that are not yet read.
     */
    suspend fun getUnreadMessages(user: User, conversationID: String): Result<Conversation> = withContext(Dispatchers.Default) {
        try {
            val params = hashMapOf<String, Any>(
                "userID" to user.identifier,
                "conversationID" to conversationID,
            )

            val response = client.performRequest(
                method = "getUnreadMessages",
                params = params,
            )

            val conversationResponse = response.getJSONObject("result")
            // An empty result object means there are no new messages. It is returned as Failure,
            // so callers can tell it apart from a real error only by the exception message.
            if (conversationResponse.length() == 0) {
                Result.Failure(Exception("No new messages"))
            } else {
                val conversation = Conversation.fromJson(conversationResponse)
                if (conversation != null) {
                    Result.Success(conversation)
                } else {
                    Result.Failure(Exception("conversation is null"))
                }
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * The result must be a JSON array. Entries that fromJson cannot parse are skipped, so the list
     * can be shorter than the server sent: 20 entries with 2 unparseable give 18 items.
     */
    suspend fun getConversationsPaged(
        user: User,
        page: Int,
        pageSize: Int,
    ): Result<List<Conversation>> =
        withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf<String, Any>(
                    "userID" to user.identifier,
                    "page" to page,
                    "pageSize" to pageSize,
                )

                val response = client.performRequest(
                    method = "getConversations",
                    params = params,
                )

                val conversation = response.getJSONArray("result")

                val size = conversation.length()

                val result = mutableListOf<Conversation>()
                for (i in 0 until size) {
                    // Here conversation still names the array, because the shadowing val on the
                    // next line is declared afresh in each iteration.
                    val jsonConversation = conversation.getJSONObject(i)
                    val conversation = Conversation.fromJson(jsonConversation)
                    if (conversation != null) {
                        result.add(conversation)
                    }
                }

                Result.Success(result)

            } catch (e: Exception) {
                Result.Failure(e)
            }
        }

    /**
     * hide is sent as 1 or 0. Success(false) means the server answered but did not report success,
     * which differs from Failure, where the request or parse threw.
     */
    suspend fun hideConversation(
        user: User,
        otherProfile: Profile,
        hide: Boolean,
    ): Result<Boolean> = withContext(Dispatchers.Default) {
        try {
            val params = hashMapOf<String, Any>(
                "userID" to user.identifier,
                "otherUserID" to otherProfile.identifier,
                "hide" to if (hide) 1 else 0,
            )

            val response = client.performRequest(
                method = "hideConversation",
                params = params,
            )

            val success = response.getJSONObject("result").getBoolean("success")
            Result.Success(success)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * Sends the online flag as 1 or 0 for a conversation id, not a profile. It returns the
     * server's nested "success" flag in the same way as hideConversation.
     */
    suspend fun setConversationStatus(
        user: User,
        conversationId: String,
        online: Boolean,
    ): Result<Boolean> = withContext(Dispatchers.Default) {
        try {
            val params = hashMapOf<String, Any>(
                "userID" to user.identifier,
                "conversationID" to conversationId,
                "isOnline" to if (online) 1 else 0,
            )

            val response = client.performRequest(
                method = "setConversationStatusOnline",
                params = params,
            )

            val success = response.getJSONObject("result").getBoolean("success")
            Result.Success(success)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * Works like getConversationsPaged but calls "getArchivedConversations". Unparseable entries
     * are likewise dropped from the list.
     */
    suspend fun getArchivedConversationsPaged(
        user: User,
        page: Int,
        pageSize: Int,
    ): Result<List<Conversation>> =
        withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf<String, Any>(
                    "userID" to user.identifier,
                    "page" to page,
                    "pageSize" to pageSize,
                )

                val response = client.performRequest(
                    method = "getArchivedConversations",
                    params = params,
                )

                val conversation = response.getJSONArray("result")

                val size = conversation.length()

                val result = mutableListOf<Conversation>()
                for (i in 0 until size) {
                    val jsonConversation = conversation.getJSONObject(i)
                    val conversation = Conversation.fromJson(jsonConversation)
                    if (conversation != null) {
                        result.add(conversation)
                    }
                }

                Result.Success(result)

            } catch (e: Exception) {
                Result.Failure(e)
            }
        }
}
