/*
 * Extends a music style category with the user's chosen styles in it, where an empty list means
 * every style of the category is chosen. Changes go through selectMusicStyle, deselectMusicStyle
 * and selectAllStyles, so adding the first style or removing the last one switches between
 * specific styles and all styles. serialize writes the style list only when it is non-empty, and
 * fromJson reads a missing list as empty, so the all-styles state survives a round trip. Equality
 * is by identifier alone, against any MusicStyleCategory.
 */
package com.melvirex.bandfriend.model

import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.injection.ControllerEntryPoint
import dagger.hilt.android.EntryPointAccessors
import org.json.JSONArray
import org.json.JSONObject

class UserMusicStyleCategory : MusicStyleCategory {

    /**
     * This live list is handed out directly by UserMusicStyleCategories.musicStylesForCategory;
     * empty means all styles.
     */
    @Expose
    var musicStyles: ArrayList<MusicStyle>

    /**
     * Starts in the all-styles state.
     */
    constructor(category: MusicStyleCategory) : super(
        category.identifier,
        category.name,
        category.isDeprecated
    ) {
        musicStyles = ArrayList()
    }

    /**
     * Copy constructor used by copyList; the style list is taken from MusicStyle.copyList instead
     * of being assigned directly.
     */
    constructor(category: UserMusicStyleCategory) : super(
        category.identifier,
        category.name,
        category.isDeprecated
    ) {
        musicStyles = MusicStyle.copyList(category.musicStyles)
    }

    constructor(
        identifier: String,
        name: String,
        isDeprecated: Boolean = false,
        musicStyles: ArrayList<MusicStyle> = ArrayList()
    ) : super(identifier, name, isDeprecated) {
        // The given list is stored as is, so later changes the caller makes to it show up in this
        // category.
        this.musicStyles = musicStyles
    }

    /**
     * Adds a musicStyles entry holding each style's serialized form only when specific styles are
     * chosen; the all-styles state is written as the bare category map.
     */
    override fun serialize(): HashMap<String, Any> {
        val data = super.serialize()
        if (!musicStyles.isEmpty()) {
            val serializedMusicStyles = ArrayList<Any?>()
            for (musicStyle in musicStyles) {
                serializedMusicStyles.add(musicStyle.serialize())
            }
            data!!["musicStyles"] = serializedMusicStyles
        }
        return data
    }

    fun isMusicStyleSelected(musicStyle: MusicStyle?): Boolean {
        for (style in musicStyles) {
            if (style == musicStyle) {
                return true
            }
        }
        return false
    }

    /**
     * Removing the last listed style leaves the list empty, which switches the category into the
     * all-styles state, a case UserMusicStyleCategories.migrate checks for. The loop stops right
     * after removing so it does not continue over the modified list.
     */
    fun deselectMusicStyle(musicStyle: MusicStyle?) {
        for (style in musicStyles) {
            if (style == musicStyle) {
                musicStyles.remove(style)
                break
            }
        }
    }

    /**
     * Adding to an empty list narrows the category from all styles to just this one. The stored
     * object is what MusicStyle.musicStyle returns for the identifier, not the argument, and
     * nothing is added when that lookup returns null.
     */
    fun selectMusicStyle(musicStyle: MusicStyle) {
        if (isMusicStyleSelected(musicStyle)) return
        val style = MusicStyle.musicStyle(musicStyle.identifier)
        if (style != null) {
            musicStyles.add(style)
        }
    }

    /**
     * Emptying the list is how the all-styles state is expressed.
     */
    fun selectAllStyles() {
        musicStyles.clear()
    }

    // An empty array means all music styles for this categories are
    // selected for this user and no specific music styles are needed.
    val isCategorySelected: Boolean
        get() = musicStyles.isEmpty()

    /**
     * Compares identifiers with any MusicStyleCategory, plain or user, so lookups and removals
     * done with a plain category find the matching user category.
     */
    override fun equals(other: Any?): Boolean {
        if (other is MusicStyleCategory) {
            return identifier == other.identifier
        }
        if (other is UserMusicStyleCategory) {
            return identifier == other.identifier
        }
        return false
    }

    companion object {
        private const val serialVersionUID: Long = 1

        /**
         * Builds each element with the copy constructor, so the new list holds new category
         * objects.
         */
        fun copyList(list: ArrayList<UserMusicStyleCategory>): ArrayList<UserMusicStyleCategory> {
            val out = ArrayList<UserMusicStyleCategory>(list.size)
            for (category in list) {
                out.add(UserMusicStyleCategory(category))
            }
            return out
        }

        /**
         * Name and identifier come from the category the controller finds for "id", not from the
         * JSON, and isDeprecated is always false. An unknown category or any exception yields
         * null. If every listed style ID is unknown, the list ends up empty and the category reads
         * as all styles.
         */
        fun fromJson(json: JSONObject): UserMusicStyleCategory? {
            try {
                val controllerEntryPoint = EntryPointAccessors.fromApplication(
                    BandFriendApplication.get().applicationContext,
                    ControllerEntryPoint::class.java
                )

                val categoryID = json.getString("id")

                // Look up the category to take its name and identifier
                val musicStyleCategory = controllerEntryPoint.musicStyleController()
                    .musicStyleCategoryByID(categoryID)
                if (musicStyleCategory != null) {
                    val categoryName = musicStyleCategory.name
                    val identifier = musicStyleCategory.identifier
                    // A missing musicStyles array is read as empty, since serialize leaves out
                    // that key for all-styles categories.
                    val musicStyles = json.optJSONArray("musicStyles") ?: JSONArray()
                    val musicStylesCount = musicStyles.length()
                    var categoryMusicStyles = ArrayList<MusicStyle>()
                    for (i in 0 until musicStylesCount) {

                        // Create music styles
                        val musicStyleID = musicStyles.getString(i)

                        // Look up the music style by its ID, unknown IDs are skipped
                        val musicStyle = controllerEntryPoint.musicStyleController()
                            .musicStyleByID(musicStyleID)
                        if (musicStyle != null) {
                            // Stores a new MusicStyle built from the looked-up one rather than the
                            // object the controller returned.
                            val newMusicStyle = MusicStyle(musicStyle)
                            categoryMusicStyles.add(newMusicStyle)
                        }
                    }
                    val userCategory = UserMusicStyleCategory(
                        identifier,
                        categoryName,
                        false,
                        categoryMusicStyles
                    )
                    return userCategory
                }
            } catch (ignored: Exception) {

            }
            return null
        }
    }
}
