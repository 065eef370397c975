package com.melvirex.bandfriend.util

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

object ScalingUtilities {

    enum class ScalingLogic {
        CROP, FIT
    }

    /**
     * Utility function for decoding an image resource. The decoded bitmap will
     * be optimized for further scaling to the requested destination dimensions
     * and scaling logic.
     *
     * @param res The resources object containing the image data
     * @param resId The resource id of the image data
     * @param dstWidth Width of destination area
     * @param dstHeight Height of destination area
     * @param scalingLogic Logic to use to avoid image stretching
     * @return Decoded bitmap
     */
    fun decodeResource(res: Resources?, resId: Int, dstWidth: Int, dstHeight: Int, scalingLogic: ScalingLogic): Bitmap? {
        try {
            val options: BitmapFactory.Options = BitmapFactory.Options()
            // Bounds-only pass fills outWidth and outHeight without allocating pixels, needed
            // before sampling is chosen.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, resId, options);
            options.inJustDecodeBounds = false;
            // Sample size is an integer ratio, so 1000 px to 300 px gives 3; BitmapFactory treats
            // values below 1 as 1.
            options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, dstWidth, dstHeight, scalingLogic);
            return BitmapFactory.decodeResource(res, resId, options);
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Opens the file twice because the bounds pass consumes the first stream. A missing file
     * returns null silently.
     */
    fun decodeStream(file: File, dstWidth: Int, dstHeight: Int, scalingLogic: ScalingLogic): Bitmap? {
        try {
            val fileInputStream = FileInputStream(file)
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(fileInputStream, null, options)
            fileInputStream.close()

            // This second stream is closed once decoding finishes.
            val fileInputStream2 = FileInputStream(file)
            options.inJustDecodeBounds = false
            options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, dstWidth, dstHeight, scalingLogic)
            return fileInputStream2.use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: FileNotFoundException) {

        } catch (e:Exception) {
            e.printStackTrace();
        }
        return null
    }

    /**
     * Utility function for creating a scaled version of an existing bitmap
     *
     * @param unscaledBitmap Bitmap to scale
     * @param dstWidth Wanted width of destination bitmap
     * @param dstHeight Wanted height of destination bitmap
     * @param scalingLogic Logic to use to avoid image stretching
     * @return New scaled bitmap object
     */
    fun createScaledBitmap(unscaledBitmap: Bitmap, dstWidth: Int, dstHeight: Int, scalingLogic: ScalingLogic): Bitmap {
        // CROP trims the source to the destination aspect; FIT keeps the whole source and shrinks
        // the destination instead.
        val srcRect: Rect = cropRect(unscaledBitmap.getWidth(), unscaledBitmap.getHeight(), dstWidth, dstHeight, scalingLogic)
        val dstRect: Rect = fitRect(unscaledBitmap.getWidth(), unscaledBitmap.getHeight(), dstWidth, dstHeight, scalingLogic)
        val scaledBitmap: Bitmap = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888)
        // Copying to ARGB_8888 lets sources in other configs be drawn with filtering onto the new
        // bitmap.
        val copiedUnscaledBitmap: Bitmap = unscaledBitmap.copy(Bitmap.Config.ARGB_8888, false)
        val canvas: Canvas = Canvas(scaledBitmap)
        canvas.drawBitmap(copiedUnscaledBitmap, srcRect, dstRect, Paint(Paint.FILTER_BITMAP_FLAG))

        return scaledBitmap
    }


    /**
     * ScalingLogic defines how scaling should be carried out if source and
     * destination image has different aspect ratio.
     *
     * CROP: Scales the image the minimum amount while making sure that at least
     * one of the two dimensions fit inside the requested destination area.
     * Parts of the source image will be cropped to realize this.
     *
     * FIT: Scales the image the minimum amount while making sure both
     * dimensions fit inside the requested destination area. The resulting
     * destination dimensions might be adjusted to a smaller size than
     * requested.
     */


    private fun calculateInSampleSize(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scalingLogic: ScalingLogic): Int {
        if (scalingLogic == ScalingLogic.FIT) {
            val scrAspectRatio = srcWidth.toFloat() / srcHeight.toFloat()
            val destAspectRatio = dstWidth.toFloat() / dstHeight.toFloat()

            return if (scrAspectRatio > destAspectRatio) {
                srcWidth / dstWidth
            } else {
                srcHeight / dstHeight
            }
        } else {
            val scrAspectRatio = srcWidth.toFloat() / srcHeight.toFloat()
            val destAspectRatio = dstWidth.toFloat() / dstHeight.toFloat()

            return if (scrAspectRatio > destAspectRatio) {
                srcHeight / dstHeight
            } else {
                srcWidth / dstWidth
            }
        }
    }

    private fun cropRect(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scalingLogic: ScalingLogic) : Rect {
        if (scalingLogic == ScalingLogic.CROP) {
            val srcAspect = srcWidth.toFloat() / srcHeight.toFloat()
            val dstAspect = dstWidth.toFloat() / dstHeight.toFloat()

            if (srcAspect > dstAspect) {
                // Source is wider than the target: keep full height and centre a horizontal slice.
                // 400x200 to 100x100 keeps x 100..300.
                val srcRectWidth = (srcHeight.toFloat() * dstAspect).toInt()
                val srcRectLeft = (srcWidth - srcRectWidth) / 2
                return Rect(srcRectLeft, 0, srcRectLeft + srcRectWidth, srcHeight)
            } else {
                // Source is taller or equal: keep full width and centre a vertical slice.
                val srcRectHeight = (srcWidth.toFloat() / dstAspect).toInt()
                val srcRectTop = (srcHeight - srcRectHeight) / 2
                return Rect(0, srcRectTop, srcWidth, srcRectTop + srcRectHeight)
            }
        } else {
            return Rect(0, 0, srcWidth, srcHeight)
        }
    }

    private fun fitRect(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scalingLogic: ScalingLogic) : Rect {
        if (scalingLogic == ScalingLogic.FIT) {
            val srcAspect = srcWidth.toFloat() / srcHeight.toFloat()
            val dstAspect = dstWidth.toFloat() / dstHeight.toFloat()

            // Width limits the fit; height shrinks to keep the ratio. 400x200 into 100x100 gives
            // 100x50.
            if (srcAspect > dstAspect) {
                return Rect(0, 0, dstWidth, (dstWidth.toFloat() / srcAspect).toInt())
            } else {
                return Rect(0, 0, (dstHeight.toFloat() * srcAspect).toInt(), dstHeight)
            }
        } else {
            return Rect(0, 0, dstWidth, dstHeight)
        }
    }

}
