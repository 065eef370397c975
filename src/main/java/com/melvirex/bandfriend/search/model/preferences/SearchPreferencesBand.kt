/*
 * Holds a band search's settings for location, music styles, seeking skills, radius and sort
 * order, and exposes them through the SearchPreferences interface. The secondary constructor fills
 * location and music styles from a profile; the other settings keep their defaults. allFilters,
 * filterForType and unlockedFilterTypes all work from the list in getFilterTypes, so a type added
 * there also needs a branch in both when expressions, or they throw. Radius is never handed out as
 * a filter, but it is copied and reset with the rest. Premium status comes from one user that is
 * resolved lazily and shared by all instances.
 */
package com.melvirex.bandfriend.search.model.preferences

import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.injection.ControllerEntryPoint
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.model.MusicStyle
import com.melvirex.bandfriend.model.MusicStyleCategory
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.search.model.interfaces.SearchPreferences
import com.melvirex.bandfriend.search.model.types.SearchFilterProvider
import com.melvirex.bandfriend.search.model.types.SearchFilterType
import dagger.hilt.android.EntryPointAccessors
import java.io.Serializable

data class SearchPreferencesBand(

    var location: SearchPreferenceLocationBand = SearchPreferenceLocationBand(),

    var musicStyles: SearchPreferenceMusicStyles = SearchPreferenceMusicStyles(),

    var seekingSkills: SearchPreferenceSeekingSkills = SearchPreferenceSeekingSkills(),

    var radius: SearchPreferenceRadius = SearchPreferenceRadius(),

    var sortOrder: SearchPreferenceOrder = SearchPreferenceOrder()

) : SearchPreferences, Serializable {

    constructor (
        profile: Profile,
        location: Location?
    ) : this() {
        // A location passed in takes precedence over the profile's own location. Both branches
        // pass false.
        this.location = if (location != null) {
            SearchPreferenceLocationBand(location, false)
        } else {
            SearchPreferenceLocationBand(profile.location, false)
        }

        val pinnedCategories = mutableListOf<MusicStyleCategory>()
        val pinnedMusicStyles = mutableListOf<MusicStyle>()

        // At most 5 styles and categories together are taken from the profile
        for (category: MusicStyleCategory in profile.userMusicStyleCategories
            .selectedMusicStyleCategories()) {
            // Categories without a user entry are skipped and count nothing towards the cap.
            val userCategory = profile.userMusicStyleCategories
                .userCategoryByCategory(category) ?: continue

            // This check runs before each category, so no category is started once the cap is
            // reached. The inner break only leaves the style loop.
            if (pinnedMusicStyles.size + pinnedCategories.size == 5) {
                break
            }

            // A category with chosen styles contributes its styles, not itself. For example, A
            // with 3 styles gives a total of 3, B with none adds itself for 4, and C with 4 styles
            // adds one style before the total of 5 stops everything.
            if (userCategory.musicStyles.isNotEmpty()) {
                for (musicStyle in userCategory.musicStyles) {
                    pinnedMusicStyles.add(musicStyle)

                    if (pinnedMusicStyles.size + pinnedCategories.size
                        == 5
                    ) {
                        break
                    }
                }
            } else {
                pinnedCategories.add(category)
            }
        }

        this.musicStyles = SearchPreferenceMusicStyles(
            musicStyles = pinnedMusicStyles,
            musicStyleCategories = pinnedCategories,
        )
    }

    /**
     * Builds a new instance from the clone of each of the five settings.
     */
    fun deepCopy(): SearchPreferencesBand {
        return SearchPreferencesBand(
            location = this.location.cloneFilter(),
            musicStyles = this.musicStyles.cloneFilter(),
            seekingSkills = this.seekingSkills.clone(),
            radius = this.radius.clone(),
            sortOrder = this.sortOrder.cloneFilter(),
        )
    }

    override fun clone(): SearchPreferences {
        return deepCopy()
    }

    /*
    =================================================================================================
    Filtering
    =================================================================================================
     */
    override fun allFilters(): List<SearchFilterProvider> {
        val filters = mutableListOf<SearchFilterProvider>()

        // The order follows getFilterTypes: location, music styles, seeking skills, sort order.
        // Radius has no type in that list, so it is never added.
        for (type: SearchFilterType in this.getFilterTypes()) {
            when (type) {
                SearchFilterType.LOCATION_BAND -> filters.add(location)
                SearchFilterType.MUSIC_STYLE -> filters.add(musicStyles)
                SearchFilterType.SEEKING_SKILL -> filters.add(seekingSkills)
                SearchFilterType.SORT_ORDER -> filters.add(sortOrder)
                else -> throw IllegalStateException("Unexpected filter type")
            }
        }

        return filters
    }

    /**
     * Covers the same four types as getFilterTypes. Any other type throws.
     */
    override fun filterForType(type: SearchFilterType): SearchFilterProvider {
        return when (type) {
            SearchFilterType.LOCATION_BAND -> location
            SearchFilterType.MUSIC_STYLE -> musicStyles
            SearchFilterType.SEEKING_SKILL -> seekingSkills
            SearchFilterType.SORT_ORDER -> sortOrder
            else -> throw IllegalStateException("Unexpected filter type")
        }
    }

    override fun unlockedFilterTypes(): List<SearchFilterType> {
        // A type is kept when its filter is not premium or when the user is premium. A non-premium
        // user therefore loses every premium filter.
        return getFilterTypes().filter {
            !filterForType(it).isPremium || isPremiumUser
        }
    }

    override val isPremiumUser: Boolean get() {
        // Read through the shared user on every call, so the current profile value is used rather
        // than one stored in this object.
        return currentUser.profile.isPremiumUser
    }

    override fun getFilterTypes(): List<SearchFilterType> {
        return listOf(
            SearchFilterType.LOCATION_BAND,
            SearchFilterType.MUSIC_STYLE,
            SearchFilterType.SEEKING_SKILL,
            SearchFilterType.SORT_ORDER,
        )
    }

    /**
     * Helper methods
     */
    fun seekingSkillIdentifiers(): List<String> {
        return this.seekingSkills.skillIdentifiers()
    }

    fun seekingSkillCategoryIdentifiers(): List<String> {
        return this.seekingSkills.skillCategoryIdentifiers()
    }

    fun musicStyleCategoryIdentifiers(): List<String> {
        return this.musicStyles.musicStyleCategoryIdentifiers()
    }

    fun musicStyleIdentifiers(): List<String> {
        return this.musicStyles.musicStyleIdentifiers()
    }

    /**
     * Resets all five settings, including radius, which allFilters leaves out.
     */
    override fun resetAll() {
        location.reset()
        musicStyles.reset()
        seekingSkills.reset()
        radius.reset()
        sortOrder.reset()
    }

    companion object {
        /**
         * Resolved through the Hilt entry point on first use, so the application must already be
         * available. It lives in the companion object, so it is not serialized with an instance.
         */
        private val currentUser: User by lazy {
            val appContext = BandFriendApplication.get().applicationContext

            EntryPointAccessors.fromApplication(appContext, ControllerEntryPoint::class.java).user()
        }
    }
}
