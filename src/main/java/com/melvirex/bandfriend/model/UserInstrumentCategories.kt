/*
 * Holds the user's chosen instrument categories as UserInstrumentCategory entries, each carrying
 * its own list of instruments. Entries are matched against plain InstrumentCategory values with
 * ==, so lookup, selection and removal depend on how those types define equality. The secondary
 * constructor first adds every given category, then files each instrument under the entry for its
 * category, creating that entry when none matches, and finally sorts the list by name.
 */
package com.melvirex.bandfriend.model

import com.google.gson.annotations.Expose

import java.util.Collections

data class UserInstrumentCategories(
    @Expose val categories: ArrayList<UserInstrumentCategory> = arrayListOf()
) {

    constructor(instruments: ArrayList<Instrument>, categories: ArrayList<InstrumentCategory>) : this() {
        for (category in categories) {
            selectCategory(category)
        }

        for (instrument in instruments) {
            var category: UserInstrumentCategory? = userCategoryByCategory(
                instrument.category
            )
            if (category == null) {
                selectCategory(instrument.category)
                category = userCategoryByCategory(
                    instrument.category
                )
                category!!.selectInstrument(instrument)
            }
            category.selectInstrument(instrument)
        }

        sortByName()
    }

    fun instrumentsForCategory(category: InstrumentCategory): ArrayList<Instrument>? {
        for (userCategory in categories) {
            if (userCategory == category) {
                return userCategory.instruments
            }
        }

        return null
    }

    private fun isCategorySelected(category: InstrumentCategory): Boolean {
        for (userCategory in categories) {
            if (userCategory == category) {
                return true
            }
        }

        return false
    }

    /**
     * Removes only the first matching entry; the break right after remove stops the for loop from
     * going on over the changed list, which would throw ConcurrentModificationException.
     */
    fun deselectCategory(category: InstrumentCategory) {
        for (userCategory in categories) {
            if (userCategory == category) {
                categories.remove(userCategory)
                break
            }
        }
    }

    /**
     * Does nothing when an equal entry already exists, so selecting the same category twice leaves
     * one entry.
     */
    fun selectCategory(category: InstrumentCategory) {
        if (!isCategorySelected(category)) {
            val userCategory = UserInstrumentCategory(category)
            categories.add(userCategory)
        }
    }

    private fun userCategoryByCategory(category: InstrumentCategory): UserInstrumentCategory? {
        for (userCategory in categories) {
            if (userCategory == category) {
                return userCategory
            }
        }

        return null
    }

    /**
     * Replaces the matching entry by removing it and appending the new one at the end; the list is
     * not re-sorted here, so sortByName is needed if order matters.
     */
    fun updateCategory(updatedCategory: UserInstrumentCategory) {
        deselectCategory(updatedCategory)
        categories.add(updatedCategory)
    }

    fun sortByName() {
        Collections.sort(categories, InstrumentCategory.ComparatorByName())
    }

    /**
     * Collects the entries whose isCategorySelected flag is true, returned under their
     * InstrumentCategory type.
     */
    fun selectedInstrumentCategories(): ArrayList<InstrumentCategory> {
        val instrCategories = ArrayList<InstrumentCategory>()

        for (userCategory in categories) {
            if (userCategory.isCategorySelected) {
                instrCategories.add(userCategory)
            }
        }

        return instrCategories
    }

    fun selectedInstruments(): ArrayList<Instrument> {
        val instruments = ArrayList<Instrument>()

        for (category in categories) {
            if (!category.isCategorySelected) {
                instruments.addAll(category.instruments)
            }
        }

        return instruments
    }
}
