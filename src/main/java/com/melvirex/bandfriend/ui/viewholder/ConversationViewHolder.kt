package com.melvirex.bandfriend.ui.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.databinding.RowConversationBinding
import com.melvirex.bandfriend.model.Conversation
import com.melvirex.bandfriend.util.DateUtils
import com.melvirex.bandfriend.util.ImageUtils

import java.util.Date

class ConversationViewHolder(val binding: RowConversationBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * A null conversation only clears the data binding; the views set directly below keep their
     * values from the previous binding.
     */
    fun bind(conversation: Conversation?) {

        binding.conversation = conversation
        binding.executePendingBindings()

        if (conversation != null) {

            // The messages are kept oldest first, so the newest (the last) is the preview; the list
            // must hold at least one message or this throws.
            val message = conversation.messages.last()
            binding.textBottom.text = message.message

            // date
            val ago = DateUtils.toPeriodAgo(Date(), message.date)
            binding.textCenter.text = DateUtils.toStringFromPeriodAgo(binding.root.context, ago)

            // unread
            if (conversation.unread) {
                binding.imageUnreadIndicator.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the indicator's space, so the row layout does
                // not shift with the unread state.
                binding.imageUnreadIndicator.visibility = View.INVISIBLE
            }

            // profile
            val profile = conversation.otherProfile()

            // With no other profile, the name, friend indicators and photo keep their values from
            // the previous binding.
            if (profile != null) {
                binding.textTop.text = profile.displayName()

                // indicate whether self follows this profile
                if (profile.isFollowedBySelf) {
                    binding.imageFriendIndicator.visibility = View.VISIBLE
                    binding.textFriendIndicator.visibility = View.VISIBLE
                } else {
                    binding.imageFriendIndicator.visibility = View.INVISIBLE
                    binding.textFriendIndicator.visibility = View.INVISIBLE
                }

                val photo = profile.photo

                if (photo != null) {
                    Picasso.get()
                            .load(photo.thumbnailImageURL())
                            .placeholder(ImageUtils.profilePlaceholderImage(profile))
                            .noFade()
                            .into(binding.imagePhoto)
                } else {
                    Picasso.get().cancelRequest(binding.imagePhoto)
                    binding.imagePhoto.setImageResource(ImageUtils.profilePlaceholderImage(profile))
                }
            }
        }
    }
}
