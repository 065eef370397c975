/*
 * Shows paged profile likes as rows: each view holder wraps an inflated RowProfileLikeBinding, and
 * binding passes the item to the holder and sets a click that reports the like and its position to
 * the optional listener.
 */
package com.melvirex.bandfriend.inbox.profileLikes

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.melvirex.bandfriend.databinding.RowProfileLikeBinding
import com.melvirex.bandfriend.model.ProfileLike
import com.melvirex.bandfriend.ui.viewholder.ProfileLikeViewHolder

class ProfileLikePagedListAdapter(
        private val onItemTouchListener: ((like: ProfileLike, index: Int) -> Unit)?

) : PagedListAdapter<ProfileLike, ProfileLikeViewHolder>(ProfileLike.DIFF_CALLBACK) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileLikeViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = RowProfileLikeBinding.inflate(layoutInflater, parent, false)
        return ProfileLikeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProfileLikeViewHolder, position: Int) {
        val like = getItem(position)
        holder.itemView.setOnClickListener {
            // The position is read at click time, not at bind, so later list changes report the
            // right item; NO_POSITION means the row has left the adapter and the click is dropped.
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val likeFromCallback = getItem(holder.bindingAdapterPosition)
            if (likeFromCallback != null) {
                onItemTouchListener?.invoke(likeFromCallback, holder.bindingAdapterPosition)
            }
        }
        holder.bind(like)
    }

}
