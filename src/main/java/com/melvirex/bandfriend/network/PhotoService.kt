/*
 * Downloads an image from a URL off the main thread and decodes it into a Bitmap, returning
 * success or failure instead of throwing.
 */
package com.melvirex.bandfriend.network

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PhotoService {
    suspend fun load(url: String): Result<Bitmap> =
        withContext(Dispatchers.Default) {
            try {
                // use closes the stream even on error; a null decode becomes an exception, so it
                // lands in the failure branch.
                URL(url).openStream().use { input ->
                    Result.Success(
                        BitmapFactory.decodeStream(input)
                            ?: throw IllegalStateException("Image data could not be decoded")
                    )
                }
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }
}
