/*
 * Shows the sort-order filter as a titled single-selection list of two choices, joined and
 * distance, and writes the chosen one straight into filter.orderType. bind builds the rows from
 * the current orderType and attaches a fresh adapter. SortOrderListItem carries each
 * SearchOrderType through the adapter.
 */
package com.melvirex.bandfriend.search.view

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.list.selection.SelectableListItemAdapter
import com.melvirex.bandfriend.search.adapter.SearchPreferenceAdapter
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterSortOrder
import com.melvirex.bandfriend.search.model.types.SearchFilterType
import com.melvirex.bandfriend.search.model.types.SearchOrderType

class SortOrderFilterViewHolder(
    val view: View,
    val filter: SearchFilterSortOrder,
) : SearchPreferenceAdapter.BaseViewHolder<SearchFilterType>(view) {

    private val textViewTitle: TextView = view.findViewById(R.id.textViewTitle)
    private var recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)

    /**
     * Each bind makes a new layout manager and adapter, so the selection state lives only in
     * filter. A row starts checked when it equals filter.orderType; if orderType is neither JOINED
     * nor DISTANCE, no row starts checked.
     */
    override fun bind(item: SearchFilterType?) {
        textViewTitle.text = filter.defaultTitle()
        val manager = LinearLayoutManager(view.context)
        val items = arrayOf(
            SortOrderListItem(
                SearchOrderType.JOINED,
                SearchOrderType.JOINED.displayName(),
                filter.orderType == SearchOrderType.JOINED
            ),
            SortOrderListItem(
                SearchOrderType.DISTANCE,
                SearchOrderType.DISTANCE.displayName(),
                filter.orderType == SearchOrderType.DISTANCE
            ),
        )
        val adapter = SelectableListItemAdapter(listOf(*items), SelectableListItemAdapter.SelectionMode.SINGLE) {
            // The cast holds because only SortOrderListItem rows are given to this adapter.
            filter.orderType = (it as SortOrderListItem).item
        }
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
    }

    data class SortOrderListItem(
        override val item: SearchOrderType,
        override val title: String,
        override var isChecked: Boolean,
        override val iconRes: Int? = null,
        override val iconColorRes: Int? = null,
        override val iconBitmap: Bitmap? = null,
    ) : SelectableListItemAdapter.ListItem<SearchOrderType>
}
