/*
 * Starts the app the way a launcher does. The manifest's launch intent starts the first activity,
 * and the activity it opens next is built as the screen under test. NATIVE graphics mode lets the
 * decor view draw into a real Bitmap. show prints the screen's visible texts and writes that
 * bitmap as a PNG.
 */
package com.melvirex.bandfriend

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.onboarding.OnboardingActivity
import com.melvirex.bandfriend.preferences.UserPreferences
import com.melvirex.bandfriend.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The program's start as a device runs it: the launcher activity from the manifest, then the
 * screen it opens. Prints that screen's visible texts and writes target/first-screen-<Activity>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    /**
     * Providers and ANDROID_ID must exist before the launcher activity runs.
     */
    @Before
    fun setUp() = bootLikeADevice()

    /**
     * Builds whatever activity the intent names, by class name, then idles so the screen's posted
     * work and any next start happen.
     */
    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get().also { ShadowLooper.idleMainLooper() }

    /** The launcher, then the activity it goes on to; that screen is shown and written out. */
    private fun launch(): Activity {
        val app = BandFriendApplication.get()
        // The launcher activity only passes on. The intent it starts is the screen that matters.
        val splash = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // If the launcher started nothing, start() fails on the missing component.
        val screen = start(shadowOf(splash).nextStartedActivity)
        show(screen)
        return screen
    }

    private fun show(screen: Activity) {
        val root = screen.window.decorView
        println("${screen.javaClass.simpleName}: ${texts(root)}")
        // createBitmap rejects a width or height of 0, as an unlaid-out view has, so each side is
        // at least 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Relative to the working directory.
        File("target/first-screen-${screen.javaClass.simpleName}.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun withNoSavedUserTheLandingScreenShows() {
        val screen = launch()
        assertTrue(screen is OnboardingActivity)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.button_signup).visibility)
    }

    @Test
    fun aSavedUserGoesToTheMainScreenAndItsFeed() {
        // signUp leaves ida logged in and saved.
        signUp("ida@example.com")
        // A later start: the first one after sign-up opened the profile tab; the saved user is restored.
        UserPreferences.hasNewUserLoggedIn = false
        val users = BandFriendApplication.get().userRepository
        // Dropping the user and loading it again proves the start restores it from storage, not
        // from memory.
        users.user = null
        users.load()
        assertTrue(users.isLoggedIn())

        val screen = launch()
        assertTrue(screen is MainActivity)
        // Without the new-user flag, the main screen opens on the feed.
        assertEquals(R.id.feed, screen.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)
    }
}
