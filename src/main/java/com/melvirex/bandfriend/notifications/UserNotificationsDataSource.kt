/*
 * Loads a user's notifications page by page for the paging library. Each page is fetched from
 * NotificationService inside the given coroutine scope, and the loaded items are mirrored into the
 * shared cache. Keys are page numbers: the initial load fetches page 1 and returns 2 as the next
 * key, and each later load fetches its key and returns the key plus one. Only forward paging
 * happens, because loadBefore does nothing.
 */
package com.melvirex.bandfriend.notifications

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.melvirex.bandfriend.datasource.LoadingState
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.model.UserNotification
import com.melvirex.bandfriend.network.NotificationService
import com.melvirex.bandfriend.network.Result

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UserNotificationsDataSource(
    private val user: User,
    private val scope: CoroutineScope,
    private val dataCache: UserNotificationDataCache,
) : PageKeyedDataSource<Long, UserNotification>() {
    /**
     * The first argument is true when a fetch starts and false when it ends, on success or
     * failure. The second argument is true only for the initial load.
     */
    val loadingState = MutableLiveData<LoadingState>()

    override fun loadInitial(
        params: LoadInitialParams<Long>,
        callback: LoadInitialCallback<Long, UserNotification>
    ) {
        loadingState.postValue(LoadingState(true, true))
        scope.launch {
            // The first page is page 1; a failed result never calls the callback but still posts
            // a loaded state.
            when (val result: Result<List<UserNotification>> =
                NotificationService().getPage(user, 1, params.requestedLoadSize)) {
                is Result.Success<List<UserNotification>> -> {
                    // The first page goes through set and later pages go through add.
                    dataCache.set(result.data)
                    callback.onResult(result.data, null, 2L)
                    loadingState.postValue(LoadingState(false, true))
                }
                is Result.Failure -> loadingState.postValue(LoadingState(false, true))
            }
        }
    }

    override fun loadAfter(
        params: LoadParams<Long>,
        callback: LoadCallback<Long, UserNotification>
    ) {
        loadingState.postValue(LoadingState(true, false))
        scope.launch {
            when (val result: Result<List<UserNotification>> =
                NotificationService().getPage(user, params.key.toInt(), params.requestedLoadSize)) {
                is Result.Success<List<UserNotification>> -> {
                    dataCache.add(result.data)
                    // With key 3 this fetches page 3 and returns 4 as the next key.
                    callback.onResult(result.data, params.key + 1)
                    loadingState.postValue(LoadingState(false, false))
                }
                is Result.Failure -> loadingState.postValue(LoadingState(false, false))
            }
        }
    }

    override fun loadBefore(
        params: LoadParams<Long>,
        callback: LoadCallback<Long, UserNotification>
    ) {
    }
}
