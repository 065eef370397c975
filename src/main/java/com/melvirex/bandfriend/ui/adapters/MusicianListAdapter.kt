/*
 * Shows a list of Profile rows and reports taps on them. Each bind fills a ProfileViewHolder from
 * the profile at its position and installs a listener that calls the optional callback with the
 * tapped profile and its index.
 */
package com.melvirex.bandfriend.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.databinding.RowMusicianBinding
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.ui.viewholder.ProfileViewHolder

class MusicianListAdapter(private val items: List<Profile>, private val onItemTouchListener: ((Profile, Int) -> Unit)? = null) : RecyclerView.Adapter<ProfileViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val rowBinding = RowMusicianBinding.inflate(inflater, parent, false)
        return ProfileViewHolder(rowBinding)
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        val item: Profile = items[position]
        // Reading bindingAdapterPosition at tap time, not the captured position, follows a row
        // that has moved since binding; NO_POSITION means the holder is detached from any item, so
        // the tap is dropped. Each bind replaces the previous listener.
        holder.itemView.setOnClickListener {
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemTouchListener?.invoke(items[holder.bindingAdapterPosition], holder.bindingAdapterPosition)
        }
        holder.bind(item)
    }

    override fun getItemCount(): Int = items.size
}
