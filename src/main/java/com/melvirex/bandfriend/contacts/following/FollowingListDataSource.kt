/*
 * Loads the profiles the given profile follows page by page, with pages numbered from 1, and
 * mirrors what it fetches into a shared cache. loadInitial serves the whole cache when it holds
 * anything and otherwise fetches page 1. loadAfter fetches the page named by its key. Each network
 * call runs in the supplied scope and posts loadingState with isLoading true before it and false
 * after it.
 */
package com.melvirex.bandfriend.contacts.following

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.melvirex.bandfriend.datasource.LoadingState
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.network.FollowingService
import com.melvirex.bandfriend.network.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FollowingListDataSource(
    private val scope: CoroutineScope,
    private val profile: Profile,
    private val dataCache: ProfilesDataCache
) : PageKeyedDataSource<Long, Profile>() {

    /**
     * Values are posted because they are set from coroutines and paging threads, not the main
     * thread.
     */
    val loadingState = MutableLiveData<LoadingState>()

    override fun loadInitial(
        params: LoadInitialParams<Long>,
        callback: LoadInitialCallback<Long, Profile>
    ) {
        // If cache is non-empty, return data from cache
        // to avoid triggering unnecessary network call for no value.
        if (loadFromCache(params, callback)) return

        // Else load from network
        loadingState.postValue(LoadingState(isLoading = true, isFirstPage = true))
        scope.launch {
            val following = FollowingService(profile = profile)
            val page = 1
            val result = following.getPage(page, params.requestedLoadSize)
            when (result) {
                is Result.Success -> {
                    // Page 1 goes to set and later pages go to add, so a later source can serve
                    // the list from the cache; the next key is 2.
                    dataCache.set(result.data)
                    callback.onResult(result.data, null, page + 1L)
                    loadingState.postValue(LoadingState(isLoading = false, isFirstPage = true))
                }
                else -> {
                    // A failed fetch still answers the callback, with an empty list and key 2, so
                    // the load completes and loadingState goes back to not loading.
                    dataCache.set(emptyList())
                    callback.onResult(emptyList(), null, page + 1L)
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
            val following = FollowingService(profile = profile)
            // Keys are page numbers: 2 from a network loadInitial, or startKey from the cache,
            // then one more per loadAfter.
            val page = params.key.toInt()
            val result = following.getPage(page, params.requestedLoadSize)
            when (result) {
                is Result.Success -> {
                    dataCache.add(result.data)
                    callback.onResult(result.data, params.key + 1L)
                    loadingState.postValue(LoadingState(isLoading = false, isFirstPage = false))
                }
                else -> {
                    dataCache.add(emptyList())
                    // On failure the key still advances, so the next loadAfter asks for the page
                    // after this one.
                    callback.onResult(emptyList(), params.key + 1L)
                    loadingState.postValue(LoadingState(isLoading = false, isFirstPage = false))
                }
            }
        }
    }

    private fun loadFromCache(
        params: LoadInitialParams<Long>,
        callback: LoadInitialCallback<Long, Profile>
    ): Boolean {
        // Example: 40 cached items with a load size of 20 give a startKey of 3, and 39 (a part
        // page counts as one) too.
        if (dataCache.items.isNotEmpty()) {
            // continue with the page after the ones already in the cache
            val startKey = (dataCache.items.size + params.requestedLoadSize - 1) / params.requestedLoadSize + 1L

            // Every cached item is returned as the first load, however many there are, with no
            // previous key.
            callback.onResult(dataCache.items.toList(), null, startKey)
            loadingState.postValue(LoadingState(isLoading = false, isFirstPage = true))

            return true
        }

        return false
    }

    /**
     * Left empty because loadInitial always gives a null previous key, so paging never asks for
     * earlier pages.
     */
    override fun loadBefore(
        params: LoadParams<Long>,
        callback: LoadCallback<Long, Profile>
    ) {
    }
}
