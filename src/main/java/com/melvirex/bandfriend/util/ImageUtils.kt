package com.melvirex.bandfriend.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.model.InstrumentCategory
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.S3Photo
import com.squareup.picasso.Picasso

/**
 * Placeholder and icon images, tinting, and Picasso cache refresh for replaced photos.
 */
object ImageUtils {

    @DrawableRes
    fun profilePlaceholderImage(profile: Profile?): Int =
        if (profile?.gender?.isFemale == true) R.drawable.profile_placeholder_female
        else R.drawable.profile_placeholder

    @DrawableRes
    fun smallIconResourceForInstrumentCategory(category: InstrumentCategory?): Int =
        R.drawable.ic_instrument_category_small

    @DrawableRes
    fun mediumIconResourceForInstrumentCategory(category: InstrumentCategory?): Int =
        R.drawable.ic_instrument_category_medium

    fun getTintedDrawable(context: Context, @DrawableRes drawable: Int, @ColorRes color: Int): Drawable {
        val wrapped = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawable)!!.mutate())
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(context, color))
        return wrapped
    }

    /** A photo uploaded under the same URL replaces the old one, so Picasso must forget it. */
    fun forceRefreshPhoto(photo: S3Photo) {
        Picasso.get().invalidate(photo.thumbnailImageURL())
        Picasso.get().invalidate(photo.originalImageURL())
    }
}
