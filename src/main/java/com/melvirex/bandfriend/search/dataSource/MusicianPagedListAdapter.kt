/*
 * Shows paged profiles in rows inflated from RowMusicianBinding, using Profile.DIFF_CALLBACK to
 * compute list changes. Taps are reported to the caller with the tapped profile and its current
 * position.
 */
package com.melvirex.bandfriend.search.dataSource

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.databinding.RowMusicianBinding
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.ui.viewholder.ProfileViewHolder

class MusicianPagedListAdapter(
    private val onItemTouchListener: (profile: Profile, position: Int) -> Unit
) :
    PagedListAdapter<Profile, ProfileViewHolder>(Profile.DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val binding =
            RowMusicianBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProfileViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        // This item can be null while a page is not yet loaded, and it is passed to bind as is.
        val item = getItem(position)
        holder.itemView.setOnClickListener {
            // The position is read again at tap time instead of reusing the bind position, because
            // rows can shift after binding.
            val tappedPosition = holder.bindingAdapterPosition
            // Taps are ignored while the holder has no adapter position, and also when the item at
            // that position is still null.
            if (tappedPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            getItem(tappedPosition)?.let { profile ->
                onItemTouchListener(profile, tappedPosition)
            }
        }
        holder.bind(item)
    }
}
