/*
 * Holds one instrument category plus the instruments a user picked in it, where an empty list
 * stands for the whole category. The select and deselect methods edit that list, and copyList
 * duplicates whole lists of these objects. Equality goes by category identifier only.
 */
package com.melvirex.bandfriend.model

import com.google.gson.annotations.Expose

class UserInstrumentCategory(identifier: String, name: String, instruments: ArrayList<Instrument> = arrayListOf()) : InstrumentCategory(identifier, name) {
    @Expose
    var instruments = instruments

    /**
     * Starts with no instruments, so a category built this way counts as wholly selected.
     */
    constructor(other: InstrumentCategory) : this(other.identifier, other.name) {}

    companion object {
        fun copyList(list: ArrayList<UserInstrumentCategory>): ArrayList<UserInstrumentCategory> {
            val outList = ArrayList<UserInstrumentCategory>(list.size)
            for (each in list) {
                // A fresh ArrayList for each copy lets selections change on the copy without
                // touching the source list.
                outList.add(UserInstrumentCategory(each.identifier, each.name, ArrayList(each.instruments)))
            }
            return outList
        }
    }

    override fun equals(other: Any?): Boolean {
        // Any InstrumentCategory with the same identifier matches, including a plain one.
        if (other is InstrumentCategory) {
            return identifier == other.identifier
        }
        return false
    }

    fun isInstrumentSelected(to: Instrument?): Boolean {
        for (each in instruments) {
            if (each == to) {
                return true
            }
        }
        return false
    }

    fun deselectInstrument(to: Instrument?) {
        for (each in instruments) {
            if (each == to) {
                instruments.remove(each)
                break
            }
        }
    }

    fun selectInstrument(to: Instrument?) {
        // Already-selected instruments are skipped, so the list holds no duplicates, and a null
        // argument reaches to!! and throws.
        if (isInstrumentSelected(to)) return
        val musicStyleCat = Instrument(to!!)
        instruments.add(musicStyleCat)
    }

    // An empty selection means the whole category is selected
    fun selectAllInstruments() {
        instruments.clear()
    }

    val isCategorySelected: Boolean
        get() = instruments.isEmpty()
}
