/*
 * Creates paging data sources of UserPost keyed by Long. Every source shares this factory's scope,
 * user, location and cache. Each create() stores the new source in latestSource and posts it to
 * sourceLiveData for observers.
 */
package com.melvirex.bandfriend.feed

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.melvirex.bandfriend.model.FeedType
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.model.UserPost
import kotlinx.coroutines.CoroutineScope

class PostsDataSourceFactory (
    private val scope: CoroutineScope,
    private val user: User,
    val location: Location,
    var feedType: FeedType,
    var dataCache: UserPostsDataCache,
) : DataSource.Factory<Long, UserPost>() {
    val sourceLiveData = MutableLiveData<PostsDataSource>()
    var latestSource: PostsDataSource? = null

    override fun create(): DataSource<Long, UserPost> {
        // feedType and dataCache are read here, so changing them affects only sources created
        // afterwards.
        val source = PostsDataSource(scope, user, location, feedType, dataCache)
        latestSource = source
        sourceLiveData.postValue(source)
        return source
    }
}
