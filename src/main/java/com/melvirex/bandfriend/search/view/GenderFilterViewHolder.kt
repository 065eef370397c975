/*
 * Shows a gender search filter as a single-choice list of three rows and stores the picked Gender
 * in the filter. bind builds the rows from the filter's current gender and hands them to a new
 * SelectableListItemAdapter, whose callback writes the selection back.
 */
package com.melvirex.bandfriend.search.view

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.list.selection.SelectableListItemAdapter
import com.melvirex.bandfriend.model.Gender
import com.melvirex.bandfriend.search.adapter.SearchPreferenceAdapter
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterGender
import com.melvirex.bandfriend.search.model.types.SearchFilterType

class GenderFilterViewHolder(val view: View, val filter: SearchFilterGender): SearchPreferenceAdapter.BaseViewHolder<SearchFilterType>(view) {
    data class GenderListItem(
        override val item: Gender,
        override val title: String,
        override var isChecked: Boolean,
        override val iconRes: Int? = null,
        override val iconColorRes: Int? = null,
        override val iconBitmap: Bitmap? = null
    ): SelectableListItemAdapter.ListItem<Gender>

    private val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
    private val textViewTitle: TextView = view.findViewById(R.id.textViewTitle)

    override fun bind(item: SearchFilterType?) {
        textViewTitle.text = filter.defaultTitle()

        /**
         * The not-specified row is checked exactly when the filter's gender is neither male nor
         * female, so one of the three rows starts checked.
         */
        val list = listOf(
            GenderListItem(item = Gender.male, title = Gender.male.name, isChecked = filter.gender.isMale),
            GenderListItem(item = Gender.female, title = Gender.female.name, isChecked = filter.gender.isFemale),
            GenderListItem(
                item = Gender.notSpecified,
                title = Gender.notSpecified.name,
                isChecked = !filter.gender.isFemale && !filter.gender.isMale)
        )

        val mLayoutManager = LinearLayoutManager(view.context)

        /**
         * SINGLE mode lets only one row be chosen. The callback casts to GenderListItem because
         * every row in this list is one, and it assigns that row's Gender directly to the filter.
         */
        val adapter = SelectableListItemAdapter(
            list,
            SelectableListItemAdapter.SelectionMode.SINGLE
        ) { filter.gender = ((it as GenderListItem).item) }

        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = adapter
    }
}
