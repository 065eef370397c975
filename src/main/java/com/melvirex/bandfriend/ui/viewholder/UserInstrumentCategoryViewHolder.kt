/*
 * Shows one instrument category and how many of its instruments the user chose. On each bind it
 * looks up the category's full instrument list through a Hilt entry point. The count reads as the
 * localized "all" string when the user picked every instrument or none, and otherwise as the
 * number picked.
 */
package com.melvirex.bandfriend.ui.viewholder

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.databinding.RowUserMusicStyleCategoryBinding
import com.melvirex.bandfriend.injection.ControllerEntryPoint
import com.melvirex.bandfriend.model.UserInstrumentCategory
import dagger.hilt.android.EntryPointAccessors

class UserInstrumentCategoryViewHolder(private val binding: RowUserMusicStyleCategoryBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Runs once per holder, because bind never changes the clickable flag or the badge tint.
     */
    init {
        this.itemView.isClickable = true
        binding.imageBadgeCount.setColorFilter(ContextCompat.getColor(this.itemView.context, R.color.badge_light_gray))
    }

    fun bind(category: UserInstrumentCategory) {
        // Resolved through EntryPointAccessors from the application context on every bind, so the
        // holder keeps no reference to the controller.
        val controller = EntryPointAccessors.fromApplication(BandFriendApplication.get().applicationContext, ControllerEntryPoint::class.java).instrumentController()
        val countOfAvailableInstruments = controller.instrumentsForCategory(category).size
        // Example: with 12 instruments available, choosing 12 or 0 shows "all", while choosing 3
        // shows "3".
        val countOfUserInstruments = category.instruments.size

        // Either every instrument or none selected counts as "all"
        if (countOfAvailableInstruments == countOfUserInstruments || countOfUserInstruments == 0) {
            binding.textCount.text = this.itemView.context.getString(R.string.all)
        } else if (countOfUserInstruments < countOfAvailableInstruments) {
            binding.textCount.text = countOfUserInstruments.toString()
        }

        binding.textTitle.text = category.name
    }
}
