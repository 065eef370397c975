/*
 * Shows a photo post. After the base bind, it loads the first photo cropped to the screen width,
 * hides the connection, video and audio sections, and shows the caption only when it is non-empty.
 * The caption is limited to four ellipsized lines unless showFullDetails is set.
 */
package com.melvirex.bandfriend.ui.viewholder

import android.text.TextUtils
import android.view.View
import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.databinding.RowPhotoPostBinding
import com.melvirex.bandfriend.model.S3Photo
import com.melvirex.bandfriend.model.UserPostPhoto
import com.melvirex.bandfriend.ui.adapters.UserPostRowListener
import com.melvirex.bandfriend.util.ImageTopCropTransformation
import com.melvirex.bandfriend.util.SystemUtils
import com.melvirex.bandfriend.util.Utility

class UserPostPhotoViewHolder(binding: RowPhotoPostBinding, listener: UserPostRowListener?, showFullDetails: Boolean) : UserPostViewHolder(binding, listener, showFullDetails) {

    fun bind(userPostPhoto: UserPostPhoto) {
        super.bind(userPostPhoto)

        // The screen width goes to ImageTopCropTransformation, which crops the loaded image to
        // that width.
        val width = SystemUtils.getScreenSize(binding.root.context).width

        // Only the first photo is displayed. With an empty list this block is skipped, and
        // imagePhoto1 is not touched in this method.
        if (userPostPhoto.photos.size > 0) {
            // The cast requires the first photo to be an S3Photo; any other type throws
            // ClassCastException, both here and again in the click handler.
            val photo = userPostPhoto.photos[0] as S3Photo
            binding.imagePhoto1.visibility = View.VISIBLE
            Picasso.get()
                    .load(photo.originalImageURL())
                    .transform(ImageTopCropTransformation(width))
                    .placeholder(android.R.color.black)
                    .into(binding.imagePhoto1)

            binding.imagePhoto1.setOnClickListener {
                this.listener?.onUserPostPhotoTouched(userPostPhoto, userPostPhoto.photos[0] as S3Photo, binding.imagePhoto1)
            }
        }

        binding.viewConnection.visibility = View.GONE
        binding.viewVideo.visibility = View.GONE
        binding.viewAudio.visibility = View.GONE
        binding.textPost.visibility = View.VISIBLE
        binding.viewButtons.visibility = View.VISIBLE
        binding.viewLikeComments.visibility = View.VISIBLE
        binding.buttonOptions.visibility = View.VISIBLE

        // An empty caption hides textPost, overriding the VISIBLE set just above.
        if (!Utility.isEmpty(userPostPhoto.text)) {
            binding.textPost.text = userPostPhoto.text
        } else {
            binding.textPost.text = ""
            binding.textPost.visibility = View.GONE
        }
        binding.textPost.isSingleLine = false
        // Full details allow up to 100 lines; the list view caps the caption at 4 lines with a
        // trailing ellipsis.
        if (this.showFullDetails) {
            binding.textPost.maxLines = 100
        } else {
            binding.textPost.maxLines = 4
            binding.textPost.ellipsize = TextUtils.TruncateAt.END
        }
    }
}
