/*
 * Holds a user's chosen music style categories, each a UserMusicStyleCategory whose empty style
 * list means every style in it is chosen and whose non-empty list means only those styles. A
 * selection is built from plain lists of categories and styles, from JSON through fromJson, or by
 * copying another selection. It is read back through selectedMusicStyleCategories and
 * selectedMusicStyles, which split the categories by that empty-list rule. Categories are matched
 * by identifier through UserMusicStyleCategory.equals, so plain MusicStyleCategory objects work
 * for lookups. migrate rewrites entries for certain category and style identifiers and needs the
 * application's Hilt entry point to resolve them.
 */
package com.melvirex.bandfriend.model

import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.injection.ControllerEntryPoint
import dagger.hilt.android.EntryPointAccessors
import org.json.JSONObject
import java.util.Collections

/**
 * This represents a collection of user music style categories.
 */
data class UserMusicStyleCategories(
    @Expose
    var categories: ArrayList<UserMusicStyleCategory> = ArrayList()
) {

    /**
     * Each category object is rebuilt through its copy constructor, so adding or removing
     * categories here leaves other's list untouched; style lists come from MusicStyle.copyList.
     */
    constructor(other: UserMusicStyleCategories) : this() {
        this.categories = UserMusicStyleCategory.copyList(other.categories)
    }

    /**
     * Every passed category is first added in the all-styles state, then each style is added to
     * its category's list, creating the category if absent. A style whose category was also passed
     * therefore turns that category from all styles into a specific list: categories [A] plus a
     * style s in A yield A listing only s.
     */
    constructor(
        musicStyles: ArrayList<MusicStyle>,
        categories: ArrayList<MusicStyleCategory>
    ) : this() {
        // Select categories
        for (category in categories) {
            selectCategory(category)
        }

        // Select music styles
        for (style in musicStyles) {
            var category = userCategoryByCategory(style.category)
            if (category == null) {
                selectCategory(style.category)
                category = userCategoryByCategory(style.category)
                // The style is selected here and again below; the second call returns early
                // because the style is already listed.
                category!!.selectMusicStyle(style)
            }
            category.selectMusicStyle(style)
        }

        sortByName()
    }

    /**
     * Each category contributes its own map; a category in the all-styles state carries no
     * musicStyles key, as UserMusicStyleCategory.serialize shows.
     */
    fun serialize(): ArrayList<HashMap<String?, Any?>> {
        val out = ArrayList<HashMap<String?, Any?>>()
        for (category in categories) {
            val data = category.serialize()
            if (data != null) {
                out.add(HashMap(data))
            }
        }
        return out
    }

    /**
     * Returns true if any rule below changed the selection. Categories added during the loop are
     * not in the copy and are not visited in this pass; for example, a category 4 added by the
     * "12" rule is not checked for style 23 here.
     */
    fun migrate(): Boolean {
        val controllerEntryPoint = EntryPointAccessors.fromApplication(
            BandFriendApplication.get().applicationContext,
            ControllerEntryPoint::class.java
        )

        var migrated = false
        // Iterate over a copy, the categories are modified inside the loop
        val copy = categories.clone() as ArrayList<UserMusicStyleCategory>
        // ArrayList.clone is shallow, so calls on a copied element, such as deselectMusicStyle,
        // change the live category.
        for (category in copy) {
            when (category.identifier) {
                "8" -> {
                    // Category 8 is dropped and replaced by style 150 inside category 3, which is
                    // added first if missing; a newly added category 3 starts empty, so afterwards
                    // it lists only 150.
                    deselectCategory(category)
                    val userPopMusic = controllerEntryPoint.musicStyleController()
                        .musicStyleCategoryByID("3")
                    if (!isCategorySelected(userPopMusic!!)) {
                        selectCategory(userPopMusic)
                    }
                    val userCategory = userCategoryByCategory(userPopMusic)
                    val musicStyle = controllerEntryPoint.musicStyleController()
                        .musicStyleByID("150")
                    userCategory!!.selectMusicStyle(musicStyle!!)
                    migrated = true
                }
                "12" -> {
                    // Same rule as "8": category 12 becomes style 149 inside category 4.
                    deselectCategory(category)
                    val userSoulMusic = controllerEntryPoint.musicStyleController()
                        .musicStyleCategoryByID("4")
                    if (!isCategorySelected(userSoulMusic!!)) {
                        selectCategory(userSoulMusic)
                    }
                    val userCategory = userCategoryByCategory(userSoulMusic)
                    val musicStyle = controllerEntryPoint.musicStyleController()
                        .musicStyleByID("149")
                    userCategory!!.selectMusicStyle(musicStyle!!)
                    migrated = true
                }
                "4" -> {
                    // Only acts when category 4 lists style 23: the style is removed and category
                    // 13 is ensured, being added in the all-styles state when it was missing.
                    val musicStyle = controllerEntryPoint.musicStyleController()
                        .musicStyleByID("23")
                    if (category.isMusicStyleSelected(musicStyle)) {
                        // If "23" was the only style, the list becomes empty and category "4" is
                        // removed so it does not read as all styles selected.
                        category.deselectMusicStyle(musicStyle)
                        if (category.musicStyles.isEmpty()) {
                            deselectCategory(category)
                        }
                        val electronicMusic = controllerEntryPoint.musicStyleController()
                            .musicStyleCategoryByID("13")
                        selectCategory(electronicMusic!!)
                        migrated = true
                    }
                }
            }
        }
        return migrated
    }

    /**
     * Returns the live list, not a copy; null means the category is not chosen, and an empty list
     * means all of its styles are.
     */
    fun musicStylesForCategory(category: MusicStyleCategory): ArrayList<MusicStyle>? {
        for (cat in categories) {
            if (cat == category) {
                return cat.musicStyles
            }
        }
        return null
    }

    /**
     * Checks membership by identifier only, unlike UserMusicStyleCategory.isCategorySelected,
     * which tests the all-styles state.
     */
    private fun isCategorySelected(category: MusicStyleCategory?): Boolean {
        for (cat in categories) {
            if (cat == category) {
                return true
            }
        }
        return false
    }

    fun deselectCategory(category: MusicStyleCategory) {
        for (cat in categories) {
            if (cat == category) {
                categories.remove(cat)
                // Stopping right after the removal keeps the loop from advancing over the modified
                // list, which could throw ConcurrentModificationException.
                break
            }
        }
    }

    /**
     * Adds the category with an empty style list, meaning all styles; a category with the same
     * identifier that is already present keeps its existing style list.
     */
    fun selectCategory(category: MusicStyleCategory) {
        if (isCategorySelected(category)) return
        val cat = UserMusicStyleCategory(category)
        categories.add(cat)
    }

    /**
     * Returns only categories in the all-styles state; categories with specific styles are
     * reported through selectedMusicStyles instead.
     */
    fun selectedMusicStyleCategories(): ArrayList<MusicStyleCategory> {
        val out = ArrayList<MusicStyleCategory>()
        for (category in categories) {
            if (category.isCategorySelected) {
                out.add(category)
            }
        }
        return out
    }

    /**
     * Collects styles only from categories with a specific list, so together with
     * selectedMusicStyleCategories it covers the whole selection without overlap.
     */
    fun selectedMusicStyles(): ArrayList<MusicStyle> {
        val out = ArrayList<MusicStyle>()
        for (category in categories) {
            if (!category.isCategorySelected) {
                val selectedMusicStyles = category.musicStyles
                out.addAll(selectedMusicStyles)
            }
        }
        return out
    }

    fun userCategoryByCategory(category: MusicStyleCategory): UserMusicStyleCategory? {
        for (cat in categories) {
            if (cat == category) {
                return cat
            }
        }
        return null
    }

    /**
     * Removing any entry with the same identifier first keeps one entry per identifier; the order
     * stays as appended until sortByName runs.
     */
    fun updateCategory(updatedCategory: UserMusicStyleCategory) {
        // We do this so the updated category will join the list at the end
        deselectCategory(updatedCategory)
        categories.add(updatedCategory)
    }

    /**
     * Sorts in place with MusicStyleCategory.ComparatorByName; the secondary constructor calls it,
     * while selectCategory and updateCategory only append.
     */
    fun sortByName() {
        // Sort categories alphabetically
        Collections.sort(categories, MusicStyleCategory.ComparatorByName())
    }

    companion object {
        /**
         * Entries for which UserMusicStyleCategory.fromJson returns null are skipped. A missing
         * musicStyleCategories array or a non-object entry throws instead, making the whole result
         * null.
         */
        fun fromJson(json: JSONObject): UserMusicStyleCategories? {
            try {
                val musicStyleCategories = json.getJSONArray("musicStyleCategories")
                val count = musicStyleCategories.length()
                val categories = ArrayList<UserMusicStyleCategory>()
                for (i in 0 until count) {
                    val categoryData = musicStyleCategories.getJSONObject(i)
                    val category = UserMusicStyleCategory.fromJson(categoryData)
                    if (category != null) {
                        categories.add(category)
                    }
                }
                return UserMusicStyleCategories(categories)
            } catch (ignored: Exception) {

            }
            return null
        }
    }

}
