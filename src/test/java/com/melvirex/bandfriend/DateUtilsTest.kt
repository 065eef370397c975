/*
 * Checks DateUtils against fixed inputs: parsing of the server's two date formats, with null for
 * text that fits neither, and the short "time ago" labels built from the gap between two dates.
 */
package com.melvirex.bandfriend

import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.util.DateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The server's date formats and the "time ago" labels of posts, comments and messages. */
@RunWith(RobolectricTestRunner::class)
class DateUtilsTest {
    @Test
    fun serverDatesParseAndBadOnesGiveNull() {
        // The +0200 offset must be applied, so the expected instant is 16:23 UTC; a parse that
        // ignored the zone would be two hours off.
        assertEquals(Date(1349886180000L), DateUtils.dateFromString("Wed, 10 Oct 12 18:23:00 +0200"))
        assertEquals("1990-05-17", DateUtils.dateToDateString(DateUtils.dateFromDateString("1990-05-17")))
        assertNull(DateUtils.dateFromString("yesterday"))
    }

    @Test
    fun periodAgoTakesTheLargestWholeUnit() {
        val now = Date(1_700_000_000_000L)
        fun ago(minutes: Long) = DateUtils.toStringFromPeriodAgo(
            BandFriendApplication.get(), DateUtils.toPeriodAgo(Date(now.time - minutes * 60_000), now))
        assertEquals("50 mins", ago(50))
        // 61 minutes give "1 hr" because the leftover minute is dropped; in the same way 10 days
        // are one whole week and 800 days two whole years.
        assertEquals("1 hr", ago(61))
        assertEquals("1 wk", ago(10 * 24 * 60))
        assertEquals("2 yrs", ago(800L * 24 * 60))
    }
}
