package com.melvirex.bandfriend.search.model.preferences

import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.injection.ControllerEntryPoint
import com.melvirex.bandfriend.model.Instrument
import com.melvirex.bandfriend.model.InstrumentCategory
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterSeekingSkills
import com.melvirex.bandfriend.search.model.types.SearchFilterType
import dagger.hilt.android.EntryPointAccessors
import java.io.Serializable

/**
 * A search filter for a user's instruments or instrument categories that a user is seeking
 *
 * @property skills: the list of instruments that the filter is filtering users by
 * @property skillCategories: the list of instrument categories that the filter is filtering users by
 */
data class SearchPreferenceSeekingSkills(override var skills: MutableList<Instrument> = mutableListOf(),
                                         override var skillCategories: MutableList<InstrumentCategory> = mutableListOf())
    : SearchFilterSeekingSkills, Serializable {

    /**
     * Copies both lists so edits to the clone's lists never reach this instance; the Instrument
     * elements themselves are shared.
     */
    fun clone(): SearchPreferenceSeekingSkills = SearchPreferenceSeekingSkills(
        skills = skills.toMutableList(),
        skillCategories = skillCategories.toMutableList(),
    )

    override fun reset() {
        // Assigns fresh lists instead of clearing, so a clone or caller still holding the old
        // lists keeps its contents.
        this.skills = mutableListOf()
        this.skillCategories = mutableListOf()
    }

    override val title: String get() =
        if (!isEnabled(currentUser)) defaultTitle()
        else {
            // Instruments and categories are counted together, e.g. 2 instruments plus 1 category
            // gives 3 and the "seeking skill count" string.
            val count = skills.count() + skillCategories.count()
            if (count > 1) {
                val context = BandFriendApplication.get().applicationContext
                context.resources.getString(R.string.seeking_skill_count, count)
            } else {
                // With a count of one or zero, an instrument name wins over a category name; an
                // empty filter or a null name shows the default title.
                skills.firstOrNull()?.name ?: skillCategories.firstOrNull()?.name ?: defaultTitle()
            }
        }

    override fun filterType(): SearchFilterType = SearchFilterType.SEEKING_SKILL

    override fun defaultTitle(): String {
        val context = BandFriendApplication.get().applicationContext
        return context.resources.getString(R.string.seeking_skills)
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
