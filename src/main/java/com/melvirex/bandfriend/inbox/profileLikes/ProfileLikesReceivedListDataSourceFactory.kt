/*
 * Builds a new data source each time paging asks for one, all sharing the same user, scope and
 * cache. It publishes each new source to sourceLiveData and latestSource so the view model can
 * follow its loading state and invalidate it.
 */
package com.melvirex.bandfriend.inbox.profileLikes

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.melvirex.bandfriend.model.ProfileLike
import com.melvirex.bandfriend.model.User

import kotlinx.coroutines.CoroutineScope

class ProfileLikesReceivedListDataSourceFactory(
    private val scope: CoroutineScope,
    private val user: User,
    var dataCache: ProfileLikeDataCache
): DataSource.Factory<Long, ProfileLike>() {
    val sourceLiveData = MutableLiveData<ProfileLikesReceivedListDataSource>()
    /**
     * Holds the most recent source and stays null until create first runs.
     */
    var latestSource: ProfileLikesReceivedListDataSource? = null

    override fun create(): DataSource<Long, ProfileLike> {
        val source = ProfileLikesReceivedListDataSource(
            scope = scope,
            user = user,
            dataCache = dataCache
        )
        latestSource = source
        sourceLiveData.postValue(source)
        return latestSource as ProfileLikesReceivedListDataSource
    }
}
