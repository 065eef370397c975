/*
 * Base holder for post rows that fills the shared layout with the author's name, avatar and
 * location, a relative time, comment and like counts, and the like button state. Every tap target
 * forwards to an optional UserPostRowListener, and each callback is skipped when the listener is
 * null. The like button also flips the post's liked flag in place, calls like or unlike on it, and
 * redraws through bindLikeState. Links in the post text are clickable only when showFullDetails is
 * set at construction.
 */
package com.melvirex.bandfriend.ui.viewholder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.config.URL
import com.melvirex.bandfriend.databinding.RowPhotoPostBinding
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.model.UserPost
import com.melvirex.bandfriend.ui.adapters.UserPostRowListener
import com.melvirex.bandfriend.util.DateUtils
import com.melvirex.bandfriend.util.ImageUtils
import com.melvirex.bandfriend.util.Utility
import java.util.Date

/**
 * Open so subclasses such as the video holder can reuse the layout; binding is public so they can
 * reach its views.
 */
open class UserPostViewHolder(
    val binding: RowPhotoPostBinding,
    private val mItemTouchListener: UserPostRowListener?,
    protected val showFullDetails: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Read-only access to the private constructor listener, for subclasses that need it.
     */
    val listener: UserPostRowListener?
        get() = mItemTouchListener

    /**
     * Set once here because showFullDetails cannot change for the life of the holder.
     */
    init {
        // Allow normal linking behavior when details are displayed
        binding.textPost.setLinksClickable(showFullDetails)
    }

    /**
     * City always comes first, and the state is added only when it is not empty: city Springfield
     * with state IL gives "Springfield, IL", and with an empty state just "Springfield".
     */
    fun displayLocation(location: Location): String {
        val builder = StringBuilder()
        builder.append(location.city)
        if (!Utility.isEmpty(location.state)) {
            builder.append(", ")
            builder.append(location.state)
        }
        return builder.toString()
    }

    /**
     * Renders the like views from the post alone. A zero count is hidden with GONE, the icon is
     * filled or outlined, and isSelected mirrors the liked flag; the color filter is the same in
     * both branches.
     */
    private fun bindLikeState(post: UserPost) {

        if (post.likeCount == 0) {
            binding.textLikeCount.visibility = View.GONE
        } else {
            binding.textLikeCount.visibility = View.VISIBLE
        }
        if (post.isLikedBySelf) {
            binding.buttonLike.contentDescription =
                binding.root.resources.getString(R.string.post_action_unlike)
            binding.buttonLike.setImageResource(R.drawable.ic_heart_white_24dp)
            binding.buttonLike.setColorFilter(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.status_incomplete
                )
            )
            binding.buttonLike.isSelected = true

        } else {
            binding.buttonLike.contentDescription =
                binding.root.resources.getString(R.string.post_action_like)
            binding.buttonLike.setImageResource(R.drawable.ic_heart_outline_white_24dp)
            binding.buttonLike.setColorFilter(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.status_incomplete
                )
            )
            binding.buttonLike.isSelected = false
        }

        binding.textLikeCount.text = post.likeCount.toString()
    }

    fun bind(userPost: UserPost) {
        binding.textName.text = userPost.from.displayName()
        // The elapsed time runs from the post's creation to now and is wrapped in the time_ago
        // string resource.
        val ago = DateUtils.toPeriodAgo(Date(), userPost.created)
        binding.textTime.text = binding.root.context.getString(
            R.string.time_ago,
            DateUtils.toStringFromPeriodAgo(binding.root.context, ago)
        )
        binding.textLocation.text = displayLocation(userPost.from.location)

        // A zero comment count uses INVISIBLE, so the count still holds its space, unlike the like
        // count, which is removed with GONE.
        if (userPost.commentCount == 0) {
            binding.textCommentCount.visibility = View.INVISIBLE
        } else {
            binding.textCommentCount.text = userPost.commentCount.toString()
            binding.textCommentCount.visibility = View.VISIBLE
        }

        bindLikeState(userPost)

        val photo = userPost.from.photo
        // With no photo, any pending Picasso load for this recycled view is cancelled so a
        // previous author's image cannot land after the placeholder is set.
        if (photo != null) {
            Picasso.get()
                .load(
                    URL.URLForUserPhotoThumbnail(
                        photo.identifier,
                        userPost.from.identifier
                    )
                )
                .placeholder(ImageUtils.profilePlaceholderImage(userPost.from))
                .noFade()
                .into(binding.imagePoster)
        } else {
            Picasso.get().cancelRequest(binding.imagePoster)
            binding.imagePoster.setImageResource(ImageUtils.profilePlaceholderImage(userPost.from))
        }

        // Each handler captures this bind's userPost, so rebinding the row replaces them all.
        binding.viewFrom.setOnClickListener {
            if (mItemTouchListener != null) {
                mItemTouchListener.onUserPostFromTouched(userPost)
            }
        }
        binding.buttonOptions.setOnClickListener {
            if (mItemTouchListener != null) {
                mItemTouchListener.onUserPostOptionsTouched(userPost)
            }
        }
        // The listener is told first; then the flag is flipped locally and like or unlike is
        // called on the model before the view is redrawn.
        binding.buttonLike.setOnClickListener {
            if (mItemTouchListener != null) {
                mItemTouchListener.onUserPostLikeTouched(userPost)
            }
            userPost.isLikedBySelf = !userPost.isLikedBySelf
            if (userPost.isLikedBySelf) {
                userPost.like()
                binding.buttonLike.contentDescription =
                    binding.root.resources.getString(R.string.post_action_like)
                binding.buttonLike.setImageResource(R.drawable.ic_heart_white_24dp)
                binding.buttonLike.isSelected = true


            } else {
                userPost.unlike()
                binding.buttonLike.contentDescription =
                    binding.root.resources.getString(R.string.post_action_unlike)
                binding.buttonLike.setImageResource(R.drawable.ic_heart_outline_white_24dp)
                binding.buttonLike.isSelected = false

            }
            // This redraw resets the description, icon and selection set in the branch above, so
            // the final state follows the model.
            bindLikeState(userPost)
        }
        binding.buttonComment.setOnClickListener {
            if (mItemTouchListener != null) {
                mItemTouchListener.onUserPostCommentTouched(userPost)
            }
        }
        // Tapping the comment count opens the same comment callback as the comment button.
        binding.textCommentCount.setOnClickListener {
            if (mItemTouchListener != null) {
                mItemTouchListener.onUserPostCommentTouched(userPost)
            }
        }
        binding.buttonShare.setOnClickListener {
            if (mItemTouchListener != null) {
                mItemTouchListener.onUserPostShareTouched(userPost)
            }
        }
        binding.textLikeCount.setOnClickListener {
            // A zero like count is hidden and does nothing when tapped.
            if (userPost.likeCount > 0) {
                if (mItemTouchListener != null) {
                    mItemTouchListener.onUserPostLikeCountTouched(userPost)
                }
            }
        }

        binding.viewContent.setOnClickListener {
            if (mItemTouchListener != null) {
                mItemTouchListener.onUserPostDetailsTouched(
                    userPost,
                    binding.cardView
                )
            }
        }
    }
}
