/*
 * Creates a fresh data source whenever the paging library asks for one, giving each the same
 * scope, user and cache. Each new source is published both as latestSource, so it can be
 * invalidated, and through sourceLiveData, so observers can follow it.
 */
package com.melvirex.bandfriend.inbox.archived

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.melvirex.bandfriend.inbox.conversations.ConversationDataCache
import com.melvirex.bandfriend.model.Conversation
import com.melvirex.bandfriend.model.User

import kotlinx.coroutines.CoroutineScope

class ArchivedConversationsListDataSourceFactory(
    private val scope: CoroutineScope,
    private val user: User,
    var dataCache: ConversationDataCache
) :
    DataSource.Factory<Long, Conversation>() {

    val sourceLiveData = MutableLiveData<ArchivedConversationsListDataSource>()

    var latestSource: ArchivedConversationsListDataSource? = null

    override fun create(): DataSource<Long, Conversation> {
        val source = ArchivedConversationsListDataSource(scope, user, dataCache)
        latestSource = source
        // postValue delivers the source to observers on the main thread, possibly after create has
        // already returned.
        sourceLiveData.postValue(source)
        return source
    }
}
