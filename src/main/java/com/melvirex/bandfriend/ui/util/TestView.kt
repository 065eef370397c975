/*
 * Reports its own size after each layout through an optional LayoutListener, tagged with a
 * position that the owner sets beforehand.
 */
package com.melvirex.bandfriend.ui.util

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Root view of a post row. The adapters set the row's position and an optional listener on every
 * bind; each layout pass is then reported to the listener with that position and the laid-out
 * size.
 */
class TestView : FrameLayout {

    interface LayoutListener {
        fun onRowLayout(position: Int, width: Int, height: Int)
    }

    var layoutListener: LayoutListener? = null
    var position: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Width and height come from the new bounds, and the report fires on every pass, even when
        // changed is false.
        layoutListener?.onRowLayout(position, right - left, bottom - top)
    }
}
