/*
 * Calls three server methods for one user's notifications through the injected client: a paged
 * listing, a count of new items, and marking them seen. Each request sends user.identifier as
 * userID, runs on Dispatchers.Default, and turns any thrown Exception into Result.Failure. The
 * calls share no state, so the code sets no order between them.
 */
package com.melvirex.bandfriend.network

import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.model.UserNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotificationService(private val client: TBJSONWebServiceClient = BandFriendWebService.webService) {
    /**
     * page and pageSize are sent as given with no range check; the server decides how pages are
     * numbered.
     */
    suspend fun getPage(user: User, page: Int, pageSize: Int): Result<List<UserNotification>> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf<String, Any>(
                    "userID" to user.identifier,
                    "page" to page,
                    "pageSize" to pageSize
                )
                val json = client.performRequest("getAllUserNotifications", params)
                val resultArray = json.getJSONArray("result")
                val notifications = mutableListOf<UserNotification>()
                for (i in 0 until resultArray.length()) {
                    val notificationJSON = resultArray.getJSONObject(i)
                    // Entries that UserNotification.fromJson cannot parse are dropped, so a page
                    // may hold fewer than pageSize items.
                    UserNotification.fromJson(notificationJSON)?.let { notifications.add(it) }
                }
                Result.Success(notifications)
            } catch (exception: Exception) {
                Result.Failure(exception)
            }
        }
    }

    suspend fun unreadCount(user: User): Result<Int> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf<String, Any>(
                    "userID" to user.identifier
                )
                val json = client.performRequest("getNewUserNotificationCount", params)
                // getInt throws if result is missing or not a number, so the caller gets Failure
                // rather than a zero count.
                val count = json.getInt("result")
                Result.Success(count)
            } catch (exception: Exception) {
                Result.Failure(exception)
            }
        }
    }

    suspend fun setHasSeen(user: User): Result<Unit> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf<String, Any>(
                    "userID" to user.identifier
                )
                // The response body is ignored; any request that returns without throwing counts
                // as Success.
                client.performRequest("setHasSeenUserNotifications", params)
                Result.Success(Unit)
            } catch (exception: Exception) {
                Result.Failure(exception)
            }
        }
    }
}
