/*
 * Exposes a paged list of the given profile's followers, plus the loading state of whichever data
 * source is current. LivePagedListBuilder drives the factory on a two-thread fetch executor, in
 * pages of 20 with no placeholders. A refresh invalidates the latest source so that paging asks
 * the factory for a new one. onCleared cancels the coroutine scope and shuts the executor down.
 */
package com.melvirex.bandfriend.contacts.followers

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.melvirex.bandfriend.contacts.following.ProfilesDataCache
import com.melvirex.bandfriend.datasource.LoadingState
import com.melvirex.bandfriend.model.Profile
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

class FollowersViewModel(
    profile: Profile
) : ViewModel() {

    private val dataSourceScope = CoroutineScope(Dispatchers.Default + Job())
    private val fetchExecutor = Executors.newFixedThreadPool(2)
    private val dataCache: ProfilesDataCache by lazy { ProfilesDataCache() }

    private val dataSourceFactory = FollowersListDataSourceFactory(dataSourceScope, profile, dataCache)

    val profiles: LiveData<PagedList<Profile>>

    val loadingState: LiveData<LoadingState>

    private val pagedListConfig = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setInitialLoadSizeHint(20)
        .setPageSize(20)
        .build()

    fun loadFirstPage() {
        // Invalidating makes the live paged list call create again; before any source exists this
        // does nothing.
        dataSourceFactory.latestSource?.invalidate()
    }

    init {
        val builder = LivePagedListBuilder(dataSourceFactory, pagedListConfig)
        builder.setFetchExecutor(fetchExecutor)
        profiles = builder.build()
        // switchMap drops the previous source's state and forwards only the newest source's
        // loadingState.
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
            return FollowersViewModel(profile) as T
        }
    }
}
