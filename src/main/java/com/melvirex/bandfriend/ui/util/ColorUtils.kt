/*
 * Lightens a colour by blending each of the red, green and blue channels linearly towards 255 with
 * one shared fraction.
 */
package com.melvirex.bandfriend.ui.util

import android.graphics.Color
import androidx.annotation.ColorInt

object ColorUtils {

    /**
     * Moves each colour channel the given fraction of the way towards white (0 keeps the colour,
     * 1 gives white); the alpha channel is kept.
     */
    @ColorInt
    fun lightenColor(@ColorInt color: Int, fraction: Float): Int {
        val red = lightenChannel(Color.red(color), fraction)
        val green = lightenChannel(Color.green(color), fraction)
        val blue = lightenChannel(Color.blue(color), fraction)
        return Color.argb(Color.alpha(color), red, green, blue)
    }

    private fun lightenChannel(channel: Int, fraction: Float): Int {
        // For channel 100 and fraction 0.5: 100 + (155 × 0.5).toInt() = 177, with truncation; a
        // fraction of 2 gives 410, clamped to 255, and -1 gives -55, clamped to 0.
        val lightened = channel + ((255 - channel) * fraction).toInt()
        return lightened.coerceIn(0, 255)
    }
}
