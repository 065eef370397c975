/*
 * Fills one list row for a like on a profile. The ProfileLike is first set as the data-binding
 * variable and flushed. Then bind writes the name, friend marker, skills, distance and city, how
 * long ago the like was created, and the photo straight into the row's views. RecyclerView reuses
 * holders, so every view that differs between profiles is set again on each bind. The photo
 * request is either replaced by a new load or cancelled.
 */
package com.melvirex.bandfriend.ui.viewholder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.RowProfileLikeBinding
import com.melvirex.bandfriend.model.ProfileLike
import com.melvirex.bandfriend.util.DateUtils
import com.melvirex.bandfriend.util.ImageUtils
import com.melvirex.bandfriend.util.Utility
import java.util.Date

class ProfileLikeViewHolder(val binding: RowProfileLikeBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(_profileLike: ProfileLike?) {
        binding.profileLike = _profileLike

        // Evaluates the row's binding expressions inside this call, before the views below are set
        // by hand, rather than on a later frame.
        binding.executePendingBindings()

        // With a null like, only the binding variable is set and flushed, and all the view writes
        // below are skipped.
        _profileLike?.let { profileLike ->
            binding.imageLocationIndicator.setColorFilter(ContextCompat.getColor(binding.imageLocationIndicator.context, R.color.primary_text_dark))

            profileLike.profile.let {
                binding.textName.text = it.displayName()

                if (it.isContactToSelf) {
                    binding.imageFriendIndicator.visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the indicator's space in the layout for
                    // profiles that are not contacts.
                    binding.imageFriendIndicator.visibility = View.INVISIBLE
                }

                val skillsString = it.userSkills.displayStringForSkills()
                // GONE frees the skills line's space when the profile has no skills text.
                if (Utility.isEmpty(skillsString)) {
                    binding.textSkills.visibility = View.GONE
                } else {
                    binding.textSkills.text = skillsString
                    binding.textSkills.visibility = View.VISIBLE
                }

                val distance = Utility.stringWithFormattedDistance(it.distanceToSelf, it.shouldHidePreciseLocation())
                binding.textLocation.text = this.binding.root.context.getString(R.string.distance_and_location, distance, it.location.city)

                // Time elapsed from the like's creation to now, which toStringFromPeriodAgo then
                // renders as localized text.
                val period = DateUtils.toPeriodAgo(Date(), profileLike.created)
                binding.textAge.text = DateUtils.toStringFromPeriodAgo(this.binding.root.context, period)

                val photo = it.photo
                if (photo != null) {
                    Picasso.get().load(photo.thumbnailImageURL()).placeholder(ImageUtils.profilePlaceholderImage(it)).noFade().into(binding.imagePhoto)
                } else {
                    // Cancelling stops an earlier Picasso load for this reused ImageView from
                    // landing after the placeholder is set.
                    Picasso.get().cancelRequest(binding.imagePhoto)
                    binding.imagePhoto.setImageResource(ImageUtils.profilePlaceholderImage(it))
                }
            }
        }
    }
}
