/*
 * Backs a paged list of the profiles a given profile follows, with a loading state that tracks the
 * current data source. Every source the factory creates shares one cache, so a refresh without
 * forceRefresh is served from the cache instead of the network. Removing a profile edits the cache
 * and then rebuilds the list from it. onCleared cancels the coroutine scope and shuts the fetch
 * executor down.
 */
package com.melvirex.bandfriend.contacts.following

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.melvirex.bandfriend.datasource.LoadingState
import com.melvirex.bandfriend.model.Profile
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

class FollowingViewModel(profile: Profile) : ViewModel() {

    private val dataSourceScope = CoroutineScope(Dispatchers.Default + Job())
    private val fetchExecutor = Executors.newFixedThreadPool(2)
    private val dataCache: ProfilesDataCache by lazy { ProfilesDataCache() }

    private val dataSourceFactory = FollowingListDataSourceFactory(dataSourceScope, profile, dataCache)

    val profiles: LiveData<PagedList<Profile>>

    val loadingState: LiveData<LoadingState>

    private val pagedListConfig = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setInitialLoadSizeHint(20)
        .setPageSize(20)
        .build()

    fun loadFirstPage(forceRefresh: Boolean) {
        if (forceRefresh) {
            // Emptying the cache makes the next loadInitial fetch page 1 from the network.
            dataCache.clear()
        }
        dataSourceFactory.latestSource?.invalidate()
    }


    fun removeProfile(profile: Profile) {
        // The cache is edited first, so the source created after invalidation serves the list
        // without the removed profile and without a network call.
        dataCache.remove(profile)
        loadFirstPage(forceRefresh = false)
    }

    init {
        val builder = LivePagedListBuilder(dataSourceFactory, pagedListConfig)
        builder.setFetchExecutor(fetchExecutor)
        profiles = builder.build()
        loadingState = Transformations.switchMap(dataSourceFactory.sourceLiveData) { data -> data?.loadingState }
    }

    override fun onCleared() {
        super.onCleared()
        dataSourceScope.cancel()
        fetchExecutor.shutdown()
    }

    class Factory(
        private val profile: Profile
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return FollowingViewModel(profile) as T
        }
    }
}
