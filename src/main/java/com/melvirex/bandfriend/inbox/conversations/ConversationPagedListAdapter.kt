/*
 * Shows paged conversations in a RecyclerView: each row is inflated from RowConversationBinding,
 * bound by ConversationViewHolder, and on click reports its item and position to an optional
 * callback. Conversation.DIFF_CALLBACK decides which rows change when pages update.
 */
package com.melvirex.bandfriend.inbox.conversations

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.databinding.RowConversationBinding
import com.melvirex.bandfriend.model.Conversation
import com.melvirex.bandfriend.ui.viewholder.ConversationViewHolder

class ConversationPagedListAdapter(private val onItemTouchListener: ((model: Conversation, position: Int) -> Unit)?) :
    PagedListAdapter<Conversation, ConversationViewHolder>(Conversation.DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolder {
        val binding: RowConversationBinding =
            RowConversationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ConversationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ConversationViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.setOnClickListener {
            // Position is read at click time rather than at bind time, since rows can shift
            // afterwards; NO_POSITION means the row is leaving, so the click is dropped.
            val clickedPosition = holder.bindingAdapterPosition
            if (clickedPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            getItem(clickedPosition)?.let {
                onItemTouchListener?.invoke(it, clickedPosition)
            }
        }
        holder.bind(item)
    }
}
