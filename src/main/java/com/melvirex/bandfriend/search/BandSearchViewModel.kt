/*
 * Exposes a paged list of bands for one user and location, built from a BandListDataSourceFactory
 * that shares a coroutine scope and a BandDataCache with every data source it creates.
 * LivePagedListBuilder asks the factory for a source and loads pages through a two-thread fetch
 * executor. loadingState follows whichever source the factory last published. loadFirstPage
 * invalidates that source so the builder makes a fresh one and restarts from the first page.
 */
package com.melvirex.bandfriend.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.melvirex.bandfriend.datasource.LoadingState
import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.search.dataSource.BandDataCache
import com.melvirex.bandfriend.search.dataSource.BandListDataSourceFactory
import java.util.concurrent.Executors
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class BandSearchViewModel @Inject constructor(
    user: User,
    location: Location,
    private val savedStateHandle : SavedStateHandle
) : ViewModel() {

    // A dedicated scope for the data sources
    private val dataSourceScope = CoroutineScope(Dispatchers.Default + Job())

    private val dataCache by lazy { BandDataCache() }
    private val dataSourceFactory : BandListDataSourceFactory

    // the configuration of the PagedList
    private val pagedListConfig : PagedList.Config = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setInitialLoadSizeHint(10) // tell paging how much to fetch on the initial load
        .setPageSize(10)
        .build()

    /**
     * This init must stay above bands and loadingState, since their initializers read
     * dataSourceFactory and run in declaration order.
     */
    init {
        // Create the data source factory
        dataSourceFactory = BandListDataSourceFactory(dataSourceScope, location, user, dataCache)
    }

    private val fetchExecutor = Executors.newFixedThreadPool(2)

    // The paged list of bands that the UI observes
    val bands: LiveData<PagedList<Band>> = LivePagedListBuilder(dataSourceFactory, pagedListConfig)
        .setFetchExecutor(fetchExecutor)
        .build()

    /**
     * switchMap drops the old source's loadingState whenever the factory publishes a new source; a
     * null source leaves nothing attached.
     */
    val loadingState: LiveData<LoadingState> = Transformations.switchMap(dataSourceFactory.sourceLiveData) {
        it?.loadingState
    }

    fun loadFirstPage() {
        // Does nothing until a first source exists; after invalidation the builder pulls a new
        // source from the factory.
        dataSourceFactory.latestSource?.invalidate()
    }

    override fun onCleared() {
        super.onCleared()
        fetchExecutor.shutdown()
    }
}
