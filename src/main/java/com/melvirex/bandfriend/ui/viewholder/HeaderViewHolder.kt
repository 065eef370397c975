/*
 * Holds a HeaderTitleBinding and sets its one text view to the title on each bind, so a recycled
 * row shows only the newest title.
 */
package com.melvirex.bandfriend.ui.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.melvirex.bandfriend.databinding.HeaderTitleBinding

/**
 * A section title row. The text is shown as given; callers decide its case.
 */
class HeaderViewHolder(private val binding: HeaderTitleBinding)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(title: String) {
        binding.textViewHeader.text = title
    }
}
