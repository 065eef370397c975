/*
 * Shows band member requests as rows in a paged RecyclerView, each with approve and deny buttons.
 * The adapter diffs pages with BandMemberRequest.DIFF_CALLBACK and gives every holder the three
 * callbacks from its constructor. On bind, a holder fills the row's text, indicator and photo,
 * then wires clicks to those callbacks. removeItem drops a row after a caller acts on it.
 */
package com.melvirex.bandfriend.inbox.bandmembers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.databinding.RowBandMemberRequestBinding
import com.melvirex.bandfriend.model.BandMemberRequest
import com.melvirex.bandfriend.util.DateUtils
import com.melvirex.bandfriend.util.ImageUtils
import java.util.Date

class BandMemberRequestPagedListAdapter(
    private val onItemSelected: (position: Int, bandMemberRequest: BandMemberRequest) -> Unit,
    private val onApproveRequest: (position: Int, bandMemberRequest: BandMemberRequest) -> Unit,
    private val onDenyRequest: (position: Int, bandMemberRequest: BandMemberRequest) -> Unit
): PagedListAdapter<BandMemberRequest, BandMemberRequestPagedListAdapter.ViewHolder>(
    BandMemberRequest.DIFF_CALLBACK
) {

    class ViewHolder(
        val binding: RowBandMemberRequestBinding,
        private val onItemSelected: (position: Int, bandMemberRequest: BandMemberRequest) -> Unit,
        private val onApproveRequest: (position: Int, bandMemberRequest: BandMemberRequest) -> Unit,
        private val onDenyRequest: (position: Int, bandMemberRequest: BandMemberRequest) -> Unit
    ): RecyclerView.ViewHolder(binding.root) {

        /**
         * Takes null because getItem returns null for unloaded placeholders; then only the binding
         * variable changes, and texts, images and listeners keep whatever an earlier bind left.
         */
        fun bind(_bandMemberRequest: BandMemberRequest?) {
            binding.bandMemberRequest = _bandMemberRequest
            binding.executePendingBindings()
            _bandMemberRequest?.let { bandMemberRequest ->
                binding.textBottom.text = bandMemberRequest.band.name
                binding.textCenter.text = DateUtils.toStringFromPeriodAgo(
                    binding.root.context,
                    DateUtils.toPeriodAgo(Date(), bandMemberRequest.created)
                )
                // With no source profile, textTop, the indicator and the photo stay untouched, so
                // a recycled row can keep another request's values.
                bandMemberRequest.sourceProfile?.let { profile ->
                    binding.textTop.text = profile.displayName()
                    // INVISIBLE rather than GONE keeps the indicator's space, so the row layout
                    // does not shift.
                    if(profile.isContactToSelf) {
                        binding.imageFriendIndicator.visibility = View.VISIBLE
                    } else {
                        binding.imageFriendIndicator.visibility = View.INVISIBLE
                    }
                    // Without a photo, the placeholder is set directly, which also clears an image
                    // left from a recycled row.
                    profile.photo?.let { photo ->
                        Picasso.get()
                            .load(photo.thumbnailImageURL())
                            .placeholder(ImageUtils.profilePlaceholderImage(profile))
                            .noFade()
                            .into(binding.imagePhoto)
                    } ?: binding.imagePhoto.setImageResource(ImageUtils.profilePlaceholderImage(profile))
                }
                // bindingAdapterPosition is read at click time, so it reflects later inserts or
                // removals; it is NO_POSITION (-1) while the holder is detached.
                binding.viewRoot.setOnClickListener {
                    onItemSelected(bindingAdapterPosition, bandMemberRequest)
                }
                binding.buttonApprove.setOnClickListener {
                    onApproveRequest(bindingAdapterPosition, bandMemberRequest)
                }
                binding.buttonDeny.setOnClickListener {
                    onDenyRequest(bindingAdapterPosition, bandMemberRequest)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RowBandMemberRequestBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(
            binding,
            onItemSelected,
            onApproveRequest,
            onDenyRequest
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem also prompts the paged list to load near this position.
        holder.bind(getItem(position))
    }

    /**
     * Removes the item from the current list only if one is submitted, yet always notifies
     * RecyclerView of the removal.
     */
    fun removeItem(position: Int) {
        currentList?.let { list -> val removedItem = list.removeAt(position) }
        notifyItemRemoved(position)
    }
}
