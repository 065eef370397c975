/*
 * Fills a row for one of the user's instruments with its display name, the instrument's name, a
 * category icon and an optional check mark.
 */
package com.melvirex.bandfriend.ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.databinding.RowUserInstrumentBinding
import com.melvirex.bandfriend.model.UserInstrument
import com.melvirex.bandfriend.util.ImageUtils

class UserInstrumentViewHolder(private val binding: RowUserInstrumentBinding, private val isCheckable: Boolean) : RecyclerView.ViewHolder(binding.root) {

    init {
        itemView.isClickable = true
    }

    fun bind(userInstrument: UserInstrument, isChecked: Boolean) {
        binding.textTitle.text = userInstrument.displayName()
        binding.textDetails.text = userInstrument.instrument.name

        // isCheckable is fixed when the holder is created, while the checked state comes with each
        // bind. GONE removes the check mark's space in rows that are not checkable.
        binding.checkedTextView1.visibility = if (isCheckable) View.VISIBLE else View.GONE
        binding.checkedTextView1.isChecked = isChecked

        binding.iconCategory.setImageResource(ImageUtils.smallIconResourceForInstrumentCategory(userInstrument.instrument.category))
    }
}
