/*
 * Keeps one checked flag in mChecked. setChecked copies it to every Checkable descendant at any
 * depth and then refreshes the drawable state, which makes onCreateDrawableState add
 * state_checked. Children added after a change pick up the state only on the next real change,
 * because setting the same value returns early.
 */
package com.melvirex.bandfriend.ui.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout

/**
 * A row that can be checked as a whole: the checked state is passed on to every Checkable view
 * inside it (e.g. a CheckedTextView) and shows in the drawable state, so a selector background
 * can mark checked rows.
 */
class CheckableLinearLayout : LinearLayout, Checkable {

    private var mChecked = false

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun isChecked(): Boolean = mChecked

    override fun setChecked(checked: Boolean) {
        // Skipping an unchanged value avoids walking the whole subtree and redrawing.
        if (mChecked == checked) return
        mChecked = checked
        setCheckedRecursive(this, checked)
        refreshDrawableState()
    }

    override fun toggle() {
        // Goes through setChecked, so children and drawable state follow the toggle too.
        isChecked = !mChecked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved for state_checked; without it mergeDrawableStates would have
        // no room to write into.
        val state = super.onCreateDrawableState(extraSpace + 1)
        if (mChecked) View.mergeDrawableStates(state, CHECKED_STATE)
        return state
    }

    private fun setCheckedRecursive(parent: ViewGroup, checked: Boolean) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child is Checkable) child.isChecked = checked
            if (child is ViewGroup) setCheckedRecursive(child, checked)
        }
    }

    companion object {
        private val CHECKED_STATE = intArrayOf(android.R.attr.state_checked)
    }
}
