package com.melvirex.bandfriend.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.databinding.RowLocationBinding
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.ui.viewholder.LocationViewHolder

/**
 * Lists the given locations and reports taps with the tapped location and its adapter position.
 * The list is fixed at construction, since no method here replaces it, and a null callback leaves
 * rows inert.
 */
class LocationListAdapter(
  private val items: List<Location> = listOf(),
  private val onItemTouchListener: ((item: Location, position: Int) -> Unit)? = null
) : RecyclerView.Adapter<LocationViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
    return LocationViewHolder(RowLocationBinding.inflate(LayoutInflater.from(parent.context), parent, false))
  }

  override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
    // The position is read at tap time, and NO_POSITION, seen while a row is being removed or laid
    // out, ignores the tap so items is never indexed with -1.
    holder.itemView.setOnClickListener {
      if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
      onItemTouchListener?.invoke(
        items[holder.bindingAdapterPosition],
        holder.bindingAdapterPosition
      )
    }

    holder.bind(items[position])
  }

  override fun getItemCount(): Int = items.size
}
