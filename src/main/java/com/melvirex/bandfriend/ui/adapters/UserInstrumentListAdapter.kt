/*
 * Shows the user's instruments in a RecyclerView, with optional check marks. Each row wraps a
 * UserInstrument in a ListItem that holds its checked state. When isCheckable is true, a tap flips
 * that state and redraws the row before the callback runs. Because the flag lives in the
 * caller-supplied list, the caller can read the checked items from that same list.
 */
package com.melvirex.bandfriend.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.databinding.RowUserInstrumentBinding
import com.melvirex.bandfriend.model.UserInstrument
import com.melvirex.bandfriend.ui.viewholder.UserInstrumentViewHolder

/**
 * @param isCheckable whether the list is able to check/uncheck items
 */
class UserInstrumentListAdapter(
    private val items: List<ListItem> = ArrayList(),
    private val onItemTouchListener: ((instrument: UserInstrument, position: Int) -> Unit)? = null,
    private val isCheckable: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every row uses the same layout. isCheckable is passed to the holder when it is created, so
     * it applies to every row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = RowUserInstrumentBinding.inflate(inflater, parent, false)
        return UserInstrumentViewHolder(binding, isCheckable)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast is safe here because onCreateViewHolder only ever returns
        // UserInstrumentViewHolder.
        holder as UserInstrumentViewHolder
        holder.itemView.setOnClickListener {
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            // A tap changes the ListItem in place, and notifyItemChanged rebinds the row so bind
            // receives the new flag. For example, an unchecked row becomes checked and is redrawn
            // as checked before the callback is called.
            if (isCheckable) {
                items[position].isChecked = !items[position].isChecked
                notifyItemChanged(position)
            }
            onItemTouchListener?.invoke(items[holder.bindingAdapterPosition].model,
                holder.bindingAdapterPosition)
        }
        holder.bind(items[position].model, items[position].isChecked)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Pairs an instrument with the checked state this adapter shows and changes. It starts
     * unchecked unless the caller says otherwise.
     */
    class ListItem(val model: UserInstrument, var isChecked: Boolean = false)
}
