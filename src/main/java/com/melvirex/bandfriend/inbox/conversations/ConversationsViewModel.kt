/*
 * Holds the state of the conversation list: a LivePagedList built from the factory, a loadingState
 * that follows the newest source, and a cache that lasts as long as the view model. Refreshing and
 * removing a conversation both invalidate the current source, which makes the paging library call
 * create again. Whether the new source refetches depends on whether the cache was cleared first.
 */
package com.melvirex.bandfriend.inbox.conversations

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.melvirex.bandfriend.datasource.LoadingState
import com.melvirex.bandfriend.model.Conversation
import com.melvirex.bandfriend.model.User
import java.util.concurrent.Executors
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class ConversationsViewModel @Inject constructor(user: User) :
    ViewModel() {

    private val dataSourceScope = CoroutineScope(Dispatchers.Default + Job())

    /**
     * This single cache is shared with every source the factory builds, so it survives each
     * invalidation.
     */
    private val dataCache by lazy { ConversationDataCache() }

    private val dataSourceFactory =
        ConversationsListDataSourceFactory(
            dataSourceScope,
            user,
            dataCache
        )

    private val pagedListConfig = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setInitialLoadSizeHint(20)
        .setPageSize(20)
        .build()

    private val fetchExecutor = Executors.newFixedThreadPool(2)

    val conversations: LiveData<PagedList<Conversation>> =
        LivePagedListBuilder(dataSourceFactory, pagedListConfig)
            .setFetchExecutor(fetchExecutor)
            .build()

    val loadingState: LiveData<LoadingState> =
        Transformations.switchMap(dataSourceFactory.sourceLiveData) {
            it?.loadingState
        }

    fun loadFirstPage(forceRefresh: Boolean) {
        if(forceRefresh){
            dataCache.clear()
        }
        // This does nothing if no source has been created yet. Otherwise the new source's
        // loadInitial reads the cache, or the network after a clear.
        dataSourceFactory.latestSource?.invalidate()
    }

    fun removeConversation(conversation: Conversation) {
        dataCache.remove(conversation)
        // Not forcing a refresh keeps the cache, so the list redraws from it without this
        // conversation.
        loadFirstPage(false)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the two fetch threads along with the view model.
        fetchExecutor.shutdown()
    }
}
