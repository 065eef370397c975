/*
 * Fills one recycled band row from a Band and the viewer's Profile. bind is the only entry point.
 * It clears the logo, then sets the name, styles, membership duration and private marker. Next it
 * shows either the instrument-skill section or the location section, chosen by the layoutType
 * fixed at construction. Last it starts Picasso loads for the logo and header. Each step resets
 * the visibility or content of the views it touches, so a reused holder does not keep what the
 * previous band set.
 */
package com.melvirex.bandfriend.ui.viewholder

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.RowBandBinding
import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.model.BandMember
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.ui.util.BandLogoTransformation
import com.melvirex.bandfriend.util.ImageUtils
import com.melvirex.bandfriend.util.Utility

class BandViewHolder(
    val binding: RowBandBinding,
    private val profile: Profile,
    private val layoutType: LayoutType
) : RecyclerView.ViewHolder(
    binding.root
) {

    /**
     * Picks the section under the name: MUSICIAN_BASED shows the viewer's instrument icons in the
     * band, GENERIC shows the city and distance.
     */
    enum class LayoutType {
        MUSICIAN_BASED,
        GENERIC
    }

    fun bind(item: Band) {
        // Hiding and clearing the logo first means a reused row never shows the previous band's
        // logo, even before bindLogo runs.
        binding.imageLogo.setImageDrawable(null)
        binding.imageLogo.visibility = View.GONE

        val context = binding.root.context

        // Founding year without its first two digits, e.g. "98" for 1998
        val foundedTruncated = item.founded?.toString()?.substring(2) ?: ""

        binding.textName.text = context.getString(
            R.string.band_name_with_year_founded,
            item.name,
            foundedTruncated
        )

        binding.textMusicStyles.text = item.displayMusicStyles()

        // INVISIBLE rather than GONE keeps the member-since space reserved for bands the viewer is
        // not in, so rows line up either way.
        if (item.isBandMember(profile.identifier)) {
            val bandMember = item.getBandMember(profile.identifier)
            binding.textMemberSince.text = bandMember?.displayDuration()
            binding.textMemberSince.visibility = View.VISIBLE
        } else {
            binding.textMemberSince.visibility = View.INVISIBLE
        }

        // Only non-public bands show the private indicator.
        binding.imagePrivateIndicator.visibility =
            if (item.isPublic) {
                View.GONE
            } else {
                View.VISIBLE
            }

        if (layoutType == LayoutType.MUSICIAN_BASED) {
            bindSkills(item)
        } else {
            bindLocation(item)
        }

        bindLogo(item)
        bindHeader(item)
    }

    private fun bindLocation(band: Band) {
        binding.viewLocation.visibility = View.VISIBLE
        binding.viewSkills.visibility = View.GONE

        // A band with no location shows the internet label in place of a city, and the distance
        // view is hidden below.
        if (band.hasLocation) {
            binding.textCity.text = band.address?.city

            val distanceText = Utility.stringWithFormattedDistance(band.distanceToSelf, false)

            binding.textDistance.text = distanceText
        } else {
            binding.textCity.text = binding.root.context.getString(R.string.band_location_internet)
        }

        // Visibility is set on both paths because a reused row may still hold a previous band's
        // distance text.
        binding.textDistance.visibility = if (band.hasLocation) View.VISIBLE else View.GONE
    }

    private fun bindSkills(band: Band) {
        binding.viewLocation.visibility = View.GONE
        binding.viewSkills.visibility = View.VISIBLE
        bindSkillIcons(band)
    }

    private fun bindLogo(band: Band) {
        val logoPhoto = band.logoPhoto
        if (logoPhoto != null) {
            binding.imageLogo.visibility = View.VISIBLE
            Picasso.get()
                .load(logoPhoto.thumbnailImageURL())
                .transform(BandLogoTransformation(itemView.context))
                .into(binding.imageLogo)
        } else {
            binding.imageLogo.visibility = View.GONE
        }
    }

    private fun bindHeader(band: Band) {
        val headerPhoto = band.headerPhoto
        if (headerPhoto != null) {
            // The placeholder covers the header until the full-size original image arrives.
            Picasso.get()
                .load(headerPhoto.originalImageURL())
                .placeholder(R.drawable.band_no_header)
                .into(binding.imageHeader)
        } else {
            // Cancelling stops a pending load from an earlier bind of this holder from finishing
            // later and overwriting the default header.
            Picasso.get().cancelRequest(binding.imageHeader)
            binding.imageHeader.setImageResource(R.drawable.band_no_header)
        }
    }

    private fun bindSkillIcons(band: Band) {
        // bindSkills has just made viewSkills visible, but it is hidden again here when the viewer
        // is not a member, so such rows show neither section.
        val bandMember: BandMember? = band.getBandMember(profile.identifier)
        if (bandMember == null) {
            binding.viewSkills.visibility = View.GONE
            return
        }
        binding.viewSkills.visibility = View.VISIBLE

        // added holds category identifiers across both loops, so each category gets one icon.
        // skillsCounter counts icons across both loops, and each loop stops when the count reaches
        // exactly 6.
        val added: MutableSet<String> = HashSet()
        var skillsCounter = 0
        // Icons from the previous bind of this holder must be removed before new ones are added.
        binding.viewSkillIcons.removeAllViews()

        for (instrumentCategory in bandMember.instrumentCategories) {
            if (added.contains(instrumentCategory.identifier)) continue
            val image = ImageView(itemView.context)
            image.scaleType = ImageView.ScaleType.CENTER_INSIDE
            // Each icon is a 44dp square with 24 raw pixels of right padding, tinted white.
            val size = Utility.convertDpToPixel(44f, itemView.context).toInt()
            val params = LinearLayout.LayoutParams(size, size)
            params.gravity = Gravity.CENTER
            image.layoutParams = params
            image.setPadding(0, 0, 24, 0)
            image.setColorFilter(
                ContextCompat.getColor(
                    itemView.context,
                    android.R.color.white
                )
            )
            image.setImageResource(
                ImageUtils.smallIconResourceForInstrumentCategory(
                    instrumentCategory
                )
            )

            binding.viewSkillIcons.addView(image)

            added.add(instrumentCategory.identifier)

            if (++skillsCounter == 6) {
                break
            }
        }

        // Adds categories reached only through individual instruments. For example, categories {A,
        // B} plus instruments in A and C give icons A, B, C.
        for (instrument in bandMember.instruments) {
            if (added.contains(instrument.category.identifier)) continue
            val image = ImageView(itemView.context)
            image.scaleType = ImageView.ScaleType.CENTER_INSIDE
            val size = Utility.convertDpToPixel(44f, itemView.context).toInt()
            val params = LinearLayout.LayoutParams(size, size)
            params.gravity = Gravity.CENTER
            image.layoutParams = params
            image.setPadding(0, 0, 24, 0)
            image.setColorFilter(
                ContextCompat.getColor(
                    itemView.context,
                    android.R.color.white
                )
            )
            image.setImageResource(
                ImageUtils.smallIconResourceForInstrumentCategory(
                    instrument.category
                )
            )
            binding.viewSkillIcons.addView(image)
            added.add(instrument.category.identifier)
            if (++skillsCounter == 6) {
                break
            }
        }
    }
}
