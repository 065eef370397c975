/*
 * Shows an interests search filter as a multi-choice list of every known interest and keeps the
 * filter's interest collection in step with taps. bind looks up the interest controller through a
 * Hilt entry point, marks the rows already in the filter as checked, and installs a new adapter
 * whose callback adds or removes the tapped interest.
 */
package com.melvirex.bandfriend.search.view

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.injection.ControllerEntryPoint
import com.melvirex.bandfriend.list.selection.SelectableListItemAdapter
import com.melvirex.bandfriend.model.Interest
import com.melvirex.bandfriend.search.adapter.SearchPreferenceAdapter
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterInterests
import com.melvirex.bandfriend.search.model.types.SearchFilterType
import dagger.hilt.android.EntryPointAccessors

class InterestFilterViewHolder(val view: View, val filter: SearchFilterInterests): SearchPreferenceAdapter.BaseViewHolder<SearchFilterType>(view) {
    data class InterestListItem(
        override val item: Interest,
        override val title: String,
        override var isChecked: Boolean,
        override val iconRes: Int? = null,
        override val iconColorRes: Int? = null,
        override val iconBitmap: Bitmap? = null
    ): SelectableListItemAdapter.ListItem<Interest>

    private val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
    private val textViewTitle: TextView = view.findViewById(R.id.textViewTitle)

    override fun bind(item: SearchFilterType?) {
        textViewTitle.text = filter.defaultTitle()

        /**
         * The holder is not injected, so the controller is fetched from the application's Hilt
         * component on each bind.
         */
        val entryPoint = EntryPointAccessors.fromApplication(
            BandFriendApplication.get().applicationContext,
            ControllerEntryPoint::class.java
        )

        /**
         * Each interest becomes a row, checked when the filter already contains it. Rows keep the
         * controller's order.
         */
        val list = entryPoint.interestController().allInterests.map { interest ->
            InterestListItem(
                item = interest,
                title = interest.name,
                isChecked = filter.interests.contains(interest))
        }

        val mLayoutManager = LinearLayoutManager(view.context)

        val adapter = SelectableListItemAdapter(
            list,
            SelectableListItemAdapter.SelectionMode.MULTI
        ) {
            // Toggles membership based on the filter's current contents, not on the row's
            // isChecked flag. The filter stays in step only if the callback runs once per tap.
            val interest = (it as InterestListItem).item
            if (filter.interests.contains(interest)) {
                filter.interests.remove(interest)
            } else {
                filter.interests.add(interest)
            }
        }

        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = adapter
    }
}
