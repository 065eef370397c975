/*
 * Picasso transformation that composes each loaded bitmap with BandLogoImageComposer and recycles
 * the source afterwards.
 */
package com.melvirex.bandfriend.ui.util

import android.content.Context
import android.graphics.Bitmap
import com.squareup.picasso.Transformation
import com.melvirex.bandfriend.util.BandLogoImageComposer

class BandLogoTransformation(private val mContext: Context) : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        val result = BandLogoImageComposer.compose(mContext, source)
        source.recycle()
        return result
    }

    /**
     * Picasso caches by this key, so all instances share the same cached results.
     */
    override fun key(): String {
        return "BandLogoTransformation()"
    }

}
