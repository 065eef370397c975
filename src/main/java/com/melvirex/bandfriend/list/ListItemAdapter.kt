/*
 * Renders a flat list of ListItem variants in a RecyclerView, giving each variant its own view
 * type, layout and view holder. getItemViewType maps the item at a position to a type constant,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the item back to
 * its variant and calls that holder's bind. Only Item and ProgressItem rows get click listeners,
 * which pass the row's ListType and current position to the optional callback. Header and Space
 * rows share one layout, and Space rows show blank text.
 */
package com.melvirex.bandfriend.list

import android.graphics.drawable.NinePatchDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.RecyclerView

import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.RowAboutHeaderItemBinding
import com.melvirex.bandfriend.databinding.RowAboutListItemBinding
import com.melvirex.bandfriend.databinding.RowCopyrightListItemBinding
import com.melvirex.bandfriend.databinding.RowProfileListItemBinding

/**
 * listItems is read by position in every override and never changed here, and a null
 * onItemTouchListener makes row taps do nothing.
 */
class ListItemAdapter(
    private val listItems: List<ListItem<ListType>>,
    private val onItemTouchListener: ((ListType, Int) -> Unit)? = null
) :
    RecyclerView.Adapter<ListItemAdapter.BaseViewHolder<*>>() {
    /**
     * These ids are returned by getItemViewType and switched on in onCreateViewHolder, so they
     * must stay distinct because RecyclerView pools recycled holders by this id.
     */
    companion object {
        const val DEFAULT_VIEW_HOLDER_TYPE = 0
        const val HEADER_VIEW_HOLDER_TYPE = 1
        const val SPACE_VIEW_HOLDER_TYPE = 2
        const val PROGRESS_ITEM_VIEW_HOLDER_TYPE = 3
        const val COPYRIGHT_VIEW_HOLDER_TYPE = 4
    }

    /**
     * The type parameter lets each subclass bind its own variant, but the adapter holds them as
     * BaseViewHolder<*>, so onBindViewHolder has to cast the item before binding.
     */
    abstract class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Implements binding data from [ListItem] to the [ListItemAdapter] for given type of [RecyclerView.ViewHolder]
         */
        abstract fun bind(item: T)
    }

    class HeaderViewHolder(val binding: RowAboutHeaderItemBinding) :
        BaseViewHolder<ListItem.Header>(binding.root) {
        /**
         * [BaseViewHolder.bind] implementation for [ListItem.Header]
         */
        override fun bind(item: ListItem.Header) {
            binding.textViewHeader.text = item.title
        }
    }

    class SpaceViewHolder(val binding: RowAboutHeaderItemBinding) :
        BaseViewHolder<ListItem.Space>(binding.root) {
        /**
         * [BaseViewHolder.bind] implementation for [ListItem.Space]
         */
        override fun bind(item: ListItem.Space) {
            // The text is set to blank on every bind because a holder may be recycled, and it
            // would otherwise still show an earlier row's text.
            binding.textViewHeader.text = ""
        }
    }

    /**
     * The listener is stored here but never used in this class, because onBindViewHolder sets the
     * click handling on itemView.
     */
    class DefaultViewHolder(
        val binding: RowAboutListItemBinding,
        private val onItemTouchListener: ((ListType, Int) -> Unit)? = null
    ) : BaseViewHolder<ListItem.Item<ListType>>(binding.root) {

        /**
         * [BaseViewHolder.bind] implementation for [ListItem.Item] . Set the item type's title as a title for the row view.
         */
        override fun bind(item: ListItem.Item<ListType>) {
            // A null icon hides the image, and a non-null icon is shown and tinted. When there is
            // no iconColor, the filter is cleared so a recycled row does not keep the previous
            // row's tint.
            item.type.icon()?.let {
                binding.imageIcon.setImageResource(it)
                binding.imageIcon.visibility = View.VISIBLE
                item.type.iconColor()?.let { color ->
                    binding.imageIcon.setColorFilter(
                        ContextCompat.getColor(
                            binding.root.context,
                            color
                        )
                    )
                } ?: run { binding.imageIcon.clearColorFilter() }
            } ?: run {
                binding.imageIcon.visibility = View.GONE
            }
            binding.textTitle.text = item.type.title(binding.root.context)
        }
    }

    class ProgressItemViewHolder(val binding: RowProfileListItemBinding) :
        BaseViewHolder<ListItem.ProgressItem<ListType>>(binding.root) {
        /**
         * [BaseViewHolder.bind] implementation for [ListItem.ProgressItem]
         */
        override fun bind(item: ListItem.ProgressItem<ListType>) {

            // The icon and tint logic is the same as in DefaultViewHolder, so a change to one
            // should be made to both.
            item.type.icon()?.let {
                binding.imageIcon.setImageResource(it)
                binding.imageIcon.visibility = View.VISIBLE
                item.type.iconColor()?.let { color ->
                    binding.imageIcon.setColorFilter(
                        ContextCompat.getColor(
                            binding.root.context,
                            color
                        )
                    )
                } ?: run { binding.imageIcon.clearColorFilter() }
            } ?: run {
                binding.imageIcon.visibility = View.GONE
            }
            binding.textTitle.text = item.type.title(binding.root.context)
            // badgeColor is read as a color resource id through ContextCompat.getColor and applied
            // with SRC_ATOP, so the color replaces the nine-patch's pixels but keeps its
            // transparent shape.
            binding.statusTextView.text = item.progressProvider.progressTitle()
            (binding.statusView.background as NinePatchDrawable).colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    ContextCompat.getColor(binding.root.context, item.progressProvider.badgeColor()),
                    BlendModeCompat.SRC_ATOP
                )
            // Visibility is set on every bind, so these views are always shown for progress rows
            // whatever state the layout starts in.
            binding.statusView.visibility = View.VISIBLE
            binding.statusTextView.visibility = View.VISIBLE
        }
    }

    class CopyrightViewHolder(val binding: RowCopyrightListItemBinding) :
        BaseViewHolder<ListItem.Copyright>(binding.root) {

        /**
         * [BaseViewHolder.bind] implementation for [ListItem.Copyright] .
         */
        override fun bind(item: ListItem.Copyright) {
            binding.textTitle.text = binding.root.context.getString(R.string.copyright)
        }
    }

    /**
     * The when has no else branch, so these five cases cover every ListItem variant.
     */
    override fun getItemViewType(position: Int): Int {
        return when (listItems[position]) {
            is ListItem.Header -> HEADER_VIEW_HOLDER_TYPE
            is ListItem.Item -> DEFAULT_VIEW_HOLDER_TYPE
            is ListItem.Space -> SPACE_VIEW_HOLDER_TYPE
            is ListItem.ProgressItem -> PROGRESS_ITEM_VIEW_HOLDER_TYPE
            is ListItem.Copyright -> COPYRIGHT_VIEW_HOLDER_TYPE
        }
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    /**
     * Each binding is inflated with attachToParent set to false because RecyclerView attaches the
     * row itself. The else branch is reached only by an id that getItemViewType never returns.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            DEFAULT_VIEW_HOLDER_TYPE -> {
                DefaultViewHolder(
                    RowAboutListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    onItemTouchListener
                )
            }
            HEADER_VIEW_HOLDER_TYPE -> {
                HeaderViewHolder(
                    RowAboutHeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            SPACE_VIEW_HOLDER_TYPE -> {
                SpaceViewHolder(
                    RowAboutHeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            PROGRESS_ITEM_VIEW_HOLDER_TYPE -> {
                ProgressItemViewHolder(
                    RowProfileListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            COPYRIGHT_VIEW_HOLDER_TYPE -> {
                CopyrightViewHolder(
                    RowCopyrightListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            else -> {
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }

    /**
     * The holder's class was chosen from the view type of the item at this same position, so each
     * cast matches as long as listItems is not changed between the two calls.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        when (holder) {
            is DefaultViewHolder -> {
                val item = listItems[position] as ListItem.Item<ListType>
                // The listener is reset on every bind. It captures the item but reads
                // bindingAdapterPosition at click time, which is RecyclerView.NO_POSITION if the
                // row has been removed by then.
                holder.itemView.setOnClickListener {
                    onItemTouchListener?.invoke(item.type, holder.bindingAdapterPosition)
                }
                holder.bind(item)
            }
            is HeaderViewHolder -> holder.bind(listItems[position] as ListItem.Header)
            is SpaceViewHolder -> holder.bind(listItems[position] as ListItem.Space)
            is ProgressItemViewHolder -> {
                val item = listItems[position] as ListItem.ProgressItem<ListType>
                // Progress rows forward taps the same way as default rows.
                holder.itemView.setOnClickListener {
                    onItemTouchListener?.invoke(item.type, holder.bindingAdapterPosition)
                }
                holder.bind(item)
            }
            is CopyrightViewHolder -> holder.bind(listItems[position] as ListItem.Copyright)
        }
    }
}
