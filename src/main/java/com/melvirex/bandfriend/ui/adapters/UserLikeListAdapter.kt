/*
 * Shows UserLike entries in a RecyclerView and passes row taps to an optional callback with the
 * like and its position. Each row is built from the RowMusicianBinding layout and filled by
 * UserLikeViewHolder.
 */
package com.melvirex.bandfriend.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.databinding.RowMusicianBinding
import com.melvirex.bandfriend.model.UserLike
import com.melvirex.bandfriend.ui.viewholder.UserLikeViewHolder

class UserLikeListAdapter(
    private val items: List<UserLike>,
    private val onItemTouchListener: ((like: UserLike, position: Int) -> Unit)? = null
) :
    RecyclerView.Adapter<UserLikeViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserLikeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Likes are shown with the musician row layout.
        val binding = RowMusicianBinding.inflate(inflater, parent, false)
        return UserLikeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UserLikeViewHolder, position: Int) {
        // The listener is set again on each bind and reads the position when the tap happens. Taps
        // on rows without a position, such as those being removed, are ignored.
        holder.itemView.setOnClickListener {
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemTouchListener?.invoke(items[holder.bindingAdapterPosition],
                holder.bindingAdapterPosition)
        }
        holder.bind(items[position])
    }
}
