/*
 * Exposes the user's given profile likes as a LiveData of paged lists, built from a factory whose
 * sources all share one cache. Loading state tracks the source the factory posted last, and
 * reloads work by invalidating the latest source.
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

/**
 * View Model for the list of profile likes given by the user.
 */
class ProfileLikesGivenViewModel @Inject constructor(
    user: User
) : ViewModel() {

    private val dataSourceScope = CoroutineScope(Dispatchers.Default + Job())
    private val dataCache: ProfileLikeDataCache by lazy { ProfileLikeDataCache() }

    // DataSource
    private val dataSourceFactory: ProfileLikesGivenListDataSourceFactory =
        ProfileLikesGivenListDataSourceFactory(dataSourceScope, user, dataCache)

    // Paging config
    private val pagedListConfig = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setInitialLoadSizeHint(20)
        .setPageSize(20)
        .build()

    private val fetchExecutor = Executors.newFixedThreadPool(NUMBER_OF_THREADS)

    // Expose the livedata
    val profileLikes: LiveData<PagedList<ProfileLike>> = LivePagedListBuilder(dataSourceFactory, pagedListConfig)
        .setFetchExecutor(fetchExecutor)
        .build()

    // Expose the loading state
    val loadingState: LiveData<LoadingState> = Transformations.switchMap(dataSourceFactory.sourceLiveData) {
        // switchMap follows each new source's loadingState, so an invalidated source's updates no
        // longer reach observers.
        it?.loadingState
    }

    /**
     * With forceRefresh the cache is emptied so the next source fetches page 1; otherwise it
     * replays cached items. Nothing happens before the first source exists.
     */
    fun loadFirstPage(forceRefresh: Boolean) {
        if (forceRefresh) {
            dataCache.clear()
        }
        dataSourceFactory.latestSource?.invalidate()
    }

    /**
     * The rebuilt list comes from the edited cache, with no network call.
     */
    fun removeProfileLike(item: ProfileLike) {
        dataCache.remove(item)
        loadFirstPage(false)
    }

    override fun onCleared() {
        super.onCleared()
        fetchExecutor.shutdown()
    }

    companion object {
        private const val NUMBER_OF_THREADS = 2
    }

}
