/*
 * Shows a post announcing a new connection. The base UserPostViewHolder binding runs first, then
 * this class hides media, buttons, counts and options, leaving only the post line and a contact
 * card. The card gets the profile's name, location and thumbnail, and tapping it calls
 * onUserPostContactTouched.
 */
package com.melvirex.bandfriend.ui.viewholder

import android.view.View
import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.config.URL
import com.melvirex.bandfriend.databinding.RowPhotoPostBinding
import com.melvirex.bandfriend.model.UserPostConnection
import com.melvirex.bandfriend.ui.adapters.UserPostRowListener
import com.melvirex.bandfriend.util.ImageUtils

class UserPostConnectionViewHolder(binding: RowPhotoPostBinding, listener: UserPostRowListener?, showFullDetails: Boolean) : UserPostViewHolder(binding, listener, showFullDetails) {

    fun bind(userPost: UserPostConnection) {
        // The visibility settings below come after the base bind, so they override anything it set
        // on the same views.
        super.bind(userPost)

        binding.viewAudio.visibility = View.GONE
        binding.viewVideo.visibility = View.GONE
        binding.viewConnection.visibility = View.VISIBLE
        binding.textPost.visibility = View.VISIBLE
        binding.imagePhoto1.visibility = View.GONE
        binding.viewButtons.visibility = View.GONE
        binding.textCommentCount.visibility = View.GONE
        binding.textLikeCount.visibility = View.GONE
        binding.buttonOptions.visibility = View.GONE

        // The friend-added string is formatted with an empty argument; the contact's name appears
        // in textContactName instead.
        binding.textPost.text = binding.root.context.getString(R.string.status_update_friend_added, "")

        binding.textContactName.text = userPost.profile.displayName()

        binding.textContactLocation.text = displayLocation(userPost.profile.location)

        val userPhoto = userPost.profile.photo
        if (userPhoto != null) {
            Picasso.get()
                    .load(URL.URLForUserPhotoThumbnail(userPhoto.identifier, userPost.profile.identifier))
                    .placeholder(ImageUtils.profilePlaceholderImage(userPost.profile))
                    .noFade()
                    .into(binding.imageContact)
        } else {
            // Cancelling the pending load keeps a thumbnail from a previously bound row from
            // overwriting the placeholder.
            Picasso.get().cancelRequest(binding.imageContact)
            binding.imageContact.setImageResource(ImageUtils.profilePlaceholderImage(userPost.profile))
        }

        binding.viewConnection.setOnClickListener {
            this.listener?.onUserPostContactTouched(userPost)
        }

        // This removes any content click handler left on the reused view, so tapping the body of a
        // connection post runs nothing; only the contact card responds.
        binding.viewContent.setOnClickListener(null)
    }
}
