/*
 * Sets the two app colors that a SwipeRefreshLayout cycles through while its refresh spinner
 * animates.
 */
package com.melvirex.bandfriend.ui.util

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melvirex.bandfriend.R

object ThemeHelper {

    fun colorifySwipeToRefresh(swipeRefreshLayout: SwipeRefreshLayout){
        swipeRefreshLayout.setColorSchemeResources(
                R.color.status_incomplete,
                R.color.accent
        )
    }

}
