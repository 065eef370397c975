/*
 * Drives the main screen's text-post button through the post screen in Robolectric, then checks
 * that the text reaches the user's own posts on the server. The test signs a user up and builds
 * MainActivity with the new-user flag cleared. It follows the intent that MainActivity starts into
 * PostStatusActivity and works that screen's options menu through a RoboMenu it builds by hand.
 * Server replies arrive off the main thread, so the test waits for its outcomes by polling rather
 * than asserting them at once.
 */
package com.melvirex.bandfriend

import android.view.View
import android.widget.EditText
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.model.UserPostText
import com.melvirex.bandfriend.network.FeedService
import com.melvirex.bandfriend.preferences.UserPreferences
import com.melvirex.bandfriend.ui.activities.MainActivity
import com.melvirex.bandfriend.ui.activities.PostStatusActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowLooper

/** The feed screens as a user goes through them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeedScreensTest {
    /**
     * Calls the feed service directly, so the posts are read back from the server and not from
     * anything the screens hold.
     */
    private val feeds = FeedService()

    @Before
    fun setUp() = bootLikeADevice()

    /** The main screen on its feed tab. */
    private fun mainOnFeed(): MainActivity {
        // Set before buildActivity, because setup() runs the activity through create and resume,
        // so anything read there sees this value.
        UserPreferences.hasNewUserLoggedIn = false
        // Runs the tasks that setup posted, so the feed tab's views exist before the test looks
        // them up.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { ShadowLooper.idleMainLooper() }
    }

    /**
     * Reads page 1 of the user's own posts, 20 per page, and casts each post to UserPostText, so a
     * post of any other type would throw here.
     */
    private fun myTexts(user: User) = onMain { feeds.getMyPostsPaged(user, 1, 20) }.ok().map { (it as UserPostText).text }

    @Test
    fun postTextFromTheFeedReachesTheServer() {
        val uma = signUp("uma@example.com")
        val main = mainOnFeed()
        main.findViewById<View>(R.id.button_text).performClick()
        ShadowLooper.idleMainLooper()
        // nextStartedActivity pops the intent that the click started. The intent is then handed
        // unchanged to the post screen, so its extras carry over.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PostStatusActivity::class.java.name, intent.component?.className)

        val status = Robolectric.buildActivity(PostStatusActivity::class.java, intent).setup().get()
        status.findViewById<EditText>(R.id.edit_text2).setText("Jam session on Friday")
        val menu = RoboMenu(status)
        status.onCreateOptionsMenu(menu)
        // onPrepareOptionsMenu is called on every poll because that call recomputes the post
        // item's enabled state. The state flips only once the screen is ready to post.
        waitUntil("the post item enabled") { status.onPrepareOptionsMenu(menu); menu.findItem(R.id.menu_item_post).isEnabled }
        status.onOptionsItemSelected(menu.findItem(R.id.menu_item_post))
        // Selecting post finishes the screen at once, and the server is checked afterwards.
        assertTrue(status.isFinishing)
        // Comparing against a one-item list also proves that this fresh user has no other text
        // post.
        waitUntil("the post on the server") { myTexts(uma) == listOf("Jam session on Friday") }
    }
}
