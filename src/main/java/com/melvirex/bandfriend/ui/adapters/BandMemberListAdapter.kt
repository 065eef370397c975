/*
 * Lists band members in a RecyclerView, binding one BandMember per row. Each BandMemberViewHolder
 * gets the user, the band and the OnItemListener when it is created. The adapter itself calls only
 * onItemTouched, from row taps, and also hands the listener to each holder.
 */
package com.melvirex.bandfriend.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melvirex.bandfriend.databinding.RowBandMemberBinding
import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.model.BandMember
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.ui.viewholder.BandMemberViewHolder

class BandMemberListAdapter(
    private val user: User,
    private val band: Band,
    private val items: List<BandMember>,
    private val onItemTouchListener: OnItemListener? = null,
) : RecyclerView.Adapter<BandMemberViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BandMemberViewHolder {
        val binding = RowBandMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BandMemberViewHolder(binding, user, band, onItemTouchListener)
    }

    override fun onBindViewHolder(holder: BandMemberViewHolder, position: Int) {
        // A tap while the row has no adapter position (NO_POSITION) is dropped, and a null
        // listener makes taps do nothing. The item is looked up at tap time.
        holder.itemView.setOnClickListener { if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) onItemTouchListener?.onItemTouched(items[holder.bindingAdapterPosition]) }
        val bandMember = items[position]
        holder.bind(bandMember)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Callbacks for member actions; each method takes the BandMember that the action concerns.
     */
    interface OnItemListener {
        fun onApproveBandMemberRequest(bandMember: BandMember)
        fun onClaimBandMember(bandMember: BandMember)
        fun onDenyBandMemberRequest(bandMember: BandMember)
        fun onItemTouched(item: BandMember)
        fun onRemoveBandMember(bandMember: BandMember)
    }
}
