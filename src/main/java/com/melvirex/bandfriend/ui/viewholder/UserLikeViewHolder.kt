/*
 * Fills a musician row from a UserLike's profile, using the same RowMusicianBinding as
 * ProfileViewHolder. Setup that never varies between rows happens once in init. bind sets and
 * flushes the binding variable, then writes distance and city, the skills line and the photo. The
 * thumbnail URL is built from the photo's and the profile's identifiers.
 */
package com.melvirex.bandfriend.ui.viewholder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.config.URL
import com.melvirex.bandfriend.databinding.RowMusicianBinding
import com.melvirex.bandfriend.model.UserLike
import com.melvirex.bandfriend.util.ImageUtils
import com.melvirex.bandfriend.util.Utility

class UserLikeViewHolder(val binding: RowMusicianBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Done once per holder, because bind never changes the location tint or shows the age view.
     */
    init {
        binding.imageLocationIndicator.setColorFilter(ContextCompat.getColor(this.itemView.context, R.color.primary_text_dark))
        binding.textAge.visibility = View.GONE
    }

    fun bind(userLike: UserLike) {
        binding.profile = userLike.profile

        binding.executePendingBindings()

        // Non-null assertion: a UserLike without a profile throws a NullPointerException here,
        // after the binding variable has already been set.
        val profile = userLike.profile!!
        val distance = Utility.stringWithFormattedDistance(profile.distanceToSelf, profile.shouldHidePreciseLocation())
        binding.textLocation.text = this.binding.root.context.getString(R.string.distance_and_location, distance, profile.location.city)

        val stringSkills = profile.userSkills.displayStringForSkills()
        // GONE removes the skills line's space when there is no skills text.
        if (Utility.isEmpty(stringSkills)) {
            binding.textSkills.visibility = View.GONE
        } else {
            binding.textSkills.text = stringSkills
            binding.textSkills.visibility = View.VISIBLE
        }

        val photo = profile.photo

        if (photo != null) {
            Picasso.get().load(URL.URLForUserPhotoThumbnail(photo.identifier, profile.identifier)).placeholder(ImageUtils.profilePlaceholderImage(profile)).noFade().into(binding.imagePhoto)
        } else {
            // Cancelling keeps an earlier load for this reused ImageView from replacing the
            // placeholder.
            Picasso.get().cancelRequest(binding.imagePhoto)
            binding.imagePhoto.setImageResource(ImageUtils.profilePlaceholderImage(profile))
        }
    }
}
