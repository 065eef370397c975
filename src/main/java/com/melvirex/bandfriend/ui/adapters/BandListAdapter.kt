/*
 * Shows a list of bands in a RecyclerView, with each row built by BandViewHolder from the profile
 * and layout type given to the adapter. Row taps go to the optional onItemSelected callback with
 * the row's current position, its binding and its band.
 */
package com.melvirex.bandfriend.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melvirex.bandfriend.databinding.RowBandBinding
import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.ui.viewholder.BandViewHolder

class BandListAdapter(
    private val items: List<Band>,
    private val profile: Profile,
    private val layoutType: BandViewHolder.LayoutType,
    private val onItemSelected: ((Int, RowBandBinding, Band) -> Unit)? = null
) : RecyclerView.Adapter<BandViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BandViewHolder {
        val binding = RowBandBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BandViewHolder(binding, profile, layoutType)
    }

    override fun onBindViewHolder(holder: BandViewHolder, position: Int) {
        holder.itemView.setOnClickListener  {
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            // The position is read again at tap time. The holder's binding is passed on so the
            // callback can reach that row's views.
            onItemSelected?.invoke(holder.bindingAdapterPosition, holder.binding, items[holder.bindingAdapterPosition])
        }
        holder.bind(items[position])
    }
}
