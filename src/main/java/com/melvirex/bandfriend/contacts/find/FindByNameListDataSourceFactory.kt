/*
 * Builds a new search data source each time the Paging library asks for one, using whatever
 * searchTerm holds at that moment. To rerun a search, a caller sets searchTerm and then
 * invalidates latestSource. Each new source is also posted to sourceLiveData so observers can
 * follow its loading state.
 */
package com.melvirex.bandfriend.contacts.find

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.melvirex.bandfriend.contacts.following.ProfilesDataCache
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.User
import kotlinx.coroutines.CoroutineScope

class FindByNameListDataSourceFactory(
    private val location: Location,
    private val scope: CoroutineScope,
    private val user: User,
    private val pageLimit: Int = 5,
    private val dataCache: ProfilesDataCache
) : DataSource.Factory<Long, Profile>() {
    var latestSource: FindByNameListDataSource? = null
    val sourceLiveData = MutableLiveData<FindByNameListDataSource>()
    var searchTerm = ""
    override fun create(): DataSource<Long, Profile> {
        latestSource = FindByNameListDataSource(
            location, scope,
            user, pageLimit,
            searchTerm, dataCache
        )
        sourceLiveData.postValue(latestSource)
        return latestSource as FindByNameListDataSource
    }
}
