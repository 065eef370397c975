/*
 * Models a user's photo for upload and display. The path methods build upload keys from the owner
 * and photo IDs, serialize builds the map sent to the server, and fromJson parses the reply. The
 * bitmap is not a field. photoWithImage stores it in LocalBitmapCache under the photo identifier,
 * and getBitmap and getBitmapPath look it up by that identifier, so the cache entry must exist
 * before they are called.
 */
package com.melvirex.bandfriend.model

import android.content.Context
import android.graphics.Bitmap

import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.config.URL
import com.melvirex.bandfriend.util.DateUtils
import com.melvirex.bandfriend.util.LocalBitmapCache
import com.melvirex.bandfriend.util.Utility

import java.io.File
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Date
import java.util.UUID

import org.json.JSONObject

data class UserPhoto(
    @Expose override var identifier: String,
    @Expose var fromUserID: String,
    @Expose var created: Date? = null,
    @Expose var title: String? = null,
    @Expose var taggedUserInstruments: ArrayList<UserInstrument> = ArrayList()
): S3Photo, Serializable {

    /**
     * For owner u1 and photo p9 this yields users/u1/photos/p9.jpg; the thumbnail key below
     * differs only by the _tb suffix.
     */
    override fun originalUploadPath(): String { return "users/${fromUserID}/photos/${identifier}.jpg" }
    override fun thumbnailUploadPath(): String { return "users/${fromUserID}/photos/${identifier}_tb.jpg" }
    override fun originalImageURL(): String { return URL.URLForUserPhotoOriginal(identifier, fromUserID) }
    override fun thumbnailImageURL(): String { return URL.URLForUserPhotoThumbnail(identifier, fromUserID) }

    /**
     * photoID and title are omitted when Utility.isEmpty reports them empty. Tagged instruments
     * are sent as identifiers only when at least one exists, and userID is always included.
     */
    fun serialize(): HashMap<String, Any> {
        val data = HashMap<String, Any>()

        // Nullity checks
        if (!Utility.isEmpty(identifier))
            data["photoID"] = identifier
        if (!Utility.isEmpty(title))
            data["title"] = title!!

        val taggedUserInstruments = ArrayList<String>()
        for (instrument in this.taggedUserInstruments) {
            taggedUserInstruments.add(instrument.identifier)
        }
        if (taggedUserInstruments.isNotEmpty()) {
            data["taggedUserInstruments"] = taggedUserInstruments
        }

        data["userID"] = fromUserID

        return data
    }

    /**
     * The tagged instrument list is passed by reference, so the copy shares the original's
     * ArrayList, and copyList inherits this.
     */
    constructor(other: UserPhoto) : this(other.identifier, other.fromUserID, other.created, other.title, other.taggedUserInstruments)

    override fun getBitmap(context: Context): Bitmap? {
        return LocalBitmapCache.cachedTempImage(context, identifier)
    }

    fun getBitmapPath(context: Context): File? {
        return LocalBitmapCache.cachedTempImagePath(context, identifier)
    }

    companion object {

        /**
         * Changing this value makes earlier serialized UserPhoto streams fail to deserialize.
         */
        private const val serialVersionUID = 1L

        fun fromJson(json: JSONObject): UserPhoto? {
            try {
                val identifier: String = json.getString("photoID")
                val userID: String = json.getString("userID")
                // A missing "created" key throws and yields null overall, but an unparsable date
                // only leaves created null. Tagged instruments are never read from JSON, so they
                // start empty.
                val created: Date? = DateUtils.dateFromString(json.getString("created"))
                val title: String? = if (json.has("title")) Utility.fromUTF8(json.getString("title")) else null

                return UserPhoto(identifier, userID, created, title)
            }
            catch (ignored: Exception) {
                return null
            }
        }

        /**
         * Uses a fresh random UUID as the identifier and caches the bitmap under it, so the
         * returned photo's paths and cache lookups all use that ID.
         */
        fun photoWithImage(context: Context, bitmap: Bitmap, user: User): UserPhoto {
            val identifier = UUID.randomUUID().toString()
            val userID = user.identifier

            LocalBitmapCache.cacheTempImage(context, bitmap, identifier)
            return UserPhoto(identifier, userID)
        }

        /**
         * Same as above with a caller-chosen identifier, so the bitmap is written under that exact
         * cache key.
         */
        fun photoWithImage(context: Context, bitmap: Bitmap, identifier: String, user: User): UserPhoto {
            val userID = user.identifier

            LocalBitmapCache.cacheTempImage(context, bitmap, identifier)
            return UserPhoto(identifier, userID)
        }

        fun photoWithIdentifier(identifier: String, userID: String): UserPhoto {
            return UserPhoto(identifier, userID)
        }

        fun copyList(list: ArrayList<UserPhoto>): ArrayList<UserPhoto> {
            val copy = ArrayList<UserPhoto>(list.count())
            for (p in list) {
                copy.add(UserPhoto(p))
            }
            return copy
        }
    }

    // SERIALIZABLE
    @Throws(IOException::class)
    private fun writeObject(o: ObjectOutputStream) {
        // readObject must read the fields back in this same order; taggedUserInstruments is not
        // written.
        o.writeObject(identifier)
        o.writeObject(title)
        o.writeObject(created)
        o.writeObject(fromUserID)
    }
    /**
     * Custom Java deserialization skips the constructor, so taggedUserInstruments is not read by
     * this method and comes back as an empty list.
     */
    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(o: ObjectInputStream) {
        identifier = o.readObject() as String
        title = o.readObject() as String?
        created = o.readObject() as Date?
        fromUserID = o.readObject() as String
        taggedUserInstruments = ArrayList()
    }
}
