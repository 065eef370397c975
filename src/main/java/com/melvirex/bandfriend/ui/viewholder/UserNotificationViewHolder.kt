/*
 * Fills one notification row from a UserNotification. It builds a localized sentence naming the
 * sender, plus the band name for band member request outcomes, and shows the time elapsed since
 * the notification was created. It also sets the unread and contact indicators and loads the
 * sender's photo thumbnail through Picasso, or falls back to a placeholder. All of this happens in
 * bind, which runs each time the recycled holder is given a new item.
 */
package com.melvirex.bandfriend.ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.config.URL
import com.melvirex.bandfriend.databinding.RowUserNotificationBinding
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.UserNotification
import com.melvirex.bandfriend.model.UserNotification.UserNotificationType
import com.melvirex.bandfriend.model.UserPhoto
import com.melvirex.bandfriend.util.DateUtils
import com.melvirex.bandfriend.util.ImageUtils
import java.util.Date

internal class UserNotificationViewHolder(private val binding: RowUserNotificationBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        // Makes the row view itself clickable so that a click listener set elsewhere on itemView
        // receives touches.
        itemView.isClickable = true
    }

    fun bind(userNotification: UserNotification?) {
        // A null item returns without clearing anything, so the row keeps whatever the previously
        // bound item set.
        if (userNotification == null) return

        val from: Profile = userNotification.from

        val type = userNotification.type
        // Types without a case here produce null, which leaves the message empty; the two band
        // request types need band to be non-null, or `!!` throws.
        val notificationText: String? = when (type) {
            UserNotificationType.ProfileFollow -> binding.root.resources.getString(R.string.notification_following, from.displayName())
            UserNotificationType.PostLiked -> binding.root.resources.getString(R.string.notification_liked_post, from.displayName())
            UserNotificationType.ProfileLike -> binding.root.resources.getString(R.string.notification_liked_profile, from.displayName())
            UserNotificationType.Commented -> binding.root.resources.getString(R.string.notification_commented, from.displayName())
            UserNotificationType.BandMemberRequestApproved -> binding.root.resources.getString(R.string.notification_band_member_request_approved, from.displayName(), userNotification.band!!.name)
            UserNotificationType.BandMemberRequestDenied -> binding.root.resources.getString(R.string.notification_band_member_request_denied, from.displayName(), userNotification.band!!.name)
            UserNotificationType.CommentLiked -> binding.root.resources.getString(R.string.notification_liked_comment, from.displayName())
            else -> null
        }

        binding.textMessage.text = notificationText

        // Elapsed time is measured against the current time at binding, so the label is not
        // refreshed until the row is bound again.
        val elapsedTime = DateUtils.toPeriodAgo(Date(), userNotification.created)
        binding.textTime.text = DateUtils.toStringFromPeriodAgo(binding.root.context, elapsedTime)

        if (!userNotification.hasSeen) {
            binding.imageUnreadIndicator.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space, so the row layout does not
            // shift between read and unread items.
            binding.imageUnreadIndicator.visibility = View.INVISIBLE
        }

        val photo: UserPhoto? = from.photo

        if (photo != null) {
            Picasso.get().load(URL.URLForUserPhotoThumbnail(photo.identifier, from.identifier))
                    .placeholder(ImageUtils.profilePlaceholderImage(from))
                    .noFade()
                    .into(binding.imagePhoto)
        } else {
            // Cancelling the pending request stops a thumbnail load started for this view's
            // previous item from later replacing the placeholder.
            Picasso.get().cancelRequest(binding.imagePhoto)
            binding.imagePhoto.setImageResource(ImageUtils.profilePlaceholderImage(from))
        }

        if (userNotification.from.isContactToSelf) {
            binding.imageFriendIndicator.visibility = View.VISIBLE
        } else {
            binding.imageFriendIndicator.visibility = View.INVISIBLE
        }
    }
}
