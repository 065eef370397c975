/*
 * Fills a list row for each band member request with the requester's name, a contact indicator,
 * the band name, the request's age and the requester's photo, plus approve and deny buttons.
 * getView builds or reuses a row, keeps its child views in a private ViewHolder stored in the
 * row's tag, then binds the item at that position. Button taps go to the optional Listener with
 * that row's request.
 */
package com.melvirex.bandfriend.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.config.URL
import com.melvirex.bandfriend.model.BandMemberRequest
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.util.DateUtils
import com.melvirex.bandfriend.util.ImageUtils

import java.util.Date

class BandMemberRequestListAdapter(
    context: Context,
    textViewResourceId: Int,
    items: List<BandMemberRequest>,
    private val listener: Listener? = null
) : ArrayAdapter<BandMemberRequest>(context, textViewResourceId, items) {

    /**
     * Holds the row's child views so that a reused row skips the findViewById lookups. One
     * instance lives in each row's tag.
     */
    private class ViewHolder {
        lateinit var imageButtonApprove: FloatingActionButton
        lateinit var imageButtonDeny: FloatingActionButton
        lateinit var imagePhoto: ImageView
        lateinit var imageViewFriendIndicator: ImageView
        lateinit var textTop: TextView
        lateinit var textCenter: TextView
        lateinit var textBottom: TextView
    }

    interface Listener {
        fun onApproveBandMemberRequest(request: BandMemberRequest)
        fun onDenyBandMemberRequest(request: BandMemberRequest)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val rowView: View
        // Reuse the recycled row only when it already carries a ViewHolder
        if (convertView == null || convertView.tag !is ViewHolder) {
            val inflater = LayoutInflater.from(context)
            rowView = inflater.inflate(R.layout.row_band_member_request, null)
            holder = ViewHolder()
            holder.imagePhoto = rowView.findViewById(R.id.image_photo)
            holder.imageViewFriendIndicator = rowView.findViewById(R.id.image_friend_indicator)
            holder.imageButtonApprove = rowView.findViewById(R.id.button_approve)
            holder.imageButtonDeny = rowView.findViewById(R.id.button_deny)
            // Focusable children in a ListView row stop the row itself from taking item clicks, so
            // both buttons are made non-focusable.
            holder.imageButtonApprove.isFocusable = false
            holder.imageButtonDeny.isFocusable = false
            holder.imageButtonApprove.setColorFilter(ContextCompat.getColor(context, android.R.color.white))
            holder.imageButtonDeny.setColorFilter(ContextCompat.getColor(context, android.R.color.white))
            holder.textTop = rowView.findViewById(R.id.text_top)
            holder.textCenter = rowView.findViewById(R.id.text_center)
            holder.textBottom = rowView.findViewById(R.id.text_bottom)
            rowView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            rowView = convertView
        }

        // Both !! assertions throw NullPointerException if the item or its sourceProfile is null,
        // so every request shown must carry a source profile.
        val bandMemberRequest: BandMemberRequest = getItem(position)!!
        val sourceProfile: Profile = bandMemberRequest.sourceProfile!!
        holder.textTop.text = sourceProfile.displayName()
        // INVISIBLE, not GONE, keeps the indicator's space, so rows lay out the same whether or
        // not the requester is a contact.
        if (sourceProfile.isContactToSelf) {
            holder.imageViewFriendIndicator.visibility = View.VISIBLE
        } else {
            holder.imageViewFriendIndicator.visibility = View.INVISIBLE
        }
        holder.textBottom.text = bandMemberRequest.band.name
        // The age is measured against the clock at bind time and only changes when the row is
        // bound again.
        val ago = DateUtils.toPeriodAgo(Date(), bandMemberRequest.created)
        holder.textCenter.text = DateUtils.toStringFromPeriodAgo(holder.textCenter.context, ago)
        val sourceProfilePhoto = sourceProfile.photo
        // With a photo, Picasso loads the thumbnail and shows the profile placeholder until it
        // arrives, without a fade-in.
        if (sourceProfilePhoto != null) {
            Picasso.get()
                .load(URL.URLForUserPhotoThumbnail(sourceProfilePhoto.identifier, sourceProfile.identifier))
                .placeholder(ImageUtils.profilePlaceholderImage(sourceProfile))
                .noFade()
                .into(holder.imagePhoto)
        } else {
            // Cancelling any earlier load on this reused ImageView stops a previous item's photo
            // from replacing the placeholder later.
            Picasso.get().cancelRequest(holder.imagePhoto)
            holder.imagePhoto.setImageResource(ImageUtils.profilePlaceholderImage(sourceProfile))
        }
        // Listeners are reset on every bind and capture this bind's request, so a reused row never
        // reports its old item.
        holder.imageButtonApprove.setOnClickListener {
            listener?.onApproveBandMemberRequest(bandMemberRequest)
        }

        holder.imageButtonDeny.setOnClickListener {
            listener?.onDenyBandMemberRequest(bandMemberRequest)
        }

        return rowView
    }
}
