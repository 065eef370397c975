/*
 * Builds a DatePickerDialog from a Calendar that starts at now and is moved to the argument date
 * when one is given. The dialog's callback is wired straight to the host activity.
 */
package com.melvirex.bandfriend.ui.util

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import java.util.Calendar

/**
 * A date picker dialog whose result goes to the host activity, which must implement
 * DatePickerDialog.OnDateSetListener. The optional Long argument "date" (milliseconds) is the
 * initial date; without it the dialog opens on today.
 */
class DatePickerFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendar = Calendar.getInstance()
        val args = arguments
        // The key is checked first because getLong returns 0 for a missing key, which would open
        // the dialog at the epoch instead of today.
        if (args != null && args.containsKey("date")) {
            calendar.timeInMillis = args.getLong("date")
        }

        // The cast throws ClassCastException if the host does not implement the listener; Calendar
        // months are zero-based, as DatePickerDialog expects.
        return DatePickerDialog(
            requireActivity(),
            requireActivity() as DatePickerDialog.OnDateSetListener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }
}
