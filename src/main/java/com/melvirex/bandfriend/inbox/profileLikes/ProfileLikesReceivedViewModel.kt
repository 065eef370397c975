/*
 * Exposes a paged list of the user's received likes, built from the factory with 20-item pages and
 * no placeholders, together with the loading state of whichever source is current. loadFirstPage
 * invalidates the current source, so the factory creates a new one that starts again from page 1.
 */
package com.melvirex.bandfriend.inbox.profileLikes

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.melvirex.bandfriend.datasource.LoadingState
import com.melvirex.bandfriend.model.ProfileLike
import com.melvirex.bandfriend.model.User

import java.util.concurrent.Executors

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class ProfileLikesReceivedViewModel @Inject constructor(
    user: User
) : ViewModel() {

    private val dataSourceScope = CoroutineScope(Dispatchers.Default + Job())
    private val dataCache by lazy { ProfileLikeDataCache() }
    private val dataSourceFactory = ProfileLikesReceivedListDataSourceFactory(dataSourceScope, user, dataCache)
    private val pagedListConfig = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setInitialLoadSizeHint(20)
        .setPageSize(20)
        .build()

    /**
     * Runs paging's fetch work and is shut down when the view model is cleared.
     */
    private val fetchExecutor = Executors.newFixedThreadPool(2)

    val profileLikes: LiveData<PagedList<ProfileLike>> = LivePagedListBuilder<Long, ProfileLike>(dataSourceFactory, pagedListConfig)
        .setFetchExecutor(fetchExecutor)
        .build()

    /**
     * switchMap moves to each new source's loadingState as the factory publishes it, so observers
     * stop getting updates from an invalidated source.
     */
    val loadingState: LiveData<LoadingState> = Transformations.switchMap(dataSourceFactory.sourceLiveData) {
        it?.loadingState
    }

    fun loadFirstPage() {
        // Does nothing if no source has been created yet.
        dataSourceFactory.latestSource?.invalidate()
    }

    override fun onCleared() {
        super.onCleared()
        fetchExecutor.shutdown()
    }

}
