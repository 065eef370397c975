/*
 * Holds the music-style filter of a search as two mutable lists, chosen styles and chosen
 * categories, and builds a display title from them. The companion's lazy currentUser is resolved
 * once through the Hilt entry point, shared by all instances, and passed to isEnabled. When
 * isEnabled returns false, the title ignores the selection. The identifier helpers turn each list
 * into plain string ids.
 */
package com.melvirex.bandfriend.search.model.preferences

import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.injection.ControllerEntryPoint
import com.melvirex.bandfriend.model.MusicStyle
import com.melvirex.bandfriend.model.MusicStyleCategory
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterMusicStyles
import com.melvirex.bandfriend.search.model.types.SearchFilterType
import dagger.hilt.android.EntryPointAccessors
import java.io.Serializable

data class SearchPreferenceMusicStyles(
    override var musicStyles: MutableList<MusicStyle> = mutableListOf(),
    override var musicStyleCategories: MutableList<MusicStyleCategory> = mutableListOf()
) : SearchFilterMusicStyles, Serializable {

    companion object {
        private val currentUser by lazy {
            EntryPointAccessors
                .fromApplication(BandFriendApplication.get().applicationContext, ControllerEntryPoint::class.java)
                .user()
        }
    }

    /**
     * Copies both lists, so adding to or removing from the clone's lists leaves this filter's
     * lists unchanged; the style and category objects themselves are shared.
     */
    fun cloneFilter(): SearchPreferenceMusicStyles =
        SearchPreferenceMusicStyles(musicStyles.toMutableList(), musicStyleCategories.toMutableList())

    override val title: String get() {
        if (isEnabled(currentUser).not()) {
            return defaultTitle()
        }

        // For example, one style plus one category gives a sum of 2, so the title is the count
        // string with 2. A single style alone shows that style's name instead.
        val sum = musicStyles.size + musicStyleCategories.size

        return when {
            sum > 1 -> BandFriendApplication.get().applicationContext.resources.getString(R.string.music_style_count, sum)
            musicStyles.isNotEmpty() -> musicStyles.firstOrNull()?.name ?: defaultTitle()
            musicStyleCategories.isNotEmpty() -> musicStyleCategories.firstOrNull()?.name ?: defaultTitle()
            else -> defaultTitle()
        }
    }

    override fun defaultTitle(): String =
        BandFriendApplication.get().applicationContext.resources.getString(R.string.music_styles)

    override fun filterType(): SearchFilterType =
        SearchFilterType.MUSIC_STYLE

    override fun reset() {
        musicStyles = mutableListOf()
        musicStyleCategories = mutableListOf()
    }

    fun musicStyleCategoryIdentifiers(): List<String> =
        musicStyleCategories.map { it.identifier }

    fun musicStyleIdentifiers(): List<String> =
        musicStyles.map { it.identifier }
}
