/*
 * Custom view that draws a filled circle with a centered text label. The constructors all feed
 * init, which reads the styled attributes and builds the two paints once. onMeasure picks the view
 * size and keeps the circle diameter as the smaller side. onDraw then centers the circle and the
 * text in that space. Setters update the stored values and refresh the matching paint.
 */
package com.melvirex.bandfriend.ui.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.melvirex.bandfriend.R

/**
 * Draws a title text centered in a filled circle.
 */
class RoundedLetterView : View {

    private var mBackgroundPaint: Paint? = null
    private var mInnerRectF: RectF? = null
    private var mTitleTextPaint: TextPaint? = null
    /**
     * Circle diameter in pixels, set by onMeasure; it stays 0 until the first measure pass.
     */
    private var mViewSize: Int = 0
    private var mTitleColor: Int = Color.WHITE
    private var mBackgroundColor: Int = Color.CYAN
    private var mTitleText: String? = "A"
    private var mTitleSize: Float = 25.0f
    private var mFont: Typeface? = Typeface.defaultFromStyle(Typeface.NORMAL)

    var titleText: String?
        get() = mTitleText
        set(title) {
            mTitleText = title
            invalidate()
        }
    @Suppress("MemberVisibilityCanBePrivate")
    var titleSize: Float
        get() = mTitleSize
        set(_titleSize) {
            mTitleSize = _titleSize
            // Only the paint is updated here; the new size shows at the next onDraw.
            updateTextPaint()
        }

    @Suppress("REDUNDANT_CALL_OF_CONVERSION_METHOD")
    constructor(context: Context?) : super(context) {
        init(null, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // With null attrs the defaults below are used, and they match the field initializers.
        val a = context.obtainStyledAttributes(
                attrs, R.styleable.RoundedLetterView, defStyle, 0)

        // Checked first so the "A" default is kept when the attribute is absent.
        if (a.hasValue(R.styleable.RoundedLetterView_titleText)) {
            mTitleText = a.getString(R.styleable.RoundedLetterView_titleText)
        }

        mTitleColor = a.getColor(R.styleable.RoundedLetterView_titleColor, Color.WHITE)
        mBackgroundColor = a.getColor(R.styleable.RoundedLetterView_backgroundColor, Color.CYAN)
        // getDimension converts dp or sp values to pixels.
        mTitleSize = a.getDimension(R.styleable.RoundedLetterView_titleSize, 25f)

        // All reads must come before recycle, after which the array can no longer be used.
        a.recycle()

        // Set up a default TextPaint object
        mTitleTextPaint = TextPaint()
        mTitleTextPaint!!.flags = Paint.ANTI_ALIAS_FLAG
        mTitleTextPaint!!.typeface = mFont
        mTitleTextPaint!!.textAlign = Paint.Align.CENTER
        mTitleTextPaint!!.isLinearText = true
        mTitleTextPaint!!.color = mTitleColor
        mTitleTextPaint!!.textSize = mTitleSize

        mBackgroundPaint = Paint()
        mBackgroundPaint!!.flags = Paint.ANTI_ALIAS_FLAG
        mBackgroundPaint!!.style = Paint.Style.FILL
        mBackgroundPaint!!.color = mBackgroundColor

        mInnerRectF = RectF()
    }

    fun getBackgroundColor(): Int {
        return mBackgroundColor
    }

    /**
     * Does not call super, so the View's own background is left alone; the color is used only for
     * the circle paint.
     */
    override fun setBackgroundColor(backgroundColor: Int) {
        mBackgroundColor = backgroundColor
        updateBackgroundPaint()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun setTextTypeface(font: Typeface) {
        mFont = font
        updateTextPaint()
    }



    private fun updateTextPaint() {
        mTitleTextPaint!!.typeface = mFont
        mTitleTextPaint!!.textSize = mTitleSize
    }

    private fun updateBackgroundPaint() {
        mBackgroundPaint!!.color = mBackgroundColor
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // resolveSize returns the exact size for EXACTLY, min(96, limit) for AT_MOST, and 96 for
        // UNSPECIFIED.
        val chosenWidth = View.resolveSize(96, widthMeasureSpec)
        val chosenHeight = View.resolveSize(96, heightMeasureSpec)

        // E.g. 200 x 120 gives a diameter of 120.
        mViewSize = Math.min(chosenWidth, chosenHeight)
        setMeasuredDimension(chosenWidth, chosenHeight)
    }

    override fun onDraw(canvas: Canvas) {
        // Draw the filled circle centered in the view, with the title centered in it
        mInnerRectF!!.set(0f, 0f, mViewSize.toFloat(), mViewSize.toFloat())
        // Centers the square in the view: for 200 x 120 with size 120, the offset is (40, 0).
        mInnerRectF!!.offset(((width - mViewSize) / 2).toFloat(), ((height - mViewSize) / 2).toFloat())

        val centerX = mInnerRectF!!.centerX()
        val centerY = mInnerRectF!!.centerY()
        val textX = centerX.toInt()
        // Baseline placement: ascent is negative, so with ascent -20 and descent 5 the baseline
        // sits at centerY + 7.5, which centers the glyph box vertically.
        val textY = (centerY - (mTitleTextPaint!!.descent() + mTitleTextPaint!!.ascent()) / 2).toInt()

        canvas.drawOval(mInnerRectF!!, mBackgroundPaint!!)
        // titleText must be non-null when drawing; the !! throws otherwise.
        canvas.drawText(titleText!!, textX.toFloat(), textY.toFloat(), mTitleTextPaint!!)
    }

    companion object {
    }

}
