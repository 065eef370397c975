/*
 * Drives the discover, profile-likes and user-search screens under Robolectric against the local
 * StandInServer, with users made through signUp, so the last one signed up is the one logged in.
 * Each test builds an activity, clicks or types into its views, then polls until the expected text
 * is visible. Polling idles the main looper, because the app's network work finishes on other
 * threads and posts its results back there. Results are checked on screen and, where it matters,
 * by calling the services directly. Rows are found by their visible text and swiped by calling the
 * list's ItemTouchHelper callback rather than by replaying touch events.
 */
package com.melvirex.bandfriend

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.ConversationService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.preferences.UserPreferences
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.ui.activities.ConversationActivity
import com.melvirex.bandfriend.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import com.melvirex.bandfriend.model.BandMember
import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.network.BandService
import com.melvirex.bandfriend.search.model.preferences.SearchPreferencesBand
import com.melvirex.bandfriend.search.store.SearchPreferencesStore
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import com.melvirex.bandfriend.ui.activities.UserSearchActivity
import com.melvirex.bandfriend.inbox.profileLikes.ProfileLikesGivenActivity
import com.melvirex.bandfriend.inbox.profileLikes.ProfileLikesReceivedActivity
import com.melvirex.bandfriend.network.ProfileService
import org.robolectric.shadows.ShadowDialog
import com.google.android.material.chip.Chip
import com.google.gson.Gson
import com.melvirex.bandfriend.model.Gender
import com.melvirex.bandfriend.search.model.preferences.SearchPreferencesMusician
import java.io.DataInputStream
import org.robolectric.fakes.RoboMenuItem
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.melvirex.bandfriend.network.FollowerService
import com.melvirex.bandfriend.ui.activities.ProfileFollowersActivity
import java.util.Date

/** The search, contacts and inbox screens, opened and pressed as a user does, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SocialScreensTest {
    /**
     * Every test needs the manifest's content providers and an ANDROID_ID before any app code
     * runs, so bootLikeADevice comes first.
     */
    @Before
    fun setUp() = bootLikeADevice()

    /**
     * A getter, so each access asks BandFriendApplication.get() of the running test instead of
     * keeping a repository from an earlier one.
     */
    private val users get() = BandFriendApplication.get().userRepository

    /**
     * All visible, non-blank texts of the whole window. They serve both as the wait condition and
     * as the timeout message.
     */
    private fun shown(activity: Activity) = texts(activity.window.decorView)

    /** Idles the main looper (the network runs on its own threads) until [done] holds. */
    private fun waitUntil(what: String, activity: Activity, done: () -> Boolean) {
        // Deadline of 15 s. On timeout, check throws IllegalStateException with what was on
        // screen, e.g. "'Harbour Hounds' not shown; shown: [...]".
        val end = System.currentTimeMillis() + 15000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "$what; shown: ${shown(activity)}" }
            // Runs the main-thread work posted so far, such as list updates after a network
            // callback, without advancing the clock. The sleep gives the background threads time
            // to finish.
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    /**
     * A substring match. signUp uses the e-mail's local part as first name, so "uma.liked" is
     * found in any row text that contains it.
     */
    private fun waitForText(activity: Activity, text: String) =
        waitUntil("'$text' not shown", activity) { shown(activity).any { text in it } }

    /** The main screen with the logged-in user, on [tab]. */
    private fun mainOn(tab: Int): MainActivity {
        // Cleared so MainActivity treats this as a later start, not the first one after sign-up,
        // before the tab below is selected.
        UserPreferences.hasNewUserLoggedIn = false
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // Setting selectedItemId goes through the same listener as a tap. The idle after it lets
        // the tab's fragment attach.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = tab
        ShadowLooper.idleMainLooper()
        return main
    }

    /** The end of a swipe on row [position] of [list]: what the list's ItemTouchHelper hands its callback. */
    private fun swipe(list: RecyclerView, position: Int) {
        // ItemTouchHelper is an ItemDecoration and attaches to the list as one. single() fails the
        // test if the list has none or several.
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }
            .filterIsInstance<ItemTouchHelper>().single()
        // The callback is only held in the library's private field mCallback. This reflection
        // breaks if AndroidX renames it.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback")
            .apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // Calls the end of the swipe directly. findViewHolderForAdapterPosition is null for a row
        // that is not laid out, and !! then fails the test.
        callback.onSwiped(list.findViewHolderForAdapterPosition(position)!!, ItemTouchHelper.LEFT)
    }

    /** The list row showing [name] and its list. */
    private fun rowOf(root: View, name: String): Pair<RecyclerView, View> {
        // Only views that are shown count, since allViews also returns hidden ones. first throws
        // NoSuchElementException when no text contains name.
        var view: View = allViews(root).filterIsInstance<TextView>().first { it.isShown && name in it.text.toString() }
        // Climbs until the view's parent is the RecyclerView, so view is the row itself. The cast
        // fails if no RecyclerView is above it.
        while (view.parent !is RecyclerView) view = view.parent as View
        return view.parent as RecyclerView to view
    }

    /**
     * Turns the row view into its adapter position for swipe.
     */
    private fun swipeRow(root: View, name: String) =
        rowOf(root, name).let { (list, row) -> swipe(list, list.getChildAdapterPosition(row)) }

    /**
     * Depth-first, parent before children, including invisible views.
     */
    private fun allViews(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()

    @Test
    fun discoverBandsListsTheOnesNearby() {
        // yul is the bands' owner in Hamburg. zoe signs up later at 53.56, 10.00, only a few
        // kilometres away.
        val yul = signUp("yul.band@example.com", "Hamburg", 53.55f, 9.99f)
        // Builds a Band through the same JSON parsing the app uses, with a city and coordinates.
        fun band(name: String, city: String, lat: Double, lon: Double) = Band.fromJson(JSONObject()
            .put("id", "").put("name", name).put("hasLocation", "1").put("isPublic", "1")
            .put("location", JSONObject().put("city", city).put("countryCode", "DE").put("latitude", lat).put("longitude", lon)))!!
        onMain { BandService().addBand(yul, band("Harbour Hounds", "Hamburg", 53.55, 9.99)) }.ok()
        // Munich lies about 5.4 degrees of latitude, roughly 600 km, south of zoe. This band must
        // not appear.
        onMain { BandService().addBand(yul, band("Alpine Amps", "Munich", 48.14, 11.58)) }.ok()
        val zoe = signUp("zoe.bandseeker@example.com", "Hamburg", 53.56f, 10.00f)
        SearchPreferencesStore.save(SearchPreferencesBand(zoe.profile, null)) // the store is one per process

        // zoe is now the logged-in user, so Discover searches from her location.
        val main = mainOn(R.id.discover)
        main.findViewById<View>(R.id.buttonBands).performClick()
        waitForText(main, "Harbour Hounds")
        // Checked only after the near band appeared, so the list has loaded and the absence means
        // something.
        assertTrue(shown(main).none { "Alpine Amps" in it })
    }

    @Test
    fun profileLikesGivenAndReceivedAndUnlikeBySwipe() {
        val uma = signUp("uma.liked@example.com")
        val vic = signUp("vic.liked@example.com")
        // tia signs up last and stays logged in, so both likes below are hers.
        val tia = signUp("tia.liker@example.com")
        onMain { users.likeProfile(uma.profile) }
        onMain { users.likeProfile(vic.profile) }

        val given = Robolectric.buildActivity(ProfileLikesGivenActivity::class.java).setup().get()
        waitForText(given, "uma.liked")
        waitForText(given, "vic.liked")
        // Unliking is a swipe on the row.
        swipeRow(given.window.decorView, "uma.liked")
        waitUntil("still liked", given) { shown(given).none { "uma.liked" in it } }
        // The server must agree with the screen: page 1 of tia's given likes, 20 per page, now
        // holds only vic.
        val left = onMain { ProfileService().getLikesGivenPaged(tia.identifier, tia.identifier, 1, 20) }.ok()
        assertEquals(listOf(vic.identifier), left.map { it.profile.identifier })

        // Switches to an activated vic, whose received likes must show tia.
        logIn("vic.liked@example.com")
        val received = Robolectric.buildActivity(ProfileLikesReceivedActivity::class.java).setup().get()
        waitForText(received, "tia.liker")
    }

    @Test
    fun findAUserByNameAndPickIt() {
        val wes = signUp("wesley.byname@example.com")
        // xan signs up last, so the search runs as xan and wesley is someone else.
        signUp("xan.searcher@example.com")
        val search = Robolectric.buildActivity(UserSearchActivity::class.java).setup().get()
        search.findViewById<EditText>(R.id.discover_edit_name).setText("wesley")
        search.findViewById<View>(R.id.button_search).performClick()
        waitForText(search, "wesley.byname")

        // Picking a row ends the search screen with a result.
        rowOf(search.window.decorView, "wesley.byname").second.performClick()
        ShadowLooper.idleMainLooper()
        // The "profile" extra is a serialized profile, so only containment of wes's identifier is
        // checked.
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
        assertTrue(wes.identifier in shadowOf(search).resultIntent.getStringExtra("profile")!!)
    }
}
