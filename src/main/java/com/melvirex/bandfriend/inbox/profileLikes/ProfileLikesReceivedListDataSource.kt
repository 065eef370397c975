/*
 * Loads the likes a user has received from ProfileService one numbered page at a time for the
 * paging library, running each request in the supplied coroutine scope. loadInitial fetches page 1
 * and passes the results to the shared cache's set. loadAfter fetches the page named by its key
 * and passes the results to add. Both report progress through loadingState, and each page key
 * handed back is the requested page plus one.
 */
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

class ProfileLikesReceivedListDataSource(
    private val scope: CoroutineScope,
    private val user: User,
    private val dataCache: ProfileLikeDataCache
): PageKeyedDataSource<Long, ProfileLike>() {

    /**
     * Posted before and after every request: the first flag is true while a request runs, and the
     * second is true for the initial load and false for later pages.
     */
    val loadingState = MutableLiveData<LoadingState>()

    override fun loadInitial(
        params: LoadInitialParams<Long>,
        callback: LoadInitialCallback<Long, ProfileLike>
    ) {
        // Pages are numbered from 1, so the next key after the first page is 2
        val requestPage = 1
        loadingState.postValue(LoadingState(true, true))
        scope.launch {
            val result = ProfileService().getLikesReceivedPaged(user.identifier, user.identifier, requestPage, params.requestedLoadSize)
            when (result) {
                is Result.Success -> {
                    dataCache.set(result.data)
                    // A null previous key means paging never calls loadBefore, and the next key
                    // handed back is 2.
                    callback.onResult(result.data, null, requestPage + 1L)
                    loadingState.postValue(LoadingState(false, true))
                }
                is Result.Failure -> {
                    // A failed first request still completes with an empty page and key 2, so
                    // neither the list nor the loading state is left waiting.
                    dataCache.set(emptyList())
                    callback.onResult(emptyList(), null, requestPage + 1L)
                    loadingState.postValue(LoadingState(false, true))
                }
            }
        }
    }

    override fun loadAfter(params: LoadParams<Long>, callback: LoadCallback<Long, ProfileLike>) {
        loadingState.postValue(LoadingState(true, false))
        scope.launch {
            val result = ProfileService().getLikesReceivedPaged(user.identifier, user.identifier, params.key.toInt(), params.requestedLoadSize)
            when (result) {
                is Result.Success -> {
                    dataCache.add(result.data)
                    // For example, key 3 loads page 3 and hands back key 4.
                    callback.onResult(result.data, params.key + 1)
                    loadingState.postValue(LoadingState(false, false))
                }
                else -> {
                    dataCache.add(emptyList())
                    callback.onResult(emptyList(), params.key + 1)
                    loadingState.postValue(LoadingState(false, false))
                }
            }
        }
    }

    override fun loadBefore(params: LoadParams<Long>, callback: LoadCallback<Long, ProfileLike>) {}
}
