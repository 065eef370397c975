/*
 * Loads a photo from a content URI, checks it against a minimum size, scales it down to a maximum
 * and rotates it upright. Both public methods run the same steps. They decode the full bitmap and
 * read its rotation from EXIF, falling back to the MediaStore orientation column when EXIF gives
 * 0. An image with a side below Constants.Default.MinPhotoSize makes them show a dialog and return
 * null. Larger images are scaled with CROP logic, and the rotation is applied only on API levels
 * below 30.
 */
package com.melvirex.bandfriend.util

import android.app.AlertDialog
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.config.Constants

import java.io.IOException

object PhotoUtils {
    @Throws(IOException::class)
    fun getBitmapFromTakeIntent(context: Context, imageURI: Uri?, maxSize: Int): Bitmap? {
        if (imageURI == null) {
            return null
        }

        val handler = context.contentResolver
        // Notifies observers of the URI before reading it, which is the only step
        // getBitmapFromPickIntent does not take.
        handler.notifyChange(imageURI, null)
        var fullImage: Bitmap = loadBitmap(handler, imageURI)
        var rotation: Int = exifRotation(imageURI)
        if (rotation == 0) {
            rotation = mediaStoreRotation(context, imageURI)
        }
        val width = fullImage.width
        val height = fullImage.height
        // Both sides must reach the minimum, so a wide but short image is rejected even when its
        // width is large.
        if (height >= Constants.Default.MinPhotoSize && width >= Constants.Default.MinPhotoSize) {
            // Scaling starts when either side exceeds maxSize, e.g. 3000x1000 with maxSize 1024.
            if (width > maxSize || height > maxSize) {
                fullImage = ScalingUtilities.createScaledBitmap(
                    fullImage, maxSize, maxSize, ScalingUtilities.ScalingLogic.CROP)
            }
        } else {
            AlertDialog.Builder(context)
                .setTitle(R.string.photo_too_small)
                .setMessage(R.string.photo_minimum_size_error)
                .setPositiveButton(R.string.dialog_option_ok, { _, _ -> })
                .show()
            return null
        }
        // Rotation happens only below API 30, where loadBitmap uses MediaStore.getBitmap. A 90 or
        // 270 degree turn swaps the width and height.
        if (rotation != 0 && Build.VERSION.SDK_INT < 30) {
            val matrix = Matrix()
            matrix.setRotate(rotation.toFloat())
            fullImage = Bitmap.createBitmap(fullImage, 0, 0, fullImage.width, fullImage.height, matrix, true)
        }
        return fullImage
    }

    @Throws(IOException::class)
    private fun loadBitmap(resolver: ContentResolver, uri: Uri): Bitmap {
        // From API 30 on the bitmap is decoded with ImageDecoder; older versions use the
        // MediaStore helper.
        return if (Build.VERSION.SDK_INT >= 30) {
            val source = ImageDecoder.createSource(resolver, uri)
            ImageDecoder.decodeBitmap(source)
        } else {
            MediaStore.Images.Media.getBitmap(resolver, uri)
        }
    }

    @Throws(IOException::class)
    fun getBitmapFromPickIntent(context: Context, imageURI: Uri?, maxSize: Int): Bitmap? {
        if (imageURI == null) {
            return null
        }

        val handler = context.contentResolver
        var fullImage: Bitmap = loadBitmap(handler, imageURI)
        var rotation: Int = exifRotation(imageURI)
        if (rotation == 0) {
            rotation = mediaStoreRotation(context, imageURI)
        }
        val width = fullImage.width
        val height = fullImage.height
        if (height >= Constants.Default.MinPhotoSize && width >= Constants.Default.MinPhotoSize) {
            if (width > maxSize || height > maxSize) {
                fullImage = ScalingUtilities.createScaledBitmap(
                    fullImage, maxSize, maxSize, ScalingUtilities.ScalingLogic.CROP)
            }
        } else {
            AlertDialog.Builder(context)
                .setTitle(R.string.photo_too_small)
                .setMessage(R.string.photo_minimum_size_error)
                .setPositiveButton(R.string.dialog_option_ok, { _, _ -> })
                .show()
            return null
        }
        if (rotation != 0 && Build.VERSION.SDK_INT < 30) {
            val matrix = Matrix()
            matrix.setRotate(rotation.toFloat())
            fullImage = Bitmap.createBitmap(fullImage, 0, 0, fullImage.width, fullImage.height, matrix, true)
        }
        return fullImage
    }

    private fun mediaStoreRotation(context: Context, uri: Uri?): Int {
        if (uri == null) {
            return -1
        }
        var rotation = 0

        val projection = arrayOf(MediaStore.Images.ImageColumns.ORIENTATION)
        val cur: Cursor? = context.contentResolver.query(uri, projection, null, null, null)

        // Returns 0 when the query gives no row; otherwise it returns the ORIENTATION column,
        // which MediaStore stores in degrees.
        if (cur != null && cur.moveToFirst()) {
            val orientation: Int = cur.getInt(0)
            rotation = orientation
            cur.close()
        }
        return rotation
    }

    private fun exifRotation(uri: Uri): Int {
        var rotation = 0
        try {
            // Treats the URI's path as a file path. Any failure, including a null path, leaves the
            // rotation at 0, which makes callers try MediaStore.
            val exif: ExifInterface = ExifInterface(uri.path!!)
            val attr: Int = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            // Only the three plain rotations are mapped; the mirrored orientations and
            // ORIENTATION_NORMAL stay at 0.
            when (attr) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotation = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> rotation = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> rotation = 270
            }
        } catch (e: Exception) {
            // ignore
        }
        return rotation
    }
}
