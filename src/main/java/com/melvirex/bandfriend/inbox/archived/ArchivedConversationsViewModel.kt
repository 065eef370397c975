/*
 * Holds the archived-conversations screen state: a LiveData of paged conversations built from the
 * factory, plus the loading state of whichever data source is current. Reloading invalidates the
 * latest source, which makes the paging library ask the factory for a new one that starts again at
 * page 1. Unarchiving calls the service and reloads the list on success.
 */
package com.melvirex.bandfriend.inbox.archived

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.melvirex.bandfriend.datasource.LoadingState
import com.melvirex.bandfriend.inbox.conversations.ConversationDataCache
import com.melvirex.bandfriend.model.Conversation
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.ConversationService
import com.melvirex.bandfriend.network.Result

import java.util.concurrent.Executors

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class ArchivedConversationsViewModel @Inject constructor(
    private val user: User
) : ViewModel() {
    private val dataSourceScope = CoroutineScope(Dispatchers.Default + Job())
    /**
     * Created on first access, which happens during construction when resolveDataCache passes it
     * to the factory; this works because dataCache is declared above dataSourceFactory.
     */
    private val dataCache by lazy { createDataCache() }
    private val dataSourceFactory =
        ArchivedConversationsListDataSourceFactory(
            dataSourceScope,
            user,
            resolveDataCache()
        )

    /**
     * The initial hint and the page size are both 20, so every request, initial or later, asks the
     * service for 20 conversations.
     */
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
    /**
     * switchMap drops the old source's loading state and follows each new source once the factory
     * posts it.
     */
    val loadingState: LiveData<LoadingState> =
        Transformations.switchMap(dataSourceFactory.sourceLiveData, ::extractLoadingState)

    fun loadFirstPage() {
        // Does nothing before the first source exists.
        dataSourceFactory.latestSource?.invalidate()
    }

    /**
     * Moves the conversation back to the inbox (hideConversation with hide off); once the server
     * confirms, the list reloads without it. False when it failed or has no other profile.
     */
    suspend fun unarchiveConversation(conversation: Conversation): Boolean {
        val otherProfile = conversation.otherProfile() ?: return false
        return when (ConversationService().hideConversation(user, otherProfile, false)) {
            is Result.Success -> {
                loadFirstPage()
                true
            }
            is Result.Failure -> false
        }
    }

    private fun resolveDataCache(): ConversationDataCache {
        return dataCache
    }

    private fun createDataCache(): ConversationDataCache {
        return ConversationDataCache()
    }

    /**
     * A null source leaves loadingState without a backing LiveData.
     */
    private fun extractLoadingState(source: ArchivedConversationsListDataSource?): LiveData<LoadingState>? {
        return source?.loadingState
    }

    override fun onCleared() {
        super.onCleared()
        fetchExecutor.shutdown()
    }
}
