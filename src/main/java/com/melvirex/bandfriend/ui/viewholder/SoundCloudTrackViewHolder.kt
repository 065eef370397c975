/*
 * Fills a row for one SoundCloud track with its artwork, title, how long ago it was created, its
 * length and its like count. Everything is set again on each bind because the holder is reused.
 * The length is converted from milliseconds to whole seconds before formatting. For example,
 * 185400 ms becomes 185.4, and toInt drops the fraction to give 185.
 */
package com.melvirex.bandfriend.ui.viewholder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.RowSoundcloudTrackBinding
import com.melvirex.bandfriend.model.SoundCloudTrack
import com.melvirex.bandfriend.util.DateUtils
import com.melvirex.bandfriend.util.Utility
import java.util.Date

class SoundCloudTrackViewHolder(val binding: RowSoundcloudTrackBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(track: SoundCloudTrack) {

        binding.imageLikes.setColorFilter(ContextCompat.getColor(this.itemView.context, R.color.primary_text_dark))

        Picasso.get().load(track.artworkURL).into(binding.imagePhoto)
        binding.textTitle.text = track.title
        val period = DateUtils.toPeriodAgo(Date(), track.created)
        binding.textAge.text = DateUtils.toStringFromPeriodAgo(this.binding.root.context, period)
        // Duration is in milliseconds
        binding.textLength.text = Utility.timeFormatted((track.duration.toFloat() / 1000f).toInt())
        // A count of zero or less hides the likes group. INVISIBLE keeps its space, so the row's
        // layout does not change between tracks.
        if (track.favoriteCount > 0) {
            binding.textFavoriteCount.text = track.favoriteCount.toString()
            binding.viewLikes.visibility = View.VISIBLE
        } else {
            binding.viewLikes.visibility = View.INVISIBLE
        }
    }
}
