/*
 * Shows one music-style category and how many of its styles the user chose. On each bind it
 * fetches the category's full style list through a Hilt entry point. The count reads as the
 * localized "all" string when the user picked every style or none, and otherwise as the number
 * picked.
 */
package com.melvirex.bandfriend.ui.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.databinding.RowUserMusicStyleCategoryBinding
import com.melvirex.bandfriend.injection.ControllerEntryPoint
import com.melvirex.bandfriend.model.UserMusicStyleCategory
import dagger.hilt.android.EntryPointAccessors

class UserMusicStyleCategoryViewHolder(private val binding: RowUserMusicStyleCategoryBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        // Set once per holder. Unlike the instrument category row, no badge tint is applied here.
        this.itemView.isClickable = true
    }

    fun bind(category: UserMusicStyleCategory) {
        // Resolved from the application context on every bind, with no controller reference kept
        // in the holder.
        val controller = EntryPointAccessors.fromApplication(BandFriendApplication.get().applicationContext, ControllerEntryPoint::class.java).musicStyleController()
        val countOfAvailableMusicStyles = controller.musicStylesForCategory(category).size
        // Example: if the category offers 8 styles, choosing 8 or 0 shows "all", while choosing 5
        // shows "5".
        val countOfUserMusicStyles = category.musicStyles.size

        // Either every style or none selected counts as "all"
        if (countOfAvailableMusicStyles == countOfUserMusicStyles || countOfUserMusicStyles == 0) {
            binding.textCount.text = this.itemView.context.getString(R.string.all)
        } else if (countOfUserMusicStyles < countOfAvailableMusicStyles) {
            binding.textCount.text = countOfUserMusicStyles.toString()
        }

        binding.textTitle.text = category.name
    }
}
