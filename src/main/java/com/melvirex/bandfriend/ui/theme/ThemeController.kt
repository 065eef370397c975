/*
 * Keeps a stack of palettes, each tagged with an identifier, where the most recently pushed entry
 * is the current palette that applyPaletteToActivity hands to the activity extension. Removing by
 * identifier matches case-insensitively and drops every matching entry, wherever it sits in the
 * stack, so the current palette falls back to the newest one left.
 */
package com.melvirex.bandfriend.ui.theme

import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.Pair
import androidx.palette.graphics.Palette
import com.melvirex.bandfriend.extensions.applyPaletteToActivity

object ThemeController {
    private val mPalettes = mutableListOf<Pair<String?, Palette?>>()

    fun pushPalette(palette: Palette?, identifier: String?) {
        mPalettes.add(Pair(identifier, palette))
    }

    fun popPalette(identifier: String?) {
        if (mPalettes.isEmpty()) return
        // Matches are collected first and removed afterwards, because removing from mPalettes
        // while iterating over it would throw ConcurrentModificationException.
        val items = mutableListOf<Pair<String?,Palette?>>()
        for (item in mPalettes)
            if (item.first.equals(identifier, true))
                items.add(item)
        for (item in items)
            mPalettes.remove(item)
    }

    /**
     * The last entry is the current palette; this is null when nothing has been pushed.
     */
    val palette: Palette?
        get() = if (mPalettes.isEmpty()) null else mPalettes[mPalettes.size - 1].second

    fun getPaletteByID(identifier: String?): Palette? {
        if (mPalettes.isEmpty()) return null
        // This scans from the oldest entry, so if an identifier was pushed twice, the older
        // palette is returned.
        for (pair in mPalettes)
            if (pair.first.equals(identifier, true))
                return pair.second
        return null
    }

    fun applyPaletteToActivity(activity: AppCompatActivity) {
        activity.applyPaletteToActivity(palette)
    }

}
