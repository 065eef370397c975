/*
 * Checks whether a URL answers with a 2xx HTTP status by running a blocking OkHttp request on
 * Dispatchers.Default.
 */
package com.melvirex.bandfriend.network

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class UrlService {
    suspend fun testUrl(url: String): Result<Boolean> =
        withContext(Dispatchers.Default) {
            try {
                val request = Request.Builder().url(url).build()
                val response = OkHttpClient().newCall(request).execute()
                // A non-2xx response becomes Failure carrying the HTTP reason phrase, while
                // malformed URLs and network errors end up in the catch.
                if (response.isSuccessful) Result.Success(true)
                else Result.Failure(IOException(response.message))
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }
}
