/*
 * Feeds a paged conversation list for one user by fetching numbered pages from ConversationService
 * in the given coroutine scope and mirroring each loaded page into the shared
 * ConversationDataCache. The initial load is answered from that cache whenever it holds items, so
 * a source rebuilt after invalidation keeps what was already loaded. Later loads append forward,
 * page by page. Progress goes out through loadingState with postValue because the loads run off
 * the main thread.
 */
package com.melvirex.bandfriend.inbox.conversations

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.melvirex.bandfriend.datasource.LoadingState
import com.melvirex.bandfriend.model.Conversation
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.ConversationService
import com.melvirex.bandfriend.network.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Keys are 1-based page numbers: the initial load fetches page 1, and each loaded page hands on
 * its own number plus one.
 */
class ConversationsListDataSource(
    private val scope: CoroutineScope,
    private val user: User,
    private val dataCache: ConversationDataCache
) :
    PageKeyedDataSource<Long, Conversation>() {

    /**
     * The first flag is true only while a fetch is in flight; the second is true on the
     * initial-load paths and false in loadAfter.
     */
    val loadingState = MutableLiveData<LoadingState>()

    override fun loadInitial(
        params: LoadInitialParams<Long>,
        callback: LoadInitialCallback<Long, Conversation>
    ) {
        val graph = tryLoadFromCache(params, callback)
        if (graph) {
            return
        }

        // Reached only on a cache miss, so a cache hit never posts a loading state with the first
        // flag true.
        loadingState.postValue(LoadingState(true, true))

        scope.launch {
            val conversationService = ConversationService()
            val loadedConversations = conversationService.getConversationsPaged(
                user,
                page = 1,
                pageSize = params.requestedLoadSize
            )

            when(loadedConversations) {
                is Result.Success -> {
                    dataCache.set(loadedConversations.data)
                    // No previous key is given, so the paging library never calls loadBefore; next
                    // key 2 asks for the second page.
                    callback.onResult(loadedConversations.data, null, 2L)
                    loadingState.postValue(LoadingState(false, true))
                }
                is Result.Failure -> {
                    // TODO - handle inline error
                    dataCache.set(emptyList())
                    callback.onResult(emptyList(),null,2L)
                    loadingState.postValue(LoadingState(false, true))
                }
            }
        }
    }

    override fun loadAfter(
        params: LoadParams<Long>,
        callback: LoadCallback<Long, Conversation>
    ) {
        loadingState.postValue(LoadingState(true, false))

        scope.launch {
            val conversationService = ConversationService()
            val loadedConversations =
                conversationService.getConversationsPaged(
                    user,
                    page = params.key.toInt(),
                    pageSize = params.requestedLoadSize
                )
            when(loadedConversations) {
                is Result.Success -> {
                    // Later pages go through add, while page 1 goes through set, so the cache
                    // keeps what this source has shown for the next rebuild.
                    dataCache.add(loadedConversations.data)
                    // For example, key 3 loads page 3 and hands on 4.
                    callback.onResult(loadedConversations.data, params.key + 1L)
                    loadingState.postValue(LoadingState(false, false))
                }
                is Result.Failure -> {
                    // TODO - handle inline error
                    dataCache.add(emptyList())
                    // A null next key tells the paging library nothing follows, so this source
                    // gets no further loadAfter calls.
                    callback.onResult(emptyList(),null)
                    loadingState.postValue(LoadingState(false, false))
                }
            }
        }
    }

    /**
     * Left empty because initial results pass a null previous key, so the list only grows forward.
     */
    override fun loadBefore(
        params: LoadParams<Long>,
        callback: LoadCallback<Long, Conversation>
    ) {
    }

    private fun tryLoadFromCache(
        params: LoadInitialParams<Long>,
        callback: LoadInitialCallback<Long, Conversation>
    ): Boolean {
        // A non-empty cache is handed back whole so invalidation (e.g. after a removal) redraws
        // without a network call; paging goes on after the last page it holds, a part page
        // counting as one (a 1 for 1 to 20 items), so no page is fetched twice.
        return if (dataCache.items.isNotEmpty()) {
            // With requestedLoadSize 20 and 45 cached items, the next key is (45 + 19) / 20 + 1 =
            // 4, so loadAfter resumes at page 4.
            callback.onResult(
                dataCache.items.toList(),
                null,
                (dataCache.items.size + params.requestedLoadSize - 1) / params.requestedLoadSize + 1L
            )
            // The first flag is false because no fetch is made.
            loadingState.postValue(LoadingState(false, true))
            // Tells loadInitial that the callback has already been called.
            true
        } else {
            false
        }
    }
}
