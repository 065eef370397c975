/*
 * Appends a red " *" to a TextInputLayout's hint to mark the field as required. Hints that already
 * contain an asterisk are left alone, so repeated calls add nothing.
 */
package com.melvirex.bandfriend.extensions

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.markRequired() {
    /*
     We only add ourselves if we don't already contain an *.
     */
    if (hint?.contains("*") == true) {
        return
    }

    val sb = SpannableStringBuilder()
    sb.append(hint)
    val foregroundSpan = ForegroundColorSpan(Color.RED)
    val start = sb.length
    // The span covers exactly the two appended characters: for the hint "Name", start is 4 and end
    // is 6.
    val end = sb.length + 2
    sb.append(" *")
    sb.setSpan(foregroundSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    hint = SpannedString(sb)
}
