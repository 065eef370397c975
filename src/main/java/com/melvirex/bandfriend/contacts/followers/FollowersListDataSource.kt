/*
 * Loads a profile's followers page by page for the Paging library. Page numbers are used as Long
 * keys, starting at 1. Each load runs FollowerService in the given coroutine scope and hands the
 * result to the Paging callback. It also mirrors the result into the shared ProfilesDataCache,
 * replacing the cache on the first page and appending on later pages. A LoadingState is posted
 * before each request and again after it completes.
 */
package com.melvirex.bandfriend.contacts.followers

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.melvirex.bandfriend.contacts.following.ProfilesDataCache
import com.melvirex.bandfriend.datasource.LoadingState
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.network.FollowerService
import com.melvirex.bandfriend.network.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FollowersListDataSource(
    private val scope: CoroutineScope,
    private val profile: Profile,
    private val dataCache: ProfilesDataCache,
) : PageKeyedDataSource<Long, Profile>() {

    /**
     * postValue is used throughout because the results are delivered from coroutines that may not
     * run on the main thread.
     */
    val loadingState = MutableLiveData<LoadingState>()

    override fun loadInitial(
        params: LoadInitialParams<Long>,
        callback: LoadInitialCallback<Long, Profile>
    ) {
        loadingState.postValue(LoadingState(isLoading = true, isFirstPage = true))
        scope.launch {
            // The first page is always page 1. Its previous key is null and its next key is 2, so
            // only forward loads follow.
            when (val result = FollowerService(profile = profile).getPage(1, params.requestedLoadSize)) {
                is Result.Success -> {
                    dataCache.set(result.data)
                    callback.onResult(result.data, null, 2L)
                    loadingState.postValue(LoadingState(isLoading = false, isFirstPage = true))
                }
                else -> {
                    // Any non-success result clears the cache and delivers an empty first page.
                    // The next key is still 2.
                    dataCache.set(emptyList())
                    callback.onResult(emptyList(), null, 2L)
                    loadingState.postValue(LoadingState(isLoading = false, isFirstPage = true))
                }
            }
        }
    }

    override fun loadAfter(
        params: LoadParams<Long>,
        callback: LoadCallback<Long, Profile>
    ) {
        loadingState.postValue(LoadingState(isLoading = true, isFirstPage = false))
        scope.launch {
            // The Long key is narrowed to Int for the service call.
            when (val result = FollowerService(profile = profile).getPage(
                params.key.toInt(),
                params.requestedLoadSize
            )) {
                is Result.Success -> {
                    dataCache.add(result.data)
                    // The next key is the current key plus one, so a load of page 3 sets up page
                    // 4.
                    callback.onResult(result.data, params.key + 1)
                    loadingState.postValue(LoadingState(isLoading = false, isFirstPage = false))
                }
                else -> {
                    // On a failed later page, nothing is appended to the cache and the key still
                    // advances past the failed page.
                    dataCache.add(emptyList())
                    callback.onResult(emptyList(), params.key + 1)
                    loadingState.postValue(LoadingState(isLoading = false, isFirstPage = false))
                }
            }
        }
    }

    override fun loadBefore(
        params: LoadParams<Long>,
        callback: LoadCallback<Long, Profile>
    ) {
        // Not implemented
    }
}
