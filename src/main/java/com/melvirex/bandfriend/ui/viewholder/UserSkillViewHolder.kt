/*
 * Fills a skill row with the instrument name, the skill level name, and a small icon chosen by the
 * instrument's category.
 */
package com.melvirex.bandfriend.ui.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.databinding.RowUserSkillBinding
import com.melvirex.bandfriend.model.UserSkill
import com.melvirex.bandfriend.util.ImageUtils

class UserSkillViewHolder(private val binding: RowUserSkillBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        // The whole row is marked clickable; no click handler is attached here.
        itemView.isClickable = true
    }

    fun bind(userSkill: UserSkill) {
        binding.textInstrument.text = userSkill.instrument.name

        // A UserSkill with a null level throws here, so callers must pass a skill that has a level
        // set.
        binding.textLevel.text = userSkill.level!!.name
        binding.iconCategory.setImageResource(
            ImageUtils.smallIconResourceForInstrumentCategory(
                userSkill.instrument.category
            )
        )
    }
}
