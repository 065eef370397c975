/*
 * Shows music-style categories in a RecyclerView, one RowUserMusicStyleCategoryBinding row each.
 * Taps go to an optional callback with the category and its current position. The list passed in
 * is only read and never changed here.
 */
package com.melvirex.bandfriend.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.databinding.RowUserMusicStyleCategoryBinding
import com.melvirex.bandfriend.model.UserMusicStyleCategory
import com.melvirex.bandfriend.ui.viewholder.UserMusicStyleCategoryViewHolder

class UserMusicStyleCategoryListAdapter(
    private val items: List<UserMusicStyleCategory>,
    private val onItemTouchListener: ((category: UserMusicStyleCategory, pos: Int) -> Unit)? = null
) :
    RecyclerView.Adapter<UserMusicStyleCategoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): UserMusicStyleCategoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = RowUserMusicStyleCategoryBinding.inflate(inflater, parent, false)
        return UserMusicStyleCategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UserMusicStyleCategoryViewHolder, position: Int) {
        // The click handler reads bindingAdapterPosition when the tap happens, not the position at
        // bind time. A reused or moved row therefore reports the category it shows now.
        holder.itemView.setOnClickListener {
            // If the row has no adapter position, the tap is ignored and the callback is not
            // called.
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemTouchListener?.invoke(items[holder.bindingAdapterPosition],
                holder.bindingAdapterPosition)
        }
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
