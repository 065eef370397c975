/*
 * Supplies pages of user posts to the Paging library for one of four feed kinds, fetching each
 * page from FeedService in a coroutine on the given scope. loadInitial and loadAfter pick a pair
 * of loaders by feedType; each pair asks for page 1 first, then for the page number carried as the
 * key, adding one after every successful page. Raw server pages go into the shared
 * UserPostsDataCache, which is replaced on the first page and appended to afterwards, while the
 * callback gets the pages with posts from blocked users removed. A later source of the same feed
 * kind can hand back the cached items without a request, and loadingState reports each load as it
 * starts and ends.
 */
package com.melvirex.bandfriend.feed

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.melvirex.bandfriend.datasource.LoadingState
import com.melvirex.bandfriend.model.FeedType
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.model.UserPost
import com.melvirex.bandfriend.network.FeedService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.preferences.UserPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Keys are page numbers starting at 1, held as Long because the Paging callbacks take Long and
 * turned into Int for the service calls; location is only read by the near-me loaders.
 */
class PostsDataSource(private val scope: CoroutineScope,
                      private val user: User,
                      private val location: Location,
                      private val feedType: FeedType,
                      private val dataCache: UserPostsDataCache
) : PageKeyedDataSource<Long, UserPost>()
{
    /**
     * Written with postValue, which works from any thread, because updates come from inside
     * launched coroutines; the first flag is true while a request runs and the second is true for
     * initial loads and false for appends.
     */
    val loadingState = MutableLiveData<LoadingState>()

    /**
     * Initial results always pass null as the previous key, so there is never a page before the
     * first to load.
     */
    override fun loadBefore(params: LoadParams<Long>, callback: LoadCallback<Long, UserPost>) { }

    override fun loadInitial(params: LoadInitialParams<Long>, callback: LoadInitialCallback<Long, UserPost>) {
        when(feedType) {
            FeedType.MostRecent -> loadInitialMostRecent(params, callback)
            FeedType.MyPosts -> loadInitialMyPosts(params, callback)
            FeedType.Following -> loadInitialFollowing(params, callback)
            FeedType.NearMe -> loadInitialNearMe(params, callback)
        }
    }

    override fun loadAfter(params: LoadParams<Long>, callback: LoadCallback<Long, UserPost>) {
        when(feedType) {
            FeedType.MostRecent -> loadAfterMostRecent(params, callback)
            FeedType.MyPosts -> loadAfterMyPosts(params, callback)
            FeedType.Following -> loadAfterFollowing(params, callback)
            FeedType.NearMe -> loadAfterNearMe(params, callback)
        }
    }

    /**
     * Most recent feed, first page: a usable cache short-circuits the request, otherwise page 1 is
     * fetched and becomes the new cache.
     */
    private fun loadInitialMostRecent(params: LoadInitialParams<Long>, callback: LoadInitialCallback<Long, UserPost>) {
        if(tryServeCachedItems(params, callback)) return

        // Posted before launching, so observers see the loading state before the request can
        // finish.
        loadingState.postValue(LoadingState(true, true))
        scope.launch {
            val service = FeedService()
            when (val result = service.getAllPostsPaged(user, 1, params.requestedLoadSize)) {
                is Result.Success -> {
                    val items = filterBlockedPosts(result.data)
                    // Unlike the callback, the cache gets the unfiltered page.
                    dataCache.set(result.data)
                    // A null previous key and a next key of 2 make the next append fetch page 2.
                    callback.onResult(items, null, 2)
                    loadingState.postValue(LoadingState(false, true))
                }
                else -> {
                    // Any non-success result empties the cache and sends an empty page with no
                    // next key, which ends paging for this source.
                    dataCache.set(emptyList())
                    callback.onResult(emptyList(), null, null)
                    loadingState.postValue(LoadingState(false, true))
                }
            }
        }
    }

    /**
     * Appends one page; for example, key 3 fetches page 3 and passes 4 on as the next key.
     */
    private fun loadAfterMostRecent(params: LoadParams<Long>, callback: LoadCallback<Long, UserPost>) {
        loadingState.postValue(LoadingState(true, false))
        scope.launch {
            val service = FeedService()
            when (val result = service.getAllPostsPaged(user, params.key.toInt(), params.requestedLoadSize)) {
                is Result.Success -> {
                    val items = filterBlockedPosts(result.data)
                    // Appended raw so the cached count keeps matching whole pages for
                    // tryServeCachedItems.
                    dataCache.add(result.data)
                    callback.onResult(items, params.key + 1L)
                    loadingState.postValue(LoadingState(false, false))
                }
                else -> {
                    // A failed append clears the whole cache, including earlier pages, so a new
                    // source of this feed starts again from page 1; the null key stops further
                    // appends.
                    dataCache.set(emptyList())
                    callback.onResult(emptyList(), null)
                    loadingState.postValue(LoadingState(false, false))
                }
            }
        }
    }

    /**
     * Same flow as the most recent feed, but pages come from getMyPostsPaged.
     */
    private fun loadInitialMyPosts(params: LoadInitialParams<Long>, callback: LoadInitialCallback<Long, UserPost>) {
        if(tryServeCachedItems(params, callback)) return

        loadingState.postValue(LoadingState(true, true))
        scope.launch {
            val service = FeedService()
            when (val result = service.getMyPostsPaged(user, 1, params.requestedLoadSize)) {
                is Result.Success -> {
                    val items = filterBlockedPosts(result.data)
                    dataCache.set(result.data)
                    callback.onResult(items, null, 2)
                    loadingState.postValue(LoadingState(false, true))
                }
                else -> {
                    dataCache.set(emptyList())
                    callback.onResult(emptyList(), null, null)
                    loadingState.postValue(LoadingState(false, true))
                }
            }
        }
    }

    /**
     * Same append flow as loadAfterMostRecent, using getMyPostsPaged.
     */
    private fun loadAfterMyPosts(params: LoadParams<Long>, callback: LoadCallback<Long, UserPost>) {
        loadingState.postValue(LoadingState(true, false))
        scope.launch {
            val service = FeedService()
            when (val result = service.getMyPostsPaged(user, params.key.toInt(), params.requestedLoadSize)) {
                is Result.Success -> {
                    val items = filterBlockedPosts(result.data)
                    dataCache.add(result.data)
                    callback.onResult(items, params.key + 1L)
                    loadingState.postValue(LoadingState(false, false))
                }
                else -> {
                    dataCache.set(emptyList())
                    callback.onResult(emptyList(), null)
                    loadingState.postValue(LoadingState(false, false))
                }
            }
        }
    }

    /**
     * Same first-page flow, with pages from getFollowingPostsPaged.
     */
    private fun loadInitialFollowing(params: LoadInitialParams<Long>, callback: LoadInitialCallback<Long, UserPost>) {
        if(tryServeCachedItems(params, callback)) return

        loadingState.postValue(LoadingState(true, true))
        scope.launch {
            val service = FeedService()
            when (val result = service.getFollowingPostsPaged(user, 1, params.requestedLoadSize)) {
                is Result.Success -> {
                    val items = filterBlockedPosts(result.data)
                    dataCache.set(result.data)
                    callback.onResult(items, null, 2)
                    loadingState.postValue(LoadingState(false, true))
                }
                else -> {
                    dataCache.set(emptyList())
                    callback.onResult(emptyList(), null, null)
                    loadingState.postValue(LoadingState(false, true))
                }
            }
        }
    }

    /**
     * Same append flow, with pages from getFollowingPostsPaged.
     */
    private fun loadAfterFollowing(params: LoadParams<Long>, callback: LoadCallback<Long, UserPost>) {
        loadingState.postValue(LoadingState(true, false))
        scope.launch {
            val service = FeedService()
            when (val result = service.getFollowingPostsPaged(user, params.key.toInt(), params.requestedLoadSize)) {
                is Result.Success -> {
                    val items = filterBlockedPosts(result.data)
                    dataCache.add(result.data)
                    callback.onResult(items, params.key + 1L)
                    loadingState.postValue(LoadingState(false, false))
                }
                else -> {
                    dataCache.set(emptyList())
                    callback.onResult(emptyList(), null)
                    loadingState.postValue(LoadingState(false, false))
                }
            }
        }
    }

    /**
     * Same first-page flow, except the request uses the user's identifier and the location given
     * at construction, so a changed location needs a new source.
     */
    private fun loadInitialNearMe(params: LoadInitialParams<Long>, callback: LoadInitialCallback<Long, UserPost>) {
        if(tryServeCachedItems(params, callback)) return

        loadingState.postValue(LoadingState(true, true))
        scope.launch {
            val service = FeedService()
            // The same fixed 100 is passed here and in loadAfterNearMe, so every page of one feed
            // is requested with the same argument.
            when (val result = service.getNearMePostsPaged(user.identifier, location.privateLatitude, location.privateLongitude, 100, 1, params.requestedLoadSize)) {
                is Result.Success -> {
                    val items = filterBlockedPosts(result.data)
                    dataCache.set(result.data)
                    callback.onResult(items, null, 2)
                    loadingState.postValue(LoadingState(false, true))
                }
                else -> {
                    dataCache.set(emptyList())
                    callback.onResult(emptyList(), null, null);
                    loadingState.postValue(LoadingState(false, true))
                }
            }
        }
    }

    /**
     * Same append flow as the other feeds, using the location fixed at construction.
     */
    private fun loadAfterNearMe(params: LoadParams<Long>, callback: LoadCallback<Long, UserPost>) {
        loadingState.postValue(LoadingState(true, false))
        scope.launch {
            val service = FeedService()
            when (val result = service.getNearMePostsPaged(user.identifier, location.privateLatitude, location.privateLongitude, 100, params.key.toInt(), params.requestedLoadSize)) {
                is Result.Success -> {
                    val items = filterBlockedPosts(result.data)
                    dataCache.add(result.data)
                    callback.onResult(items, params.key + 1L)
                    loadingState.postValue(LoadingState(false, false))
                }
                else -> {
                    dataCache.set(emptyList())
                    callback.onResult(emptyList(), null);
                    loadingState.postValue(LoadingState(false, false))
                }
            }
        }
    }

    /**
     * Returns true only when the cache belongs to this feed type and holds items; in that case the
     * callback is answered right away on the calling thread, and no coroutine is launched.
     */
    private fun tryServeCachedItems(params: LoadInitialParams<Long>, callback: LoadInitialCallback<Long, UserPost>): Boolean {
        return if(dataCache.feedType == feedType
            && dataCache.items.isNotEmpty()) {

            // Derives a page number from the cached count. For example, 45 cached items with a
            // load size of 20 give (45 - 1) / 20 + 1 = 3, and the next key passed below is 4.
            val position = (dataCache.items.size - 1) / params.requestedLoadSize + 1L
            // The cache keeps whole pages, blocked posts included, so its count gives the pages
            // loaded; the items are filtered here, so users blocked since are dropped too.
            val items = filterBlockedPosts(dataCache.items)
            // The previous key is null as in the network path, and appends resume at the page
            // after the last cached one.
            callback.onResult(items, null, position + 1)
            loadingState.postValue(LoadingState(false, true))

            true
        } else false
    }

    /**
     * Blocked users are read again on every call, so each page, cached or fetched, reflects the
     * current list; a post is dropped when its author's identifier is in that list.
     */
    private fun filterBlockedPosts(posts: List<UserPost>): List<UserPost> {
        val blockedUsers = UserPreferences.blockedUsers()
        return posts.filter { !blockedUsers.contains(it.from.identifier) }.toList()
    }
}
