package com.melvirex.bandfriend

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.feed.PostDetailsFragment
import com.melvirex.bandfriend.injection.AnalyticsModule
import com.melvirex.bandfriend.injection.ApplicationModule
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.model.UserPost
import com.melvirex.bandfriend.model.UserPostText
import com.melvirex.bandfriend.network.FeedService
import com.melvirex.bandfriend.preferences.UserPreferences
import com.melvirex.bandfriend.ui.activities.MainActivity
import com.melvirex.bandfriend.ui.activities.PostStatusActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The feed screens as a user goes through them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeedScreensTest {
    private val users get() = BandFriendApplication.get().userRepository
    private val feeds = FeedService()

    @Before
    fun setUp() = bootLikeADevice()

    /** A signed-up musician whose account is activated (commenting asks for that). */
    private fun activatedUser(email: String): User {
        signUp(email)
        val server = standInServer()
        val token = server.javaClass.getMethod("activationToken", String::class.java).invoke(server, email)
        assertEquals(true, server.javaClass.getMethod("activate", String::class.java, String::class.java).invoke(server, email, token))
        return onMain { users.refreshUser() }.ok()
    }

    private fun post(text: String) {
        val app = BandFriendApplication.get()
        val controller = ApplicationModule.providePostController(app,
            AnalyticsModule.provideAnalyticsService(AnalyticsModule.provideFirebaseAnalytics(app)),
            app.userRepository, app.twitterController)
        assertTrue(onMain { controller.postText(text, UserPost.PostVisibility.Public, false) })
    }

    /** The main screen on its feed tab. */
    private fun mainOnFeed(): MainActivity {
        UserPreferences.hasNewUserLoggedIn = false
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { ShadowLooper.idleMainLooper() }
    }

    private fun MainActivity.screen(): Fragment =
        supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!

    private fun findText(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    private fun texts(view: View): List<String> = when {
        view is TextView -> listOf(view.text.toString() + (if (view.isShown) "" else "(hidden)"))
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The list row that shows [text], once the list has it. */
    private fun Activity.rowWith(text: String): View {
        try {
            waitUntil("a row with '$text'") { findText(window.decorView, text) != null }
        } catch (e: IllegalStateException) {
            throw AssertionError("${e.message}; shown: ${texts(window.decorView)}")
        }
        var view: View = findText(window.decorView, text)!!
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    private fun View.press(id: Int) {
        findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun myTexts(user: User) = onMain { feeds.getMyPostsPaged(user, 1, 20) }.ok().map { (it as UserPostText).text }

    @Test
    fun postTextFromTheFeedReachesTheServer() {
        val uma = signUp("uma@example.com")
        val main = mainOnFeed()
        main.findViewById<View>(R.id.button_text).performClick()
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PostStatusActivity::class.java.name, intent.component?.className)

        val status = Robolectric.buildActivity(PostStatusActivity::class.java, intent).setup().get()
        status.findViewById<EditText>(R.id.edit_text2).setText("Jam session on Friday")
        val menu = RoboMenu(status)
        status.onCreateOptionsMenu(menu)
        waitUntil("the post item enabled") { status.onPrepareOptionsMenu(menu); menu.findItem(R.id.menu_item_post).isEnabled }
        status.onOptionsItemSelected(menu.findItem(R.id.menu_item_post))
        assertTrue(status.isFinishing)
        waitUntil("the post on the server") { myTexts(uma) == listOf("Jam session on Friday") }
    }

}
