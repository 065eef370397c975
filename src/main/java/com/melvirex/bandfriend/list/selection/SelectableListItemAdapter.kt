/*
 * RecyclerView adapter that shows a fixed list of titled, checkable rows, each with an optional
 * icon, and updates check marks when a row is tapped. onBindViewHolder fills each row from its
 * ListItem and attaches a click listener. That listener changes the isChecked flags on the shared
 * items, reports the tapped item through listItemSelected, and calls notifyItemChanged so the
 * affected rows rebind with their new state.
 */
package com.melvirex.bandfriend.list.selection

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.melvirex.bandfriend.R

class SelectableListItemAdapter(
    private val listItems: List<ListItem<*>>,
    private val selectionMode: SelectionMode,
    val listItemSelected: (item: ListItem<*>) -> Unit
) :
    RecyclerView.Adapter<SelectableListItemAdapter.ViewHolder>() {

	enum class SelectionMode {
		NONE,
		SINGLE,
		MULTI
	}

	interface ListItem<T> {
		val title: String
		var isChecked: Boolean
		val iconRes: Int?
		val iconColorRes: Int?
		val iconBitmap: Bitmap?
		val item: T
	}

	inner class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.search_filter_checkable_item, parent, false)) {
		internal val checkedTextView: CheckedTextView = itemView.findViewById(R.id.checkedTextView)
		internal val imageViewIcon: ImageView = itemView.findViewById(R.id.imageViewIcon)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		return ViewHolder(inflater, parent)
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		if (selectionMode == SelectionMode.NONE) {
			holder.itemView.setBackgroundResource(0)
		}
		holder.checkedTextView.text = listItems[position].title
		holder.checkedTextView.isChecked = listItems[position].isChecked
		// The icon is picked in order: the bitmap wins, then the resource tinted with iconColorRes
		// (gray if null), and with neither the icon is hidden.
		listItems[position].iconBitmap?.let {
			holder.imageViewIcon.setImageBitmap(it)
			holder.imageViewIcon.visibility = View.VISIBLE
		} ?: listItems[position].iconRes?.let {
			holder.imageViewIcon.setImageResource(it)
			holder.imageViewIcon.setColorFilter(ContextCompat.getColor(holder.itemView.context,
				listItems[position].iconColorRes ?: R.color.gray))
			holder.imageViewIcon.visibility = View.VISIBLE
		} ?: run {
			holder.imageViewIcon.visibility = View.GONE
		}
		holder.itemView.setOnClickListener {
			when (selectionMode) {
				SelectionMode.SINGLE -> {
					// Unselect previously checked items
					listItems.forEachIndexed { index, item ->
						if (item.isChecked) {
							// Every checked item is cleared and rebound, so at most one stays
							// checked. Tapping the checked row clears it and then checks it again,
							// and the callback still fires.
							item.isChecked = false
							notifyItemChanged(index)
						}
					}
					listItems[position].isChecked = true
					listItemSelected(listItems[position])
					notifyItemChanged(position)
				}
				SelectionMode.MULTI -> {
					// The item is toggled before the callback runs, so listItemSelected sees the
					// new isChecked value.
					listItems[position].isChecked = listItems[position].isChecked.not()
					listItemSelected(listItems[position])
					notifyItemChanged(position)
				}
				else -> {
					// Do nothing
				}
			}
		}
	}

	override fun getItemCount() = listItems.size
}
