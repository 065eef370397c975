package com.melvirex.bandfriend.model

import android.content.Context
import android.graphics.Bitmap

import java.io.Serializable

/**
 * Represents a photo hosted on Amazon S3.
 * <P/>
 * S3Photo is a "lightweight" model class representing photos hosted on Amazon
 * S3.
 */

interface S3Photo : Serializable{

    /// The identifier used for the photo.
    var identifier: String

    /// Get bitmap
    fun getBitmap(context: Context): Bitmap?

    /// Get the URL for the thumbnail-sized image.
    fun thumbnailImageURL(): String

    /// Get the URL for the full-sized image.
    fun originalImageURL(): String

    /// Get the path (not URL) for uploading the thumbnail-sized image.
    fun thumbnailUploadPath(): String

    /// Get the path (not URL) for uploading the full-sized image.
    fun originalUploadPath(): String
}
