package com.melvirex.bandfriend.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melvirex.bandfriend.databinding.RowSoundcloudTrackBinding
import com.melvirex.bandfriend.model.SoundCloudTrack
import com.melvirex.bandfriend.ui.viewholder.AudioTrackViewHolder

/**
 * Adapter over a fixed track list; the list is never changed here, so callers replace the adapter
 * to show new tracks.
 */
class AudioTracksListAdapter(
    private val items: List<SoundCloudTrack> = listOf(),
    private val onItemTouchListener: ((SoundCloudTrack, Int) -> Unit)? = null
) : RecyclerView.Adapter<AudioTrackViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AudioTrackViewHolder {
        val binding = RowSoundcloudTrackBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AudioTrackViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AudioTrackViewHolder, position: Int) {
        // The click handler reads bindingAdapterPosition at click time, not the bound position, so
        // it reports the row's current place after moves; a click on a row being removed (position
        // NO_POSITION, -1) is ignored.
        holder.itemView.setOnClickListener { if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) onItemTouchListener?.invoke(items[holder.bindingAdapterPosition], holder.bindingAdapterPosition) }
        holder.bind(items[position])
    }
}
