/*
 * Uploads JPEG photos to an S3 bucket and deletes them, and reports the outcome as a Boolean.
 * Every instance shares one client held in the companion object. uploadPhoto compresses a
 * size-bounded copy and a thumbnail, then sends each one through uploadFile. deletePhotos gathers
 * both keys for each photo and passes them to deleteFiles. These private helpers run the blocking
 * SDK calls on Dispatchers.Default and wrap any error in Result.
 */
package com.melvirex.bandfriend.network

import android.content.Context
import android.graphics.Bitmap
import com.amazonaws.event.ProgressEvent
import com.amazonaws.event.ProgressListener
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions
import com.amazonaws.services.s3.model.AmazonS3Exception
import com.amazonaws.services.s3.model.DeleteObjectRequest
import com.amazonaws.services.s3.model.ObjectMetadata
import com.amazonaws.services.s3.model.PutObjectRequest
import com.melvirex.bandfriend.model.S3Photo
import com.melvirex.bandfriend.util.ScalingUtilities
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class S3Service {
    companion object {
        /**
         * Built once, when the companion is first used; every S3Service instance uses this client,
         * including the new instance that deletePhotos creates.
         */
        internal val s3Client = AmazonS3Client(BasicAWSCredentials("YOUR_AWS_ACCESS_KEY", "YOUR_AWS_SECRET_KEY")).apply {
            // The system property points the client at another store (e.g. the stand-in), path-style.
            System.getProperty("bandfriend.s3Endpoint")?.let {
                setEndpoint(it)
                setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build())
            }
        }
    }

    /**
     * Sends the stream's bytes under the given key and gives Success(true) only when the last
     * progress event is the completed code; any exception becomes Failure.
     */
    private suspend fun uploadFile(key: String, photo: ByteArrayOutputStream): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                // Holds the latest progress event code; -1 is neither terminal code, so the wait
                // below keeps polling until the listener writes one.
                var uploadResult = -1
                val inputStream = ByteArrayInputStream(photo.toByteArray())
                val meta = ObjectMetadata()
                meta.contentType = "image/jpeg"
                meta.contentLength = photo.size().toLong()
                meta.cacheControl = "private, no-cache, max-age=0, no-store s-maxage=0"

                try {
                    val putObjectRequest = PutObjectRequest("musicr", key, inputStream, meta)
                    putObjectRequest.generalProgressListener = ProgressListener { progressEvent ->
                        uploadResult = progressEvent.eventCode
                    }
                    s3Client.putObject(putObjectRequest)
                } catch (ex: AmazonS3Exception) {
                    throw ex
                }
                //wait for result
                synchronized (this) {
                    // Blocks the Default-dispatcher thread, checking every 100 ms, until the code
                    // is completed or failed.
                    while (uploadResult != ProgressEvent.FAILED_EVENT_CODE && uploadResult != ProgressEvent.COMPLETED_EVENT_CODE && uploadResult != ProgressEvent.FAILED_EVENT_CODE) {
                        Thread.sleep(100)
                    }
                }
                Result.Success(uploadResult == ProgressEvent.COMPLETED_EVENT_CODE)
            } catch (ex: Exception) {
                Result.Failure(ex)
            }
        }
    }

    private suspend fun deleteFiles(keys: List<String>): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                // Keys are deleted one at a time, in list order; the first exception stops the
                // loop, leaves the later keys in place and returns Failure.
                keys.forEach { key ->
                    val request = DeleteObjectRequest("musicr", key)
                    s3Client.deleteObject(request)
                }
                Result.Success(true)
            } catch (ex: Exception) {
                Result.Failure(ex)
            }
        }
    }

    suspend fun deletePhotos(photos : List<S3Photo>) : Boolean {
        // An empty list succeeds without sending any request.
        if (photos.isEmpty())
            return true

        // list of keys
        val keys: MutableList<String> = ArrayList()
        // Each photo adds two keys, thumbnail then original, so n photos give 2n deletes.
        photos.forEach { photo ->
            keys.add(photo.thumbnailUploadPath())
            keys.add(photo.originalUploadPath())
        }

        val result = S3Service().deleteFiles(keys)
        return result is Result.Success
    }

    suspend fun deletePhoto(photo: S3Photo) : Boolean {
        return deletePhotos(listOf(photo))
    }

    /**
     * Uploads the bounded original first and the thumbnail only after that upload completes, so a
     * false result can still leave the original stored.
     */
    suspend fun uploadPhoto(context: Context, photo: S3Photo) : Boolean {
        //Upload original photo to S3
        val originalKey = photo.originalUploadPath()
        // getBitmap must return a bitmap here; if it returns null, the call throws before any
        // upload starts.
        val originalBitmap = photo.getBitmap(context)!!
        var scaledBitmap = originalBitmap
        // Only a side longer than 1024 triggers scaling: a 1024x768 bitmap is sent as it is, while
        // a 1025x768 one goes through FIT with a 1024x1024 bound.
        if (originalBitmap.height > 1024 || originalBitmap.width > 1024) {
            scaledBitmap = ScalingUtilities.createScaledBitmap(
                originalBitmap,
                1024,
                1024,
                ScalingUtilities.ScalingLogic.FIT
            )
        }

        val stream = ByteArrayOutputStream()
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream)
        val originalUploadResult = uploadFile(originalKey, stream)
        if (originalUploadResult !is Result.Success)
            return false

        // Success(false) means the upload ended on the failed event code, so the thumbnail is
        // skipped.
        if (!originalUploadResult.data)
            return false

        //Upload scaled photo to S3
        val thumbnailKey = photo.thumbnailUploadPath()
        // The thumbnail is scaled from the full bitmap, not the bounded copy, to fit within
        // 160x160.
        val thumbnailBitmap = ScalingUtilities.createScaledBitmap(
            originalBitmap,
            160,
            160,
            ScalingUtilities.ScalingLogic.FIT
        )

        val thumbnailStream = ByteArrayOutputStream()
        thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, 60, thumbnailStream)
        val thumbnailUploadResult = uploadFile(thumbnailKey, thumbnailStream)
        return thumbnailUploadResult is Result.Success
    }
}
