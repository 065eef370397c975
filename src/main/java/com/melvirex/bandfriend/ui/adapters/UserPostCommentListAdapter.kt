/*
 * Shows a post's comments in a RecyclerView, one RowPostCommentBinding row per comment. The
 * optional UserPostCommentRowListener is handed to each UserPostCommentViewHolder when the holder
 * is created. This adapter sets no click handling of its own.
 */
package com.melvirex.bandfriend.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.databinding.RowPostCommentBinding
import com.melvirex.bandfriend.model.UserPostComment
import com.melvirex.bandfriend.ui.viewholder.UserPostCommentViewHolder

class UserPostCommentListAdapter(
    private val items: List<UserPostComment>,
    private val listener: UserPostCommentRowListener? = null
) : RecyclerView.Adapter<UserPostCommentViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): UserPostCommentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = RowPostCommentBinding.inflate(inflater, parent, false)
        // The listener is given to the holder once, when it is created, not on each bind. Any
        // touch events therefore reach the same listener for the life of the holder.
        return UserPostCommentViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: UserPostCommentViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Has one callback for each part of a comment row that can be touched. Each callback receives
     * the comment bound to that row.
     */
    interface UserPostCommentRowListener {
        fun onCommentFromTouched(comment: UserPostComment)

        fun onCommentDetailsTouched(comment: UserPostComment)

        fun onCommentLikeTouched(comment: UserPostComment)

        fun onCommentLikeCountTouched(comment: UserPostComment)
    }
}
