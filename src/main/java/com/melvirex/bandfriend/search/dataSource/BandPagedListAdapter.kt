/*
 * Shows paged bands in a RecyclerView. Each row is inflated from RowBandBinding and wrapped in a
 * BandViewHolder that carries the adapter's profile and layout type. Band.DIFF_CALLBACK lets the
 * PagedListAdapter work out which rows changed when a new paged list arrives. A tap on a row
 * reports its position, binding and band to onBandSelected.
 */
package com.melvirex.bandfriend.search.dataSource

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import com.melvirex.bandfriend.databinding.RowBandBinding
import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.ui.viewholder.BandViewHolder

/**
 * Adapter for a list of Band. Simply an extension of PagedListAdapter which binds a Band to
 * a BandViewHolder
 *
 */
class BandPagedListAdapter(
    private val profile: Profile,
    private val layoutType: BandViewHolder.LayoutType,
    private val onBandSelected: (position: Int, binding: RowBandBinding, band: Band) -> Unit
): PagedListAdapter<Band, BandViewHolder>(Band.DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BandViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = RowBandBinding.inflate(inflater, parent, false)
        return BandViewHolder(
            binding = binding,
            profile = profile,
            layoutType = layoutType
        )
    }

    override fun onBindViewHolder(holder: BandViewHolder, position: Int) {
        // getItem returns null for a placeholder that is not loaded yet; such a row keeps its old
        // click listener and is not bound.
        getItem(position)?.let { band ->
            holder.itemView.setOnClickListener {
                // bindingAdapterPosition is read at click time rather than captured at bind time,
                // so the callback gets the row's current index even after items shift.
                onBandSelected(holder.bindingAdapterPosition, holder.binding, band)
            }
            holder.bind(band)
        }
    }
}
