/*
 * Builds thumbnail cells for a list of UserPhoto items on top of ArrayAdapter, reusing cells
 * through a ViewHolder stored in the view tag. Each cell loads its thumbnail with Picasso into a
 * Target held by the holder and shows a progress bar until the bitmap arrives. A set of photos
 * chosen by the caller controls the check mark shown on each cell. toggleSelection and
 * clearSelection change only that set, and cells show the change the next time getView runs for
 * them.
 */
package com.melvirex.bandfriend.ui.adapters

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ProgressBar
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.model.S3Photo
import com.melvirex.bandfriend.model.UserPhoto

class UserPhotoThumbnailAdapter(context: Context, textViewResourceId: Int, items: List<UserPhoto>) :
    ArrayAdapter<UserPhoto>(context, textViewResourceId, items) {

    /**
     * Photos are matched with equals and hashCode. A photo that compares equal to one in the set
     * counts as selected, and adding it again has no effect.
     */
    private val mSelection: HashSet<UserPhoto> = HashSet()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var rowView = convertView
        val holder: ViewHolder

        // A recycled view is reused only if its tag holds a ViewHolder. Otherwise a new cell is
        // inflated and a holder is attached to it.
        if (rowView != null && rowView.tag is ViewHolder) {
            holder = rowView.tag as ViewHolder
        } else {
            rowView = LayoutInflater.from(context).inflate(R.layout.view_photo_thumbnail, null)

            holder = ViewHolder().apply {
                mImagePhoto = rowView.findViewById<View>(R.id.image_photo) as ImageView
                mImageSelectionMark = rowView.findViewById<View>(R.id.image_checkmark) as ImageView
                mProgress = rowView.findViewById<View>(R.id.progress) as ProgressBar
            }

            rowView.tag = holder
        }

        // Every cell gets 3 pixels of padding on each side.
        val padding = 3
        rowView!!.setPadding(padding, padding, padding, padding)

        // The spinner is shown again each time the cell is bound. It hides only when a bitmap
        // arrives, so a failed or missing load leaves it visible.
        holder.mProgress!!.visibility = View.VISIBLE

        // Cancels any earlier load still running for this recycled cell, so an old bitmap cannot
        // land in a cell now showing a different photo.
        holder.mTarget?.let { Picasso.get().cancelRequest(it) }
        val item = getItem(position)
        item?.let {
            // The image is set from the callback rather than loaded straight into the ImageView.
            // The holder keeps the target strongly referenced while the load runs.
            val target = object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                    holder.mImagePhoto!!.setImageBitmap(bitmap)
                    holder.mProgress!!.visibility = View.GONE
                }

                // On failure the last image and the visible spinner are left as they are.
                override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {

                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

                }
            }
            holder.mTarget = target
            Picasso.get().load(it.thumbnailImageURL()).into(target)
        }

        // INVISIBLE hides the check mark but keeps its space in the layout.
        if (item in mSelection) {
            holder.mImageSelectionMark!!.visibility = View.VISIBLE
        } else {
            holder.mImageSelectionMark!!.visibility = View.INVISIBLE
        }

        return rowView!!
    }

    internal class ViewHolder {
        var mImagePhoto: ImageView? = null
        var mProgress: ProgressBar? = null
        var mImageSelectionMark: ImageView? = null
        var mTarget: Target? = null
    }

    /**
     * Adds the photo if it is not in the set and removes it if it is. The cells do not redraw
     * themselves, so the list must be refreshed to show the change.
     */
    fun toggleSelection(userPhoto: UserPhoto) {
        if (mSelection.contains(userPhoto)) {
            mSelection.remove(userPhoto)
        } else {
            mSelection.add(userPhoto)
        }
    }

    fun clearSelection() {
        mSelection.clear()
    }

    /**
     * Returns a copy, so later toggles do not change it. The order comes from the HashSet and has
     * no meaning.
     */
    fun getSelection(): List<S3Photo> {
        return mSelection.toList()
    }
}
