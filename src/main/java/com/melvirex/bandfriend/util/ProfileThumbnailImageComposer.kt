/*
 * Builds a framed thumbnail by clipping the source photo to the opaque shape of a stencil
 * drawable, then drawing it inset over a base drawable; the result is the size of the stencil.
 */
package com.melvirex.bandfriend.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect

import com.melvirex.bandfriend.R

object ProfileThumbnailImageComposer {

    fun compose(context: Context, source: Bitmap) : Bitmap {
        val baseImage = BitmapFactory.decodeResource(context.resources, R.drawable.profile_photo_base)
        val stencilImage = BitmapFactory.decodeResource(context.resources, R.drawable.profile_photo_stencil)
        val rect = Rect(0, 0, stencilImage.width, stencilImage.height)
        val tempBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
        val tempCanvas = Canvas(tempBitmap)
        val paint = Paint()

        tempCanvas.drawBitmap(stencilImage, rect, rect, paint)
        // SRC_IN keeps source pixels only where the stencil drawn first has alpha, so the photo
        // takes the stencil's shape; the draw order matters.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        tempCanvas.drawBitmap(source, null, rect, paint)

        val finalBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
        val finalCanvas = Canvas(finalBitmap)
        val finalPaint = Paint()
        // For a 100x100 stencil, the masked photo is placed at (7,5)-(90,90) over the base.
        val maskRect = Rect(7, 5, stencilImage.width - 10, stencilImage.height - 10)
        finalCanvas.drawBitmap(baseImage, null, rect, finalPaint)
        finalCanvas.drawBitmap(tempBitmap, null, maskRect, finalPaint)

        return finalBitmap
    }

}
