/*
 * Feeds band search results from SearchService into the Paging library, one numbered page per
 * request, moving forward only. Each load builds its filters, location and sort order from the
 * stored band search preferences, then runs the request in the given coroutine scope. The first
 * page is passed to the cache's set and each later page to its add, so the cache follows the pages
 * in load order. loadingState marks the start and end of every request and says whether it was the
 * first page.
 */
package com.melvirex.bandfriend.search.dataSource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.melvirex.bandfriend.datasource.LoadingState
import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.SearchService
import com.melvirex.bandfriend.search.model.preferences.SearchPreferencesBand
import com.melvirex.bandfriend.search.store.SearchPreferencesStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BandListDataSource(
    private val scope: CoroutineScope,
    private val location: Location,
    private val user: User,
    private val dataCache: BandDataCache
) : PageKeyedDataSource<Long, Band>() {

    /**
     * Taken from the store once, when this source is built; every filter and sort value below is
     * read from this object each time a load runs.
     */
    private val searchPreferences: SearchPreferencesBand =
        SearchPreferencesStore.bandSearchPreferences

    /**
     * Updated with postValue, so it can be set from the coroutine's thread; isFirstPage lets
     * observers tell the initial load apart from a following page.
     */
    val loadingState = MutableLiveData<LoadingState>()

    /**
     * Returns either the current search location set or a default
     */
    private fun resolveSearchLocation(): Location {
        // The stored location is used only when it is non-null and the preference is enabled for
        // this user; in every other case the location passed to the constructor is used.
        val locationPreferences = searchPreferences.location
        return locationPreferences.location?.takeIf {
            locationPreferences.isEnabled(user)
        } ?: location
    }

    /**
     * Each of the four filter helpers returns an empty array when its preference is not enabled
     * for the user, so that filter goes to the service empty; otherwise it sends the chosen
     * identifiers.
     */
    private fun getSeekingSkillIds(): Array<String> {
        return if (!searchPreferences.seekingSkills.isEnabled(user)) {
            arrayOf()
        } else {
            searchPreferences.seekingSkills.skillIdentifiers().toTypedArray()
        }
    }

    private fun getSeekingSkillCategoryIds(): Array<String> {
        return if (!searchPreferences.seekingSkills.isEnabled(user)) {
            arrayOf()
        } else {
            searchPreferences.seekingSkills.skillCategoryIdentifiers().toTypedArray()
        }
    }

    private fun getMusicStyleIds(): Array<String> {
        return if (!searchPreferences.musicStyles.isEnabled(user)) {
            arrayOf()
        } else {
            searchPreferences.musicStyles.musicStyleIdentifiers().toTypedArray()
        }
    }

    private fun getMusicStyleCategoryIds(): Array<String> {
        return if (!searchPreferences.musicStyles.isEnabled(user)) {
            arrayOf()
        } else {
            searchPreferences.musicStyles.musicStyleCategoryIdentifiers().toTypedArray()
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<Long>,
        callback: LoadInitialCallback<Long, Band>
    ) {
        // Resolved before launching, so the location is fixed when the load is requested; the
        // filter arrays are read later, inside the coroutine.
        val searchLocation = resolveSearchLocation()
        loadingState.postValue(LoadingState(isLoading = true, isFirstPage = true))
        scope.launch {
            val result = SearchService().getPagedBands(
                userId = user.identifier,
                latitude = searchLocation.privateLatitude,
                longitude = searchLocation.privateLongitude,
                instruments = getSeekingSkillIds(),
                instrumentCategories = getSeekingSkillCategoryIds(),
                musicStyles = getMusicStyleIds(),
                musicStyleCategories = getMusicStyleCategoryIds(),
                sortKey = searchPreferences.sortOrder.orderType.apiKey(),
                sortOrder = searchPreferences.sortOrder.orderType.defaultOrderApiKey(),
                showInternetResults = searchPreferences.location.internetResultsOnly,
                page = 1,
                pageSize = params.requestedLoadSize
            )

            if (result is Result.Success) {
                dataCache.set(result.data)
                // The previous key is null because loadBefore does nothing; the next key, 2, is
                // the page that loadAfter requests next.
                callback.onResult(result.data, null, 2L)
                loadingState.postValue(LoadingState(isLoading = false, isFirstPage = true))
            } else {
                // On failure the list gets an empty first page and no next key, so no further
                // pages are requested; loadingState only reports that loading has ended, with no
                // error.
                callback.onResult(listOf(), null, null)
                loadingState.postValue(LoadingState(isLoading = false, isFirstPage = true))
            }
        }
    }

    override fun loadAfter(
        params: LoadParams<Long>,
        callback: LoadCallback<Long, Band>
    ) {
        val searchLocation = resolveSearchLocation()
        loadingState.postValue(LoadingState(isLoading = true, isFirstPage = false))
        scope.launch {
            // The page number comes from the key set by the previous load, for example 2 after the
            // first page, converted from Long to Int.
            val result = SearchService().getPagedBands(
                userId = user.identifier,
                latitude = searchLocation.privateLatitude,
                longitude = searchLocation.privateLongitude,
                instruments = getSeekingSkillIds(),
                instrumentCategories = getSeekingSkillCategoryIds(),
                musicStyles = getMusicStyleIds(),
                musicStyleCategories = getMusicStyleCategoryIds(),
                sortKey = searchPreferences.sortOrder.orderType.apiKey(),
                sortOrder = searchPreferences.sortOrder.orderType.defaultOrderApiKey(),
                showInternetResults = searchPreferences.location.internetResultsOnly,
                page = params.key.toInt(),
                pageSize = params.requestedLoadSize
            )

            if (result is Result.Success) {
                dataCache.add(result.data)
                // The next key is this key plus one, so the page 2 result hands on key 3.
                callback.onResult(result.data, params.key + 1)
                loadingState.postValue(LoadingState(isLoading = false, isFirstPage = false))
            } else {
                // A null next key ends forward paging after any failed page.
                callback.onResult(listOf(), null)
                loadingState.postValue(LoadingState(isLoading = false, isFirstPage = false))
            }
        }
    }

    /**
     * Pages start at 1 and only grow forward, so nothing comes before the first page and this
     * callback is never called.
     */
    override fun loadBefore(
        params: LoadParams<Long>,
        callback: LoadCallback<Long, Band>
    ) {
        /* No Op */
    }
}
