/*
 * Builds a new data source each time Paging asks for one, on the first build and after each
 * invalidate. Each source gets the same scope, user and cache, and the newest one is published
 * through sourceLiveData and latestSource.
 */
package com.melvirex.bandfriend.inbox.bandmembers

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.melvirex.bandfriend.model.BandMemberRequest
import com.melvirex.bandfriend.model.User
import kotlinx.coroutines.CoroutineScope

class BandMemberRequestsListDataSourceFactory (
        private val scope: CoroutineScope,
        private val user: User,
        var dataCache: BandMemberRequestDataCache) : DataSource.Factory<Long, BandMemberRequest>() {
    val sourceLiveData = MutableLiveData<BandMemberRequestsListDataSource>()
    /**
     * Stays null until Paging first calls create; loadFirstPage invalidates through it.
     */
    var latestSource: BandMemberRequestsListDataSource? = null
    override fun create(): DataSource<Long, BandMemberRequest> {
        val source = BandMemberRequestsListDataSource(scope, user, dataCache)
        latestSource = source
        sourceLiveData.postValue(source)
        return source
    }
}
