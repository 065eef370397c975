/*
 * Shows a text-only post. After the base bind it hides the photo, connection and media sections,
 * shows the text, buttons and like/comment area, and limits the text to four ellipsized lines
 * unless showFullDetails is set, in which case it allows up to 100.
 */
package com.melvirex.bandfriend.ui.viewholder

import android.text.TextUtils
import android.view.View
import com.melvirex.bandfriend.databinding.RowPhotoPostBinding
import com.melvirex.bandfriend.model.UserPostText
import com.melvirex.bandfriend.ui.adapters.UserPostRowListener

class UserPostTextViewHolder(binding: RowPhotoPostBinding, listener: UserPostRowListener?, showFullDetails: Boolean) : UserPostViewHolder(binding, listener, showFullDetails) {

    fun bind(userPostText: UserPostText) {
        super.bind(userPostText)

        binding.imagePhoto1.visibility = View.GONE
        binding.viewConnection.visibility = View.GONE
        binding.viewVideo.visibility = View.GONE
        binding.viewAudio.visibility = View.GONE
        binding.textPost.visibility = View.VISIBLE
        binding.viewButtons.visibility = View.VISIBLE
        binding.viewLikeComments.visibility = View.VISIBLE
        binding.buttonOptions.visibility = View.VISIBLE

        // Unlike the photo post, the text is set without an emptiness check, so textPost stays
        // visible even when the text is empty.
        binding.textPost.text = userPostText.text

        binding.textPost.isSingleLine = false
        // The same line limits as the photo post apply: 100 lines in the full view, 4 with an end
        // ellipsis otherwise.
        if (this.showFullDetails) {
            binding.textPost.maxLines = 100
        } else {
            binding.textPost.maxLines = 4
            binding.textPost.ellipsize = TextUtils.TruncateAt.END
        }
    }
}
