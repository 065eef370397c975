/*
 * Builds the paged stream of musician profiles for a user and location, plus the loading state of
 * whichever data source is current. The paged-list builder gets new sources from the data source
 * factory and runs page fetches on a pool of two threads. Calling loadFirstPage invalidates the
 * latest source, so the builder replaces it, and loadingState switches over to the new source
 * through the factory's source LiveData. Clearing the view model shuts down the fetch pool.
 */
package com.melvirex.bandfriend.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.melvirex.bandfriend.contacts.following.ProfilesDataCache
import com.melvirex.bandfriend.datasource.LoadingState
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.search.dataSource.MusicianListDataSourceFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import java.util.concurrent.Executors
import javax.inject.Inject

class MusicianSearchViewModel @Inject constructor(
    user: User,
    location: Location,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val dataSourceScope: CoroutineScope = CoroutineScope(Dispatchers.Default + Job())
    private val dataCache: ProfilesDataCache by lazy { ProfilesDataCache() }

    private val dataSourceFactory = MusicianListDataSourceFactory(dataSourceScope, location, user, dataCache)
    /**
     * Each load requests 20 profiles: the first call loads 20, and every later page adds 20 more.
     * With no placeholders, the list size equals the number of loaded items.
     */
    private val pagedListConfig = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setInitialLoadSizeHint(20)
        .setPageSize(20)
        .build()

    private val fetchExecutor = Executors.newFixedThreadPool(2)

    val profiles: LiveData<PagedList<Profile>> = LivePagedListBuilder(dataSourceFactory, pagedListConfig)
            .setFetchExecutor(fetchExecutor)
            .build()

    // Follows the loading state of whichever data source is current
    val loadingState: LiveData<LoadingState> =
        Transformations.switchMap(dataSourceFactory.sourceLiveData) {
            it?.loadingState
        }

    fun loadFirstPage() {
        // Does nothing if no source has been created yet.
        dataSourceFactory.latestSource?.invalidate()
    }

    override fun onCleared() {
        super.onCleared()
        // Lets queued fetches finish and accepts no new ones.
        fetchExecutor.shutdown()
    }
}
