/*
 * Shows a small centered progress dialog with an optional message, then swaps its spinner for a
 * success or failure image and dismisses itself after a delay. HUDs built by the companion show
 * use the private themed constructor, inflate R.layout.progress_hud, start with both result images
 * hidden and are already showing when returned. The dismiss and setMessage methods look up views
 * by id in that layout, so they need a content view with those ids to be set first. Each delayed
 * dismissal is posted to the main looper, so a passed runnable runs on the main thread just after
 * dismiss.
 */
package com.melvirex.bandfriend.ui.util

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.melvirex.bandfriend.R

class ProgressHUD : Dialog {

    /**
     * Sets no theme and no content view; a caller using it must set a layout with the message,
     * spinner and result-image ids before calling setMessage or any dismiss method.
     */
    constructor(context: Context) : super(context)

    private constructor(context: Context, theme: Int) : super(context, theme)

    @Suppress("MemberVisibilityCanBePrivate")
    fun setMessage(message: CharSequence?) {
        // A null or empty message leaves the text view untouched, so an earlier message, or the
        // GONE state set by show, stays as it was.
        if (message != null && message.isNotEmpty()) {
            findViewById<TextView>(R.id.message).run {
                // Needed because show hides this view when the HUD was opened without a message.
                visibility = View.VISIBLE
                text = message
                invalidate()
            }
        }
    }

    fun dismissAfterDelay(runnable: Runnable) {
        // Each call posts its own 1000 ms callback and nothing cancels it, so calling two dismiss
        // methods posts two dismissals.
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                this.dismiss()
            } catch (e: IllegalArgumentException) { }
            // Any IllegalArgumentException from dismiss is caught and ignored, so the runnable
            // still runs.
            runnable.run()
        }, 1000)
    }

    fun dismissAfterDelay() {
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                this.dismiss()
            } catch (e: IllegalArgumentException) { }
        }, 1000)
    }

    fun dismissWithSuccessAfterDelay() {
        // The spinner and image are switched at once; only the dismissal waits the second, so the
        // result image stays visible for about 1 s.
        findViewById<View>(R.id.progress_spinner).visibility = View.GONE
        findViewById<View>(R.id.image_success).visibility = View.VISIBLE
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                this.dismiss()
            } catch (e: IllegalArgumentException) { }
        }, 1000)
    }

    fun dismissWithFailureAfterDelay() {
        findViewById<View>(R.id.progress_spinner).visibility = View.GONE
        findViewById<View>(R.id.image_failed).visibility = View.VISIBLE
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                this.dismiss()
            } catch (e: IllegalArgumentException) { }
        }, 1000)
    }

    fun dismissWithSuccessAfterDelay(runnable: Runnable) {
        findViewById<View>(R.id.progress_spinner).visibility = View.GONE
        findViewById<View>(R.id.image_success).visibility = View.VISIBLE
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                this.dismiss()
            } catch (e: IllegalArgumentException) { }
            runnable.run()
        }, 1000)
    }

    fun dismissWithFailureAfterDelay(runnable: Runnable) {
        findViewById<View>(R.id.progress_spinner).visibility = View.GONE
        findViewById<View>(R.id.image_failed).visibility = View.VISIBLE
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                this.dismiss()
            } catch (e: IllegalArgumentException) { }
            runnable.run()
        }, 1000)
    }

    fun dismissWithSuccessAfterDelay(message: String?, runnable: Runnable) {
        findViewById<View>(R.id.progress_spinner).visibility = View.GONE
        findViewById<View>(R.id.image_success).visibility = View.VISIBLE
        // Same rule as setMessage: a null or empty message keeps whatever text was shown before.
        this@ProgressHUD.setMessage(message)
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                this.dismiss()
            } catch (e: IllegalArgumentException) { }
            runnable.run()
        }, 1000)
    }

    fun dismissWithFailureAfterDelay(message: String?, runnable: Runnable) {
        findViewById<View>(R.id.progress_spinner).visibility = View.GONE
        findViewById<View>(R.id.image_failed).visibility = View.VISIBLE
        this@ProgressHUD.setMessage(message)
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                this.dismiss()
            } catch (e: IllegalArgumentException) { }
            runnable.run()
        }, 1000)
    }

    fun dismissWithSuccessAfterDelay(message: String?) {
        findViewById<View>(R.id.progress_spinner).visibility = View.GONE
        findViewById<View>(R.id.image_success).visibility = View.VISIBLE
        this@ProgressHUD.setMessage(message)
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                this.dismiss()
            } catch (e: IllegalArgumentException) { }
        }, 1000)
    }

    fun dismissWithFailureAfterDelay(message: String?) {
        findViewById<View>(R.id.progress_spinner).visibility = View.GONE
        findViewById<View>(R.id.image_failed).visibility = View.VISIBLE
        this@ProgressHUD.setMessage(message)
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                this.dismiss()
            } catch (e: IllegalArgumentException) { }
        }, 1000)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Deliberately does not call the super implementation.
    }

    companion object {

        fun show(
                context: Context,
                message: CharSequence?,
                cancelable: Boolean,
                cancelListener: DialogInterface.OnCancelListener?
        ): ProgressHUD {
            // The private constructor applies R.style.ProgressHUD; the public one sets no theme.
            val hud = ProgressHUD(context, R.style.ProgressHUD)
            hud.setTitle("")
            hud.setContentView(R.layout.progress_hud)
            val messageView = hud.findViewById<TextView>(R.id.message)

            // With no message the view is GONE, so it takes no space in the layout.
            if (message == null || message.isEmpty()) {
                messageView.visibility = View.GONE
            } else {
                messageView.text = message
            }

            // When cancelable is false, back and outside touches cannot cancel the HUD; a null
            // cancelListener simply registers no callback.
            hud.setCancelable(cancelable)
            hud.setOnCancelListener(cancelListener)
            hud.window!!.attributes.gravity = Gravity.CENTER
            // The attributes are read, changed and assigned back because assigning them is what
            // makes the window apply the new dim amount and gravity.
            val lp = hud.window!!.attributes
            lp.dimAmount = 0.2f
            hud.window!!.attributes = lp
            // Forces the spinner state at start whatever visibilities the layout file declares, so
            // the dismiss methods only need to flip two views.
            hud.findViewById<View>(R.id.progress_spinner).visibility = View.VISIBLE
            hud.findViewById<View>(R.id.image_success).visibility = View.GONE
            hud.findViewById<View>(R.id.image_failed).visibility = View.GONE
            hud.show()
            return hud
        }
    }
}
