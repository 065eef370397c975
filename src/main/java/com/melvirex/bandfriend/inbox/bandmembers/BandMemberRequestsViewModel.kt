/*
 * Holds the paged band member requests and their loading state for a screen. The paged list
 * builder takes its data sources from the factory and runs loads on a two-thread executor. Refresh
 * and removal both invalidate the latest source, which makes Paging call create again and rerun
 * loadInitial.
 */
package com.melvirex.bandfriend.inbox.bandmembers

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.melvirex.bandfriend.datasource.LoadingState
import com.melvirex.bandfriend.model.BandMemberRequest
import com.melvirex.bandfriend.model.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import java.util.concurrent.Executors
import javax.inject.Inject

class BandMemberRequestsViewModel @Inject constructor(user: User) : ViewModel() {
    private val dataSourceScope = CoroutineScope(Dispatchers.Default + Job())

    private val dataCache: BandMemberRequestDataCache by lazy {
        BandMemberRequestDataCache()
    }
    val bandMemberRequests : LiveData<PagedList<BandMemberRequest>>
    val loadingState : LiveData<LoadingState>
    private val dataSourceFactory : BandMemberRequestsListDataSourceFactory
    private val pagedListConfig : PagedList.Config
    private val fetchExecutor = Executors.newFixedThreadPool(2)
    init {
        dataSourceFactory = BandMemberRequestsListDataSourceFactory(dataSourceScope, user, dataCache)
        // These sizes are only hints, because loadInitial ignores them and returns every request
        // at once.
        pagedListConfig = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(20)
                .setPageSize(20).build()
        bandMemberRequests =
                LivePagedListBuilder(dataSourceFactory, pagedListConfig)
                        .setFetchExecutor(fetchExecutor)
                        .build()
        // switchMap drops the old source's state whenever a new source is posted, so only the
        // current load shows.
        loadingState = Transformations.switchMap(dataSourceFactory.sourceLiveData) { it?.loadingState }
    }

    fun loadFirstPage(forceRefresh : Boolean) {
        if (forceRefresh){
            dataCache.clear()
        }
        // Does nothing if Paging has not yet created a source.
        dataSourceFactory.latestSource?.invalidate()
    }

    fun removeBandMemberRequest(item: BandMemberRequest) {
        // The item leaves the cache, and the list then reloads through a fresh source.
        dataCache.remove(item)
        loadFirstPage(false)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the fetch executor's threads once the view model is discarded.
        fetchExecutor.shutdown()
    }
}
