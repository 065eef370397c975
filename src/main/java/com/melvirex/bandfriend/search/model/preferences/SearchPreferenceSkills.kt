/*
 * Holds a mutable, serializable filter of instruments and instrument categories for matching users
 * by skill. clone and reset both put new lists in place. title summarizes both lists: a count
 * string for several entries, the single entry's name for one, and a localized label when the
 * filter is empty or isEnabled rejects the user. That user is fetched once via Hilt and shared by
 * all instances.
 */
package com.melvirex.bandfriend.search.model.preferences

import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.injection.ControllerEntryPoint
import com.melvirex.bandfriend.model.Instrument
import com.melvirex.bandfriend.model.InstrumentCategory
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterSkills
import com.melvirex.bandfriend.search.model.types.SearchFilterType
import dagger.hilt.android.EntryPointAccessors
import java.io.Serializable

/**
 * A search filter for a user's skills
 *
 * @property skills: the list of instruments that the filter is filtering users by
 * @property skillCategories: the list of instrument categories that the filter is filtering users by
 */
data class SearchPreferenceSkills(override var skills: MutableList<Instrument> = mutableListOf(),
                                  override var skillCategories: MutableList<InstrumentCategory> = mutableListOf())
    : SearchFilterSkills, Serializable {

    /**
     * The lists are new but their Instrument and InstrumentCategory elements are shared, so adding
     * or removing entries in the copy leaves this filter's lists intact.
     */
    fun clone(): SearchPreferenceSkills = SearchPreferenceSkills(
        skills = skills.toMutableList(),
        skillCategories = skillCategories.toMutableList(),
    )

    override fun reset() {
        // New lists are assigned rather than cleared, so any caller still holding the old lists
        // keeps their contents.
        this.skills = mutableListOf()
        this.skillCategories = mutableListOf()
    }

    override val title: String get() =
        if (!isEnabled(currentUser)) defaultTitle()
        else {
            // Both lists count together; for example, 2 instruments and 1 category give 3, which
            // fills the skill_count string.
            val count = skills.count() + skillCategories.count()
            if (count > 1) {
                val context = BandFriendApplication.get().applicationContext
                context.resources.getString(R.string.skill_count, count)
            } else {
                // Here count is 0 or 1; skills are checked before categories, and an empty filter
                // gets the default title.
                if (skills.isNotEmpty()) skills.firstOrNull()?.name ?: defaultTitle()
                else if (skillCategories.isNotEmpty()) skillCategories.firstOrNull()?.name ?: defaultTitle()
                else defaultTitle()
            }
        }

    override fun filterType(): SearchFilterType = SearchFilterType.SKILL

    override fun defaultTitle(): String {
        val context = BandFriendApplication.get().applicationContext
        return context.resources.getString(R.string.skills)
    }

    fun skillIdentifiers(): List<String> = skills.map { it.identifier }
    fun skillCategoryIdentifiers(): List<String> = skillCategories.map { it.identifier }

    companion object {
        // The currently logged in user
        private val currentUser by lazy {
            fetchUser()
        }

        // Fetch the user via a Hilt entry point
        private fun fetchUser(): User {
            val application = BandFriendApplication.get()
            val applicationContext = application.applicationContext
            val hiltEntryPoint = EntryPointAccessors.fromApplication(applicationContext, ControllerEntryPoint::class.java)
            return hiltEntryPoint.user()
        }
    }
}
