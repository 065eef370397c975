/*
 * Exposes a paged list of profiles found by name, along with the loading state of the current data
 * source. loadFirstPage starts a new search by changing the factory's term and invalidating the
 * current source, so the Paging library creates a fresh one. The coroutines and the fetch executor
 * are released in onCleared.
 */
package com.melvirex.bandfriend.contacts.find

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.melvirex.bandfriend.contacts.following.ProfilesDataCache
import com.melvirex.bandfriend.datasource.LoadingState
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.User
import java.util.concurrent.Executors
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

class FindByNameViewModel @Inject constructor(
    user: User,
    location: Location
) :
    ViewModel() {

    // Pagination-related members
    private val dataSourceScope = CoroutineScope(Job() + Dispatchers.Default)
    /**
     * This must stay declared before dataSourceFactory, because property initializers run in order
     * and the factory's initializer reads this delegate through getDataCache.
     */
    private val dataCacheDelegate = lazy { ProfilesDataCache() }
    private val dataSourceFactory =
        FindByNameListDataSourceFactory(location, dataSourceScope, user, 5, getDataCache())
    private val pagedListConfig = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setInitialLoadSizeHint(20)
        .setPageSize(20)
        .build()
    private val fetchExecutor = Executors.newFixedThreadPool(2)
    val profiles: LiveData<PagedList<Profile>> = LivePagedListBuilder(dataSourceFactory, pagedListConfig).setFetchExecutor(
        fetchExecutor
    )
        .build()
    val loadingState: LiveData<LoadingState> = Transformations.switchMap(dataSourceFactory.sourceLiveData) {
        it?.loadingState
    }

    fun loadFirstPage(searchTerm: String) {
        dataSourceFactory.searchTerm = searchTerm
        // The term has to be set before invalidating, since the replacement source reads it when
        // it is created. If no source exists yet, the first one created uses the new term.
        dataSourceFactory.latestSource?.invalidate()
    }

    override fun onCleared() {
        super.onCleared()
        dataSourceScope.cancel()
        fetchExecutor.shutdown()
    }

    private fun getDataCache(): ProfilesDataCache {
        return dataCacheDelegate.value
    }
}
