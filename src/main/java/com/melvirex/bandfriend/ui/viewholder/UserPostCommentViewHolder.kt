/*
 * Fills one comment row from a UserPostComment with the author's name, location, relative time,
 * text, thumbnail and like count, then wires taps to the optional row listener. Because a holder
 * is reused across comments, bind sets every field and replaces every click handler on each call.
 * updateLikes runs once at bind and again after each like tap, so the count label and the like
 * button's selected state follow the comment's current isLikedBySelf and likeCount. A like tap
 * changes the model object itself as well as notifying the listener.
 */
package com.melvirex.bandfriend.ui.viewholder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.config.URL
import com.melvirex.bandfriend.databinding.RowPostCommentBinding
import com.melvirex.bandfriend.model.UserPostComment
import com.melvirex.bandfriend.ui.adapters.UserPostCommentListAdapter
import com.melvirex.bandfriend.util.DateUtils
import com.melvirex.bandfriend.util.ImageUtils
import java.util.Date

class UserPostCommentViewHolder(val binding: RowPostCommentBinding, private val listener: UserPostCommentListAdapter.UserPostCommentRowListener?) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {

    fun bind(userPostComment: UserPostComment) {

        // The like button gets the same tint on every bind; updateLikes changes only its selected
        // state, not the tint.
        binding.buttonLike.setColorFilter(ContextCompat.getColor(binding.root.context, R.color.status_incomplete))
        binding.textName.text = userPostComment.from.displayName()

        binding.textLocation.text = userPostComment.from.location.displayCityAndState()

        // toPeriodAgo measures from the creation date to now, and the formatted period is inserted
        // into the time_ago string.
        val ago = DateUtils.toPeriodAgo(Date(), userPostComment.created)
        binding.textTime.text = binding.root.context.getString(R.string.time_ago, DateUtils.toStringFromPeriodAgo(binding.root.context, ago))
        binding.textComment.text = userPostComment.text

        val userPhoto = userPostComment.from.photo
        if (userPhoto != null) {
            Picasso.get()
                    .load(URL.URLForUserPhotoThumbnail(userPhoto.identifier, userPostComment.from.identifier))
                    .placeholder(ImageUtils.profilePlaceholderImage(userPostComment.from))
                    .noFade()
                    .into(binding.imagePhoto)
        } else {
            // With no photo, any pending Picasso load into this reused view is cancelled first, so
            // an earlier row's thumbnail cannot replace the placeholder once it finishes.
            Picasso.get().cancelRequest(binding.imagePhoto)
            binding.imagePhoto.setImageResource(ImageUtils.profilePlaceholderImage(userPostComment.from))
        }

        updateLikes(userPostComment)

        // Each handler captures this bind's comment, so taps on a recycled row act on the comment
        // now shown. With a null listener, only the like toggle has any effect.
        binding.textName.setOnClickListener {
            this.listener?.onCommentFromTouched(userPostComment)
        }
        binding.imagePhoto.setOnClickListener {
            this.listener?.onCommentFromTouched(userPostComment)
        }
        binding.textLikeCount.setOnClickListener {
            this.listener?.onCommentLikeCountTouched(userPostComment)
        }
        binding.viewContent.setOnClickListener {
            this.listener?.onCommentDetailsTouched(userPostComment)
        }
        binding.buttonLike.setOnClickListener {
            // The listener is called before the flag flips, so it sees the comment's previous like
            // state. like() or unlike() then runs on the model, and updateLikes redraws from
            // whatever likeCount they leave.
            this.listener?.onCommentLikeTouched(userPostComment)
            userPostComment.isLikedBySelf = !userPostComment.isLikedBySelf
            if (userPostComment.isLikedBySelf) {
                userPostComment.like()
                binding.buttonLike.isSelected = true
            } else {
                userPostComment.unlike()
                binding.buttonLike.isSelected = false
            }
            updateLikes(userPostComment)
        }
    }

    /**
     * At zero likes the label is hidden. At exactly one, it shows you_like_it if that like is the
     * viewer's own, otherwise the plural form for 1. Above one it always uses the plural with the
     * count, so a likeCount of 3 gives count_likes formatted with quantity 3.
     */
    private fun updateLikes(comment: UserPostComment) {

        if (comment.likeCount == 0) {
            binding.textLikeCount.visibility = View.GONE
        } else if (comment.likeCount == 1) {
            binding.textLikeCount.visibility = View.VISIBLE
            if (comment.isLikedBySelf) {
                binding.textLikeCount.text = binding.root.context.getString(R.string.you_like_it)
            } else {
                binding.textLikeCount.text = binding.root.resources.getQuantityString(R.plurals.count_likes, 1, 1)
            }
        } else {
            binding.textLikeCount.visibility = View.VISIBLE
            binding.textLikeCount.text = binding.root.resources.getQuantityString(R.plurals.count_likes, comment.likeCount, comment.likeCount)
        }

        // This ties the button's selected state to the model flag on every path, including the
        // first bind.
        binding.buttonLike.isSelected = comment.isLikedBySelf
    }
}
