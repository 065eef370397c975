/*
 * Paints a circle in circlePaint's colour under whatever the image view draws, and reroutes
 * background colours into that paint. The colour can come from a ColorDrawable background in the
 * layout, read once at construction, or from later setBackgroundColor calls, each of which redraws
 * the view.
 */
package com.melvirex.bandfriend.ui.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An icon drawn on a filled circle. setBackgroundColor sets the circle's colour instead of filling
 * the whole rectangle, so rows can recolour the circle (status, palette) while the icon set through
 * setImageResource stays on top of it.
 */
class CircularIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.TRANSPARENT
    }

    init {
        // A colour given as the layout's android:background becomes the circle's colour.
        val backgroundDrawable = background
        if (backgroundDrawable is android.graphics.drawable.ColorDrawable) {
            circlePaint.color = backgroundDrawable.color
            // Clearing the background stops the view from also filling its rectangle with the same
            // colour.
            background = null
        }
    }

    /**
     * super is not called, so the view's own background stays empty and only the circle changes
     * colour.
     */
    override fun setBackgroundColor(color: Int) {
        circlePaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The circle fills the whole view; the padding only insets the icon inside it.
        val radius = minOf(width, height) / 2f
        canvas.drawCircle(width / 2f, height / 2f, radius, circlePaint)
        // Order matters: drawing super first would let the circle cover the icon.
        super.onDraw(canvas)
    }
}
