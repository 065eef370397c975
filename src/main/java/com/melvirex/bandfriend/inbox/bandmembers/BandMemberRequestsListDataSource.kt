/*
 * Fetches all of one user's band member requests in a single network call, then hands them to the
 * Paging library as one page. loadInitial launches that call on the given scope, stores the result
 * in the shared cache and reports progress through loadingState; loadAfter only reports that
 * loading is done.
 */
package com.melvirex.bandfriend.inbox.bandmembers

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.melvirex.bandfriend.datasource.LoadingState
import com.melvirex.bandfriend.model.BandMemberRequest
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.BandService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BandMemberRequestsListDataSource(
        private val scope: CoroutineScope,
        private val user: User,
        private val dataCache: BandMemberRequestDataCache) :
        PageKeyedDataSource<Long, BandMemberRequest>() {
    /**
     * The view model watches this through the factory's sourceLiveData.
     */
    val loadingState = MutableLiveData<LoadingState>()

    override fun loadInitial(params: LoadInitialParams<Long>,
                             callback: LoadInitialCallback<Long, BandMemberRequest>) {
        // postValue is used because Paging calls loadInitial off the main thread.
        loadingState.postValue(LoadingState(isLoading = true, isFirstPage = true))
        scope.launch {
            when (val result = BandService().getBandMemberRequests(user)) {
                is com.melvirex.bandfriend.network.Result.Success -> {
                    dataCache.set(result.data)
                    // A null previous key stops loadBefore calls, and next key 2 lets Paging call
                    // loadAfter when the list nears its end.
                    callback.onResult(result.data, null, 2L)
                    loadingState.postValue(LoadingState(isLoading = false, isFirstPage = true))
                }
                is com.melvirex.bandfriend.network.Result.Failure -> {
                    // On failure the cache is emptied and a null next key ends paging, so the list
                    // shows empty with no more loads.
                    dataCache.set(emptyList())
                    callback.onResult(emptyList(), null, null)
                    loadingState.postValue(LoadingState(isLoading = false, isFirstPage = true))
                }
            }
        }
    }

    override fun loadBefore(params: LoadParams<Long>,
                            callback: LoadCallback<Long, BandMemberRequest>) {
    }

    // All requests arrive with the initial load; later pages only report that loading is done.
    override fun loadAfter(params: LoadParams<Long>,
                           callback: LoadCallback<Long, BandMemberRequest>) {
        loadingState.postValue(LoadingState(isLoading = false, isFirstPage = false))
    }
}
