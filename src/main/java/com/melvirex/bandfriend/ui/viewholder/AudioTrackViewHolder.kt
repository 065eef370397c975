/*
 * Binds one SoundCloud track row of a RecyclerView: Picasso loads the artwork, and the title, age
 * relative to the current time, duration and favorite count are shown.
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

class AudioTrackViewHolder(private val binding: RowSoundcloudTrackBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    init {
        itemView.isClickable = true
        itemView.setOnClickListener(this)
        binding.imageLikes.setColorFilter(ContextCompat.getColor(binding.root.context, R.color.primary_text_dark))
    }

    fun bind(model: SoundCloudTrack) {
        Picasso.get().load(model.artworkURL).into(binding.imagePhoto)
        binding.textTitle.text = model.title
        val ago = DateUtils.toPeriodAgo(Date(), model.created)
        binding.textAge.text = DateUtils.toStringFromPeriodAgo(binding.root.context, ago)
        // Duration is in milliseconds; dividing by 1000f and truncating gives whole seconds, e.g.
        // 215400 becomes 215.4 and then 215.
        binding.textLength.text = Utility.timeFormatted((model.duration / 1000f).toInt())
        // Rows are recycled, so both branches must set visibility. INVISIBLE keeps the likes
        // area's space, and any stale count from an earlier row stays hidden.
        if (model.favoriteCount > 0) {
            binding.textFavoriteCount.text = model.favoriteCount.toString()
            binding.viewLikes.visibility = View.VISIBLE
        } else {
            binding.viewLikes.visibility = View.INVISIBLE
        }
    }

    override fun onClick(v: View) {}
}
