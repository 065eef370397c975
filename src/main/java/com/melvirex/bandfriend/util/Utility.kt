/*
 * Stateless helpers for string validation and formatting and for screen-dependent settings: email
 * and password patterns, charset repair, locale-based distance text, clock-style durations,
 * dp-to-pixel conversion and orientation locking by screen size class.
 */
package com.melvirex.bandfriend.util

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources

import java.nio.charset.Charset
import java.util.Locale
import java.util.regex.Pattern

object Utility {

    fun isEmpty(string: String?): Boolean {
        return string == null || string.isEmpty()
    }

    fun fromUTF8(`in`: String): String {
        var result = `in`
        try {
            // Re-encodes the chars as ISO-8859-1 bytes and decodes those bytes as UTF-8; on
            // failure the input comes back unchanged.
            result = String(`in`.toByteArray(Charset.forName("ISO-8859-1")), Charset.forName("UTF-8"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    fun isEMailValid(email: String?): Boolean {
        if (email == null) return false
        val pattern = "^[\\w.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        val p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        val matcher = p.matcher(email);
        return matcher.matches();
    }

    fun isPasswordValid(password: String?): Boolean {
        if (password == null) return false
        // Allows 8 to 16 characters, using only letters, digits and the listed symbols; spaces
        // fail.
        val pattern = "^[a-zA-Z0-9.!@#$%^&()_-]{8,16}$";
        val r = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        val matcher = r.matcher(password);
        return matcher.matches();
    }

    fun stringWithFormattedDistance(distance_meters: Float, shouldHidePreciseLocation: Boolean): String {
        val locale = Locale.getDefault()
        var distanceString = ""
        // US locales get miles (1609 m each) and other locales get kilometres; Locale.US
        // formatting always gives a dot as the decimal separator.
        if (locale.country.equals("US", ignoreCase = true)) {
            distanceString = if (distance_meters > 1609) {
                val distance_miles = distance_meters / 1609f
                // Above 100 miles the fraction is dropped, so 250000 m (about 155.4 miles) shows
                // as "155 miles".
                if (distance_miles > 100) {
                    String.format(Locale.US, "%.0f miles", distance_miles)
                } else {
                    String.format(Locale.US, "%.1f", distance_miles) + " miles"
                }
            } else if (shouldHidePreciseLocation) {
                "< 1 mile"
            } else {
                // Under a mile is still shown in miles with one decimal, so 800 m gives "0.5
                // miles".
                String.format(Locale.US, "%.1f miles", distance_meters / 1609)
            }
        } else {
            if (distance_meters > 1000) {
                val distance_km = distance_meters / 1000f
                distanceString = if (distance_km > 100) {
                    String.format(Locale.US, "%.0f km", distance_km)
                } else {
                    String.format(Locale.US, "%.1f km", distance_km)
                }
            } else if (shouldHidePreciseLocation) {
                distanceString = "< 1 km"
            } else {
                // Whole meters, truncated toward zero.
                distanceString = String.format(Locale.US, "%d meters", distance_meters.toInt())
            }
        }

        return distanceString
    }

    fun timeFormatted(seconds: Int): String {
        val formattedTime = StringBuilder()
        // 3725 s gives 1 h, 2 min and 5 s, printed "01:02:05"; under an hour the hours part is
        // omitted, as in "02:05".
        val secondsFormatted: Int = seconds % 60
        val minutesFormatted: Int = seconds / 60 % 60
        val hoursFormatted: Int = seconds / 3600
        if (hoursFormatted > 0) {
            formattedTime.append(String.format(Locale.US, "%02d:", hoursFormatted))
        }
        formattedTime.append(String.format(Locale.US, "%02d:%02d", minutesFormatted, secondsFormatted))
        return formattedTime.toString()
    }

    fun convertDpToPixel(dp: Float, context: Context): Float {
        val resources: Resources = context.resources
        // Scale is densityDpi over the 160 dpi baseline, so 10dp at 480 dpi is 30 px.
        return dp * (resources.displayMetrics.densityDpi / 160f)
    }

    fun applyOrientationConstraints(activity: Activity) {
        // Only large screens may rotate freely; normal, small and every other size class, xlarge
        // included, are locked to portrait.
        if ((activity.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_LARGE) {

            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        } else if ((activity.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_NORMAL) {

            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        } else if ((activity.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_SMALL) {

            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        } else {

            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
}
