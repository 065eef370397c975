/*
 * Shows YouTube videos with one RowYoutubeVideoBinding row each, and reports a tap on a row to an
 * optional callback with the video and its current adapter position.
 */
package com.melvirex.bandfriend.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melvirex.bandfriend.databinding.RowYoutubeVideoBinding
import com.melvirex.bandfriend.model.YouTubeVideo
import com.melvirex.bandfriend.ui.viewholder.YouTubeVideoViewHolder

/**
 * Adapter for a list of YouTube videos
 */
class YouTubeVideoListAdapter constructor(
    private val items: List<YouTubeVideo>,
    private val onItemTouchListener: ((YouTubeVideo, Int) -> Unit)? = null) :
    RecyclerView.Adapter<YouTubeVideoViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YouTubeVideoViewHolder {
        val binding = RowYoutubeVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return YouTubeVideoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: YouTubeVideoViewHolder, position: Int) {
        // The position is read when the click happens, because rows can move after binding. A
        // click while bindingAdapterPosition is NO_POSITION is dropped, and with no callback
        // nothing happens.
        holder.itemView.setOnClickListener { if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) onItemTouchListener?.invoke(items[holder.bindingAdapterPosition], holder.bindingAdapterPosition) }
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
