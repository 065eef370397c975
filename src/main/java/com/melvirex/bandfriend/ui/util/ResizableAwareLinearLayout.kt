/*
 * Reports its laid-out height to an optional listener after every layout pass.
 */
package com.melvirex.bandfriend.ui.util

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class ResizableAwareLinearLayout : LinearLayout {

    interface Listener {
        fun onLayoutSizeChanged(rowIndex: Int, w: Int, h: Int, oldw: Int, oldh: Int)
    }

    var mListener: Listener? = null
    private var mRowIndex: Int = 0

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        if (mListener != null) {
            // Runs on each layout, not only when changed is true; height is b - t, e.g. t=10,
            // b=130 gives 120.
            mListener!!.onLayoutSizeChanged(mRowIndex, 0, b - t, 0, 0)
        }
    }

}
