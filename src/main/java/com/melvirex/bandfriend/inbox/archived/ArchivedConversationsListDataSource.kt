/*
 * Loads archived conversations page by page for the paging library, using the page number as the
 * key. loadInitial fetches page 1 and loadAfter fetches each later page, both on the given
 * coroutine scope. Every fetched page is also written to the shared ConversationDataCache,
 * replacing its contents on the first load and appending on later ones, while loadingState reports
 * when each load starts and ends.
 */
package com.melvirex.bandfriend.inbox.archived

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.melvirex.bandfriend.datasource.LoadingState
import com.melvirex.bandfriend.inbox.conversations.ConversationDataCache
import com.melvirex.bandfriend.model.Conversation
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.ConversationService
import com.melvirex.bandfriend.network.Result

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ArchivedConversationsListDataSource(
    private val scope: CoroutineScope,
    private val user: User,
    private val dataCache: ConversationDataCache
) : PageKeyedDataSource<Long, Conversation>() {
    /**
     * Updated from background coroutines, hence postValue; the second flag is true for the initial
     * load and false for later ones.
     */
    val loadingState = MutableLiveData<LoadingState>()
    override fun loadInitial(
        params: LoadInitialParams<Long>,
        callback: LoadInitialCallback<Long, Conversation>
    ) {
        loadingState.postValue(LoadingState(true, true))
        scope.launch {
            val dataFetcher = ConversationService()
            val result =
                dataFetcher.getArchivedConversationsPaged(user, 1, params.requestedLoadSize)
            if (result is Result.Success) {
                // Page 1 was just fetched, so the next key is 2, and the previous key is null, so
                // the paging library never asks loadBefore for anything.
                val nextPage = 1L + 1
                dataCache.set(result.data)
                callback.onResult(result.data, null, nextPage)
                loadingState.postValue(LoadingState(false, true))
            } else if (result is Result.Failure) {
                dataCache.set(emptyList())
                callback.onResult(emptyList(), null, 1L + 1)
                loadingState.postValue(LoadingState(false, true))
            }
        }
    }

    override fun loadBefore(
        params: LoadParams<Long>,
        callback: LoadCallback<Long, Conversation>
    ) {
    }

    override fun loadAfter(
        params: LoadParams<Long>,
        callback: LoadCallback<Long, Conversation>
    ) {
        loadingState.postValue(LoadingState(true, false))
        scope.launch {
            val dataFetcher = ConversationService()
            val result =
                dataFetcher.getArchivedConversationsPaged(
                    user,
                    params.key.toInt(),
                    params.requestedLoadSize
                )
            when (result) {
                is Result.Success -> {
                    // For example, key 3 fetches page 3 and passes key 4 on to the next loadAfter
                    // call.
                    val nextPage = params.key + 1
                    dataCache.add(result.data)
                    callback.onResult(result.data, nextPage)
                    loadingState.postValue(LoadingState(false, false))
                }
                is Result.Failure -> {
                    dataCache.add(emptyList())
                    // A null next key stops further loadAfter calls, so one failed page ends the
                    // list until the source is invalidated.
                    callback.onResult(emptyList(), null)
                    loadingState.postValue(LoadingState(false, false))
                }
            }
        }
    }

}
