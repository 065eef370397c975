/*
 * Fetches inbox counts through a new InboxService on each call and publishes only successful
 * results to inboxCounts. A failed fetch is still returned to the caller but leaves the last
 * published map unchanged.
 */
package com.melvirex.bandfriend.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.InboxService
import com.melvirex.bandfriend.network.Result

class InboxRepository {
    private val _inboxCounts = MutableLiveData<HashMap<String, Int>>()
    val inboxCounts: LiveData<HashMap<String, Int>>
        get() = _inboxCounts

    suspend fun fetchInboxCounts(user: User): Result<HashMap<String, Int>> {
        val service = InboxService()
        val result = service.inboxCounts(user)
        if (result is Result.Success) {
            // postValue can be called off the main thread, so observers may see the new map
            // slightly after this method returns.
            _inboxCounts.postValue(result.data)
        }
        return result
    }
}
