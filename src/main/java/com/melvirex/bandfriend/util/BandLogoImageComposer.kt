/*
 * Builds a band logo by cutting a source bitmap to the stencil drawable's shape, then drawing it
 * inset over the base drawable. The output is stencil-sized.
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

object BandLogoImageComposer {

    fun compose(context: Context, source: Bitmap) : Bitmap {
        val base = BitmapFactory.decodeResource(context.resources, R.drawable.band_logo_base)
        val stencil = BitmapFactory.decodeResource(context.resources, R.drawable.band_logo_stencil)

        val width = stencil.width
        val height = stencil.height

        val rect = Rect(0, 0, width, height)
        val tmpBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
        val tmpCanvas = Canvas(tmpBitmap)
        val paint = Paint()

        tmpCanvas.drawBitmap(stencil, rect, rect, paint)
        // SRC_IN keeps source pixels only where the stencil drew alpha, so this must follow the
        // stencil draw.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // A null source rect stretches the whole source to fit.
        tmpCanvas.drawBitmap(source, null, rect, paint)

        val result = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
        val resultCanvas = Canvas(result)
        val resultPaint = Paint()

        // Inset 4 px top and left, 6 px right and bottom; a 100x100 stencil gives 4..94.
        val rectInner = Rect(4, 4, stencil.width - 6, stencil.height - 6)

        resultCanvas.drawBitmap(base, null, rect, resultPaint)
        resultCanvas.drawBitmap(tmpBitmap, null, rectInner, resultPaint)

        return result
    }
}
