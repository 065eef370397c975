/*
 * SwipeRefreshLayout that applies ThemeHelper.colorifySwipeToRefresh to itself on construction;
 * @JvmOverloads provides both code and XML-inflation constructors.
 */
package com.melvirex.bandfriend.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melvirex.bandfriend.ui.util.ThemeHelper

class BandFriendSwipeRefreshLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    init {
        ThemeHelper.colorifySwipeToRefresh(this)
    }
}
