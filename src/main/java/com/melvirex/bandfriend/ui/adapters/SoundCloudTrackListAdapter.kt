/*
 * Shows a list of SoundCloud tracks in a RecyclerView, one inflated row per track, and reports
 * taps back to the caller through an optional callback that receives the tapped track and its
 * position.
 */
package com.melvirex.bandfriend.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.databinding.RowSoundcloudTrackBinding
import com.melvirex.bandfriend.model.SoundCloudTrack
import com.melvirex.bandfriend.ui.viewholder.SoundCloudTrackViewHolder

class SoundCloudTrackListAdapter(
    private val items: List<SoundCloudTrack>,
    private val onItemTouchListener: ((track: SoundCloudTrack, position: Int) -> Unit)? = null
) :
    RecyclerView.Adapter<SoundCloudTrackViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SoundCloudTrackViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = RowSoundcloudTrackBinding.inflate(inflater, parent, false)
        return SoundCloudTrackViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SoundCloudTrackViewHolder, position: Int) {
        // The listener is set again on every bind. It reads the holder's position when the tap
        // happens, not the position captured at bind time, so a row that has since moved still
        // reports the right track.
        holder.itemView.setOnClickListener {
            // Taps on a row that is no longer bound to an adapter position are ignored. This
            // happens, for example, while the row is being removed.
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemTouchListener?.invoke(items[holder.bindingAdapterPosition], holder.bindingAdapterPosition)
        }
        holder.bind(items[position])
    }
}
