/*
 * Builds a new MusicianListDataSource each time the paging library asks for one, giving it the
 * same scope, location, user and cache. It also exposes the newest source both as a plain field
 * and through LiveData, so callers can reach its loadingState.
 */
package com.melvirex.bandfriend.search.dataSource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.melvirex.bandfriend.contacts.following.ProfilesDataCache
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.User
import kotlinx.coroutines.CoroutineScope

class MusicianListDataSourceFactory(
    private val scope: CoroutineScope,
    private val location: Location,
    private val user: User,
    private val dataCache: ProfilesDataCache
) : DataSource.Factory<Long, Profile>() {

    val sourceLiveData = MutableLiveData<MusicianListDataSource>()
    var latestSource: MusicianListDataSource? = null

    override fun create(): DataSource<Long, Profile> {
        val dataSource = MusicianListDataSource(
            scope,
            location,
            user,
            dataCache
        )
        latestSource = dataSource
        // The field is set at once, while postValue delivers to observers later on the main
        // thread.
        sourceLiveData.postValue(dataSource)
        return dataSource
    }
}
