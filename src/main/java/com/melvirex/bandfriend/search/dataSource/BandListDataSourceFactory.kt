/*
 * Builds a new BandListDataSource each time Paging asks for one, and every source shares the
 * factory's scope, location, user and cache. Each new source is published through sourceLiveData
 * and kept in latestSource, so callers can reach the current source and its loadingState.
 */
package com.melvirex.bandfriend.search.dataSource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.model.User
import kotlinx.coroutines.CoroutineScope

class BandListDataSourceFactory(
    private val scope: CoroutineScope,
    private val location: Location,
    private val user: User,
    private val dataCache: BandDataCache
) : DataSource.Factory<Long, Band>() {

    val sourceLiveData = MutableLiveData<BandListDataSource>()
    var latestSource: BandListDataSource? = null

    override fun create(): DataSource<Long, Band> {
        latestSource = BandListDataSource(
            scope = scope,
            location = location,
            user = user,
            dataCache = dataCache
        )
        // postValue delivers the value later on the main thread, while latestSource holds the new
        // source at once.
        sourceLiveData.postValue(latestSource)
        return latestSource!!
    }
}
