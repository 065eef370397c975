/*
 * Builds a new ConversationsListDataSource whenever the paging library asks, giving each one the
 * same scope, user and cache. It exposes the newest source directly and through sourceLiveData.
 */
package com.melvirex.bandfriend.inbox.conversations

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.melvirex.bandfriend.model.Conversation
import com.melvirex.bandfriend.model.User
import kotlinx.coroutines.CoroutineScope

class ConversationsListDataSourceFactory(
    private val scope: CoroutineScope,
    private val user: User,
    var dataCache: ConversationDataCache
) : DataSource.Factory<Long, Conversation>() {

    var latestSource: ConversationsListDataSource? = null
    val sourceLiveData = MutableLiveData<ConversationsListDataSource>()

    override fun create(): DataSource<Long, Conversation> {
        val source = ConversationsListDataSource(scope, user, dataCache)
        latestSource = source
        // postValue allows create to run off the main thread, and observers of sourceLiveData then
        // move to this source's loadingState.
        sourceLiveData.postValue(source)
        return source
    }

}
