/*
 * Converts between Date values and the string formats the app reads and shows, and describes the
 * gap between two dates as one whole unit. Parsers return null for empty or unparseable input and
 * print the parse error instead of throwing it. toPeriodAgo goes through the Joda-Time unit
 * helpers from years down to minutes and stops at the first nonzero count. toStringFromPeriodAgo
 * then turns that PeriodAgo into a localized plural string. The pretty formatters look up the
 * current language through a Hilt entry point on the application, so they can only run once the
 * application exists.
 */
package com.melvirex.bandfriend.util

import android.content.Context

import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.injection.ControllerEntryPoint

import dagger.hilt.android.EntryPointAccessors

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.abs

import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Hours
import org.joda.time.Minutes
import org.joda.time.Period
import org.joda.time.Weeks

object DateUtils {
    /**
     * Shared across calls, which is why dateFromString is synchronized: SimpleDateFormat keeps
     * parse state in the instance and is not thread safe. Locale.US fixes English day and month
     * names, e.g. "Tue, 05 Mar 19 14:30:00 GMT".
     */
    private val FormatterDateFromString = SimpleDateFormat("EEE, dd MMM yy HH:mm:ss z", Locale.US)
    @Synchronized
    fun dateFromString(dateString: String?): Date? {
        if (Utility.isEmpty(dateString)) {
            return null
        }

        try {
            // The z field reads the zone named in the string, so the result does not depend on the
            // device time zone.
            return FormatterDateFromString.parse(dateString!!)
        } catch (e: ParseException) {
            e.printStackTrace()
            return null
        }
    }

    fun dateFromDateString(dateString: String?): Date? {
        if (Utility.isEmpty(dateString)) {
            return null
        }

        // A new formatter is built on each call, so no locking is needed here. "2019-03-05" gives
        // midnight of that day in the device's default time zone.
        val formatterDateFromDateString: DateFormat =
            SimpleDateFormat("yyyy-MM-dd", Locale.US)

        try {
            return formatterDateFromDateString.parse(dateString!!)
        } catch (e: ParseException) {
            e.printStackTrace()
            return null
        }
    }

    fun dateFromSoundCloudString(dateString: String): Date? {
        var dateString = dateString
        if (Utility.isEmpty(dateString)) {
            return null
        }
        // Replace the trailing Z with an explicit "-0000Z" suffix
        if (dateString.endsWith("Z")) {
            dateString = dateString.substring(0, dateString.lastIndexOf('Z'))
            dateString += "-0000Z"
        }

        // Expects slashes between the date parts, e.g. "2019/03/05 14:30:00", read in the device's
        // default time zone.
        val formatterDateFromSoundCloudString =
            SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US)

        try {
            return formatterDateFromSoundCloudString.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
            return null
        }
    }

    private val FormatterDateFromSoundCloudString =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

    @Synchronized
    fun dateFromYouTubeString(dateString: String): Date? {
        var dateString = dateString
        if (Utility.isEmpty(dateString)) {
            return null
        }

        if (dateString.endsWith(".000Z")) {
            dateString = dateString.substring(0, dateString.lastIndexOf('.'))
            dateString += "-0000Z"
        }

        // The quoted 'Z' is matched as a literal letter, not as a zone, so "2019-03-05T14:30:00Z"
        // is read in the device's default time zone.
        val formatterDateFromYouTubeString =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)

        try {
            return formatterDateFromYouTubeString.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
            return null
        }
    }

    fun dateToDateTimeString(date: Date?): String? {
        if (date == null) {
            return null
        }

        // Formats in the device's default time zone with the 24-hour HH field, e.g. "2019-03-05
        // 14:30:00".
        val formatterDateToDateTimeString: DateFormat =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

        return formatterDateToDateTimeString.format(date)
    }

    fun dateToDateString(date: Date?): String? {
        if (date == null) {
            return null
        }

        val formatterDateToDateString: DateFormat =
            SimpleDateFormat("yyyy-MM-dd", Locale.US)

        return formatterDateToDateString.format(date)
    }

    private fun minutesBetween(start: Date?, end: Date?): Int {
        // Joda's DateTime treats a null argument as the current time, so a null start or end
        // measures against now. Each of these helpers returns a signed count of whole units,
        // negative when end is before start.
        val startDateTime: DateTime = DateTime(start)
        val endDateTime: DateTime = DateTime(end)

        val minutes: Minutes = Minutes.minutesBetween(startDateTime, endDateTime)

        return minutes.getMinutes()
    }

    private fun hoursBetween(start: Date?, end: Date?): Int {
        val startDateTime: DateTime = DateTime(start)
        val endDateTime: DateTime = DateTime(end)

        val hours: Hours = Hours.hoursBetween(startDateTime, endDateTime)

        return hours.getHours()
    }

    fun numberDaysBetween(date1: Date?, date2: Date?): Int {
        val startDateTime: DateTime = DateTime(date1)
        val endDateTime: DateTime = DateTime(date2)

        // Counts only whole days, so two times 23 hours apart give 0.
        val days: Days = Days.daysBetween(startDateTime, endDateTime)

        return days.getDays()
    }

    private fun weeksBetween(start: Date?, end: Date?): Int {
        val startDateTime: DateTime = DateTime(start)
        val endDateTime: DateTime = DateTime(end)

        val weeks: Weeks = Weeks.weeksBetween(startDateTime, endDateTime)

        return weeks.getWeeks()
    }

    private fun monthsBetween(start: Date?, end: Date?): Int {
        val startDateTime: DateTime = DateTime(start)
        val endDateTime: DateTime = DateTime(end)

        // Period splits the gap into years, months, weeks, days and smaller fields, and getMonths
        // returns only the months field, not the total. For example, 14 months apart gives
        // getYears 1 and getMonths 2.
        val period: Period = Period(startDateTime, endDateTime)

        return period.getMonths()
    }

    fun numberYearsBetween(date1: Date?, date2: Date?): Int {
        val startDateTime: DateTime = DateTime(date1)
        val endDateTime: DateTime = DateTime(date2)

        // Uses the same split, so getYears gives whole years only, e.g. 2 for a gap of 26 months.
        val period: Period = Period(startDateTime, endDateTime)

        return period.getYears()
    }

    /**
     * Tries units from largest to smallest and returns the first nonzero one, so the order of the
     * checks decides the unit, and abs makes the argument order irrelevant. For example, 1 Jan to
     * 15 Feb has 0 years and a months field of 1, giving PeriodAgo(1, Months), while a 20-day gap
     * has 0 months and 2 weeks.
     */
    fun toPeriodAgo(date1: Date?, date2: Date?): PeriodAgo {
        var interval: IntervalType
        var period: Int

        // years
        period = abs(
            numberYearsBetween(date1, date2)
        )
        if (period > 0) {
            interval = IntervalType.Years
            return PeriodAgo(
                period,
                interval
            )
        }

        // months
        period = abs(
            monthsBetween(date1, date2)
        )
        // Reached only when the years field is 0, so the months field here is the whole month
        // count below one year.
        if (period > 0) {
            interval = IntervalType.Months
            return PeriodAgo(
                period,
                interval
            )
        }

        // weeks
        period = abs(
            weeksBetween(date1, date2)
        )
        if (period > 0) {
            interval = IntervalType.Weeks
            return PeriodAgo(
                period,
                interval
            )
        }

        // days
        period = abs(
            numberDaysBetween(date1, date2)
        )
        // Reached only when there are no whole weeks, so this count is at most 6.
        if (period > 0) {
            interval = IntervalType.Days
            return PeriodAgo(
                period,
                interval
            )
        }

        // hours
        period = abs(
            hoursBetween(date1, date2)
        )
        if (period > 0) {
            interval = IntervalType.Hours
            return PeriodAgo(
                period,
                interval
            )
        }

        // minutes
        period = abs(
            minutesBetween(date1, date2)
        )
        // Minutes is the fallback even for a count of 0, so two equal dates give PeriodAgo(0,
        // Minutes).
        interval = IntervalType.Minutes
        return PeriodAgo(
            period,
            interval
        )
    }

    /**
     * The count is passed both as the quantity that picks the plural form and as the value filled
     * into the string.
     */
    fun toStringFromPeriodAgo(context: Context, period: PeriodAgo): String {
        return when (period.interval) {
            IntervalType.Minutes -> context.resources.getQuantityString(R.plurals.minutes_short, period.period, period.period)
            IntervalType.Hours -> context.resources.getQuantityString(R.plurals.hours_short, period.period, period.period)
            IntervalType.Days -> context.resources.getQuantityString(R.plurals.days_short, period.period, period.period)
            IntervalType.Weeks -> context.resources.getQuantityString(R.plurals.weeks_short, period.period, period.period)
            IntervalType.Months -> context.resources.getQuantityString(R.plurals.months_short, period.period, period.period)
            IntervalType.Years -> context.resources.getQuantityString(R.plurals.years_short, period.period, period.period)
        }
    }

    fun toPrettyDateTimeString(date: Date?): String? {
        if (date == null) {
            return null
        }

        // Reads the language on every call through the Hilt entry point. A language code of "de",
        // in any case, picks the day-first pattern; every other code gets the month-first pattern.
        val appContext = BandFriendApplication.get().applicationContext
        val entryPoint = EntryPointAccessors.fromApplication(appContext, ControllerEntryPoint::class.java)
        val lang = entryPoint.locationController().currentLanguageCode()

        val formatterDateToDateTimeString: DateFormat = if (lang.equals("de", ignoreCase = true)) {
            // Locale.US keeps month names and the literal 'at' in English in both branches.
            SimpleDateFormat("dd.MM.yy 'at' HH:mm a", Locale.US)
        } else {
            SimpleDateFormat("MMM dd, yyyy 'at' HH:mm a", Locale.US)
        }

        return formatterDateToDateTimeString.format(date)
    }

    fun toPrettyDateString(date: Date?): String? {
        if (date == null) {
            return null
        }

        val appContext = BandFriendApplication.get().applicationContext
        val entryPoint = EntryPointAccessors.fromApplication(appContext, ControllerEntryPoint::class.java)
        val lang = entryPoint.locationController().currentLanguageCode()

        // Gives e.g. "05. March, 2019" for de and "March 05, 2019" otherwise, with English month
        // names because of Locale.US.
        val formatterDateToDateTimeString: DateFormat = if (lang.equals("de", ignoreCase = true)) {
            SimpleDateFormat("dd. MMMM, yyyy", Locale.US)
        } else {
            SimpleDateFormat("MMMM dd, yyyy", Locale.US)
        }

        return formatterDateToDateTimeString.format(date)
    }

    /**
     * Declared from the smallest unit to the largest; toPeriodAgo checks them in the reverse
     * order.
     */
    enum class IntervalType {
        Minutes,
        Hours,
        Days,
        Weeks,
        Months,
        Years
    }

    /**
     * period is never negative when built by toPeriodAgo, because every count there goes through
     * abs.
     */
    class PeriodAgo(val period: Int, val interval: IntervalType)
}
