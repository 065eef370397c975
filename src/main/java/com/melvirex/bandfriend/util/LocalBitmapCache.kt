/*
 * Stores bitmaps as files in the app's cache directory and reads them back, with one file per id.
 * Each method turns the id into the same file name by replacing spaces, dashes and colons with
 * underscores. Ids that differ only in those characters therefore share one file, e.g. "a b" and
 * "a-b" both map to a_b.
 */
package com.melvirex.bandfriend.util

import android.content.Context
import android.graphics.Bitmap

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

object LocalBitmapCache {
    fun cacheTempImage(context: Context, bitmap: Bitmap, id: String) {
        var id: String = id
        id = id.replace(' ', '_').replace('-', '_').replace(':', '_')

        val tempImageLocation: String = context.getCacheDir().absolutePath + File.separator + id
        val tempFile: File = File(tempImageLocation)
        // PNG is lossless, so the quality value 100 has no effect. A FileNotFoundException is only
        // printed, so the caller is not told when nothing was cached.
        try {
            // The stream is closed once the bitmap has been written.
            FileOutputStream(tempFile).use { fos: FileOutputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
    }

    fun cachedTempImage(context: Context, id: String): Bitmap? {
        var id: String = id
        id = id.replace(' ', '_').replace('-', '_').replace(':', '_')

        val tempImageLocation: String = context.getCacheDir().absolutePath + File.separator + id
        val tempFile: File = File(tempImageLocation)
        // Decodes with bounds of 1024 by 1024 and FIT logic from ScalingUtilities, whatever size
        // the cached file has.
        val bitmap: Bitmap? = ScalingUtilities.decodeStream(
            tempFile,
            1024,
            1024,
            ScalingUtilities.ScalingLogic.FIT
        )
        return bitmap
    }

    fun cachedTempImagePath(context: Context, id: String): File {
        var id: String = id
        id = id.replace(' ', '_').replace('-', '_').replace(':', '_')
        val path: String = context.getCacheDir().absolutePath + File.separator + id
        return File(path)
    }

    fun removeCachedTempImage(context: Context, id: String): Boolean {
        var id: String = id
        id = id.replace(' ', '_').replace('-', '_').replace(':', '_')
        val path: String = context.getCacheDir().absolutePath + File.separator + id
        // Returns false when no file exists for the id.
        return File(path).delete()
    }
}
