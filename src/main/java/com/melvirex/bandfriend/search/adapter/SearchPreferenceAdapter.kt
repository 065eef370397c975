/*
 * Builds the rows of a search-preferences list, one row for each entry of filterTypes, in list
 * order. getItemViewType turns each filter type into an integer view type. onCreateViewHolder uses
 * that number to inflate a row layout and gives the matching holder its filter object from the
 * shared preferences, plus any callbacks. onBindViewHolder then passes the position's filter type
 * to that holder's bind. The filter is fixed when the holder is made, so each holder belongs to
 * one view type, and RecyclerView only reuses a holder for positions of that same type.
 */
package com.melvirex.bandfriend.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterAge
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterGender
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterInterests
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterLocation
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterLocationBand
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterMusicStyles
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterSeekingSkills
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterSkills
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterSortOrder
import com.melvirex.bandfriend.search.model.interfaces.SearchPreferences
import com.melvirex.bandfriend.search.model.types.SearchFilterType
import com.melvirex.bandfriend.search.view.AgeFilterViewHolder
import com.melvirex.bandfriend.search.view.GenderFilterViewHolder
import com.melvirex.bandfriend.search.view.InterestFilterViewHolder
import com.melvirex.bandfriend.search.view.LocationFilterViewHolder
import com.melvirex.bandfriend.search.view.MusicStylesFilterViewHolder
import com.melvirex.bandfriend.search.view.SkillsFilterViewHolder
import com.melvirex.bandfriend.search.view.SortOrderFilterViewHolder

/**
 * The four callbacks each take a SearchFilterType and are only handed on to holders; the adapter
 * itself never calls them.
 */
class SearchPreferenceAdapter(
    private val filterTypes: List<SearchFilterType>,
    private val preferences: SearchPreferences,
    private val onEditLocation: (SearchFilterType) -> Unit,
    private val onDetectLocation: (SearchFilterType) -> Unit,
    private val onSelectMusicStyle: (SearchFilterType) -> Unit,
    private val onSelectInstrument: (SearchFilterType) -> Unit
) : RecyclerView.Adapter<SearchPreferenceAdapter.BaseViewHolder<*>>() {

    /**
     * The value, not the ordinal, is what getItemViewType returns and onCreateViewHolder matches
     * on. Each entry has a distinct value, so each kind of row gets its own recycling pool.
     */
    enum class ViewHolderType(val value: Int) {
        MUSIC_STYLE(0),
        AGE(1),
        LOCATION(2),
        LOCATION_BAND(3),
        GENDER(4),
        RADIUS(5),
        SKILL(6),
        SEEKING_SKILL(7),
        SORT_ORDER(8),
        INTEREST(9)
    }

    /**
     * Maps the filter type at a position to its view type number. An index outside filterTypes
     * throws from the list lookup. Filter types not listed fall back to the gender view type.
     */
    override fun getItemViewType(position: Int) = when (filterTypes[position]) {
        SearchFilterType.GENDER -> ViewHolderType.GENDER.value
        SearchFilterType.SORT_ORDER -> ViewHolderType.SORT_ORDER.value
        SearchFilterType.INTEREST -> ViewHolderType.INTEREST.value
        SearchFilterType.MUSIC_STYLE -> ViewHolderType.MUSIC_STYLE.value
        SearchFilterType.SKILL -> ViewHolderType.SKILL.value
        SearchFilterType.SEEKING_SKILL -> ViewHolderType.SEEKING_SKILL.value
        SearchFilterType.AGE -> ViewHolderType.AGE.value
        SearchFilterType.LOCATION -> ViewHolderType.LOCATION.value
        SearchFilterType.LOCATION_BAND -> ViewHolderType.LOCATION_BAND.value
        else -> ViewHolderType.GENDER.value
    }

    /**
     * An empty filterTypes shows no rows, so RecyclerView never asks for view types or holders.
     */
    override fun getItemCount() = filterTypes.size

    /**
     * Called once for each holder RecyclerView needs, not for each position. Each filter comes
     * from preferences.filterForType and is cast with as, so a result of another type, or null,
     * throws when the holder is created. A view type not handled below throws
     * IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val context = parent.context
        return when (viewType) {
            // Gender, sort order and interest rows all inflate the same row_filter_gender layout.
            // They differ only in the holder class and the filter object they receive.
            ViewHolderType.GENDER.value -> {
                GenderFilterViewHolder(
                    view = LayoutInflater.from(context)
                        .inflate(R.layout.row_filter_gender, parent, false),
                    filter = preferences.filterForType(SearchFilterType.GENDER) as SearchFilterGender
                )
            }

            ViewHolderType.SORT_ORDER.value -> {
                SortOrderFilterViewHolder(
                    view = LayoutInflater.from(context)
                        .inflate(R.layout.row_filter_gender, parent, false),
                    filter = preferences.filterForType(SearchFilterType.SORT_ORDER) as SearchFilterSortOrder
                )
            }

            ViewHolderType.INTEREST.value -> {
                InterestFilterViewHolder(
                    view = LayoutInflater.from(context)
                        .inflate(R.layout.row_filter_gender, parent, false),
                    filter = preferences.filterForType(SearchFilterType.INTEREST) as SearchFilterInterests
                )
            }

            // The music style row is the only one given onSelectMusicStyle.
            ViewHolderType.MUSIC_STYLE.value -> {
                MusicStylesFilterViewHolder(
                    view = LayoutInflater.from(context)
                        .inflate(R.layout.row_filter_music_styles, parent, false),
                    filter = preferences.filterForType(SearchFilterType.MUSIC_STYLE) as SearchFilterMusicStyles,
                    onSelectMusicStyle = onSelectMusicStyle
                )
            }

            // SKILL and SEEKING_SKILL share SkillsFilterViewHolder and row_filter_skills, and both
            // receive onSelectInstrument as onSelectSkill. A caller that must tell the two apart
            // has only the SearchFilterType argument of the callback to go on.
            ViewHolderType.SKILL.value -> {
                SkillsFilterViewHolder(
                    view = LayoutInflater.from(context)
                        .inflate(R.layout.row_filter_skills, parent, false),
                    filter = preferences.filterForType(SearchFilterType.SKILL) as SearchFilterSkills,
                    onSelectSkill = onSelectInstrument
                )
            }

            // Same holder, layout and callback as SKILL, but with the seeking-skills filter from
            // preferences.
            ViewHolderType.SEEKING_SKILL.value -> {
                SkillsFilterViewHolder(
                    view = LayoutInflater.from(context)
                        .inflate(R.layout.row_filter_skills, parent, false),
                    filter = preferences.filterForType(SearchFilterType.SEEKING_SKILL) as SearchFilterSeekingSkills,
                    onSelectSkill = onSelectInstrument
                )
            }

            ViewHolderType.AGE.value -> {
                AgeFilterViewHolder(
                    view = LayoutInflater.from(context)
                        .inflate(R.layout.row_filter_age, parent, false),
                    filter = preferences.filterForType(SearchFilterType.AGE) as SearchFilterAge
                )
            }

            // LOCATION and LOCATION_BAND both build LocationFilterViewHolder on
            // row_filter_location with the edit and detect callbacks. Only the filter fetched from
            // preferences differs.
            ViewHolderType.LOCATION.value -> {
                LocationFilterViewHolder(
                    view = LayoutInflater.from(context)
                        .inflate(R.layout.row_filter_location, parent, false),
                    filter = preferences.filterForType(SearchFilterType.LOCATION) as SearchFilterLocation,
                    onEditLocation = onEditLocation,
                    onDetectLocation = onDetectLocation
                )
            }

            // This row has the same shape as the LOCATION row above, except that the filter is
            // fetched for LOCATION_BAND.
            ViewHolderType.LOCATION_BAND.value -> {
                LocationFilterViewHolder(
                    view = LayoutInflater.from(context)
                        .inflate(R.layout.row_filter_location, parent, false),
                    filter = preferences.filterForType(SearchFilterType.LOCATION_BAND) as SearchFilterLocationBand,
                    onEditLocation = onEditLocation,
                    onDetectLocation = onDetectLocation
                )
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Binding passes only the filter type; the filter object was already fixed in
     * onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // bind cannot be called through BaseViewHolder<*>. With a star projection its T? parameter
        // accepts only null, so each branch smart-casts to a concrete holder whose bind takes the
        // filter type. Every holder class created above has a branch; a holder of any other class
        // is left unbound.
        when (holder) {
            is GenderFilterViewHolder -> holder.bind(filterTypes[position])
            is SortOrderFilterViewHolder -> holder.bind(filterTypes[position])
            is InterestFilterViewHolder -> holder.bind(filterTypes[position])
            is MusicStylesFilterViewHolder -> holder.bind(filterTypes[position])
            is SkillsFilterViewHolder -> holder.bind(filterTypes[position])
            is AgeFilterViewHolder -> holder.bind(filterTypes[position])
            is LocationFilterViewHolder -> holder.bind(filterTypes[position])
        }
    }

    /**
     * Common base that lets one adapter hold every row holder; T is the item type its bind
     * accepts.
     */
    abstract class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The null default lets bind() be called with no argument. Overrides inherit this default
         * and cannot redeclare it.
         */
        abstract fun bind(item: T? = null)

    }
}
