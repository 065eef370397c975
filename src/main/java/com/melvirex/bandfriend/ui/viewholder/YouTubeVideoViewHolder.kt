/*
 * Fills one list row from a YouTube video: a Picasso-loaded thumbnail, the title, the age relative
 * to the current time, the formatted length and a like count. The constructor makes the row
 * clickable with the holder itself as the listener.
 */
package com.melvirex.bandfriend.ui.viewholder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.config.URL
import com.melvirex.bandfriend.databinding.RowYoutubeVideoBinding
import com.melvirex.bandfriend.model.YouTubeVideo
import com.melvirex.bandfriend.util.DateUtils
import com.melvirex.bandfriend.util.Utility
import java.util.Date

class YouTubeVideoViewHolder(private val binding: RowYoutubeVideoBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    init {
        itemView.isClickable = true
        itemView.setOnClickListener(this)
        // The likes icon is tinted once per holder here, not on every bind.
        binding.imageLikes.setColorFilter(ContextCompat.getColor(binding.root.context, R.color.primary_text_dark))
    }

    fun bind(video: YouTubeVideo) {
        Picasso.get().load(URL.URLForYouTubeVideoThumbnail(video.identifier)).into(binding.imagePhoto)
        binding.textTitle.text = video.title
        val ago = DateUtils.toPeriodAgo(Date(), video.published)
        binding.textAge.text = DateUtils.toStringFromPeriodAgo(binding.root.context, ago)
        binding.textLength.text = Utility.timeFormatted(video.length.toInt())
        // Counts of zero or below hide the likes view with INVISIBLE, which keeps its space so the
        // row layout does not shift; both branches set visibility, so a recycled row never keeps a
        // stale state.
        if (video.likeCount > 0) {
            binding.textFavoriteCount.text = video.likeCount.toString()
            binding.viewLikes.visibility = View.VISIBLE
        } else {
            binding.viewLikes.visibility = View.INVISIBLE
        }
    }

    override fun onClick(v: View) {}
}
