package com.melvirex.bandfriend.controller

import android.content.Context
import android.graphics.Bitmap
import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.model.BandPhoto
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.BandService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.S3Service
import com.melvirex.bandfriend.util.ImageUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BandController @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Returns false on any failed step. On success the result comes from
     * band.refreshWithCompletion, so a failed re-download also reports false even though the
     * server update succeeded.
     */
    suspend fun setBandLogoImage(
        user: User,
        image: Bitmap,
        band: Band
    ): Boolean {
        // The bitmap is wrapped as a photo keyed by the band identifier. Nothing touches the band
        // until the upload below returns true.
        val photo = BandPhoto.photoWithImage(
            context,
            image,
            band.identifier,
            "profile"
        )

        // Upload the image to S3.
        if (!S3Service().uploadPhoto(context, photo)) return false

        // If the image was successfully saved, associate it with the band.
        band.logoPhoto = photo

        // Save the fact that the band's logo photo has been updated.
        val success = BandService().updateBand(user, band)
        when (success) {
            is Result.Success -> {
                // A Success whose data is false means the server refused the update, so it fails
                // the same way as any non-Success result. At that point band.logoPhoto already
                // points at the uploaded photo and is not restored.
                if (!success.data) return false
            }
            else -> return false
        }

        // If we've successfully updated the band's logo, the current one (if any) can be cleared
        // so that it gets re-downloaded the next time the UI displays it in the cache.
        withContext(Dispatchers.Main) {
            // forceRefreshPhoto runs on the main dispatcher and is reached only after both the
            // upload and updateBand succeed. A failed save therefore leaves the cached image
            // untouched.
            ImageUtils.forceRefreshPhoto(photo)
        }

        // We need to tell the current user's profile to be refreshed so that its internal cache of
        // [Band] instances is updated.
        user.profile.refresh()

        // Before notifying our caller that we've finished, we want to make sure that the
        // band we're operating on has been re-downloaded.  That will ensure that the
        // UI gets updated with this band's new logo as soon as possible.
        return band.refreshWithCompletion()
    }

    suspend fun setBandHeaderImage(
        user: User,
        image: Bitmap,
        band: Band
    ): Boolean {
        val photo = BandPhoto.photoWithImage(
            context,
            image,
            band.identifier,
            "header"
        )

        // Upload the image to S3.
        if (!S3Service().uploadPhoto(context, photo)) return false

        // If the image was successfully saved, associate it with the band.
        band.headerPhoto = photo

        // Save the fact that the band's header photo has been updated.
        val success = BandService().updateBand(user, band)
        when (success) {
            is Result.Success -> {
                if (!success.data) return false
            }
            else -> return false
        }

        // If we've successfully updated the image, the current one (if any) can be cleared
        // so that it gets re-downloaded the next time the UI displays it in the cache.
        withContext(Dispatchers.Main) {
            ImageUtils.forceRefreshPhoto(photo)
        }

        // We need to tell the current user's profile to be refreshed so that its internal cache of
        // [Band] instances is updated.
        user.profile.refresh()

        // Before notifying our caller that we've finished, we want to make sure that the
        // band we're operating on has been re-downloaded.  That will ensure that the
        // UI gets updated with this band's new header as soon as possible.
        return band.refreshWithCompletion()
    }

    suspend fun clearBandLogoImage(
        user: User,
        band: Band
    ): Boolean {
        // If the band's logo photo is already gone, then our work here is done.
        val photo = band.logoPhoto ?: return true

        // Delete the photo from S3.
        if (!S3Service().deletePhoto(band.logoPhoto!!)) return false

        // If the image was successfully deleted, remove it from the band.
        band.logoPhoto = null

        // Save the fact that the band's logo photo has been updated.
        val success = BandService().updateBand(user, band)
        when (success) {
            is Result.Success -> {
                // A Success carrying false counts as failure. The remote photo is already deleted
                // at this point while the server record may still reference it.
                if (!success.data) return false
            }
            else -> return false
        }

        // If we've successfully removed the band's logo, the current one must be cleared so that
        // it doesn't continue to get rendered in the UI from the cache.
        withContext(Dispatchers.Main) {
            // The captured photo is refreshed rather than band.logoPhoto, because that field is
            // null by now.
            ImageUtils.forceRefreshPhoto(photo)
        }

        // We need to tell the current user's profile to be refreshed so that its internal cache of
        // [Band] instances is updated.
        user.profile.refresh()

        // Before notifying our caller that we've finished, we want to make sure that the
        // band we're operating on has been re-downloaded.  That will ensure that the
        // UI gets updated with this band's logo change as soon as possible.
        return band.refreshWithCompletion()
    }

    suspend fun clearBandHeaderImage(
        user: User,
        band: Band
    ): Boolean {
        // If the band's header photo is already gone, then our work here is done.
        val photo = band.headerPhoto ?: return true

        // Delete the photo from S3.
        if (!S3Service().deletePhoto(band.headerPhoto!!)) return false

        // If the image was successfully deleted, remove it from the band.
        band.headerPhoto = null

        // Save the fact that the band's header photo has been updated.
        val success = BandService().updateBand(user, band)
        when (success) {
            is Result.Success -> {
                // The logo-path rule applies here too: anything but Success(true) returns false
                // after the field is already null locally.
                if (!success.data) return false
            }
            else -> return false
        }

        // If we've successfully removed the band's header, the current one must be cleared so that
        // it doesn't continue to get rendered in the UI from the cache.
        withContext(Dispatchers.Main) {
            // The photo captured before deletion is used here, since band.headerPhoto has already
            // been set to null.
            ImageUtils.forceRefreshPhoto(photo)
        }

        // We need to tell the current user's profile to be refreshed so that its internal cache of
        // [Band] instances is updated.
        user.profile.refresh()

        // Before notifying our caller that we've finished, we want to make sure that the
        // band we're operating on has been re-downloaded.  That will ensure that the
        // UI gets updated with this band's header change as soon as possible.
        return band.refreshWithCompletion()
    }
}
