package com.melvirex.bandfriend

import com.melvirex.bandfriend.app.BandFriendApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    @Test
    fun applicationLoadsCatalogsFromAssets() {
        val app = BandFriendApplication.get()
        assertEquals(3, app.genderController.allGenders().size)
        assertTrue(app.instrumentController.instruments.isNotEmpty())
    }
}
