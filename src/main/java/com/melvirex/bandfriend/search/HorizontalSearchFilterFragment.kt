/*
 * Shows a horizontal, scrollable row of chips built from search preferences held in a view model
 * scoped to the activity. The adapter shows one "all" chip first, then one chip for each entry of
 * allFilters(), then one reset chip last. Taps never change the list directly. Instead they post
 * events on the view model's streams for observers to act on. When preferences change or a reset
 * event arrives, the fragment rebinds every item, and on reset it also scrolls back to the start.
 */
package com.melvirex.bandfriend.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.search.model.interfaces.SearchPreferences
import com.melvirex.bandfriend.search.model.types.SearchFilterProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * This is the Horizontal List of Search Filters.
 */
@AndroidEntryPoint
class HorizontalSearchFilterFragment : Hilt_HorizontalSearchFilterFragment(R.layout.fragment_horizontal_search_filter) {

    @Inject
    lateinit var user: User
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var viewAdapter: HorizontalSearchFilterAdapter
    private lateinit var recyclerView: RecyclerView
    /**
     * activityViewModels returns the instance the host activity and its other fragments share, so
     * setting preferences there is what fills this list.
     */
    private val viewModel: HorizontalSearchFilterViewModel by activityViewModels()
    /**
     * Runs on each reset event: it rebinds every chip and scrolls so the "all" chip at position 0
     * is visible again.
     */
    private val resetObserver = Observer<Unit> {
        viewAdapter.notifyDataSetChanged()
        recyclerView.scrollToPosition(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout is horizontal and not reversed, so position 0, the "all" chip, sits at the
        // start edge.
        viewManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // The adapter reads preferences from the view model on every count and bind rather than
        // keeping a copy, so notifying it is enough to show new values.
        viewAdapter = HorizontalSearchFilterAdapter(user, viewModel)

        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = viewManager
            adapter = viewAdapter
        }
        // observeForever sees every reset, which the results container observes too; the observer
        // is removed with the view.
        viewModel.resetFilterSelected.observeForever(resetObserver)
        // This observer is tied to the view lifecycle, unlike the reset observer, so it stops when
        // the view is destroyed.
        viewModel.searchPreferences.observe(viewLifecycleOwner) {
            viewAdapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the observeForever call in onViewCreated; otherwise the observer would
        // keep referring to the old recycler view after the view is gone.
        viewModel.resetFilterSelected.removeObserver(resetObserver)
    }

    class HorizontalSearchFilterAdapter(
        private val user: User,
        private val viewModel: HorizontalSearchFilterViewModel
    ) :
        RecyclerView.Adapter<HorizontalSearchFilterAdapter.BaseViewHolder<*>>() {

        /**
         * Returns 0 while no preferences are set, so not even the all and reset chips appear. With
         * 3 filters the count is 5.
         */
        override fun getItemCount(): Int {
            val itemCount =
                viewModel.searchPreferences.value?.allFilters()?.size ?: return 0
            // + 2 items: ALL, RESET
            return itemCount + 2
        }

        /**
         * View types come from getItemViewType, and any other value throws.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
            return when (viewType) {
                ViewHolderType.ALL.value -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.search_filter_all, parent, false)
                    AllFilterViewHolder(view, viewModel)
                }
                ViewHolderType.RESET.value -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.search_filter_clear, parent, false)
                    ResetFilterViewHolder(view, viewModel)
                }
                ViewHolderType.FILTER.value -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.search_filter_item, parent, false)
                    FilterViewHolder(view, viewModel, user)
                }
                else -> {
                    throw IllegalArgumentException("Invalid view type")
                }
            }
        }

        override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
            if (holder is FilterViewHolder) {
                // Filters start at adapter position 1 because position 0 is the all chip, hence
                // the minus one. With 3 filters, positions 1 to 3 map to indices 0 to 2.
                val options = viewModel.searchPreferences.value?.allFilters() ?: return
                holder.bind(options[position - 1])
            } else if (holder is AllFilterViewHolder) {
                holder.bind()
            } else if (holder is ResetFilterViewHolder) {
                holder.bind()
            }
        }

        /**
         * Example: with 3 filters itemCount is 5, so position 0 is ALL, 4 is RESET and 1 to 3 are
         * FILTER. With no filters the count is 2, giving only ALL then RESET.
         */
        override fun getItemViewType(position: Int): Int {
            return when (position) {
                0 -> ViewHolderType.ALL.value
                itemCount - 1 -> ViewHolderType.RESET.value
                else -> ViewHolderType.FILTER.value
            }
        }

        class AllFilterViewHolder(
            val view: View,
            val viewModel: HorizontalSearchFilterViewModel
        ) :
            BaseViewHolder<Void>(view) {
            /**
             * The item is unused, so bind() is called with its default null. postValue hands the
             * event to allFilterSelected observers on the main thread later.
             */
            override fun bind(item: Void?) {
                val chip = view.findViewById<Chip>(R.id.chip)
                chip.contentDescription = view.resources.getString(R.string.search_filters_all)
                chip.setOnClickListener {
                    viewModel.allFilterSelected.postValue(null)
                }
            }
        }

        class ResetFilterViewHolder(
            val view: View,
            val viewModel: HorizontalSearchFilterViewModel
        ) :
            BaseViewHolder<Void>(view) {
            /**
             * The posted event reaches this fragment's own resetObserver as well as any other
             * observer of resetFilterSelected.
             */
            override fun bind(item: Void?) {
                val chip = view.findViewById<Chip>(R.id.chip)
                chip.contentDescription = view.resources.getString(R.string.search_filters_clear)
                chip.setOnClickListener {
                    viewModel.resetFilterSelected.postValue(null)
                }
            }
        }

        class FilterViewHolder(
            val view: View,
            val viewModel: HorizontalSearchFilterViewModel,
            val user: User
        ) :
            BaseViewHolder<SearchFilterProvider>(view) {
            override fun bind(item: SearchFilterProvider?) {
                // A null item leaves the chip bound as it was.
                item ?: return
                val chip = view.findViewById<Chip>(R.id.chip)
                chip.text = item.title
                chip.contentDescription = item.title
                // The chip icon shows only for premium filters that the user has not unlocked.
                chip.isChipIconVisible = item.isPremium && !item.isUnlocked(user)
                // Tapping the chip and tapping its close icon act the same way. A filter for which
                // isEnabled is false posts nothing; otherwise its filter type goes to
                // filterSelected.
                chip.setOnClickListener {
                    if (item.isEnabled(user)) {
                        viewModel.filterSelected.postValue(item.filterType())
                    }
                }
                chip.setOnCloseIconClickListener {
                    if (item.isEnabled(user)) {
                        viewModel.filterSelected.postValue(item.filterType())
                    }
                }
            }
        }

        /**
         * bind takes a nullable item with a null default, so the all and reset holders, which
         * carry no data, can be bound with bind().
         */
        abstract class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
            abstract fun bind(item: T? = null)
        }

        /**
         * value is what getItemViewType returns and what onCreateViewHolder switches on.
         */
        enum class ViewHolderType(val value: Int) {
            ALL(0), FILTER(1), RESET(2)
        }
    }
}
