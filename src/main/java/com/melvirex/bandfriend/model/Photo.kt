/*
 * Models a photo as an identifier, optional title and modification date, with its bitmap kept in
 * LocalBitmapCache under that identifier. The photoWithImage factories store the bitmap under the
 * new photo's identifier, and getBitmap reads it back with the same key, so the identifier must
 * stay the same between those calls. consume and serialize move the fields to and from JSON-style
 * maps, and writeObject and readObject handle Java serialization.
 */
package com.melvirex.bandfriend.model

import android.content.Context
import android.graphics.Bitmap
import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.util.DateUtils
import com.melvirex.bandfriend.util.LocalBitmapCache
import com.melvirex.bandfriend.util.Utility
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Date
import java.util.UUID
import org.json.JSONObject

data class Photo(@Expose var identifier: String, @Expose var title: String? = null, @Expose var modified: Date? = null) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 1

        /**
         * A random UUID string becomes the identifier, so each call gives a new cache key.
         */
        fun photoWithImage(context: Context, bitmap: Bitmap): Photo {
            val p = Photo(identifier = UUID.randomUUID().toString())
            LocalBitmapCache.cacheTempImage(context, bitmap, p.identifier)
            return p
        }

        fun photoWithImage(context: Context, bitmap: Bitmap, identifier: String): Photo {
            val p = Photo(identifier = identifier)
            LocalBitmapCache.cacheTempImage(context, bitmap, p.identifier)
            return p
        }

        fun photoWithIdentifier(identifier: String): Photo {
            return Photo(identifier = identifier)
        }

        /**
         * Each element is rebuilt through the private copy constructor, so later field changes on
         * a copy do not reach the source photos; the Date objects themselves are shared.
         */
        fun copyList(list: ArrayList<Photo>): ArrayList<Photo> {
            val newList = ArrayList<Photo>(list.size)
            list.forEach { photo ->
                newList.add(Photo(photo))
            }
            return newList
        }
    }

    private constructor(other: Photo) : this(other.identifier, other.title, other.modified)

    fun getBitmap(context: Context) : Bitmap? {
        return LocalBitmapCache.cachedTempImage(context, identifier)
    }

    /**
     * Identifier "abc" gives "abc.jpg" here and "abc_tb.jpg" for the thumbnail.
     */
    fun getOriginalIdentifier(): String {
        return "$identifier.jpg"
    }

    fun getThumbnailIdentifier(): String {
        return "${identifier}_tb.jpg"
    }

    /**
     * A missing "photoID" or any throwing getter or parser returns false; fields assigned before
     * the failure keep their new values.
     */
    fun consume(json: JSONObject): Boolean {
        return try {
            identifier = json.getString("photoID")
            if (json.has("title")) {
                title = Utility.fromUTF8(json.getString("title"))
            }
            if (json.has("modified")) {
                modified = DateUtils.dateFromString(json.getString("modified"))
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    fun serialize(): HashMap<String, Any> {
        val dictionary = HashMap<String, Any>()
        // An empty identifier and a null or empty title are left out; modified is not written
        // here.
        if (identifier.isNotEmpty()) {
            dictionary["photoID"] = identifier
        }
        title.let {
            if (!it.isNullOrEmpty()) {
                dictionary["title"] = it
            }
        }
        return dictionary
    }

    @Throws(IOException::class)
    private fun writeObject(out: ObjectOutputStream) {
        out.apply {
            writeObject(identifier)
            writeObject(title)
            writeObject(modified)
        }
    }

    /**
     * Reads in the same order writeObject wrote; changing either order breaks streams that already
     * exist.
     */
    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(input: ObjectInputStream) {
        identifier = input.readObject() as String
        title = input.readObject() as String?
        modified = input.readObject() as Date?
    }
}
