/*
 * Answers device questions from a Context: whether the app's manifest metadata carries a flag, the
 * window size in pixels, and whether the smallest screen width reaches 600dp.
 */
package com.melvirex.bandfriend.util

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Build
import android.util.Size
import android.view.WindowManager

object SystemUtils {
    fun isAmazonMarketPlaceBuild(context: Context): Boolean {
        return try {
            val ai = context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // Any failure returns false, including a null metaData bundle when the manifest has no
            // meta-data.
            ai.metaData.get("AmazonMarketPlaceBuild") != null
        } catch (e: Exception) {
            false
        }
    }

    fun getScreenSize(context: Context): Size {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // API 30 and up read the current window bounds; older releases fall back to the default
        // display size.
        return if (Build.VERSION.SDK_INT >= 30) {
            val windowMetrics = windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds
            Size(bounds.width(), bounds.height())
        } else {
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            Size(size.x, size.y)
        }
    }

    /**
     * Tablets are devices whose smallest screen width is at least 600dp (the sw600dp bucket).
     */
    fun isTablet(context: Context): Boolean {
        return context.resources.configuration.smallestScreenWidthDp >= 600
    }

}
