/*
 * Pages musician search results from the search service, using page numbers as keys: the first
 * load asks for page 1 and hands back 2 as the next key, and each later load asks for its key's
 * page and passes on key + 1. Every request rebuilds its filters from the shared musician search
 * preferences, dropping each filter that is not enabled for the user. The first page replaces the
 * contents of the shared profile cache and later pages are added to it. loadingState reports
 * whether a load is running and whether it is the first one, and loadBefore does nothing, so
 * paging only moves forward.
 */
package com.melvirex.bandfriend.search.dataSource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.melvirex.bandfriend.contacts.following.ProfilesDataCache
import com.melvirex.bandfriend.datasource.LoadingState
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.SearchService
import com.melvirex.bandfriend.search.model.preferences.SearchPreferencesMusician
import com.melvirex.bandfriend.search.store.SearchPreferencesStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MusicianListDataSource(
    private val scope: CoroutineScope,
    private val location: Location,
    private val user: User,
    private val dataCache: ProfilesDataCache
) : PageKeyedDataSource<Long, Profile>() {

    /**
     * The store property is read once at construction, so if the store later points it at another
     * object, this source keeps the one it first saw.
     */
    private val searchPreferences: SearchPreferencesMusician =
        SearchPreferencesStore.musicianSearchPreferences

    // need to keep it exposed for the status
    val loadingState = MutableLiveData<LoadingState>()

    /**
     * Uses the location saved in the preferences only when it is set and enabled for this user;
     * otherwise it falls back to the location given to the constructor.
     */
    private fun resolveLocation(): Location {
        return if (searchPreferences.location.location != null && searchPreferences.location.isEnabled(
                user
            )
        ) {
            // The !! relies on the null check in the condition above.
            searchPreferences.location.location!!
        } else {
            this.location
        }
    }

    /**
     * A disabled filter yields an empty array rather than null, and the skill and music style
     * helpers below follow the same pattern.
     */
    private fun interestIds(): Array<String> {
        return if (searchPreferences.interests.isEnabled(user)) {
            searchPreferences.interests.interestIdentifiers().toTypedArray()
        } else {
            emptyArray()
        }
    }

    private fun skillIds(): Array<String> {
        return if (searchPreferences.skills.isEnabled(user)) {
            searchPreferences.skills.skillIdentifiers().toTypedArray()
        } else {
            emptyArray()
        }
    }

    private fun musicStyleIds(): Array<String> {
        return if (searchPreferences.musicStyles.isEnabled(user)) {
            searchPreferences.musicStyles.musicStyleIdentifiers().toTypedArray()
        } else {
            emptyArray()
        }
    }

    /**
     * Uses the same musicStyles flag as musicStyleIds, so style ids and category ids are either
     * both sent or both empty.
     */
    private fun musicStyleCategoryIds(): Array<String> {
        return if (searchPreferences.musicStyles.isEnabled(user)) {
            searchPreferences.musicStyles.musicStyleCategoryIdentifiers().toTypedArray()
        } else {
            emptyArray()
        }
    }

    /**
     * Returns null when the filter is off or when the chosen gender is neither male nor female.
     */
    private fun genderId(): Int? {
        return if (searchPreferences.gender.isEnabled(user) &&
            (searchPreferences.gender.gender.isMale || searchPreferences.gender.gender.isFemale)
        ) {
            searchPreferences.gender.gender.identifier.toInt()
        } else {
            null
        }
    }

    private fun selectedMinAge(): Int? {
        return if (searchPreferences.age.isEnabled(user)) {
            searchPreferences.age.minAge
        } else {
            null
        }
    }

    // a maximum age of 65 or more is sent as no upper limit
    private fun selectedMaxAge(): Int? {
        // For example, a maxAge of 40 is sent as 40, while a maxAge of 65 or 80 is sent as null.
        return if (searchPreferences.age.isEnabled(user) && searchPreferences.age.maxAge < 65) {
            searchPreferences.age.maxAge
        } else {
            null
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<Long>,
        callback: LoadInitialCallback<Long, Profile>
    ) {

        // updating loadingState
        loadingState.postValue(LoadingState(true, true))

        // The location is resolved before the launch, but the filter helpers in the call below
        // read the preferences only when the coroutine runs.
        val newLocation = resolveLocation()

        scope.launch {
            // Always requests page 1, sized by the paging library's requested load size.
            val networkList = SearchService().getPagedProfiles(
                user.identifier,
                newLocation.privateLatitude,
                newLocation.privateLongitude,
                searchPreferences.radius.radius.toFloat(),
                null,
                interestIds(),
                skillIds(),
                musicStyleCategoryIds(),
                musicStyleIds(),
                genderId(),
                selectedMinAge(),
                selectedMaxAge(),
                false,
                false,
                searchPreferences.sortOrder.orderType.apiKey(),
                searchPreferences.sortOrder.orderType.defaultOrderApiKey(),
                1,
                params.requestedLoadSize
            )

            // Whether the call succeeds or fails, loadingState is marked finished, so observers
            // don't stay in the loading state.
            if (networkList is Result.Success) {
                dataCache.set(networkList.data)
                // A null previous key means nothing comes before page 1, and 2 is the key that
                // loadAfter receives next.
                callback.onResult(networkList.data, null, 2L)
                loadingState.postValue(LoadingState(false, true))
            } else {
                // A null next key ends the list, so loadAfter is never called after a failed first
                // page.
                callback.onResult(listOf(), null, null)
                loadingState.postValue(LoadingState(false, true))
            }
        }
    }

    /**
     * The body is empty because page 1 is always the start, so there is never an earlier page to
     * load.
     */
    override fun loadBefore(
        params: LoadParams<Long>,
        callback: LoadCallback<Long, Profile>
    ) {

    }

    override fun loadAfter(
        params: LoadParams<Long>,
        callback: LoadCallback<Long, Profile>
    ) {
        // updating loadingState
        loadingState.postValue(LoadingState(true, false))

        val newLocation = resolveLocation()

        scope.launch {
            // Uses the same filters as loadInitial, so results can change if the preferences were
            // edited between pages.
            val networkList = SearchService().getPagedProfiles(
                user.identifier,
                newLocation.privateLatitude,
                newLocation.privateLongitude,
                searchPreferences.radius.radius.toFloat(),
                null,
                interestIds(),
                skillIds(),
                musicStyleCategoryIds(),
                musicStyleIds(),
                genderId(),
                selectedMinAge(),
                selectedMaxAge(),
                false,
                false,
                searchPreferences.sortOrder.orderType.apiKey(),
                searchPreferences.sortOrder.orderType.defaultOrderApiKey(),
                params.key.toInt(),
                params.requestedLoadSize
            )

            if (networkList is Result.Success) {
                dataCache.add(networkList.data)
                // For example, key 3 loads page 3 and hands 4 to the next loadAfter.
                callback.onResult(networkList.data, params.key + 1)
                loadingState.postValue(LoadingState(false, false))
            } else {
                // A failed page leaves the cache as it was and ends further paging.
                callback.onResult(listOf(), null)
                loadingState.postValue(LoadingState(false, false))
            }
        }
    }


}
