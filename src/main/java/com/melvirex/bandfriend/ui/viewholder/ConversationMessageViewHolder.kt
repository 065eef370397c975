/*
 * Renders one chat message row in a RecyclerView, with incoming messages in a left bubble and
 * outgoing ones in one of three right-side containers picked by send state: sent or remote,
 * sending or pending, or failed. The conversation passed in supplies the sender's profile through
 * profileForID, which drives the avatar. init tints the left bubble once per holder, while bind
 * runs for each position and sets the date, status text, container visibility and avatar. Each
 * branch of bind shows one container and hides the other three, so a recycled row does not keep
 * the previous message's layout.
 */
package com.melvirex.bandfriend.ui.viewholder

import android.view.Gravity
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.config.URL
import com.melvirex.bandfriend.databinding.RowConversationMessageBinding
import com.melvirex.bandfriend.model.Conversation
import com.melvirex.bandfriend.model.ConversationMessage
import com.melvirex.bandfriend.model.MessageState
import com.melvirex.bandfriend.model.MessageType
import com.melvirex.bandfriend.ui.theme.ThemeController
import com.melvirex.bandfriend.util.DateUtils
import com.melvirex.bandfriend.util.ImageUtils

class ConversationMessageViewHolder (
        private val binding: RowConversationMessageBinding,
        private val conversation: Conversation)
    : RecyclerView.ViewHolder(binding.root)
{

    init {

        // The palette may be null, in which case the plain accent color is used below.
        val palette = ThemeController.palette
        val drawableBlueLeft =
                ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.bubble_blue_left)

        // The accent color is passed as the default for getDarkMutedColor and is also the fallback
        // when there is no palette, so colorLeft always has a value.
        val colorLeft =
                palette?.getDarkMutedColor(
                        ContextCompat.getColor(
                                binding.root.context,
                                R.color.accent))
                        ?: ContextCompat.getColor(
                                binding.root.context,
                                R.color.accent)

        // SRC_IN keeps the bubble's shape and alpha but replaces its pixels with colorLeft.
        drawableBlueLeft?.colorFilter = BlendModeColorFilterCompat
                .createBlendModeColorFilterCompat(colorLeft, BlendModeCompat.SRC_IN)

        binding.viewBubbleLeft.background = drawableBlueLeft
    }

    /**
     * Only outgoing messages get a label, and any incoming message yields an empty string.
     * LocalSent and a Remote message with hasSeen false both read as delivered.
     */
    private fun messageStatusText(message: ConversationMessage): String {
        if (message.type == MessageType.Outgoing) {
            if (message.state == MessageState.LocalSending ||
                    message.state == MessageState.LocalPending) {
                return binding.root.resources.getString(R.string.message_status_sending)
            } else if (message.state == MessageState.LocalSent) {
                return binding.root.resources.getString(R.string.message_status_delivered)
            } else if (message.state == MessageState.LocalFailed) {
                return binding.root.resources.getString(R.string.message_status_failed)
            } else if (message.state == MessageState.Remote) {
                // Remote outgoing messages must carry hasSeen, since the non-null assertion throws
                // when it is null.
                return if (message.hasSeen!!) {
                    binding.root.resources.getString(R.string.message_status_read)
                } else {
                    binding.root.resources.getString(R.string.message_status_delivered)
                }
            }
        }
        return ""
    }

    fun bind(message: ConversationMessage) {
        binding.textDate.text = DateUtils.toPrettyDateTimeString(message.date)

        // Any type other than Incoming takes the outgoing path below.
        if (message.type == MessageType.Incoming) {
            // fromID must be non-null. The profile may still be null, and then photo is null and
            // the placeholder is chosen for a null profile.
            val profile = conversation.profileForID(message.fromID!!)

            binding.textSender.gravity = Gravity.START
            // Clears any status text left from an outgoing message bound earlier to this holder.
            binding.textSender.text = ""
            binding.viewRight.visibility = View.GONE
            binding.viewRightPending.visibility = View.GONE
            binding.viewLeft.visibility = View.VISIBLE
            binding.viewRightFailed.visibility = View.GONE
            binding.textMessageLeft.text = message.message
            val photo = profile?.photo

            if (photo != null) {
                // A non-null photo implies a non-null profile, so profile.identifier needs no null
                // check here.
                val thumbMediaURL = URL.URLForUserPhotoThumbnail(photo.identifier, profile.identifier)

                Picasso.get()
                        .load(thumbMediaURL)
                        .placeholder(ImageUtils.profilePlaceholderImage(profile))
                        .noFade()
                        .into(binding.imageAvatarLeft)
            } else {
                // Cancelling stops a load started by an earlier bind of this recycled view from
                // replacing the placeholder when it finishes.
                Picasso.get().cancelRequest(binding.imageAvatarLeft)
                binding.imageAvatarLeft.setImageResource(ImageUtils.profilePlaceholderImage(profile))
            }

        } else { // message type is outgoing
            val profile = conversation.profileForID(message.fromID!!)

            binding.textSender.text = message.sender
            binding.textSender.gravity = Gravity.END
            // For outgoing rows, textSender ends up holding the status label from
            // messageStatusText.
            binding.textSender.text = messageStatusText(message)

            // A locally sent message and a server-side one share the normal right bubble. Only the
            // status label tells them apart.
            if (message.state == MessageState.LocalSent || message.state == MessageState.Remote) {

                binding.viewLeft.visibility = View.GONE
                binding.viewRightPending.visibility = View.GONE
                binding.viewRight.visibility = View.VISIBLE
                binding.viewRightFailed.visibility = View.GONE
                binding.textMessageRight.text = message.message
                val photo = profile?.photo

                if (photo != null) {
                    val thumbMediaURL = URL.URLForUserPhotoThumbnail(photo.identifier, profile.identifier)

                    Picasso.get()
                            .load(thumbMediaURL)
                            .placeholder(ImageUtils.profilePlaceholderImage(profile))
                            .noFade()
                            .into(binding.imageAvatarRight)
                } else {
                    Picasso.get().cancelRequest(binding.imageAvatarRight)
                    binding.imageAvatarRight.setImageResource(ImageUtils.profilePlaceholderImage(profile))
                }

            } else if (message.state == MessageState.LocalSending ||
                    message.state == MessageState.LocalPending) {

                binding.viewLeft.visibility = View.GONE
                // Messages still sending or pending use a separate container with its own text and
                // avatar views.
                binding.viewRightPending.visibility = View.VISIBLE
                binding.viewRight.visibility = View.GONE
                binding.viewRightFailed.visibility = View.GONE
                binding.textMessageRightPending.text = message.message
                val photo = profile?.photo

                if (photo != null) {
                    val thumbMediaURL = URL.URLForUserPhotoThumbnail(photo.identifier, profile.identifier)

                    Picasso.get()
                            .load(thumbMediaURL)
                            .placeholder(ImageUtils.profilePlaceholderImage(profile))
                            .noFade()
                            .into(binding.imageAvatarRightPending)
                } else {
                    Picasso.get().cancelRequest(binding.imageAvatarRightPending)
                    binding.imageAvatarRightPending.setImageResource(ImageUtils.profilePlaceholderImage(profile))
                }

            } else if (message.state == MessageState.LocalFailed) {

                binding.viewLeft.visibility = View.GONE
                binding.viewRightPending.visibility = View.GONE
                // Failed messages get their own container, so their look stays apart from the sent
                // bubble.
                binding.viewRightFailed.visibility = View.VISIBLE
                binding.viewRight.visibility = View.GONE
                binding.textMessageRightFailed.text = message.message
                val photo = profile?.photo

                if (photo != null) {
                    val thumbMediaURL = URL.URLForUserPhotoThumbnail(photo.identifier, profile.identifier)

                    Picasso.get()
                            .load(thumbMediaURL)
                            .placeholder(ImageUtils.profilePlaceholderImage(profile))
                            .noFade()
                            .into(binding.imageAvatarRightFailed)
                } else {
                    Picasso.get().cancelRequest(binding.imageAvatarRightFailed)
                    binding.imageAvatarRightFailed.setImageResource(ImageUtils.profilePlaceholderImage(profile))
                }
            }
        }
    }
}
