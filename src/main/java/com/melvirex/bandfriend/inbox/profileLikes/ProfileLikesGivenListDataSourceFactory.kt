package com.melvirex.bandfriend.inbox.profileLikes

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.melvirex.bandfriend.model.ProfileLike
import com.melvirex.bandfriend.model.User

import kotlinx.coroutines.CoroutineScope

/**
 * Creates a [DataSource] for getting information about the person profiles we've liked!
 */
class ProfileLikesGivenListDataSourceFactory(
        /** The coroutine scope to use in the [DataSource] */
        private val scope: CoroutineScope,
        /** The user whose given likes are loaded */
        private val user: User,
        /** A cache of items to be paged */
        var dataCache: ProfileLikeDataCache
) : DataSource.Factory<Long, ProfileLike>() {

    var latestSource: ProfileLikesGivenListDataSource? = null
    val sourceLiveData: MutableLiveData<ProfileLikesGivenListDataSource> = MutableLiveData()

    override fun create(): DataSource<Long, ProfileLike> {
        // A fresh source is built on every invalidation, but each one shares the same cache, which
        // is what lets a new source replay earlier pages.
        latestSource = ProfileLikesGivenListDataSource(
            scope,
            user,
            dataCache
        )
        // create runs on the fetch executor, so postValue is used. Observers of sourceLiveData are
        // switched to the new source's loading state.
        sourceLiveData.postValue(latestSource)
        return latestSource as ProfileLikesGivenListDataSource
    }
}
