/*
 * Shows instrument categories in a RecyclerView and passes taps to an optional callback with the
 * tapped category and its position. Each row is built from the RowUserMusicStyleCategoryBinding
 * layout and filled by UserInstrumentCategoryViewHolder.
 */
package com.melvirex.bandfriend.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.databinding.RowUserMusicStyleCategoryBinding
import com.melvirex.bandfriend.model.UserInstrumentCategory
import com.melvirex.bandfriend.ui.viewholder.UserInstrumentCategoryViewHolder

class UserInstrumentCategoryListAdapter(
    private val items: List<UserInstrumentCategory>,
    private val onItemTouchListener: ((category: UserInstrumentCategory, position: Int) -> Unit)? = null
) : RecyclerView.Adapter<UserInstrumentCategoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserInstrumentCategoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = RowUserMusicStyleCategoryBinding.inflate(inflater, parent, false)
        return UserInstrumentCategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UserInstrumentCategoryViewHolder, position: Int) {
        // The position is looked up when the tap happens, so the callback gets the row's current
        // index even after items above it change.
        holder.itemView.setOnClickListener {
            // If the row has no adapter position, for example during removal, the tap does nothing
            // and the callback is not called.
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemTouchListener?.invoke(items[holder.bindingAdapterPosition], holder.bindingAdapterPosition)
        }
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
