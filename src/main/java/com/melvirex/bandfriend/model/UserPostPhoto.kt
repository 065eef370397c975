/*
 * Models a post that carries a list of photos and optional text, parsed from JSON on top of the
 * shared post fields. Its share intent starts as plain text. When the first photo is an S3Photo,
 * it also starts a Picasso load of that photo's original, and once the bitmap arrives it is
 * written to the media store and the intent is switched to an image stream. Parsing drops photo
 * entries that UserPhoto.fromJson rejects instead of failing the whole post.
 */
package com.melvirex.bandfriend.model

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import com.google.gson.annotations.Expose
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.melvirex.bandfriend.config.URL
import com.melvirex.bandfriend.util.Utility
import java.util.Date
import org.json.JSONObject

class UserPostPhoto(
    @field:Expose
    var photos: ArrayList<UserPhoto>,
    @field:Expose
    var text: String? = null,
    identifier: String,
    from: Profile,
    created: Date? = null,
    visibility: UserPost.PostVisibility,
    likeCount: Int = 0,
    commentCount: Int = 0,
    isLikedBySelf: Boolean = false
) : UserPost(
    identifier,
    from,
    created,
    visibility,
    likeCount,
    commentCount,
    isLikedBySelf,
    UserPost.UserPostType.Photos
) {

    /**
     * The same Intent object is returned at once and is also captured by the Picasso target, so
     * the stream extra and image type are added to it only when onBitmapLoaded runs.
     */
    override fun getShareIntent(context: Context?): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        intent.putExtra(Intent.EXTRA_TEXT, text)

        // Without a first photo that is an S3Photo, the intent is returned as a text-only
        // share.
        val photo = this.photos.firstOrNull() as? S3Photo ?: return intent
        // The URL is built from the photo identifier together with the identifier of the post's
        // author.
        val url = URL.URLForUserPhotoOriginal(photo.identifier, this.from.identifier)
        Picasso.get().load(url).into(object : Target {

            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {

                val path = MediaStore.Images.Media.insertImage(
                    context!!.contentResolver,
                    bitmap,
                    "title",
                    null
                )
                // insertImage returns null when the insert fails, and the intent then stays
                // text/plain with no stream.
                path?.let {
                    val uri = Uri.parse(path)
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    intent.type = "image/png"
                }
            }

            // A failed load leaves the intent as a text-only share.
            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {

            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

            }
        })

        return intent
    }

    companion object {

        fun fromJson(json: JSONObject): UserPostPhoto? {
            return try {
                val post = UserPost.fromJson(json)

                if (post == null) null else {

                    val text: String? = if (json.has("text")) Utility.fromUTF8(json.getString("text")) else null

                    val photos = json.getJSONArray("photos")
                    val size = photos.length()
                    val userPhotos = ArrayList<UserPhoto>()

                    // Entries for which UserPhoto.fromJson returns null are skipped, so the list
                    // can be shorter than the JSON array or empty. A missing "photos" array
                    // throws, and the parse returns null.
                    for (i in 0 until size) {
                        val userPhoto = UserPhoto.fromJson(photos.getJSONObject(i))
                        userPhoto?.let { userPhotos.add(it) }
                    }

                    UserPostPhoto(
                        userPhotos,
                        text,
                        post.identifier,
                        post.from,
                        post.created,
                        post.visibility,
                        post.likeCount,
                        post.commentCount,
                        post.isLikedBySelf
                    )
                }
            } catch (ignored: Exception) {
                null
            }

        }
    }
}
