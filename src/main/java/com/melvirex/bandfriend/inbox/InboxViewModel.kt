/*
 * Passes the given user to InboxRepository and returns its Result, a map from String keys to Int
 * counts, unchanged to the caller.
 */
package com.melvirex.bandfriend.inbox

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.repository.InboxRepository
import java.util.HashMap
import javax.inject.Inject

class InboxViewModel @Inject constructor(
    private val inboxRepository: InboxRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * This is a suspend function, so it must be called from a coroutine.
     */
    suspend fun fetchInboxCounts(user: User): Result<HashMap<String, Int>> {
       return inboxRepository.fetchInboxCounts(user)
    }
}
