/*
 * Runs the app's feed screens end to end under Robolectric, on a tall screen so many rows are laid
 * out at once. Each test creates accounts, posts, comments and likes through FeedService and other
 * network services, opens MainActivity or PostDetailsActivity, and then taps rows, dialog items
 * and menu items as a user would. Helpers find rows by their text and click through AlertDialog
 * items. They poll with waitUntil until the screen or the server reaches the expected state, and
 * they idle the main looper after each tap so posted work runs. setUp calls bootLikeADevice before
 * every test, and mainOn writes UserPreferences before it builds MainActivity. Server state is
 * read back through service calls and, for flags, by reflection into the object standInServer
 * returns.
 */
package com.melvirex.bandfriend

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.datasource.LoadingState
import com.melvirex.bandfriend.feed.FeedMenuFragment
import com.melvirex.bandfriend.feed.PostDetailsFragment
import com.melvirex.bandfriend.feed.PostsFragment
import com.melvirex.bandfriend.injection.AnalyticsModule
import com.melvirex.bandfriend.injection.ApplicationModule
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.FeedType
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.model.UserPost
import com.melvirex.bandfriend.model.UserPostAudio
import com.melvirex.bandfriend.model.UserPostText
import com.melvirex.bandfriend.network.FeedService
import com.melvirex.bandfriend.network.NotificationService
import com.melvirex.bandfriend.network.SoundCloudService
import com.melvirex.bandfriend.notifications.UserNotificationsFragment
import com.melvirex.bandfriend.onboarding.OnboardingActivity
import com.melvirex.bandfriend.onboarding.SplashActivity
import com.melvirex.bandfriend.preferences.UserPreferences
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.ui.activities.MainActivity
import com.melvirex.bandfriend.ui.activities.PostDetailsActivity
import com.melvirex.bandfriend.ui.adapters.UserPostListAdapter
import com.melvirex.bandfriend.ui.fragments.PostLikesFragment
import com.melvirex.bandfriend.ui.fragments.SoundCloudTrackPlayerFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.TimeUnit

/** The feed list, post details, likes, post options, audio and notifications as a user meets them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2000dp")
class FeedListTest {
    /**
     * A getter, so BandFriendApplication.get() is called again at every use rather than once when
     * the test instance is built.
     */
    private val app get() = BandFriendApplication.get()
    /**
     * One FeedService per test instance; the helpers and tests call it inside onMain.
     */
    private val feeds = FeedService()

    @Before
    fun setUp() = bootLikeADevice()

    // region helpers

    /** Posts a text as the logged-in user straight to the server (the screens learn of it only on a reload). */
    private fun post(user: User, text: String) =
        assertTrue(onMain { feeds.postText(user.identifier, text, UserPost.PostVisibility.Public) }.ok())

    /**
     * Builds a post controller by hand from the injection modules' provider functions. Only the
     * audio test uses it, to post a SoundCloud track; that post then shows up among the signed-up
     * user's own posts.
     */
    private fun postController() = ApplicationModule.providePostController(app,
        AnalyticsModule.provideAnalyticsService(AnalyticsModule.provideFirebaseAnalytics(app)),
        app.userRepository, app.twitterController)

    /**
     * Looks through up to 50 posts from page 1 of getAllPostsPaged, as seen by user. Non-text
     * posts are skipped by the safe cast, and first throws NoSuchElementException if no text post
     * has exactly this text.
     */
    private fun serverPost(user: User, text: String): UserPost =
        onMain { feeds.getAllPostsPaged(user, 1, 50) }.ok().first { (it as? UserPostText)?.text == text }

    /**
     * Set only by mainOn, and only the notifications test reads it, to pause, stop and destroy the
     * activity. Reading it before a mainOn call throws UninitializedPropertyAccessException.
     */
    private lateinit var mainController: ActivityController<MainActivity>

    /**
     * The three preferences are written before setup(), so they are already in place while the
     * activity is created, started and resumed. The main looper is then idled once, so work posted
     * during start-up runs before the caller inspects the screen.
     */
    private fun mainOn(feedType: FeedType): MainActivity {
        UserPreferences.hasNewUserLoggedIn = false
        UserPreferences.feedType = feedType
        UserPreferences.lastVisitedScreen = UserPreferences.LastVisitedScreen.Feed
        mainController = Robolectric.buildActivity(MainActivity::class.java).setup()
        return mainController.get().also { ShadowLooper.idleMainLooper() }
    }

    /**
     * The cast throws if the activity has no primary navigation fragment, or if that fragment is
     * not a NavHostFragment.
     */
    private fun MainActivity.navHost(): NavHostFragment = supportFragmentManager.primaryNavigationFragment as NavHostFragment

    /**
     * Collects the text of every shown TextView depth-first, in child order. EditText and buttons
     * count because they are TextViews. A view that is not shown cuts off its whole subtree, so a
     * hidden row adds nothing.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first view with R.id.recyclerView in the receiver's hierarchy; callers pass a
     * screen root or a dialog's decor view.
     */
    private fun View.list(): RecyclerView = findViewById(R.id.recyclerView)

    /** The post texts of the rows shown in a list, top to bottom. */
    private fun shownPosts(list: RecyclerView, tag: String): List<String> =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.text_post) }
            .filter { it.isShown }.map { it.text.toString() }.filter { it.endsWith(tag) }

    /**
     * Compares only the rows whose text ends with the tag, so other posts on the server do not
     * affect the check. Order must match exactly, and only attached rows count, so a long list is
     * compared on its laid-out part.
     */
    private fun MainActivity.feedShows(tag: String, vararg expected: String) {
        try {
            // screen() is evaluated again on each poll, so a fragment swapped in by chooseFeed or
            // a refresh is picked up.
            waitUntil("the feed to show ${expected.toList()}") { shownPosts(screen().requireView().list(), tag) == expected.toList() }
        } catch (e: IllegalStateException) {
            // An IllegalStateException from the wait is rethrown as an AssertionError that also
            // lists what the feed showed at that moment.
            throw AssertionError("${e.message}; shown: ${shownPosts(screen().requireView().list(), tag)}")
        }
    }

    /**
     * Returns the direct child of the list (the whole row), so callers can press any button inside
     * it.
     */
    private fun row(list: RecyclerView, id: Int, text: String): View {
        waitUntil("a row with '$text'") {
            (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() == text }
        }
        // The same predicate runs once more to fetch the row; it matches because the wait has just
        // succeeded and nothing has run on the looper since.
        return (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(id)?.text?.toString() == text }
    }

    /**
     * The id must exist in the receiver's subtree, or performClick is called on null and throws a
     * NullPointerException. Idling afterwards lets the click handler's posted work run.
     */
    private fun View.press(id: Int) {
        findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Picks an item of the latest list dialog by its label. */
    private fun pickInDialog(label: String) {
        // The cast fails if no dialog has been shown yet.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val items = shadowOf(dialog).items.map { it.toString() }
        // The message lists the labels that were offered, so a missing option shows what was there
        // instead.
        assertTrue("$label in $items", label in items)
        // indexOf takes the first item with the label, so duplicate labels always resolve to the
        // upper one.
        shadowOf(dialog).clickOnItem(items.indexOf(label))
        ShadowLooper.idleMainLooper()
    }

    /** Opens the feed menu from the toolbar's filter item and taps a feed type. */
    private fun MainActivity.chooseFeed(title: Int) {
        // A RoboMenuItem that carries only the id is handed straight to the current screen's
        // handler, without going through the toolbar view.
        screen().onOptionsItemSelected(RoboMenuItem(R.id.menu_item_filter))
        ShadowLooper.idleMainLooper()
        // single() fails if there is no FeedMenuFragment or if there is more than one.
        val menu = navHost().childFragmentManager.fragments.filterIsInstance<FeedMenuFragment>().single()
        // The feed menu is a dialog fragment, so its list lives in the dialog window's decor view,
        // not in the activity's layout.
        val list = menu.requireDialog().window!!.decorView.list()
        // Four rows, matching the four feed types the first test chooses from: most recent, near
        // me, following and my posts.
        waitUntil("the feed menu rows") { list.childCount == 4 }
        // The chosen row is the first one whose shown texts include the feed type's title.
        val view: View = (0 until list.childCount).map { list.getChildAt(it) }.first { getString(title) in texts(it) }
        view.performClick()
        ShadowLooper.idleMainLooper()
        // Choosing a feed must also put its title into the action bar.
        assertEquals(getString(title), supportActionBar!!.title)
    }

    /**
     * window!! throws if the dialog has no window.
     */
    private fun dialogTexts(fragment: DialogFragment): List<String> = texts(fragment.requireDialog().window!!.decorView)

    /**
     * Compares pixels with Bitmap.sameAs against the resource decoded fresh; GraphicsMode NATIVE
     * makes the bitmaps real. The result is false when the view holds no BitmapDrawable. The cast
     * on the resource throws if that resource is not a bitmap drawable.
     */
    private fun ImageView.showsImage(res: Int) =
        (drawable as? BitmapDrawable)?.bitmap?.sameAs((context.getDrawable(res) as BitmapDrawable).bitmap) == true

    /** Who flagged a post, read from the stand-in server's store. */
    private fun flaggers(postID: String): Set<*> {
        // The server object, its store and the post are reached only by reflection.
        val server = standInServer()
        // Calls a public store() method on the server object; getMethod throws
        // NoSuchMethodException if no such method exists.
        val store = server.javaClass.getMethod("store").invoke(server)
        // posts is a private field, a map keyed by post identifier; isAccessible lets the field be
        // read.
        val posts = store.javaClass.getDeclaredField("posts").apply { isAccessible = true }.get(store) as Map<*, *>
        val post = posts[postID]!!
        // flaggedBy holds the identifiers of the users who reported the post; the !! above fails
        // if the identifier is not in the map.
        return post.javaClass.getDeclaredField("flaggedBy").apply { isAccessible = true }.get(post) as Set<*>
    }

    // endregion

    @Test
    fun theFourFeedsRefreshAndLeaveBlockedUsersOut() {
        // The far account signs up with Hamburg coordinates while the others use signUp's
        // defaults; that is what keeps its post out of the near-me feed. As the expected feeds
        // show, the last signUp leaves the app acting as that account.
        val far = signUp("far.feed12@example.com", "Hamburg", 53.55f, 9.99f)
        post(far, "Far away #12")
        val near = signUp("near.feed12@example.com")
        post(near, "Close by #12")
        val me = signUp("me.feed12@example.com")
        post(me, "Mine #12")
        // The follow is made as the current account, so the Following feed holds only the far
        // account's post.
        onMain { app.userRepository.followProfile(far.profile) }

        // Newest first: posted last, the current account's post is on top, and the far account's
        // post is at the bottom.
        val main = mainOn(FeedType.MostRecent)
        // Trace of the four feeds: most recent shows all three posts, near me drops the far post,
        // following keeps only the far post, and my posts keeps only the current account's post.
        main.feedShows("#12", "Mine #12", "Close by #12", "Far away #12")
        main.chooseFeed(R.string.feed_type_near_me)
        main.feedShows("#12", "Mine #12", "Close by #12")
        main.chooseFeed(R.string.feed_type_following)
        main.feedShows("#12", "Far away #12")
        main.chooseFeed(R.string.feed_type_my_posts)
        main.feedShows("#12", "Mine #12")
        // The chosen feed type is saved to UserPreferences as well as shown.
        assertEquals(FeedType.MyPosts, UserPreferences.feedType)

        // A post made elsewhere shows after a pull to refresh.
        post(me, "Mine again #12")
        // SwipeRefreshLayout keeps its listener in the private field mListener; reading it and
        // calling onRefresh directly triggers a refresh without a touch gesture.
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
                as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The refreshed My Posts feed now has the new post above the older one.
        main.feedShows("#12", "Mine again #12", "Mine #12")

        // Blocking the poster of a row leaves all their posts out.
        main.chooseFeed(R.string.feed_type_most_recent)
        main.feedShows("#12", "Mine again #12", "Mine #12", "Close by #12", "Far away #12")
        // The options dialog belongs to the near account's row; blocking there must drop every
        // post by that account.
        row(main.screen().requireView().list(), R.id.text_post, "Close by #12").press(R.id.button_options)
        pickInDialog(main.getString(R.string.dialog_post_option_block))
        // Only the near account's row leaves the list, and the order of the others is unchanged.
        main.feedShows("#12", "Mine again #12", "Mine #12", "Far away #12")
        // The block is stored in UserPreferences under the poster's identifier.
        assertTrue(near.identifier in UserPreferences.blockedUsers())
    }

    @Test
    fun theFeedLoadsTheNextPageBeyondTwentyPosts() {
        // 21 posts, one more than the first page of twenty. Newest first, so Page 21 is the top
        // row and Page 1 can come only from the next page.
        val me = signUp("me.feed23@example.com")
        (1..21).forEach { post(me, "Page $it #23") }
        val main = mainOn(FeedType.MyPosts)
        val list = main.screen().requireView().list()
        waitUntil("the first rows") { shownPosts(list, "#23").firstOrNull() == "Page 21 #23" }
        // An adapter count of 21 or more means a second page has been appended.
        waitUntil("the second page") { list.adapter!!.itemCount >= 21 }
        // Scrolls to the 21st row, position 20, so the oldest post is laid out and its row
        // attached.
        list.scrollToPosition(20)
        waitUntil("the oldest post at the end") { shownPosts(list, "#23").lastOrNull() == "Page 1 #23" }
    }

    @Test
    fun aFeedRestoredFromItsCacheGoesOnWithTheNextPage() {
        // 42 posts of three followed musicians (one may post 25 a day), the top one newest.
        val old = signUp("old.feed12@example.com")
        (1..20).forEach { post(old, "Page $it #12p") }
        // The counts are 20 posts from the old account, 21 from the new one (Page 21 to 41) and
        // one top post, 42 in all. Newest first, the top post comes first, then Page 41 down to
        // Page 1.
        val new = signUp("new.feed12@example.com")
        (21..41).forEach { post(new, "Page $it #12p") }
        val top = signUp("top.feed12@example.com")
        post(top, "Top #12p")
        signUp("me.feed12p@example.com")
        // Follows all three accounts as the last account signed up, which the Following feed then
        // shows.
        listOf(old, new, top).forEach { onMain { app.userRepository.followProfile(it.profile) } }

        // Two pages (40 posts) in the cache; the block reloads from it, leaving the top post out.
        val main = mainOn(FeedType.Following)
        val list = main.screen().requireView().list()
        // 40 or more items means both pages of twenty are loaded: the top post plus Page 41 down
        // to Page 3.
        waitUntil("the second page") { list.adapter!!.itemCount >= 40 }
        row(list, R.id.text_post, "Top #12p").press(R.id.button_options)
        pickInDialog(main.getString(R.string.dialog_post_option_block))
        // With the top post gone, Page 41 becomes the first row.
        waitUntil("the top post left out") { shownPosts(list, "#12p").firstOrNull() == "Page 41 #12p" }
        waitUntil("the oldest post at the end") {
            // The scroll runs again on every poll, so each new page appended at the end is reached
            // in turn until Page 1 is laid out.
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            shownPosts(list, "#12p").lastOrNull() == "Page 1 #12p"
        }
    }

    @Test
    fun aFeedRestoredFromItsCacheAfterABlockedPostLoadsNoPageTwice() {
        // 21 posts: the first page of 20 holds one of a blocked musician, the second page one post.
        val first = signUp("first.feed12b@example.com")
        // Counts: one post from the first account, one from the account to be blocked, 18 from
        // band (Page 2 to 19) and one top post, 21 in all. Newest first, Page 1 is the oldest and
        // the last.
        post(first, "Page 1 #12b")
        val blocked = signUp("blocked.feed12b@example.com")
        post(blocked, "Blocked #12b")
        val band = signUp("band.feed12b@example.com")
        (2..19).forEach { post(band, "Page $it #12b") }
        val top = signUp("top.feed12b@example.com")
        post(top, "Top #12b")
        signUp("me.feed12b@example.com")
        listOf(first, blocked, band, top).forEach { onMain { app.userRepository.followProfile(it.profile) } }
        // The block is set before the activity exists, so the blocked post is hidden from the
        // first load. Page one then shows 19 rows, and page two holds only Page 1.
        UserPreferences.blockUser(blocked.identifier)

        val main = mainOn(FeedType.Following)
        val list = main.screen().requireView().list()
        // Scrolls to the end on each poll until Page 1 appears, which shows that page two has
        // loaded.
        waitUntil("the second page") {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            shownPosts(list, "#12b").lastOrNull() == "Page 1 #12b"
        }
        // The block reloads from the cache; the next page asked for is the one after the two loaded.
        list.scrollToPosition(0)
        row(list, R.id.text_post, "Top #12b").press(R.id.button_options)
        pickInDialog(main.getString(R.string.dialog_post_option_block))
        // Captures the view model's isLoading LiveData before the reload, so it can be watched
        // afterwards.
        val loading = (main.screen() as PostsFragment).viewModel.isLoading
        // After the top post is blocked, Page 19 is the first row.
        waitUntil("the top post left out") { shownPosts(list, "#12b").firstOrNull() == "Page 19 #12b" }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // Waits until isLoading holds LoadingState(false, false) after the scroll to the end has
        // asked for another page.
        waitUntil("the next page asked for") { loading.value == LoadingState(false, false) }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        ShadowLooper.idleMainLooper()
        // If a page were appended a second time, rows would repeat and the last two would not be
        // Page 2 and Page 1.
        assertEquals(listOf("Page 2 #12b", "Page 1 #12b"), shownPosts(list, "#12b").takeLast(2))
    }

    @Test
    fun theFeedTabShowsThePostsAfterALogInOnTheLoginScreen() {
        // The post is made while signed up; logging out afterwards sends the app through the
        // splash and onboarding screens.
        post(signUp("me.login12@example.com"), "Mine #12l")
        app.userRepository.logoutUser(UserRepository.LogoutReason.UserTriggered)
        // With no user logged in, the splash activity starts another activity. Its intent builds
        // the onboarding activity.
        val launcher = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        onboarding.findViewById<View>(R.id.button_login).performClick()
        ShadowLooper.idleMainLooper()
        // The login form is the view of the onboarding nav host's primary fragment, which appears
        // after the login button is tapped.
        val login = (onboarding.supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!.requireView()
        login.findViewById<EditText>(R.id.edit_email).setText("me.login12@example.com")
        login.findViewById<EditText>(R.id.edit_password).setText("secret123")
        login.press(R.id.button_login)
        // A successful login shows as the onboarding activity starting another activity; that
        // intent then builds MainActivity.
        waitUntil("the main screen") { shadowOf(onboarding).peekNextStartedActivity() != null }

        // The main screen opens on the profile tab; the feed tab shows the posts at the first tap.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        // After this login, the bottom navigation starts on the profile tab rather than the feed.
        assertEquals(R.id.profile, main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)
        // Tapping the feed tab's item view selects it; the feed must then load the posts on that
        // first visit.
        main.findViewById<View>(R.id.feed).performClick()
        ShadowLooper.idleMainLooper()
        main.feedShows("#12l", "Mine #12l")
    }

    @Test
    fun ownPostsAreDeletedOthersReportedAndPostsShared() {
        val other = signUp("other.feed19@example.com")
        post(other, "Theirs #19")
        val me = signUp("me.feed19@example.com")
        post(me, "Mine #19")
        // The other account's post is fetched only for its identifier, which flaggers needs later.
        val theirs = serverPost(me, "Theirs #19")
        val main = mainOn(FeedType.MostRecent)
        main.feedShows("#19", "Mine #19", "Theirs #19")
        val list = main.screen().requireView().list()

        row(list, R.id.text_post, "Mine #19").press(R.id.button_options)
        // Deleting one's own post removes its row and empties one's posts on the server.
        pickInDialog(main.getString(R.string.dialog_post_option_delete))
        main.feedShows("#19", "Theirs #19")
        assertEquals(emptyList<UserPost>(), onMain { feeds.getMyPostsPaged(me, 1, 20) }.ok())

        row(list, R.id.text_post, "Theirs #19").press(R.id.button_options)
        // A post by someone else offers exactly two options, spam and block, in that order, with
        // no delete.
        assertEquals(listOf(R.string.dialog_post_option_spam, R.string.dialog_post_option_block).map { main.getString(it) },
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).items.map { it.toString() })
        pickInDialog(main.getString(R.string.dialog_post_option_spam))
        // A spam report ends in a dialog titled with the thank_you string, and the reporter's
        // identifier is stored in the post's flaggedBy set.
        waitUntil("the thank-you dialog") { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title == main.getString(R.string.thank_you) }
        assertTrue(me.identifier in flaggers(theirs.identifier))

        // Share starts a chooser that wraps an ACTION_SEND intent whose EXTRA_TEXT is the post's
        // text.
        row(list, R.id.text_post, "Theirs #19").press(R.id.button_share)
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("Theirs #19", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aPostOpensFromTheFeedWithItsCommentsAndTakesAndLosesOne() {
        val ann = signUp("ann.feed17@example.com")
        post(ann, "Open me #17")
        signUp("bob.feed17@example.com")
        // The account that is activated here is the one that comments; thePost is fetched as that
        // account.
        val bob = activate("bob.feed17@example.com")
        val thePost = serverPost(bob, "Open me #17")
        val main = mainOn(FeedType.MostRecent)
        // Tapping the row's content area, not a button, replaces the feed with
        // PostDetailsFragment.
        row(main.screen().requireView().list(), R.id.text_post, "Open me #17").press(R.id.view_content)
        waitUntil("the details screen") { main.screen() is PostDetailsFragment }

        val details = main.screen().requireView()
        val postRow = row(details.list(), R.id.text_post, "Open me #17")
        details.findViewById<EditText>(R.id.edit_message).setText("Count me in #17")
        // The looper is idled after setText so the send button's enabled state reflects the typed
        // text before it is checked.
        ShadowLooper.idleMainLooper()
        assertTrue(details.findViewById<View>(R.id.button_send).isEnabled)
        details.press(R.id.button_send)
        val commentRow = row(details.list(), R.id.text_comment, "Count me in #17")
        // The post row on the details screen shows a comment count of "1" once the comment has
        // gone through.
        waitUntil("the comment count") { postRow.findViewById<TextView>(R.id.text_comment_count).let { it.isShown && it.text == "1" } }
        assertEquals(listOf("Count me in #17"),
            onMain { feeds.getPostCommentsPaged(bob.identifier, thePost.identifier, 1, 10) }.ok().map { it.text })

        // Tapping a comment's content opens its options dialog, from which delete is picked.
        commentRow.press(R.id.view_content)
        pickInDialog(main.getString(R.string.dialog_comment_option_delete))
        // Waits for the text to leave the list, then checks that page 1 on the server is empty
        // too.
        waitUntil("the comment to leave the list") { "Count me in #17" !in texts(details.list()) }
        assertEquals(emptyList<String>(),
            onMain { feeds.getPostCommentsPaged(bob.identifier, thePost.identifier, 1, 10) }.ok().map { it.text })
    }

    @Test
    fun postsAndCommentsAreLikedAndUnlikedAndTheirLikersListed() {
        signUp("ann.feed18@example.com")
        val ann = activate("ann.feed18@example.com")
        post(ann, "Like me #18")
        val annPost = serverPost(ann, "Like me #18")
        // The post's own author leaves the one comment, so single() below holds.
        onMain { feeds.postComment(ann.identifier, annPost.identifier, "Like my comment #18") }.ok()
        val bob = signUp("bob.feed18@example.com")
        val theComment = onMain { feeds.getPostCommentsPaged(bob.identifier, annPost.identifier, 1, 10) }.ok().single()
        // PostDetailsActivity is opened directly, with the post serialized under the extra "post".
        val intent = Intent(app, PostDetailsActivity::class.java)
            .putExtra("post", ActivityObjectSerializer.serializeUserPost(serverPost(bob, "Like me #18")))
        val details = Robolectric.buildActivity(PostDetailsActivity::class.java, intent).setup().get()
        val list = details.findViewById<RecyclerView>(R.id.recyclerView)
        // Both lambdas query the server again on each call, so waitUntil can poll them.
        val postLikers = { onMain { feeds.getPostLikes(bob.identifier, annPost.identifier) }.ok().map { it.profile?.identifier } }
        val commentLikers = { onMain { feeds.getCommentLikes(bob.identifier, theComment.identifier) }.ok().map { it.profile?.identifier } }

        val postRow = row(list, R.id.text_post, "Like me #18")
        // The like button toggles: the first press adds the viewer's like and the second press
        // removes it.
        postRow.press(R.id.button_like)
        waitUntil("the post like on the server") { postLikers() == listOf(bob.identifier) }
        // Tapping the like count opens the likes dialog, titled "1 like" and listing the liker.
        postRow.press(R.id.text_like_count)
        likersShown(details, "1 like", bob)
        postRow.press(R.id.button_like)
        waitUntil("the post unlike on the server") { postLikers().isEmpty() }

        val commentRow = row(list, R.id.text_comment, "Like my comment #18")
        commentRow.press(R.id.button_like)
        waitUntil("the comment like on the server") { commentLikers() == listOf(bob.identifier) }
        // After liking a comment, its count text shows the you_like_it string instead of a number.
        assertEquals(details.getString(R.string.you_like_it), commentRow.findViewById<TextView>(R.id.text_like_count).text.toString())
        commentRow.press(R.id.text_like_count)
        likersShown(details, "1 like", bob)
        commentRow.press(R.id.button_like)
        waitUntil("the comment unlike on the server") { commentLikers().isEmpty() }
    }

    /** The likes dialog the screen opened: its title and the likers' rows; then it is closed. */
    private fun likersShown(screen: AppCompatActivity, title: String, liker: User) {
        // The likes dialog fragment is found by the tag "dialog"; the cast throws if none is
        // there.
        val likes = screen.supportFragmentManager.findFragmentByTag("dialog") as PostLikesFragment
        val dialog = likes.requireDialog() as AlertDialog
        waitUntil("the likes dialog titled '$title'") { shadowOf(dialog).title == title }
        // A liker's row is recognised by the profile's first name inside any shown text of the
        // dialog.
        waitUntil("the liker's row") { dialogTexts(likes).any { liker.profile.firstName in it } }
        // The dialog is dismissed and the looper idled before the caller goes on.
        likes.dismiss()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun audioPlaysInItsRowAndInThePlayer() {
        val me = signUp("me.feed20@example.com")
        // The track is fetched by its page URL and then posted as audio through the post
        // controller.
        val track = onMain { SoundCloudService().getTrack("https://soundcloud.com/the-lowtones/night-drive") }.ok()
        assertTrue(onMain { postController().postSoundCloudTrack("Hear this #20", track, UserPost.PostVisibility.Public, false) })
        // single() holds because this account's only post is the audio one.
        val audio = onMain { feeds.getMyPostsPaged(me, 1, 20) }.ok().single() as UserPostAudio
        // Both the post's URL and the track's stream URL get the client id appended, the form in
        // which they are looked up. Each is registered with ShadowMediaPlayer as 180000 ms long
        // with no preparation delay, so the shadow player can play them.
        for (url in listOf(audio.urL!!, track.streamURL!!)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SoundCloudService.urlWithClientId(url)), ShadowMediaPlayer.MediaInfo(180000, 0))
        }

        val main = mainOn(FeedType.MyPosts)
        val audioRow = row(main.screen().requireView().list(), R.id.text_post, "Hear this #20")
        val play = audioRow.findViewById<ImageView>(R.id.image_audio_play)
        // The play icon is checked pixel by pixel; a tap swaps it to pause and a second tap swaps
        // it back.
        assertTrue(play.showsImage(R.drawable.ic_play_white_24dp))
        audioRow.press(R.id.image_audio_play)
        waitUntil("the row to show pause") { play.showsImage(R.drawable.ic_pause_white_24dp) }
        audioRow.press(R.id.image_audio_play)
        waitUntil("the row to show play again") { play.showsImage(R.drawable.ic_play_white_24dp) }

        val player = SoundCloudTrackPlayerFragment()
        // The player dialog gets the serialized track under the argument "track", is shown, and
        // starts playing by itself.
        player.arguments = Bundle().apply { putString("track", ActivityObjectSerializer.serializeSoundCloudTrack(track)) }
        player.show(main.supportFragmentManager, "player")
        ShadowLooper.idleMainLooper()
        val status = player.requireDialog().findViewById<TextView>(R.id.player_text_status)
        waitUntil("the player to play") { status.text == main.getString(R.string.activity_soundcloud_track_player_playing) }
        // Pressing play while playing returns the status to ready and leaves the slider disabled.
        player.requireDialog().findViewById<View>(R.id.player_button_play).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(main.getString(R.string.activity_soundcloud_track_player_ready), status.text.toString())
        assertFalse(player.requireDialog().findViewById<View>(R.id.player_slider).isEnabled)
    }

    @Test
    fun notificationsListOpenTheirPostAndAreMarkedSeen() {
        // cat's post is liked first and cat is followed second, both as dan, the last account
        // signed up; that gives cat two unread notifications.
        val cat = signUp("cat.feed21@example.com")
        post(cat, "Notice me #21")
        val dan = signUp("dan.feed21@example.com")
        val liked = serverPost(dan, "Notice me #21")
        onMain { feeds.likePost(dan.identifier, liked.identifier) }.ok()
        onMain { app.userRepository.followProfile(cat.profile) }
        // Logs in as cat, whose notifications are then read.
        val me = logIn("cat.feed21@example.com")
        assertEquals(2, onMain { NotificationService().unreadCount(me) }.ok())

        val main = mainOn(FeedType.MostRecent)
        // The notifications item is selected on the screen shown for the profile tab.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.profile
        ShadowLooper.idleMainLooper()
        main.screen().onOptionsItemSelected(RoboMenuItem(R.id.menu_item_notifications))
        ShadowLooper.idleMainLooper()
        waitUntil("the notifications screen") { main.screen() is UserNotificationsFragment }
        val list = main.screen().requireView().list()
        waitUntil("two notifications") { list.childCount == 2 }
        val messages = (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.text_message).text.toString() }
        // The follow, made after the like, is the first row; both messages begin with the first
        // name of the account that acted.
        assertTrue(messages.toString(), messages[0].endsWith("follows you") && messages[1].endsWith("liked your post"))
        assertTrue(messages.toString(), messages.all { it.startsWith(dan.profile.firstName) })

        // The follow notification opens MusicianHomeActivity with that account's profile
        // serialized under "profile".
        list.getChildAt(0).performClick()
        val profile = shadowOf(main).nextStartedActivity
        assertEquals(MusicianHomeActivity::class.java.name, profile.component?.className)
        assertEquals(dan.identifier, ActivityObjectSerializer.deserializeProfile(profile.getStringExtra("profile")!!).identifier)
        // The like notification opens the liked post's details inside MainActivity.
        list.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        waitUntil("the liked post's details") { (main.screen() as? PostDetailsFragment)?.view?.let { "Notice me #21" in texts(it) } == true }

        // Only after the activity is paused, stopped and destroyed does the unread count on the
        // server fall to zero.
        mainController.pause().stop().destroy()
        waitUntil("the notifications marked seen") { onMain { NotificationService().unreadCount(me) }.ok() == 0 }
    }

    @Test
    fun eachPostTypeGetsItsOwnRowKindShowingItsOwnPart() {
        val date = "Tue, 05 Mar 24 14:03:00 GMT"
        // Builds a minimal profile object for a post's author or for a connection, keyed by an
        // identifier such as u1.
        fun profile(id: String) = JSONObject("""{"id":"$id","email":"$id@example.com","firstName":"Row","lastName":"Rule",
            "userSince":"$date","lastLogin":"$date","location":{"city":"Berlin","state":"","zip":"10115","countryCode":"DE",
            "display":"Berlin","address":"","latitude":52.5,"longitude":13.4}}""")
        // Each post has type, text and counts; extra is a JSON fragment added before the closing
        // brace, and the author's profile is put in afterwards.
        fun post(type: Int, extra: String) = JSONObject("""{"id":"p$type","type":$type,"created":"$date","visibility":0,
            "likeCount":0,"commentCount":0,"text":"Row kind $type"$extra}""").put("profile", profile("u$type"))
        // Types 0 to 4 in order: text only, with a photo, with a connection profile, with audio,
        // and with video.
        val jsons = listOf(
            post(0, ""),
            post(1, ""","photos":[{"photoID":"ph1","userID":"u1","created":"$date"}]"""),
            post(2, "").put("connection", profile("u9")),
            post(3, ""","audio":{"soundCloudID":"7","url":"http://127.0.0.1/s","title":"Tune","description":"d","waveformUrl":"http://127.0.0.1/w.png","author":"a","link":"http://127.0.0.1/l","lengthMillis":1000,"created":"$date"}"""),
            post(4, ""","video":{"videoID":"v1","url":"http://127.0.0.1/v","thumbnailUrl":"http://127.0.0.1/t.jpg","title":"Clip","description":"d","author":"a","lengthMillis":1000,"created":"$date"}"""))
        // The type integer picks the UserPost subclass; !! fails if postByType returns null for a
        // type.
        val posts = jsons.map { UserPost.postByType(UserPost.UserPostType.fromInteger(it.getInt("type")), it)!! }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val parent = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        // The adapter is bound with the two nullable arguments set to null and the flag false, so
        // only the posts themselves shape the rows.
        val adapter = UserPostListAdapter(activity, posts, null, null, false)
        // Maps each part's view id to its label; the row check reports which parts are visible.
        val parts = mapOf(R.id.image_photo1 to "photo", R.id.view_connection to "connection", R.id.view_audio to "audio", R.id.view_video to "video")
        // Each row becomes its holder's class name plus the labels of its visible parts, for
        // example UserPostPhotoViewHolder[photo]. Every row layout must contain all four ids, or
        // findViewById returns null and reading its visibility throws.
        val rows = posts.indices.map { position ->
            val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
            adapter.onBindViewHolder(holder, position)
            holder.javaClass.simpleName + parts.filterKeys { holder.itemView.findViewById<View>(it).visibility == View.VISIBLE }.values
        }
        assertEquals(listOf("UserPostTextViewHolder[]", "UserPostPhotoViewHolder[photo]", "UserPostConnectionViewHolder[connection]",
            "UserPostAudioViewHolder[audio]", "UserPostVideoViewHolder[video]"), rows)
        // Five posts must give five distinct view types.
        assertEquals(5, posts.indices.map { adapter.getItemViewType(it) }.toSet().size)
    }

    @Test
    @Config(qualifiers = "w411dp-h3600dp")
    fun theDetailsActivityPagesCommentsTenAtATimeAndTakesANewOne() {
        signUp("ann.feed22@example.com")
        val ann = activate("ann.feed22@example.com")
        post(ann, "Many comments #22")
        val thePost = serverPost(ann, "Many comments #22")
        // Eleven comments, one more than the page of ten the screen loads first.
        val all = (1..11).map { "Comment $it" }
        all.forEach { onMain { feeds.postComment(ann.identifier, thePost.identifier, it) }.ok() }
        val intent = Intent(app, PostDetailsActivity::class.java).putExtra("post", ActivityObjectSerializer.serializeUserPost(thePost))
        val details = Robolectric.buildActivity(PostDetailsActivity::class.java, intent).setup().get()
        val list = details.findViewById<RecyclerView>(R.id.recyclerView)
        val comments = { (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.text_comment)?.text?.toString() } }
        // The load-more row is found by R.id.textView1; the lambda returns null once it is gone.
        val loadMore = { list.findViewById<View>(R.id.textView1) }

        // The first page holds Comment 1 to Comment 10, in the order they were posted.
        waitUntil("the first page") { comments() == all.take(10) }
        loadMore()!!.performClick()
        waitUntil("the second page") { comments() == all }
        // With all eleven comments loaded, the load-more row is removed.
        assertEquals(null, loadMore())

        details.findViewById<EditText>(R.id.edit_message).setText("Comment 12")
        details.findViewById<View>(R.id.button_send).performClick()
        // A new comment goes to the top of the list, above the eleven older ones.
        waitUntil("the new comment on top") { comments() == listOf("Comment 12") + all }
        // The server lists comments oldest first: with 12 comments and pages of ten, page 2 holds
        // only the 11th and 12th.
        assertEquals(listOf("Comment 11", "Comment 12"),
            onMain { feeds.getPostCommentsPaged(ann.identifier, thePost.identifier, 2, 10) }.ok().map { it.text })
    }
}
