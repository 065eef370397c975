/*
 * Picks drawable resources from model data, tints drawables, and evicts replaced photos from
 * Picasso's memory cache. Category lookups go by the category's identifier string, and every
 * unknown or null input falls back to a generic image rather than failing.
 */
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

    /**
     * A null profile, a null gender or any gender not marked female gets the default placeholder.
     */
    @DrawableRes
    fun profilePlaceholderImage(profile: Profile?): Int =
        if (profile?.gender?.isFemale == true) R.drawable.profile_placeholder_female
        else R.drawable.profile_placeholder

    /** One placeholder per category of the catalog (assets/en/InstrumentController.instrumentCategories). */
    @DrawableRes
    fun smallIconResourceForInstrumentCategory(category: InstrumentCategory?): Int = when (category?.identifier) {
        "1" -> R.drawable.ic_instrument_category_guitars_small
        "2" -> R.drawable.ic_instrument_category_bass_small
        "3" -> R.drawable.ic_instrument_category_drums_small
        "4" -> R.drawable.ic_instrument_category_keyboards_small
        "5" -> R.drawable.ic_instrument_category_vocals_small
        "6" -> R.drawable.ic_instrument_category_wind_small
        else -> R.drawable.ic_instrument_category_small
    }

    /**
     * Must list the same identifiers as the small variant so both sizes agree on a category.
     */
    @DrawableRes
    fun mediumIconResourceForInstrumentCategory(category: InstrumentCategory?): Int = when (category?.identifier) {
        "1" -> R.drawable.ic_instrument_category_guitars_medium
        "2" -> R.drawable.ic_instrument_category_bass_medium
        "3" -> R.drawable.ic_instrument_category_drums_medium
        "4" -> R.drawable.ic_instrument_category_keyboards_medium
        "5" -> R.drawable.ic_instrument_category_vocals_medium
        "6" -> R.drawable.ic_instrument_category_wind_medium
        else -> R.drawable.ic_instrument_category_medium
    }

    fun getTintedDrawable(context: Context, @DrawableRes drawable: Int, @ColorRes color: Int): Drawable {
        // mutate() gives this drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource; !! throws if the resource cannot be loaded.
        val wrapped = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawable)!!.mutate())
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(context, color))
        return wrapped
    }

    /** A photo uploaded under the same URL replaces the old one, so Picasso must forget it. */
    fun forceRefreshPhoto(photo: S3Photo) {
        // Both the thumbnail and the original URL are evicted, so either size reloads on its next
        // request.
        Picasso.get().invalidate(photo.thumbnailImageURL())
        Picasso.get().invalidate(photo.originalImageURL())
    }
}
