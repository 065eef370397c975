/*
 * Shows a music styles filter as a group of chips: categories first, then individual styles, then
 * a trailing "add more" chip. Each category or style chip holds its model object in its tag.
 * Tapping the chip or its close icon removes that object from the filter's list and removes the
 * chip from the group, so the filter and the screen shrink together. The add-more chip checks a
 * size cap on the group, then asks the callback's owner to open style selection for this filter's
 * type. Each bind rebuilds the whole group from the filter's lists.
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
import com.melvirex.bandfriend.model.MusicStyle
import com.melvirex.bandfriend.model.MusicStyleCategory
import com.melvirex.bandfriend.search.adapter.SearchPreferenceAdapter
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterMusicStyles
import com.melvirex.bandfriend.search.model.types.SearchFilterType
import com.melvirex.bandfriend.ui.util.ColorUtils

class MusicStylesFilterViewHolder(
    val view: View,
    val filter: SearchFilterMusicStyles,
    val onSelectMusicStyle: (SearchFilterType) -> Unit
) : SearchPreferenceAdapter.BaseViewHolder<SearchFilterType>(view) {

    private val chipGroup: ChipGroup = view.findViewById(R.id.chipGroup)
    private val textViewTitle: TextView = view.findViewById(R.id.textViewTitle)

    override fun bind(item: SearchFilterType?) {
        textViewTitle.setText(filter.defaultTitle())
        // The chips are not checkable, so the group does no selection tracking. Clearing the group
        // before re-adding keeps a repeated bind from duplicating chips.
        chipGroup.isSingleSelection = false
        chipGroup.removeAllViews()
        for (category in filter.musicStyleCategories) {
            chipGroup.addView(createCategoryChip(category))
        }
        for (preference in filter.musicStyles) {
            chipGroup.addView(createStyleChip(preference))
        }
        chipGroup.addView(createAddMoreChip())
    }

    /**
     * Builds a removable chip for one style. Its background is the category color passed through
     * lightenColor with 0.1f, while category chips use that color unchanged.
     */
    private fun createStyleChip(style: MusicStyle): Chip {
        val chip = Chip(view.context)
        chip.text = style.name
        chip.isClickable = true
        chip.isCheckable = false
        chip.isCloseIconVisible = true
        chip.chipMinHeight = view.context.resources.getDimension(R.dimen.chipMinHeight)
        chip.chipEndPadding = 20f
        chip.chipStartPadding = 20f
        chip.closeIconTint = ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.primary_text_light))
        chip.textSize = 18f
        chip.chipBackgroundColor = ColorStateList.valueOf(
            ColorUtils.lightenColor(
                ContextCompat.getColor(view.context, R.color.status_incomplete),
                0.1f
            )
        )
        chip.setTextAppearanceResource(R.style.ChipTextStyle)
        // The listeners below read the object back from the view's tag, so removal targets exactly
        // the MusicStyle this chip was built for.
        chip.tag = style
        // A tap on the chip body and a tap on its close icon do the same thing. Either one removes
        // the style from the filter and the chip from the group at once.
        chip.setOnClickListener {
            filter.musicStyles.remove(it.tag)
            chipGroup.removeView(it)
        }
        chip.setOnCloseIconClickListener {
            filter.musicStyles.remove(it.tag)
            chipGroup.removeView(it)
        }
        return chip
    }

    /**
     * Mirrors createStyleChip, but it uses the plain category color and removes from
     * musicStyleCategories instead of musicStyles.
     */
    private fun createCategoryChip(category: MusicStyleCategory): Chip {
        val chip = Chip(view.context)
        chip.text = category.name
        chip.isClickable = true
        chip.isCheckable = false
        chip.isCloseIconVisible = true
        chip.chipMinHeight = view.context.resources.getDimension(R.dimen.chipMinHeight)
        chip.chipEndPadding = 20f
        chip.chipStartPadding = 20f
        chip.closeIconTint = ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.primary_text_light))
        chip.textSize = 18f
        chip.chipBackgroundColor = ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.status_incomplete))
        chip.setTextAppearanceResource(R.style.ChipTextStyle)
        chip.tag = category
        chip.setOnClickListener {
            filter.musicStyleCategories.remove(it.tag)
            chipGroup.removeView(it)
        }
        chip.setOnCloseIconClickListener {
            filter.musicStyleCategories.remove(it.tag)
            chipGroup.removeView(it)
        }
        return chip
    }

    /**
     * This chip has no tag and no close icon, so no removal handler ever targets it. It is added
     * last in bind, so it stays at the end of the group.
     */
    private fun createAddMoreChip(): Chip {
        val chip = Chip(view.context)
        chip.text = view.context.getString(R.string.filter_chip_add_more)
        chip.isClickable = true
        chip.isCheckable = false
        chip.isCloseIconVisible = false
        chip.chipMinHeight = view.context.resources.getDimension(R.dimen.chipMinHeight)
        chip.chipEndPadding = 20f
        chip.chipStartPadding = 20f
        chip.textSize = 18f
        chip.chipBackgroundColor = ColorStateList.valueOf(
            ContextCompat.getColor(view.context, R.color.accent)
        )
        chip.setTextAppearanceResource(R.style.ChipTextStyle)
        chip.setOnClickListener {
            // The child count includes this "add more" chip itself
            if (chipGroup.childCount >= 6) {
                Snackbar.make(
                    view,
                    view.context.getString(R.string.search_filter_music_styles_limit),
                    Snackbar.LENGTH_LONG
                ).show()
            } else {
                // Passes the filter's own type so the callback knows which filter to add the
                // chosen style to.
                onSelectMusicStyle(filter.filterType())
            }
        }
        return chip
    }
}
