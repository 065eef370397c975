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
import kotlin.math.max
import kotlin.math.min

/**
 * Holds eight filter objects, but getFilterTypes does not list radius, so allFilters and
 * unlockedFilterTypes never yield it; clone and resetAll still handle radius alongside the other
 * seven.
 */
data class SearchPreferencesMusician(
    var age: SearchPreferenceAge = SearchPreferenceAge(),
    var location: SearchPreferenceLocation = SearchPreferenceLocation(),
    var gender: SearchPreferenceGender = SearchPreferenceGender(),
    var musicStyles: SearchPreferenceMusicStyles = SearchPreferenceMusicStyles(),
    var skills: SearchPreferenceSkills = SearchPreferenceSkills(),
    var radius: SearchPreferenceRadius = SearchPreferenceRadius(),
    var sortOrder: SearchPreferenceOrder = SearchPreferenceOrder(),
    var interests: SearchPreferenceInterests = SearchPreferenceInterests()
) : SearchPreferences, Serializable {

    companion object {
        /**
         * Resolved once, on first access, through the Hilt entry point on the application context,
         * and then shared by every instance of this class.
         */
        private val currentUser: User by lazy {
            EntryPointAccessors.fromApplication(
                BandFriendApplication.get().applicationContext, ControllerEntryPoint::class.java
            ).user()
        }
    }

    /**
     * Seeds the filters from a profile: an explicit location wins over profile.location, and age
     * and music styles are derived below. Every other filter keeps its default.
     */
    constructor(profile: Profile, location: Location?) : this() {
        if (location != null) {
            this.location = SearchPreferenceLocation(location)
        } else {
            this.location = SearchPreferenceLocation(profile.location)
        }

        // When the profile has no age, the default SearchPreferenceAge is kept.
        val age = profile.age()
        if (age != null) {
            // The window is the age plus or minus five, clamped to 13..99. For example, age 16
            // gives 13..21 and age 97 gives 92..99.
            val min = 13
            val newAgeMin = max(min, age - 5)
            val max = 99
            val newAgeMax = min(max, age + 5)
            this.age = SearchPreferenceAge(newAgeMin, newAgeMax)
        }

        // Take at most five genres or genre categories from the profile's selection
        val newGenreCategories = mutableListOf<MusicStyleCategory>()
        val newGenres = mutableListOf<MusicStyle>()
        val selectedCategories = profile.userMusicStyleCategories.selectedMusicStyleCategories()
        // A category with its own styles adds those styles one by one, and a category without
        // styles adds itself. For example, with 3 styles in the first category and 4 in the
        // second, 3 + 2 are taken, and the next loop pass stops at the check.
        for (selectedCategory in selectedCategories) {
            val userMusicStyleCategory =
                profile.userMusicStyleCategories.userCategoryByCategory(selectedCategory) ?: continue
            // Adding a bare category needs no check after it, because the count goes from at most
            // four to at most five and this check stops the next pass.
            if ((newGenres.size+newGenreCategories.size) == 5) {
                break
            } else if (userMusicStyleCategory.musicStyles.size > 0) {
                for (musicStyle in userMusicStyleCategory.musicStyles) {
                    newGenres.add(musicStyle)
                    if ((newGenres.size+newGenreCategories.size) == 5) {
                        break
                    }
                }
            } else {
                newGenreCategories.add(selectedCategory)
            }
        }

        musicStyles = SearchPreferenceMusicStyles(newGenres, newGenreCategories)
    }

    /**
     * Builds a new instance from copies of each filter. musicStyles and sortOrder are copied with
     * cloneFilter rather than clone.
     */
    override fun clone(): SearchPreferencesMusician = SearchPreferencesMusician(
        age = age.clone(),
        location = location.clone(),
        gender = gender.clone(),
        musicStyles = musicStyles.cloneFilter(),
        skills = skills.clone(),
        radius = radius.clone(),
        sortOrder = sortOrder.cloneFilter(),
        interests = interests.clone()
    )

    override fun getFilterTypes() = listOf(
        SearchFilterType.LOCATION,
        SearchFilterType.MUSIC_STYLE,
        SearchFilterType.SKILL,
        SearchFilterType.AGE,
        SearchFilterType.GENDER,
        SearchFilterType.INTEREST,
        SearchFilterType.SORT_ORDER
    )

    /**
     * Reads the shared user's profile on every access, so the value follows changes to that
     * profile.
     */
    override val isPremiumUser: Boolean get() {
        return currentUser.profile.isPremiumUser
    }

    /**
     * Any SearchFilterType not listed here throws IllegalStateException through error().
     */
    override fun filterForType(type: SearchFilterType): SearchFilterProvider = when (type) {
        SearchFilterType.LOCATION    -> location
        SearchFilterType.MUSIC_STYLE -> musicStyles
        SearchFilterType.SKILL       -> skills
        SearchFilterType.AGE         -> age
        SearchFilterType.GENDER      -> gender
        SearchFilterType.INTEREST    -> interests
        SearchFilterType.SORT_ORDER  -> sortOrder
        else                         -> error("Unexpected filter type")
    }

    /**
     * The result keeps the order of getFilterTypes.
     */
    override fun allFilters(): List<SearchFilterProvider> {
        return mutableListOf<SearchFilterProvider>().apply {
            for (searchFilterType in getFilterTypes()) {
                add(filterForType(searchFilterType))
            }
        }
    }

    override fun unlockedFilterTypes(): List<SearchFilterType> {
        val list = mutableListOf<SearchFilterType>()
        for (searchFilterType in getFilterTypes()) {
            val provider = filterForType(searchFilterType)
            // Premium filters are dropped only for users who are not premium. The premium status
            // is read again for each filter.
            if (provider.isPremium && isPremiumUser.not()) continue
            list.add(searchFilterType)
        }
        return list
    }

    /**
     * Resets each filter object in place instead of replacing it.
     */
    override fun resetAll() {
        age.reset()
        location.reset()
        gender.reset()
        musicStyles.reset()
        skills.reset()
        radius.reset()
        sortOrder.reset()
        interests.reset()
    }

    /**
     * These pass straight through to the skills and musicStyles filters and return their
     * identifier lists unchanged.
     */
    fun skillIdentifiers(): List<String> = skills.skillIdentifiers()
    fun musicStyleCategoryIdentifiers(): List<String> = musicStyles.musicStyleCategoryIdentifiers()
    fun musicStyleIdentifiers(): List<String> = musicStyles.musicStyleIdentifiers()
}
