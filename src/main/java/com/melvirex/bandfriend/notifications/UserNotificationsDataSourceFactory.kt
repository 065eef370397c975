/*
 * Builds a new UserNotificationsDataSource each time the paging library asks for one, giving every
 * source the same scope, user and cache. The newest source is published through sourceLiveData and
 * also kept in latestSource, so observers can reach its loadingState.
 */
package com.melvirex.bandfriend.notifications

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.model.UserNotification

import kotlinx.coroutines.CoroutineScope

class UserNotificationsDataSourceFactory(
    private val scope: CoroutineScope,
    private val user: User,
    private val dataCache: UserNotificationDataCache
) : DataSource.Factory<Long, UserNotification>() {
    val sourceLiveData = MutableLiveData<UserNotificationsDataSource>()
    var latestSource: UserNotificationsDataSource? = null
    override fun create(): DataSource<Long, UserNotification> {
        val source: UserNotificationsDataSource = UserNotificationsDataSource(user, scope, dataCache)
        latestSource = source
        // postValue lets create run off the main thread.
        sourceLiveData.postValue(source)
        return latestSource!!
    }
}
