/*
 * Feeds a RecyclerView one row per message of a single Conversation. Each new holder gets an
 * inflated row binding plus the same conversation, and binding hands it the message at the row's
 * position.
 */
package com.melvirex.bandfriend.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.databinding.RowConversationMessageBinding
import com.melvirex.bandfriend.model.Conversation
import com.melvirex.bandfriend.ui.viewholder.ConversationMessageViewHolder

class MessagesListAdapter(private val conversation: Conversation) : RecyclerView.Adapter<ConversationMessageViewHolder>() {

    override fun onBindViewHolder(holder: ConversationMessageViewHolder, position: Int) {
        holder.bind(conversation.messages[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationMessageViewHolder {
        // attachToRoot is false because RecyclerView attaches rows itself; the parent is passed
        // only so the row's layout params resolve.
        return ConversationMessageViewHolder(RowConversationMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false), conversation)
    }

    override fun getItemCount(): Int = conversation.messages.size

}
