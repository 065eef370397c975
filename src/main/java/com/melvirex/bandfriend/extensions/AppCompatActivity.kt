/*
 * Recolours the toolbar and status bar from the palette's dark muted swatch, falling back to the
 * app's primary colour when that swatch is missing. A null palette changes nothing.
 */
package com.melvirex.bandfriend.extensions

import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette
import com.melvirex.bandfriend.R

fun AppCompatActivity.applyPaletteToActivity(palette: Palette?) {
    palette?.let {
        val toolbarColor = it.getDarkMutedColor(ContextCompat.getColor(this, R.color.primary))
        (findViewById<View>(R.id.toolbar) as Toolbar).setBackgroundColor(toolbarColor)

        // The status bar colour set below shows only when translucent status is cleared and the
        // window draws system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = toolbarColor
        }
    }
}
