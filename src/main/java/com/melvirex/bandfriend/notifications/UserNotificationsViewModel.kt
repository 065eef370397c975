/*
 * Exposes a user's notifications as a paged LiveData list, with the loading state of whichever
 * data source is current. Every source the factory builds shares one coroutine scope and cache,
 * and page loads run on a two-thread executor that onCleared shuts down. The UI restarts paging
 * with loadFirstPage and marks notifications seen with setHasSeenNotifications.
 */
package com.melvirex.bandfriend.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.melvirex.bandfriend.datasource.LoadingState
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.model.UserNotification
import com.melvirex.bandfriend.network.NotificationService

import java.util.concurrent.Executors

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UserNotificationsViewModel @Inject constructor(
    private val user: User
) : ViewModel() {
    private val dataSourceScope = CoroutineScope(Dispatchers.Default + Job())
    private val dataCache by lazy { UserNotificationDataCache() }
    /**
     * Reading dataCache here creates the lazy cache during construction.
     */
    private val dataSourceFactory: UserNotificationsDataSourceFactory =
        UserNotificationsDataSourceFactory(dataSourceScope, user, dataCache)

    /**
     * No placeholders, so the list holds only loaded items: the first load asks for 20 and each
     * later page for 20.
     */
    private val pagedListConfig: PagedList.Config = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setInitialLoadSizeHint(20)
        .setPageSize(20)
        .build()

    private val fetchExecutor = Executors.newFixedThreadPool(2)

    val userNotifications: LiveData<PagedList<UserNotification>> =
        LivePagedListBuilder(dataSourceFactory, pagedListConfig)
            .setFetchExecutor(fetchExecutor)
            .build()

    override fun onCleared() {
        super.onCleared()
        // shutdown refuses new fetches but lets running ones finish.
        fetchExecutor.shutdown()
    }

    /**
     * switchMap moves to each new source's loadingState when the factory emits one, so the state
     * follows the source after invalidation.
     */
    val loadingState: LiveData<LoadingState> = Transformations.switchMap(
        dataSourceFactory.sourceLiveData
    ) { it?.loadingState }

    fun loadFirstPage() {
        // Invalidating makes the builder request a fresh source, restarting at the first page;
        // with no source yet this does nothing.
        dataSourceFactory.latestSource?.invalidate()
    }

    fun setHasSeenNotifications() {
        // GlobalScope is not tied to this ViewModel, so the call continues after onCleared.
        GlobalScope.launch {
            NotificationService().setHasSeen(user)
        }
    }
}
