/*
 * Loads profiles found by a name search, one page at a time for the Paging library, keyed by page
 * number starting at 1. Each load runs a search request in the given coroutine scope, hands the
 * page to the Paging callback, copies it into the shared profile cache, and posts loading flags to
 * loadingState so observers can show progress. Loading before the first page does nothing.
 */
package com.melvirex.bandfriend.contacts.find

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.melvirex.bandfriend.datasource.LoadingState
import com.melvirex.bandfriend.contacts.following.ProfilesDataCache
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.SearchService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FindByNameListDataSource(
    private val location: Location,
    private val scope: CoroutineScope,
    private val user: User,
    private val pageLimit: Int,
    private val searchTerm: String,
    private val dataCache: ProfilesDataCache
) : PageKeyedDataSource<Long, Profile>() {

    /**
     * Values are posted rather than set because loads finish on background coroutines. The second
     * flag is true for the initial load and false for later pages.
     */
    val loadingState = MutableLiveData<LoadingState>()

    override fun loadInitial(
        params: LoadInitialParams<Long>,
        callback: LoadInitialCallback<Long, Profile>
    ) {
        loadingState.postValue(LoadingState(true, true))
        scope.launch {
            val service = SearchService()
            val result = service.getProfilesByNamePaged(
                user, searchTerm,
                location.privateLatitude,
                location.privateLongitude, 1, params.requestedLoadSize
            )
            if (result is Result.Success) {
                dataCache.set(result.data)
                // The next key is 2 because this request fetched page 1, so loadAfter asks for
                // page 2 next.
                callback.onResult(result.data, null, 2)
                loadingState.postValue(LoadingState(false, true))
            } else {
                // Request failed: clear the cache and deliver an empty first page
                dataCache.set(emptyList())
                callback.onResult(emptyList(), null, 2)
                loadingState.postValue(LoadingState(false, true))
            }
        }
    }

    override fun loadAfter(params: LoadParams<Long>, callback: LoadCallback<Long, Profile>) {
        loadingState.postValue(LoadingState(true, false))
        scope.launch {
            val service = SearchService()
            val result = service.getProfilesByNamePaged(
                user,
                searchTerm,
                location.privateLatitude,
                location.privateLongitude, params.key.toInt(), params.requestedLoadSize
            )
            if (result is Result.Success) {
                val nextPage = params.key + 1
                // With pageLimit 5, the load for key 4 gives nextPage 5, so its results are
                // dropped and only pages 1 to 3 reach the list.
                if (nextPage >= pageLimit) {
                    callback.onResult(emptyList(), nextPage) // Page limit reached: deliver an empty page
                } else {
                    dataCache.add(result.data)
                    callback.onResult(result.data, nextPage)
                }
                loadingState.postValue(LoadingState(false, false))
            } else {
                // Request failed: clear the cache and stop paging
                dataCache.set(emptyList())
                // A null next key tells the Paging library there are no more pages, so a failure
                // ends forward paging for this source.
                callback.onResult(emptyList(), null)
                loadingState.postValue(LoadingState(false, false))
            }
        }
    }

    override fun loadBefore(params: LoadParams<Long>, callback: LoadCallback<Long, Profile>) {
        // Only forward paging is supported
    }
}
