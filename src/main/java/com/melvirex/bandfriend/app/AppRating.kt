/*
 * Decides when to ask the user to rate the app and shows that request as a dialog. Every counter
 * and flag lives in one SharedPreferences file, read and written through small get, increment and
 * reset helpers. appLaunched only counts launches, while eventTriggered counts an event and, if
 * shouldShowRatePrompt passes, shows the dialog and resets the counters. Once the rate button is
 * pressed, the stored flag blocks every later prompt.
 */
package com.melvirex.bandfriend.app

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.format.DateUtils
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.melvirex.bandfriend.R
import org.codechimp.apprater.AppRater
import java.util.Date

object AppRating {
    /**
     * Mode 0, passed with this name in every helper, is Context.MODE_PRIVATE, so all the keys
     * below share one file.
     */
    private const val PREF_NAME = "preferences.apprating"

    private const val KEY_RATED = "hasRated"
    private const val KEY_EVENT_COUNT = "eventCount"
    private const val KEY_PROMPT_COUNT = "promptCount"
    private const val KEY_LAST_PROMPTED = "lastPrompted"
    private const val KEY_APP_LAUNCHES_COUNT = "appLaunchesSincePrompt"

    private fun isRated(context: Context): Boolean {
        return context.getSharedPreferences(PREF_NAME, 0)
            .getBoolean(KEY_RATED, false)
    }

    private fun setRated(context: Context) {
        context.getSharedPreferences(PREF_NAME, 0)
            .edit()
            .putBoolean(KEY_RATED, true)
            .apply()
    }

    private fun getEventCount(context: Context): Long {
        return context.getSharedPreferences(PREF_NAME, 0)
            .getLong(KEY_EVENT_COUNT, 0)
    }

    /**
     * The new value is the stored value plus one. apply() updates the in-memory preferences at
     * once, so the next read already sees the new count.
     */
    private fun incrementEventCount(context: Context) {
        context.getSharedPreferences(PREF_NAME, 0)
            .edit()
            .putLong(KEY_EVENT_COUNT, getEventCount(context) + 1)
            .apply()
    }

    private fun resetEventCount(context: Context) {
        context.getSharedPreferences(PREF_NAME, 0)
            .edit()
            .putLong(KEY_EVENT_COUNT, 0)
            .apply()
    }

    private fun getPromptCount(context: Context): Long {
        return context.getSharedPreferences(PREF_NAME, 0)
            .getLong(KEY_PROMPT_COUNT, 0)
    }

    private fun incrementPromptCount(context: Context) {
        context.getSharedPreferences(PREF_NAME, 0)
            .edit()
            .putLong(KEY_PROMPT_COUNT, getPromptCount(context) + 1)
            .apply()
    }

    /**
     * When nothing is stored, this defaults to now, which makes the elapsed days zero.
     * shouldShowRatePrompt only reaches this read after a prompt has stored a value.
     */
    private fun getLastPrompted(context: Context): Long {
        return context.getSharedPreferences(PREF_NAME, 0)
            .getLong(KEY_LAST_PROMPTED, Date().time)
    }

    private fun setLastPrompted(context: Context) {
        context.getSharedPreferences(PREF_NAME, 0)
            .edit()
            .putLong(KEY_LAST_PROMPTED, Date().time)
            .apply()
    }

    private fun getAppLaunchesSincePrompt(context: Context): Long {
        return context.getSharedPreferences(PREF_NAME, 0)
            .getLong(KEY_APP_LAUNCHES_COUNT, 0)
    }

    private fun incrementAppLaunchesSincePrompt(context: Context) {
        context.getSharedPreferences(PREF_NAME, 0)
            .edit()
            .putLong(KEY_APP_LAUNCHES_COUNT, getAppLaunchesSincePrompt(context) + 1)
            .apply()
    }

    private fun resetAppLaunchesSincePrompt(context: Context) {
        context.getSharedPreferences(PREF_NAME, 0)
            .edit()
            .putLong(KEY_APP_LAUNCHES_COUNT, 0)
            .apply()
    }

    /**
     * The checks run in order. A rated app never prompts. Otherwise at least three events since
     * the last reset are needed, and that alone is enough for the first prompt. Later prompts also
     * need two launches and five whole days, counted with integer division, so 4 days 23 hours
     * gives 4 and blocks. Example: events 3, prompts 1, launches 2 and a prompt 6 days ago give
     * true.
     */
    private fun shouldShowRatePrompt(activity: Activity): Boolean {
        val context = activity as Context
        if (isRated(context)) {
            return false
        }
        val minLaunchesUntilPrompt = 2L
        if (getEventCount(context) <= minLaunchesUntilPrompt) {
            return false
        }
        if (getPromptCount(context) == 0L) {
            return true
        }
        if (getAppLaunchesSincePrompt(context) < minLaunchesUntilPrompt) {
            return false
        }
        val daysUntilPrompt: Long = 5
        val daysSincePrompt =
            (Date().time - getLastPrompted(context)) / DateUtils.DAY_IN_MILLIS
        return daysSincePrompt >= daysUntilPrompt
    }

    /**
     * show() returns without waiting for the user, so the prompt is recorded and the counters
     * reset whichever button is chosen. Only the rate button sets the rated flag.
     */
    private fun showRatePromptAndReset(activity: Activity) {
        showRateAlertDialog(activity)
        setLastPrompted(activity)
        incrementPromptCount(activity)
        resetAppLaunchesSincePrompt(activity)
        resetEventCount(activity)
    }

    fun appLaunched(activity: Activity) {
        incrementAppLaunchesSincePrompt(activity)
    }

    /**
     * A null activity counts nothing. The event is counted before the check.
     */
    fun eventTriggered(_activity: Activity?) {
        if (_activity != null) {
            incrementEventCount(_activity)
            if (shouldShowRatePrompt(_activity)) {
                showRatePromptAndReset(_activity)
            }
        }
    }

    private fun showRateAlertDialog(context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.rating_prompt_title)
        builder.setMessage(R.string.rating_prompt_message)
        builder.setCancelable(true)
        builder.setPositiveButton(R.string.rating_prompt_action_rate) { dialog, _ ->
            AppRater.rateNow(context)
            setRated(context)
            dialog.dismiss()
        }
        builder.setNeutralButton(R.string.rating_prompt_action_later) { dialog, _ ->
            dialog.dismiss()
        }
        val dialog = builder.create()
        // These layout tweaks run once the dialog is shown, when getButton can return the buttons.
        // Any exception, such as the parent not being a LinearLayout, is swallowed and leaves the
        // default look.
        dialog.setOnShowListener {
            try {
                val positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                val negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                if (positive != null && negative != null) {
                    val row = positive.parent as LinearLayout
                    // This is the button's right edge in row coordinates. For example, left 200
                    // plus width 300 gives 500, which overflows a 480-wide row.
                    val right = positive.left + positive.width
                    if (right > row.width) {
                        // Stack the buttons vertically when the positive one would run past the row's edge
                        row.orientation = LinearLayout.VERTICAL
                        row.gravity = Gravity.END
                    }
                    negative.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.primary_text_dark
                        )
                    )
                    positive.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.status_incomplete
                        )
                    )
                }
            } catch (ignore: Exception) {
            }
        }
        dialog.show()
    }
}
