/*
 * Builds request parameters for the web service's profile and band searches and turns each JSON
 * reply into a list of Profile or Band. Every public method switches to Dispatchers.Default, fills
 * a HashMap, passes it with a remote method name to the client's performRequest, reads the
 * "result" array and keeps each entry whose fromJson returns non-null. Any Exception thrown while
 * building, sending or parsing is caught and returned as Result.Failure, so callers branch on
 * Result instead of catching. The injected client is the only state the methods share.
 */
package com.melvirex.bandfriend.network

import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The client defaults to BandFriendWebService.webService; a different TBJSONWebServiceClient can
 * be passed to the constructor.
 */
class SearchService(private val client: TBJSONWebServiceClient = BandFriendWebService.webService) {

    /**
     * Requester id, coordinates and paging are always sent. Each optional filter is added only
     * when it is non-null, and array filters only when they are also non-empty. For example,
     * minAge=18 with maxAge=null and nothing else yields searchCriteria {"age": {"min": 18}}.
     */
    suspend fun getPagedProfiles(
        userId: String,
        latitude: Float,
        longitude: Float,
        radius: Float?,
        daysOld: Int?,
        interests: Array<String>?,
        instruments: Array<String>?,
        musicStyleCategories: Array<String>?,
        musicStyles: Array<String>?,
        genderId: Int?,
        minAge: Int?,
        maxAge: Int?,
        hasPhoto: Boolean?,
        hasAudio: Boolean?,
        sortKey: String?,
        sortOrder: String?,
        page: Int,
        pageSize: Int
    ): Result<List<Profile>> = withContext(Dispatchers.Default) {
        try {
            val params = HashMap<String, Any>().apply {
                put("requesterUserID", userId)
                put("latitude", latitude)
                put("longitude", longitude)
                put("page", page)
                put("pageSize", pageSize)
            }

            val searchCriteria = HashMap<String, Any>().apply {
                // The age map is created when either bound is given, so a one-sided range carries
                // only "min" or only "max".
                if (minAge != null || maxAge != null) {
                    val ageRange = HashMap<String, Any>().apply {
                        minAge?.let { put("min", it) }
                        maxAge?.let { put("max", it) }
                    }
                    put("age", ageRange)
                }
                genderId?.let { put("gender", it) }
                radius?.let { put("radius", it) }
                daysOld?.let { put("daysOld", it) }
                // A false or null hasPhoto or hasAudio leaves the key out, so these filters can
                // only be switched on, never sent as false.
                if (hasPhoto == true) put("hasPhoto", true)
                if (hasAudio == true) put("hasAudio", true)
                // Sorting goes into the top-level parameters, not the criteria
                sortKey?.let {
                    val sort = HashMap<String, Any>().apply {
                        put("key", it)
                        sortOrder?.let { order -> put("order", order) }
                    }
                    // This writes to the outer params map from inside searchCriteria's apply
                    // block. An unqualified put here would land in searchCriteria. sortOrder is
                    // dropped whenever sortKey is null.
                    params["sort"] = sort
                }
                interests?.let {
                    if (it.isNotEmpty()) {
                        // Spreading the array into a new ArrayList puts a list in the map rather
                        // than the caller's array.
                        put("interests", arrayListOf(*it))
                    }
                }
                instruments?.let {
                    if (it.isNotEmpty()) {
                        put("instruments", arrayListOf(*it))
                    }
                }
                musicStyleCategories?.let {
                    if (it.isNotEmpty()) {
                        put("musicStyleCategories", arrayListOf(*it))
                    }
                }
                musicStyles?.let {
                    if (it.isNotEmpty()) {
                        put("musicStyles", arrayListOf(*it))
                    }
                }
            }
            
            // The "searchCriteria" key is always present. With no filters it holds an empty string
            // instead of an empty map. For example, only sortKey set gives params["sort"] as a map
            // and params["searchCriteria"] = "".
            if (searchCriteria.isNotEmpty()) {
                params["searchCriteria"] = searchCriteria
            } else {
                params["searchCriteria"] = ""
            }

            // A throw from the request, or from reading "result" below, ends in the catch and
            // becomes Result.Failure.
            val response = client.performRequest("searchProfilesAtLocationV2", params)
            val resultArray = response.getJSONArray("result")
            val results = mutableListOf<Profile>()

            for (i in 0 until resultArray.length()) {
                val obj = resultArray.getJSONObject(i)
                // Entries that fromJson cannot turn into a Profile are skipped, so the list can be
                // shorter than the array the server returned.
                Profile.fromJson(obj)?.let { results.add(it) }
            }

            Result.Success(results)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * Follows the same pattern as getPagedProfiles, with three differences: the id goes under
     * "userID", sort is placed in params directly, and a different set of array filters goes into
     * searchCriteria.
     */
    suspend fun getPagedBands(
        userId: String,
        latitude: Float,
        longitude: Float,
        instruments: Array<String>?,
        instrumentCategories: Array<String>?,
        musicStyles: Array<String>?,
        musicStyleCategories: Array<String>?,
        sortKey: String?,
        sortOrder: String?,
        showInternetResults: Boolean?,
        page: Int,
        pageSize: Int
    ): Result<List<Band>> = withContext(Dispatchers.Default) {
        try {
            val params = HashMap<String, Any>().apply {
                put("userID", userId)
                put("latitude", latitude)
                put("longitude", longitude)
                put("page", page)
                put("pageSize", pageSize)
                sortKey?.let {
                    val sort = HashMap<String, Any>().apply {
                        put("key", it)
                        sortOrder?.let { order -> put("order", order) }
                    }
                    put("sort", sort)
                }
            }

            val searchCriteria = HashMap<String, Any>().apply {
                // Unlike hasPhoto, a non-null showInternetResults is sent under "internetOnly" as
                // either true or false. Only null leaves it out.
                showInternetResults?.let { put("internetOnly", it) }
                musicStyleCategories?.let {
                    if (it.isNotEmpty()) {
                        put("musicStyleCategories", arrayListOf(*it))
                    }
                }
                musicStyles?.let {
                    if (it.isNotEmpty()) {
                        put("musicStyles", arrayListOf(*it))
                    }
                }
                instruments?.let {
                    if (it.isNotEmpty()) {
                        put("instruments", arrayListOf(*it))
                    }
                }
                instrumentCategories?.let {
                    if (it.isNotEmpty()) {
                        put("instrumentCategories", arrayListOf(*it))
                    }
                }
            }
            
            // As for profiles, an empty criteria map is replaced by an empty string, so the key is
            // always sent.
            if (searchCriteria.isNotEmpty()) {
                params["searchCriteria"] = searchCriteria
            } else {
                params["searchCriteria"] = ""
            }

            val response = client.performRequest("searchBandsAtLocationV2", params)
            val resultArray = response.getJSONArray("result")
            val results = mutableListOf<Band>()

            for (i in 0 until resultArray.length()) {
                val obj = resultArray.getJSONObject(i)
                // Null results from Band.fromJson are dropped, so the page can hold fewer bands
                // than the server returned.
                Band.fromJson(obj)?.let { results.add(it) }
            }

            Result.Success(results)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * This search has no criteria map. It sends the requester's user.identifier, the name string
     * as given, and location and paging.
     */
    suspend fun getProfilesByNamePaged(
        user: User,
        name: String,
        latitude: Float,
        longitude: Float,
        page: Int,
        pageSize: Int
    ): Result<List<Profile>> = withContext(Dispatchers.Default) {
        try {
            val params = HashMap<String, Any>().apply {
                put("requesterUserID", user.identifier)
                put("name", name)
                put("latitude", latitude)
                put("longitude", longitude)
                put("page", page)
                put("pageSize", pageSize)
            }

            // The name is not checked before sending, so an empty or blank name still reaches the
            // server.
            val response = client.performRequest("searchProfilesByName", params)
            val resultArray = response.getJSONArray("result")
            val results = mutableListOf<Profile>()

            for (i in 0 until resultArray.length()) {
                val obj = resultArray.getJSONObject(i)
                Profile.fromJson(obj)?.let { results.add(it) }
            }

            Result.Success(results)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * The emails list goes into the parameters as-is, with no empty check, so an empty list still
     * makes a request.
     */
    suspend fun getProfilesByEmail(
        user: User,
        emails: List<String>
    ): Result<List<Profile>> = withContext(Dispatchers.Default) {
        try {
            val params = HashMap<String, Any>().apply {
                put("requesterUserID", user.identifier)
                put("emails", emails)
            }

            // The result is parsed exactly as in the other profile searches, and unparseable
            // entries are dropped.
            val response = client.performRequest("searchProfilesByEmail", params)
            val resultArray = response.getJSONArray("result")
            val results = mutableListOf<Profile>()

            for (i in 0 until resultArray.length()) {
                val obj = resultArray.getJSONObject(i)
                Profile.fromJson(obj)?.let { results.add(it) }
            }

            Result.Success(results)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * Same shape as getProfilesByEmail, with the identifiers sent under "facebookIDs" as strings.
     */
    suspend fun getProfilesByFacebook(
        user: User,
        facebookIDs: List<String>
    ): Result<List<Profile>> = withContext(Dispatchers.Default) {
        try {
            val params = HashMap<String, Any>().apply {
                put("requesterUserID", user.identifier)
                put("facebookIDs", facebookIDs)
            }

            // Each call makes one request covering the whole list. There is no paging here.
            val response = client.performRequest("searchProfilesByFacebookID", params)
            val resultArray = response.getJSONArray("result")
            val results = mutableListOf<Profile>()

            for (i in 0 until resultArray.length()) {
                val obj = resultArray.getJSONObject(i)
                Profile.fromJson(obj)?.let { results.add(it) }
            }

            Result.Success(results)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * Same shape as the other identifier lookups, except that the ids are Long values sent under
     * "twitterIDs".
     */
    suspend fun getProfilesByTwitter(
        user: User,
        twitterIDs: List<Long>
    ): Result<List<Profile>> = withContext(Dispatchers.Default) {
        try {
            val params = HashMap<String, Any>().apply {
                put("requesterUserID", user.identifier)
                put("twitterIDs", twitterIDs)
            }

            val response = client.performRequest("searchProfilesByTwitterID", params)
            val resultArray = response.getJSONArray("result")
            val results = mutableListOf<Profile>()

            for (i in 0 until resultArray.length()) {
                val obj = resultArray.getJSONObject(i)
                // Null Profile.fromJson results are dropped here too. A successful call with no
                // parseable entries returns Success with an empty list.
                Profile.fromJson(obj)?.let { results.add(it) }
            }

            Result.Success(results)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
