/*
 * Builds a prompt dialog entirely in code. Builder collects the title, message, button text,
 * colour, icon and cancellability, and the private constructor turns those values into a vertical
 * LinearLayout set as the dialog's content. One resolved colour paints both the icon band and the
 * button. The whole view tree is built in the init block, so every value must be set on the
 * Builder before build(), which constructs the dialog and calls show() at once; later Builder
 * changes do not reach a built dialog.
 */
package com.melvirex.bandfriend.ui.common

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * A card-style prompt: an icon on a coloured band, a title, a message and one button that closes
 * it. Built through [Builder]; build() creates the dialog and shows it.
 */
class ActivationPromptDialog private constructor(private val builder: Builder) {

    /**
     * Declared before the init block, so it already exists when init's click listener refers to
     * it; property initializers and init run in source order.
     */
    private val dialog: Dialog = Dialog(builder.activity)

    init {
        val activity = builder.activity
        // Resolved once from the colour resource id; unless the Builder changed it, this is the
        // platform's holo_blue_dark.
        val color = ContextCompat.getColor(activity, builder.positiveBtnBackground)

        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }

        // The icon sits on a band of the button colour, so picture and action match.
        val image = ImageView(activity).apply {
            setBackgroundColor(color)
            scaleType = ImageView.ScaleType.CENTER
            // 24 dp on every side, converted to pixels for the screen density by dp().
            val padding = dp(24)
            setPadding(padding, padding, padding, padding)
            // Without an image resource the band is still drawn, 48 dp tall from its padding
            // alone.
            builder.imageResource?.let { setImageResource(it) }
        }
        content.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val title = TextView(activity).apply {
            // A null title or message leaves the text view empty rather than failing.
            text = builder.title
            gravity = Gravity.CENTER
            setTypeface(typeface, Typeface.BOLD)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            setPadding(dp(24), dp(16), dp(24), dp(8))
        }
        content.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val message = TextView(activity).apply {
            text = builder.message
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setPadding(dp(24), 0, dp(24), dp(16))
        }
        content.addView(message, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val positiveButton = Button(activity).apply {
            text = builder.positiveBtnText
            setTextColor(Color.WHITE)
            setBackgroundColor(color)
            // The only action closes the prompt.
            setOnClickListener { dialog.dismiss() }
        }
        content.addView(positiveButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(dp(24), 0, dp(24), dp(24))
        })

        // Dropping the window title makes the custom layout the whole dialog; this request has to
        // come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(content)
        // A transparent window background removes the default dialog frame, so only the white
        // content layout shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With cancellable false, neither the back key nor a tap outside closes the dialog, which
        // leaves the button as the only way out.
        dialog.setCancelable(builder.cancellable)
    }

    /**
     * Converts dp to pixels and truncates the result. At density 2.0, dp(24) is 48 and dp(8) is
     * 16; at 1.5, dp(8) gives 12.
     */
    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), builder.activity.resources.displayMetrics).toInt()

    fun show() {
        // A finishing activity has no window left to show the dialog in.
        if (!builder.activity.isFinishing) {
            dialog.show()
        }
    }

    class Builder(val activity: Activity) {
        internal var title: String? = null
        internal var message: String? = null
        internal var positiveBtnText: String? = null
        @ColorRes
        internal var positiveBtnBackground: Int = android.R.color.holo_blue_dark
        @DrawableRes
        internal var imageResource: Int? = null
        internal var cancellable: Boolean = true

        fun setTitle(title: String): Builder = apply { this.title = title }

        fun setMessage(message: String): Builder = apply { this.message = message }

        fun setPositiveBtnText(text: String): Builder = apply { this.positiveBtnText = text }

        fun setPositiveBtnBackground(@ColorRes color: Int): Builder = apply { this.positiveBtnBackground = color }

        fun setImageResource(@DrawableRes image: Int): Builder = apply { this.imageResource = image }

        fun isCancellable(cancellable: Boolean): Builder = apply { this.cancellable = cancellable }

        /**
         * Creates the dialog and shows it at once.
         */
        fun build(): ActivationPromptDialog = ActivationPromptDialog(this).also { it.show() }
    }
}
