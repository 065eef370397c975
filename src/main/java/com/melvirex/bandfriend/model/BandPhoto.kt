/*
 * Describes a band photo by its identifier and band ID, and derives its storage keys and URLs from
 * that pair. Its bitmap is kept in LocalBitmapCache under the identifier. photoWithImage stores
 * the bitmap before returning the photo, so a later getBitmap or getBitmapPath looks up that same
 * entry. photoWithIdentifier and fromJson only build the object.
 */
package com.melvirex.bandfriend.model

import android.content.Context
import android.graphics.Bitmap
import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.config.URL
import com.melvirex.bandfriend.util.LocalBitmapCache
import com.melvirex.bandfriend.util.Utility
import java.io.File
import java.util.HashMap
import org.json.JSONObject

data class BandPhoto (@Expose override var identifier:String,
                      @Expose var bandID:String): S3Photo {

    /**
     * For bandID b1 and identifier p1 this gives bands/b1/photos/p1.jpg. The thumbnail key below
     * adds _tb before the extension, giving p1_tb.jpg.
     */
    override fun originalUploadPath(): String {
        return "bands/$bandID/photos/$identifier.jpg"
    }

    override fun thumbnailUploadPath(): String {
        return "bands/$bandID/photos/${identifier}_tb.jpg"
    }

    override fun originalImageURL(): String {
        return URL.URLForBandPhotoOriginal(identifier, bandID)
    }

    override fun thumbnailImageURL(): String {
        return URL.URLForBandPhotoThumbnail(identifier, bandID)
    }

    /**
     * Each key is added only when Utility.isEmpty rejects its value, so the map may lack photoID
     * or bandID. fromJson reads these same keys back.
     */
    fun serialize():HashMap<String, Any> {
        val result = hashMapOf<String, Any>()

        if (!Utility.isEmpty(identifier)) {
            result["photoID"] = identifier
        }

        if (!Utility.isEmpty(bandID)) {
            result["bandID"] = bandID
        }

        return result
    }

    /**
     * The cache key is the identifier alone, so photos of different bands that share an identifier
     * share one cache entry.
     */
    fun setBitmap(context:Context, bitmap: Bitmap) {
        LocalBitmapCache.cacheTempImage(context, bitmap, this.identifier)
    }

    override fun getBitmap(context:Context):Bitmap? {
        return LocalBitmapCache.cachedTempImage(context, identifier)
    }

    fun getBitmapPath(context:Context):File? {
        return LocalBitmapCache.cachedTempImagePath(context, identifier)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BandPhoto) return false
        if (this.identifier != other.identifier || this.bandID != other.bandID) return false
        return true
    }


    companion object {
        /**
         * Both photoID and bandID must be present; if either is missing, the exception is caught
         * and null is returned.
         */
        fun fromJson(json:JSONObject):BandPhoto? {
            var bandPhoto:BandPhoto? = null
            try {
                val identifier = json.getString("photoID")
                val bandID = json.getString("bandID")

                bandPhoto = BandPhoto(identifier, bandID)

            } catch (_: Exception) { }
            return bandPhoto
        }
        fun photoWithImage(context: Context, bitmap: Bitmap, bandID: String, identifier: String): BandPhoto {
            LocalBitmapCache.cacheTempImage(context, bitmap, identifier)
            return BandPhoto(identifier,bandID)
        }

        fun photoWithIdentifier(bandID: String, identifier: String):BandPhoto {
            return BandPhoto(identifier, bandID)
        }
    }
}
