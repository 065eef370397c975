/*
 * Builds a new followers data source on each create call, handing every one the same scope,
 * profile and cache, and keeps the newest in latestSource for invalidation and in sourceLiveData
 * for observers.
 */
package com.melvirex.bandfriend.contacts.followers

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.melvirex.bandfriend.contacts.following.ProfilesDataCache
import com.melvirex.bandfriend.model.Profile
import kotlinx.coroutines.CoroutineScope

internal class FollowersListDataSourceFactory(
    private val scope: CoroutineScope,
    private val profile: Profile,
    private val dataCache: ProfilesDataCache
) : DataSource.Factory<Long, Profile>() {

    var latestSource: FollowersListDataSource? = null
    val sourceLiveData = MutableLiveData<FollowersListDataSource>()

    override fun create(): DataSource<Long, Profile> {
        latestSource = FollowersListDataSource(scope, profile, dataCache)
        // postValue lets create run off the main thread, as it does on the paging fetch executor.
        sourceLiveData.postValue(latestSource)
        return latestSource as FollowersListDataSource
    }

}
