/*
 * Binds one band member row. It shows name, status, membership duration, profile photo and skill
 * icons, and shows claim or approve/deny buttons according to the viewing user's relation to the
 * band. Buttons report through the optional adapter listener. The band palette tint is applied
 * once at construction, while bind() resets every per-row view because holders are reused.
 */
package com.melvirex.bandfriend.ui.viewholder

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.config.URL
import com.melvirex.bandfriend.databinding.RowBandMemberBinding
import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.model.BandMember
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.ui.adapters.BandMemberListAdapter
import com.melvirex.bandfriend.ui.theme.ThemeController
import com.melvirex.bandfriend.util.SystemUtils
import com.melvirex.bandfriend.util.ImageUtils
import com.melvirex.bandfriend.util.Utility

/**
 * `user` is the viewer and `band` the band being listed. Both are fixed for the holder's lifetime,
 * so row state is decided by comparing them with each bound member.
 */
class BandMemberViewHolder(private val binding: RowBandMemberBinding,
                           private val user: User,
                           private val band: Band,
                           private val listener: BandMemberListAdapter.OnItemListener?)
    : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    init {
        binding.buttonApprove.setColorFilter(ContextCompat.getColor(binding.root.context, android.R.color.white))
        binding.buttonDeny.setColorFilter(ContextCompat.getColor(binding.root.context, android.R.color.white))
        // The palette may be null for this band identifier; in that case the skills view keeps its
        // layout tint.
        val palette: Palette? = ThemeController.getPaletteByID(band.identifier)

        if (palette != null) {
            binding.viewSkills.backgroundTintList = ColorStateList.valueOf(
                    palette.getDarkMutedColor(ContextCompat.getColor(binding.root.context, R.color.translucent_text_background_dark)))
        }
    }

    override fun onClick(v: View) { }

    fun bind(bandMember: BandMember) {
        val profile = bandMember.profile

        // A member with a profile is treated as claimed by a user; without one, only the stored
        // name is shown.
        if (profile != null) {
            binding.apply {
                textTop.text = profile.displayName()
                imageFriendIndicator.visibility = if (profile.isContactToSelf) View.VISIBLE else View.INVISIBLE

                if (bandMember.isOwner) {
                    textCenter.text = root.context.getString(R.string.band_member_owner)
                } else {
                    // Cleared explicitly so a recycled row does not keep the owner label.
                    textCenter.text = ""
                }

                buttonClaim.visibility = View.GONE
            }
        } else {
            binding.apply {
                textTop.text = bandMember.name
                textCenter.text = root.context.getString(R.string.band_member_unclaimed)
                imageFriendIndicator.visibility = View.INVISIBLE
                buttonClaim.visibility = View.VISIBLE
            }
        }

        binding.textMemberSince.text = bandMember.displayDuration()

        // This check sets the final claim button state, replacing what the branches above set. The
        // button shows only when the viewer neither owns nor belongs to the band, the band lets
        // members join, and the member is an unclaimed non-owner.
        if (band.isBandOwner(user.identifier) || band.isBandMember(user.identifier)
                || !band.canMembersJoin || bandMember.isOwner || bandMember.profile != null) {
            binding.buttonClaim.visibility = View.INVISIBLE
        } else {
            binding.buttonClaim.visibility = View.VISIBLE
        }

        // Approve/deny buttons appear only for a pending request that the owner must act on, and
        // only when the viewer is that owner.
        val hasSuggestion = bandMember.isPendingMember
                && band.isBandOwner(user.identifier) && bandMember.isPendingByOwner

        binding.viewButtons.visibility = if (hasSuggestion) View.VISIBLE else View.INVISIBLE

        // Listeners are set again on every bind so each lambda captures the member currently
        // shown, not one from a previous use of this holder.
        binding.buttonApprove.setOnClickListener {
            listener?.onApproveBandMemberRequest(bandMember)
        }

        binding.buttonDeny.setOnClickListener {
            listener?.onDenyBandMemberRequest(bandMember)
        }

        binding.buttonClaim.setOnClickListener {
            listener?.onClaimBandMember(bandMember)
        }

        bindSkillIcons(bandMember)
        bindProfilePhoto(bandMember)
    }

    private fun bindProfilePhoto(member: BandMember) {
        val profile = member.profile

        if (profile != null) {
            val photo = profile.photo

            if (photo != null) {
                val url = URL.URLForUserPhotoThumbnail(photo.identifier, profile.identifier)
                Picasso.get().load(url)
                        .placeholder(ImageUtils.profilePlaceholderImage(profile))
                        .noFade()
                        .into(binding.imagePhoto)
            } else {
                // Cancelling first stops an in-flight load from an earlier bind from replacing the
                // placeholder set next.
                Picasso.get().cancelRequest(binding.imagePhoto)
                binding.imagePhoto.setImageResource(ImageUtils.profilePlaceholderImage(profile))
            }
        } else {
            Picasso.get().cancelRequest(binding.imagePhoto)
            binding.imagePhoto.setImageResource(ImageUtils.profilePlaceholderImage(null))
        }
    }


    /**
     * Icons come first from the member's own instrument categories, then from the categories of
     * their instruments. `categorySet` skips any category identifier already shown, and `count`
     * carries across both loops.
     */
    private fun bindSkillIcons(member: BandMember) {
        // Tablets show up to 8 skill icons, phones up to 4
        val limit = if (SystemUtils.isTablet(binding.root.context)) 8 else 4
        var count = 0
        val categorySet = HashSet<Any>()
        // Icons from a previous bind are removed before rebuilding.
        binding.viewSkillIcons.removeAllViews()

        for (category in member.instrumentCategories) {
            if (!categorySet.contains(category.identifier)) {
                val iv = ImageView(binding.root.context)
                iv.scaleType = ImageView.ScaleType.CENTER_INSIDE
                // Each icon is a 44dp square converted to pixels. The 8 in the right padding is
                // raw pixels.
                val pixels = Utility.convertDpToPixel(44f, binding.root.context).toInt()
                val layoutParams = LinearLayout.LayoutParams(pixels, pixels)
                layoutParams.gravity = Gravity.CENTER
                iv.layoutParams = layoutParams
                iv.setPadding(0, 0, 8, 0)
                iv.setColorFilter(ContextCompat.getColor(binding.root.context, android.R.color.white))
                iv.setImageResource(ImageUtils.smallIconResourceForInstrumentCategory(category))
                binding.viewSkillIcons.addView(iv)
                categorySet.add(category.identifier)
                count++
                if (count == limit) break
            }
        }

        // Only the third destructured component of each instrument, its category, is used.
        for ((_, _, category) in member.instruments) {
            if (!categorySet.contains(category.identifier)) {
                val iv = ImageView(binding.root.context)
                iv.scaleType = ImageView.ScaleType.CENTER_INSIDE
                val pixels = Utility.convertDpToPixel(44f, binding.root.context).toInt()
                val layoutParams = LinearLayout.LayoutParams(pixels, pixels)
                layoutParams.gravity = Gravity.CENTER
                iv.layoutParams = layoutParams
                iv.setPadding(0, 0, 8, 0)
                iv.setColorFilter(ContextCompat.getColor(binding.root.context, android.R.color.white))
                iv.setImageResource(ImageUtils.smallIconResourceForInstrumentCategory(category))
                binding.viewSkillIcons.addView(iv)
                categorySet.add(category.identifier)
                count++
                if (count == limit) break
            }
        }
    }
}
