/*
 * Fills a shared post row layout for a video post. The row holder first runs the base bind so
 * author, time, counts and click handlers are set. It then shows the artist and title, loads the
 * large thumbnail into the video image with a top-crop sized from the screen width, and forwards
 * taps on it to the listener's play callback. Finally it leaves only the video section visible and
 * shows the post text, with a line limit that depends on showFullDetails.
 */
package com.melvirex.bandfriend.ui.viewholder

import android.text.TextUtils
import android.view.View
import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.databinding.RowPhotoPostBinding
import com.melvirex.bandfriend.model.UserPostVideo
import com.melvirex.bandfriend.ui.adapters.UserPostRowListener
import com.melvirex.bandfriend.util.ImageTopCropTransformation
import com.melvirex.bandfriend.util.SystemUtils
import com.melvirex.bandfriend.util.Utility

class UserPostVideoViewHolder(
    binding: RowPhotoPostBinding,
    listener: UserPostRowListener?,
    showFullDetails: Boolean
) : UserPostViewHolder(binding, listener, showFullDetails) {

    /**
     * This overloads the base bind rather than overriding it, so it runs only when the argument's
     * static type is UserPostVideo; calling super first lets the lines below override the base row
     * state.
     */
    fun bind(userPost: UserPostVideo) {
        super.bind(userPost)

        binding.textVideoArtist.text = userPost.artist
        binding.textVideoTitle.text = userPost.title

        // Video Photo
        binding.imagePhoto1.visibility = View.VISIBLE
        // Example: on a screen 1080 px wide, the photo view ends up 1050 px wide, and that width
        // is what the crop transformation receives.
        val screenSize = SystemUtils.getScreenSize(binding.root.context)
        val imageViewLayoutParams = binding.imagePhoto1.layoutParams
        imageViewLayoutParams.width = screenSize.width
        binding.imagePhoto1.layoutParams = imageViewLayoutParams
        binding.imagePhoto1.layoutParams.width = screenSize.width - 30

        // The thumbnail shows black while it loads; the crop target is the photo view's width, not
        // the video image's own size.
        Picasso.get()
            .load(userPost.largeThumbnailURL)
            .transform(ImageTopCropTransformation(binding.imagePhoto1.layoutParams.width))
            .placeholder(android.R.color.black)
            .into(binding.imageVideo)

        // When the listener is null, a tap does nothing.
        binding.imageVideo.setOnClickListener {
            if (listener != null) {
                listener!!.onUserPostPlayVideoTouched(userPost)
            }
        }

        // Each section's visibility is set on every bind because a recycled row may still show
        // sections from a previous post; the photo view is hidden again once its width has been
        // read.
        binding.imagePhoto1.visibility = View.GONE
        binding.viewConnection.visibility = View.GONE
        binding.viewVideo.visibility = View.VISIBLE
        binding.viewAudio.visibility = View.GONE

        binding.textPost.visibility = View.VISIBLE
        binding.viewButtons.visibility = View.VISIBLE
        binding.viewLikeComments.visibility = View.VISIBLE
        binding.buttonOptions.visibility = View.VISIBLE

        // When Utility.isEmpty reports no text, the old text is cleared and the view collapses so
        // it takes no space.
        if (!Utility.isEmpty(userPost.text)) {
            binding.textPost.text = userPost.text
        } else {
            binding.textPost.text = ""
            binding.textPost.visibility = View.GONE
        }
        binding.textPost.isSingleLine = false
        // The detail view allows up to 100 lines; list rows stop at 4 lines and end with an
        // ellipsis.
        if (showFullDetails) {
            binding.textPost.maxLines = 100
        } else {
            binding.textPost.maxLines = 4
            binding.textPost.ellipsize = TextUtils.TruncateAt.END
        }
    }
}
