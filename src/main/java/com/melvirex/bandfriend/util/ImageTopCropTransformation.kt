/*
 * Picasso transformation that first shrinks an image wider than maxSize, keeping its aspect ratio,
 * so that its longer side equals maxSize. It then keeps only a strip from the top whose height is
 * at most the width and at most maxSize. With maxSize 500, a 2000x3000 image becomes 333x500 and
 * is cut to its top 333x333, and a 400x900 image is not scaled but is cut to 400x400.
 */
package com.melvirex.bandfriend.util

import android.graphics.Bitmap

import com.squareup.picasso.Transformation

import kotlin.math.min

class ImageTopCropTransformation(maxSize: Int) : Transformation {
    private val mMaxWidth = maxSize
    private val mMaxHeight = maxSize

    override fun transform(source: Bitmap): Bitmap {
        val sourceWidth = source.width
        val sourceHeight = source.height
        var targetWidth = mMaxWidth
        var targetHeight = 0

        val bitmap = if (sourceWidth > mMaxWidth) {
            if (sourceHeight > sourceWidth) {
                targetHeight = mMaxHeight

                val aspectRatio = sourceHeight.toFloat() / targetHeight.toFloat()
                targetWidth = (sourceWidth / aspectRatio).toInt()
            } else if (sourceWidth >= sourceHeight) {
                targetWidth = mMaxWidth

                val aspectRatio = sourceWidth.toFloat() / targetWidth.toFloat()
                targetHeight = (sourceHeight / aspectRatio).toInt()
            } else {
                targetHeight = 0
                targetWidth = targetHeight
            }

            Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false)
        } else {
            source
        }

        var dim = min(bitmap.width, bitmap.height)
        dim = min(dim, mMaxHeight)
        val result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, dim)

        // Picasso expects the input bitmap to be recycled when a different bitmap is returned.
        if (result != source) {
            source.recycle()
        }
        if (bitmap != source) {
            bitmap.recycle()
        }

        return result
    }

    /**
     * Picasso uses this key to cache transformed results, and the key does not include maxSize.
     */
    override fun key(): String {
        return "topCrop()"
    }
}
