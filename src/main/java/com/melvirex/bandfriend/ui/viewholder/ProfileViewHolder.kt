/*
 * Fills a musician row from a Profile. It sets and flushes the data-binding variable, then loads
 * the photo or a placeholder. It shows the skills line only when it has text and writes the
 * distance and city. Last, it hides the friend and age views, which this holder never shows. Every
 * view is set on each bind because RecyclerView reuses the holder for other profiles.
 */
package com.melvirex.bandfriend.ui.viewholder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.RowMusicianBinding
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.util.ImageUtils
import com.melvirex.bandfriend.util.Utility

class ProfileViewHolder(val binding: RowMusicianBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(profile_: Profile?) {
        binding.profile = profile_

        binding.executePendingBindings()

        profile_?.let { profile ->

            profile.photo.let {
                if (it != null) {
                    // noFade shows the thumbnail without Picasso's fade-in, and the placeholder is
                    // chosen per profile by ImageUtils.
                    Picasso.get().load(it.thumbnailImageURL()).placeholder(ImageUtils.profilePlaceholderImage(profile)).noFade().into(binding.imagePhoto)
                } else {
                    // Cancels any earlier load into this reused ImageView so it cannot overwrite
                    // the placeholder.
                    Picasso.get().cancelRequest(binding.imagePhoto)
                    binding.imagePhoto.setImageResource(ImageUtils.profilePlaceholderImage(profile))
                }
            }

            val skillStr = profile.userSkills.displayStringForSkills()
            if (skillStr.isEmpty()) {
                // GONE removes the skills line's space when the skills text is empty.
                binding.textSkills.visibility = View.GONE
            } else {
                binding.textSkills.text = skillStr
                binding.textSkills.visibility = View.VISIBLE
            }

            val distanceText = Utility.stringWithFormattedDistance(profile.distanceToSelf, profile.shouldHidePreciseLocation())
            binding.textLocation.text = this.binding.root.context.getString(R.string.distance_and_location, distanceText, profile.location.city)

            binding.imageLocationIndicator.setColorFilter(ContextCompat.getColor(binding.imageLocationIndicator.context, R.color.primary_text_dark))

            // The shared RowMusicianBinding layout has friend and age views, and this holder hides
            // them on every bind, including ones left visible by other uses of the row.
            binding.imageFriendIndicator.visibility = View.INVISIBLE
            binding.textFriendIndicator.visibility = View.INVISIBLE
            binding.textAge.visibility = View.GONE
        }
    }
}
