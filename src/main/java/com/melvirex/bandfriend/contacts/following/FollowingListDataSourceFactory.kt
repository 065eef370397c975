/*
 * Creates a following data source per create call over the shared scope, profile and cache,
 * records it as latestSource for invalidation and posts it to sourceLiveData. Because dataCache is
 * a var, a replaced cache reaches only the sources created afterwards.
 */
package com.melvirex.bandfriend.contacts.following

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.melvirex.bandfriend.model.Profile
import kotlinx.coroutines.CoroutineScope

internal class FollowingListDataSourceFactory(
    private val scope: CoroutineScope,
    private val profile: Profile,
    var dataCache: ProfilesDataCache
) : DataSource.Factory<Long, Profile>() {
    var latestSource: FollowingListDataSource? = null
    val sourceLiveData = MutableLiveData<FollowingListDataSource>()

    override fun create(): DataSource<Long, Profile> {
        latestSource = FollowingListDataSource(scope, profile, dataCache)
        sourceLiveData.postValue(latestSource)
        return latestSource as FollowingListDataSource
    }
}
