package com.melvirex.bandfriend.inbox.profileLikes

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.melvirex.bandfriend.datasource.LoadingState
import com.melvirex.bandfriend.model.ProfileLike
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.ProfileService
import com.melvirex.bandfriend.network.Result

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Infinite scroll data source.
 */
class ProfileLikesGivenListDataSource(
    private val scope: CoroutineScope,
    private val user: User,
    private val dataCache: ProfileLikeDataCache

) : PageKeyedDataSource<Long, ProfileLike>() {

    /**
     * Values are set with postValue because the loads run on the fetch executor and coroutine
     * threads, not the main thread.
     */
    val loadingState: MutableLiveData<LoadingState> = MutableLiveData()

    override fun loadInitial(
        params: LoadInitialParams<Long>,
        callback: LoadInitialCallback<Long, ProfileLike>
    ) {

        // After an invalidation, the cache is replayed first, so removing an item or a non-forced
        // refresh rebuilds the list without a network call.
        if (tryLoadFromCache(params, callback)) {
            return
        }
        loadingState.postValue(LoadingState(isLoading = true, isFirstPage = true))
        scope.launch {
            when (
                val response = ProfileService().getLikesGivenPaged(
                    userID = user.identifier,
                    profileID = user.identifier,
                    1,
                    params.requestedLoadSize
                )
            ) {
                is Result.Success<List<ProfileLike>> -> {
                    val likes = response.data
                    dataCache.set(likes)
                    // Pages are numbered from 1. The first request is page 1, so the next key is
                    // 2, and there is no previous key.
                    callback.onResult(likes, null, 2.toLong())
                    loadingState.postValue(LoadingState(isLoading = false, isFirstPage = true))
                }
                is Result.Failure -> {
                    // On failure the cache is emptied and an empty first page is delivered, so the
                    // list shows nothing instead of stale items.
                    dataCache.set(emptyList())
                    callback.onResult(emptyList(), null, 2.toLong())
                    loadingState.postValue(LoadingState(isLoading = false, isFirstPage = true))
                }
                else -> { /* no-op */
                }
            }
        }
    }

    override fun loadAfter(params: LoadParams<Long>, callback: LoadCallback<Long, ProfileLike>) {
        loadingState.postValue(LoadingState(isLoading = true, isFirstPage = false))
        scope.launch {
            when (
                val response = ProfileService().getLikesGivenPaged(
                    userID = user.identifier,
                    profileID = user.identifier,
                    params.key.toInt(),
                    params.requestedLoadSize
                )
            ) {
                is Result.Success<List<ProfileLike>> -> {
                    val likes = response.data
                    // Each later page is appended to the cache so a rebuilt source can replay
                    // everything loaded so far.
                    dataCache.add(likes)
                    callback.onResult(likes, params.key + 1)
                    loadingState.postValue(LoadingState(isLoading = false, isFirstPage = false))
                }
                else -> {
                    // Any non-success result still advances the key, so that page is skipped and
                    // not retried on the next scroll.
                    dataCache.add(emptyList())
                    callback.onResult(emptyList(), params.key + 1)
                    loadingState.postValue(LoadingState(isLoading = false, isFirstPage = false))
                }
            }
        }
    }
    /**
     * The list only grows forward from page 1, so there is nothing to load before it.
     */
    override fun loadBefore(params: LoadParams<Long>, callback: LoadCallback<Long, ProfileLike>) {
    }

    /**
     * Use the cache if it's already got some items in it.
     * Otherwise, have the data source do its usual network call.
     *
     * @param params the load parameters.
     * @param callback the callback to call when we've got the data.
     * @return `true` when the cache has items (and the data source will NOT make a network call),
     * `false` otherwise.
     */
    private fun tryLoadFromCache(
        params: LoadInitialParams<Long>,
        callback: LoadInitialCallback<Long, ProfileLike>
    ): Boolean {

        if (dataCache.items.isNotEmpty()) {
            // The pages held, a part page counting as one: 45 cached items with a load size of 20
            // are 3 pages, so the key passed on below is 4 (and 19 items give 2, not page 1 again).
            val nextPage = (dataCache.items.size + params.requestedLoadSize - 1) / params.requestedLoadSize + 1
            // A copy of the cached items is handed over, so later changes to the cache do not
            // alter the list already delivered.
            callback.onResult(dataCache.items.toList(), null, nextPage.toLong())
            loadingState.postValue(LoadingState(isLoading = false, isFirstPage = true))
            return true
        }

        return false
    }
}
