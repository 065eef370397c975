/*
 * Renders the skills filter as a wrapping group of chips: one per selected instrument category,
 * one per selected instrument, and a trailing add-more chip. bind rebuilds the chips from filter's
 * two lists. Tapping a chip or its close icon deletes that entry from the shared filter and drops
 * the chip. The add-more chip asks the caller through onSelectSkill to pick another skill, up to a
 * cap.
 */
package com.melvirex.bandfriend.search.view

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.snackbar.Snackbar
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.model.Instrument
import com.melvirex.bandfriend.model.InstrumentCategory
import com.melvirex.bandfriend.search.adapter.SearchPreferenceAdapter
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterSkills
import com.melvirex.bandfriend.search.model.types.SearchFilterType
import com.melvirex.bandfriend.ui.util.ColorUtils

class SkillsFilterViewHolder(
    val view: View,
    val filter: SearchFilterSkills,
    val onSelectSkill: (SearchFilterType) -> Unit,
) : SearchPreferenceAdapter.BaseViewHolder<SearchFilterType>(view) {

    private val textViewTitle: TextView = view.findViewById(R.id.textViewTitle)
    private val chipGroup: ChipGroup = view.findViewById(R.id.chipGroup)

    /**
     * Clears and repopulates the group on every bind because the holder may be reused; without
     * removeAllViews, chips from an earlier bind would remain. Categories go in first, then
     * instruments, then add-more, so add-more is always the last child. The item argument is not
     * read, since all content comes from filter.
     */
    override fun bind(item: SearchFilterType?) {
        textViewTitle.text = filter.defaultTitle()
        chipGroup.isSingleSelection = false
        chipGroup.removeAllViews()
        filter.skillCategories.forEach { chipGroup.addView(createCategoryChip(it)) }
        filter.skills.forEach { chipGroup.addView(createInstrumentChip(it)) }
        chipGroup.addView(createAddMoreChip())
    }

    /**
     * The tag holds the Instrument so the click handlers can remove exactly that entry from
     * filter.skills. The background is status_incomplete passed through ColorUtils.lightenColor
     * with 0.1f, which sets instrument chips apart from category chips. Removal edits filter
     * directly and does not call onSelectSkill.
     */
    private fun createInstrumentChip(instrument: Instrument): Chip {
        return Chip(view.context).apply {
            text = instrument.name
            isClickable = true
            isCheckable = false
            isCloseIconVisible = true
            chipMinHeight = view.context.resources.getDimension(R.dimen.chipMinHeight)
            chipEndPadding = 20f
            chipStartPadding = 20f
            closeIconTint = ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.primary_text_light))
            textSize = 18f
            chipBackgroundColor = ColorStateList.valueOf(
                ColorUtils.lightenColor(ContextCompat.getColor(view.context, R.color.status_incomplete), 0.1f)
            )
            setTextAppearanceResource(R.style.ChipTextStyle)
            tag = instrument
            setOnClickListener { v -> filter.skills.remove(v.tag); chipGroup.removeView(v) }
            setOnCloseIconClickListener { v -> filter.skills.remove(v.tag); chipGroup.removeView(v) }
        }
    }

    /**
     * Works like createInstrumentChip, but the chip is bound to filter.skillCategories and uses
     * the unmodified status_incomplete colour.
     */
    private fun createCategoryChip(category: InstrumentCategory): Chip {
        return Chip(view.context).apply {
            text = category.name
            isClickable = true
            isCheckable = false
            isCloseIconVisible = true
            chipMinHeight = view.context.resources.getDimension(R.dimen.chipMinHeight)
            chipEndPadding = 20f
            chipStartPadding = 20f
            closeIconTint = ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.primary_text_light))
            textSize = 18f
            chipBackgroundColor = ColorStateList.valueOf(
                ContextCompat.getColor(view.context, R.color.status_incomplete)
            )
            setTextAppearanceResource(R.style.ChipTextStyle)
            tag = category
            setOnClickListener { v -> filter.skillCategories.remove(v.tag); chipGroup.removeView(v) }
            setOnCloseIconClickListener { v -> filter.skillCategories.remove(v.tag); chipGroup.removeView(v) }
        }
    }

    private fun createAddMoreChip(): Chip {
        return Chip(view.context).apply {
            text = view.context.getString(R.string.filter_chip_add_more)
            isClickable = true
            isCheckable = false
            isCloseIconVisible = false
            chipMinHeight = view.context.resources.getDimension(R.dimen.chipMinHeight)
            chipEndPadding = 20f
            chipStartPadding = 20f
            textSize = 18f
            chipBackgroundColor = ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.accent))
            setTextAppearanceResource(R.style.ChipTextStyle)
            setOnClickListener {
                // The add-more chip itself is a child, so this allows at most five selected chips
                if (chipGroup.childCount < 6) onSelectSkill.invoke(filter.filterType()) else {
                    Snackbar.make(
                        view,
                        view.context.resources.getString(R.string.search_filter_skills_limit, 5),
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
