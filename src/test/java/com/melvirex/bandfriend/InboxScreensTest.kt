/*
 * Exercises the musician's social screens in Robolectric and checks both the shown text and what
 * the server then returns. These are the follower and following lists, the inbox's conversation
 * and band-request tabs, the chat screen and a single message row. Each test sets up state through
 * the services and the user repository, then builds real activities and reads them through helpers
 * that walk the view tree for shown TextViews. Network replies land from other threads, so every
 * check polls the main looper until it holds, or fails after 15 s and lists the texts that were on
 * screen. Swipes are simulated by handing a row straight to its list's ItemTouchHelper callback.
 */
package com.melvirex.bandfriend

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.inbox.InboxFragment
import com.melvirex.bandfriend.inbox.profileLikes.ProfileLikesGivenActivity
import com.melvirex.bandfriend.inbox.profileLikes.ProfileLikesReceivedActivity
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.model.BandMember
import com.melvirex.bandfriend.model.Conversation
import com.melvirex.bandfriend.model.ConversationMessage
import com.melvirex.bandfriend.model.MessageState
import com.melvirex.bandfriend.model.MessageType
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.BandService
import com.melvirex.bandfriend.network.ConversationService
import com.melvirex.bandfriend.network.FollowingService
import com.melvirex.bandfriend.network.ProfileService
import com.melvirex.bandfriend.preferences.UserPreferences
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.ui.activities.ConversationActivity
import com.melvirex.bandfriend.ui.activities.MainActivity
import com.melvirex.bandfriend.ui.activities.ProfileFollowersActivity
import com.melvirex.bandfriend.ui.activities.ProfileFollowingActivity
import com.melvirex.bandfriend.ui.adapters.MessagesListAdapter
import com.melvirex.bandfriend.ui.viewholder.ConversationMessageViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration
import java.util.Date

/** Followers and following, the inbox, chat and band member requests, used as a musician does, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class InboxScreensTest {
    @Before
    fun setUp() = bootLikeADevice()

    /**
     * A getter rather than a stored field, so the repository is read from the application at each
     * use. A stored field would be read when the test instance is built, before setUp runs.
     */
    private val users get() = BandFriendApplication.get().userRepository

    /**
     * Depth-first with the parent before its children, so the list follows the view tree's order.
     * A plain View yields only itself.
     */
    private fun allViews(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()

    /**
     * Keeps only non-blank text from views whose isShown is true, which needs the view and every
     * ancestor to be visible. Hidden tabs and pages therefore drop out.
     */
    private fun shown(activity: Activity): List<String> = allViews(activity.window.decorView)
        .filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }.filter { it.isNotBlank() }

    /** Idles the main looper (the network runs on its own threads) until [done] holds. */
    private fun waitUntil(what: String, activity: Activity, done: () -> Boolean) {
        // The deadline is wall-clock time, 15000 ms = 15 s. The condition is checked before the
        // first idle, so a check that already holds returns at once.
        val end = System.currentTimeMillis() + 15000
        while (!done()) {
            // On timeout the message lists every shown text, so a failure reports what the screen
            // showed at that moment.
            check(System.currentTimeMillis() < end) { "$what; shown: ${shown(activity)}" }
            // idleFor moves the paused main looper's clock 50 ms forward and runs whatever became
            // due, delayed posts included. The short sleep gives the network threads real time to
            // post their replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * Matches a substring, so a row whose text holds more than the given text still counts.
     */
    private fun waitForText(activity: Activity, text: String) =
        waitUntil("'$text' not shown", activity) { shown(activity).any { text in it } }

    /** The shown list rows (children of a RecyclerView) that hold [text]. */
    private fun rowsOf(activity: Activity, text: String): List<View> =
        allViews(activity.window.decorView).filter { it is TextView && it.isShown && text in it.text.toString() }
            .map { var v: View = it; while (v.parent !is RecyclerView) v = v.parent as View; v }.distinct()

    /**
     * single() fails when no row, or more than one row, shows the text, so a duplicate row fails
     * the test.
     */
    private fun rowOf(activity: Activity, text: String): View = rowsOf(activity, text).single()

    /** The end of a swipe on [row]: what its list's ItemTouchHelper hands its callback. */
    private fun swipe(row: View) {
        // Needs the row's direct parent to be the RecyclerView, which rowsOf ensures by climbing
        // to that level.
        val list = row.parent as RecyclerView
        // ItemTouchHelper attaches itself to its list as an item decoration, which is how the test
        // finds it here. single() fails if the list has none or several.
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }
            .filterIsInstance<ItemTouchHelper>().single()
        // The callback sits in a private field and is read by reflection. onSwiped with LEFT is
        // the call the helper makes when a left swipe ends, without the gesture or its animation.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback")
            .apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        callback.onSwiped(list.getChildViewHolder(row), ItemTouchHelper.LEFT)
    }

    /** The main screen with the logged-in user, on [tab]. */
    private fun mainOn(tab: Int): MainActivity {
        // Set before the activity is built, so its setup reads the flag as false.
        UserPreferences.hasNewUserLoggedIn = false
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets the start-up work run first, so the bottom navigation is ready before the tab
        // changes.
        ShadowLooper.idleMainLooper()
        // Setting selectedItemId runs the navigation's selection as a tap would. The idle that
        // follows runs whatever that selection posted.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = tab
        ShadowLooper.idleMainLooper()
        return main
    }

    /**
     * Recurses through each fragment's child manager, so nested fragments are found at any depth.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun tabTitles(activity: Activity): List<String> {
        // Takes the first TabLayout that is shown, skipping any that are hidden. Indexes run 0
        // until tabCount, so each getTabAt call has a tab to return.
        val tabs = allViews(activity.window.decorView).filterIsInstance<TabLayout>().first { it.isShown }
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    private fun showTab(activity: Activity, position: Int) {
        // Sets the shown pager's page directly, as a swipe would, then idles so the new page can
        // bind.
        allViews(activity.window.decorView).filterIsInstance<ViewPager2>().first { it.isShown }.currentItem = position
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun followersAndFollowingOfAProfileAndOwnUnfollowBySwipe() {
        val cat = signUp("cat.f25@example.com")
        val bob = signUp("bob.f25@example.com")
        // Runs while the second sign-up is the current user, so the second user follows the first.
        // The third user then follows both, which leaves the second user with one follower and one
        // followed profile.
        onMain { users.followProfile(cat.profile) }
        signUp("ann.f25@example.com")
        onMain { users.followProfile(bob.profile) }
        onMain { users.followProfile(cat.profile) }

        // Bob as ann's app loads him (with his counts), as a list row hands him to his page.
        val bobAsSeen = Profile.fromJson(onMain { ProfileService().getUnmarshalledProfile(bob.identifier) }.ok())!!
        val home = Robolectric.buildActivity(MusicianHomeActivity::class.java,
            Intent(BandFriendApplication.get(), MusicianHomeActivity::class.java)
                .putExtra("profile", ActivityObjectSerializer.serializeProfile(bobAsSeen))).setup().get()
        /** The profile page's row showing [text]; rows below the screen's end are laid out once scrolled to. */
        fun profileRow(text: String): View {
            // Polls because the profile's rows appear only once its data has loaded.
            waitUntil("no row '$text'", home) {
                // Each poll scrolls every shown, non-empty list, except those inside a pager, to
                // its last item, so rows below the screen's end get laid out. Because of the
                // itemCount > 0 filter, itemCount - 1 is at least 0.
                allViews(home.window.decorView).filterIsInstance<RecyclerView>().filter { it.isShown && it.parent !is ViewPager2 && it.adapter!!.itemCount > 0 }
                    .forEach { it.scrollToPosition(it.adapter!!.itemCount - 1) }
                shown(home).any { text in it }
            }
            return rowOf(home, text)
        }
        // The row's label is the string formatted with a count of 1, so finding the row also
        // checks that there is exactly one follower.
        profileRow(home.getString(R.string.profile_followers, 1)).performClick()
        val followersIntent = shadowOf(home).nextStartedActivity
        assertEquals(ProfileFollowersActivity::class.java.name, followersIntent.component!!.className)
        val followers = Robolectric.buildActivity(ProfileFollowersActivity::class.java, followersIntent).setup().get()
        // The followers list must show the third sign-up, the only user who follows the second.
        waitForText(followers, "ann.f25")

        // The same steps for following: the label's count is 1 and the list must show the first
        // sign-up.
        profileRow(home.getString(R.string.profile_following, 1)).performClick()
        val followingIntent = shadowOf(home).nextStartedActivity
        assertEquals(ProfileFollowingActivity::class.java.name, followingIntent.component!!.className)
        val following = Robolectric.buildActivity(ProfileFollowingActivity::class.java, followingIntent).setup().get()
        waitForText(following, "cat.f25")

        // The own following list (contacts tab) unfollows by swipe.
        val main = mainOn(R.id.contacts)
        // On this screen, page index 1 holds the user's following list.
        showTab(main, 1)
        waitForText(main, "bob.f25")
        waitForText(main, "cat.f25")
        // On this list a swipe unfollows, so that row must go while the other stays.
        swipe(rowOf(main, "bob.f25"))
        waitUntil("bob still listed", main) { shown(main).none { "bob.f25" in it } }
        // rowOf fails unless exactly one row still shows the first sign-up.
        rowOf(main, "cat.f25")
        // Checks the server as well, so the swipe must have removed the follow there and not only
        // from the list.
        val left = onMain { FollowingService(profile = users.user!!.profile).getPage(1, 20) }.ok()
        assertEquals(listOf(cat.identifier), left.map { it.identifier })
    }

    @Test
    fun inboxCountsConversationsArchiveAndUnarchive() {
        val dora = signUp("dora.i27@example.com")
        val eli = signUp("eli.i27@example.com")
        // Two messages from one sender and one from another give the receiver two conversations,
        // not three.
        onMain { ConversationService().sendMessage(eli, dora.identifier, "Rehearsal at eight?") }.ok()
        onMain { ConversationService().sendMessage(eli, dora.identifier, "Bring the snare") }.ok()
        val fay = signUp("fay.i27@example.com")
        onMain { ConversationService().sendMessage(fay, dora.identifier, "Need a bassist?") }.ok()
        // Switches to the receiving user, whose inbox is built next.
        logIn("dora.i27@example.com")

        val main = mainOn(R.id.inbox)
        waitUntil("no count in the tabs", main) {
            // The first tab's count is 2, one for each conversation and not each message. The
            // second tab has its plain title, since this user has no band requests.
            tabTitles(main) == listOf(main.getString(R.string.conversation_count, 2), main.getString(R.string.band_member_requests))
        }
        // Only the later of the first sender's two messages is awaited, as the one that represents
        // that conversation.
        waitForText(main, "Bring the snare")
        waitForText(main, "Need a bassist?")
        // One row per sender, even though the first sender sent two messages.
        assertEquals(1, rowsOf(main, "eli.i27").size)
        assertEquals(1, rowsOf(main, "fay.i27").size)

        // Archive fay's conversation by swipe; it leaves the list and shows in the archived one.
        swipe(rowOf(main, "fay.i27"))
        waitUntil("fay still listed", main) { shown(main).none { "fay.i27" in it } }
        rowOf(main, "eli.i27")
        // Searches every nested fragment manager. single() fails if there are no inbox fragments
        // or several.
        val inbox = fragments(main.supportFragmentManager).filterIsInstance<InboxFragment>().single()
        // Selecting the archived item switches the shown list to archived conversations, where
        // only the archived one may appear.
        inbox.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_archived))
        waitForText(main, "Need a bassist?")
        assertTrue(shown(main).none { "eli.i27" in it })

        // Unarchive by swipe: back among the conversations.
        swipe(rowOf(main, "fay.i27"))
        waitUntil("fay still archived", main) { shown(main).none { "fay.i27" in it } }
        val dora2 = users.user!!
        // The server must agree: nothing archived, and both conversations active again.
        assertEquals(listOf<String>(), onMain { ConversationService().getArchivedConversationsPaged(dora2, 1, 20) }.ok().map { it.identifier!! })
        assertEquals(2, onMain { ConversationService().getConversationsPaged(dora2, 1, 20) }.ok().size)

        // A conversation opens from the list; the menu opens the likes.
        main.onBackPressed()
        ShadowLooper.idleMainLooper()
        waitForText(main, "eli.i27")
        // After the click, the conversation's first message must appear in the main screen's
        // window.
        rowOf(main, "eli.i27").performClick()
        waitForText(main, "Rehearsal at eight?")
        // Each menu item starts a likes screen. Every started intent is popped in turn, so each
        // assert sees its own start.
        inbox.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_likes_received))
        assertEquals(ProfileLikesReceivedActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        inbox.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_likes_given))
        assertEquals(ProfileLikesGivenActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun chatLoadsTheConversationSendsAndShowsTheNewest() {
        val gil = signUp("gil.c28@example.com")
        val hal = signUp("hal.c28@example.com")
        // 45 incoming messages, plus the one sent below, make 46, which is more than the
        // 40-per-page read at the end. The chat therefore holds more than one page.
        for (i in 1..45) onMain { ConversationService().sendMessage(hal, gil.identifier, "Riff $i") }.ok()
        logIn("gil.c28@example.com")
        // ShadowMediaPlayer rejects data sources it has no media info for. Giving an empty
        // MediaInfo for every source lets the chat's player calls go through.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }

        // The chat is opened with the other user's profile id and a display name as extras.
        val chat = Robolectric.buildActivity(ConversationActivity::class.java,
            Intent(BandFriendApplication.get(), ConversationActivity::class.java)
                .putExtra("profileId", hal.identifier).putExtra("name", "Hal")).setup().get()
        // Waiting for the newest message shows that the loaded messages include the latest one.
        waitForText(chat, "Riff 45")
        chat.findViewById<EditText>(R.id.edit_message).setText("Count me in")
        chat.findViewById<View>(R.id.button_send).performClick()
        // Waits until the delivered status line appears for the message just sent.
        waitUntil("not delivered", chat) { chat.getString(R.string.message_status_delivered) in shown(chat) }

        val list = allViews(chat.window.decorView).filterIsInstance<RecyclerView>().single { it.isShown }
        // After the send, the list must have scrolled so that its final item is fully visible.
        val last = (list.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
        assertEquals(list.adapter!!.itemCount - 1, last)
        assertTrue(shown(chat).contains("Count me in"))

        // Page 1 of 40 must hold the newest messages, oldest first, so that its last entry is the
        // one just sent. Of the 46 messages that is 7 to 45 plus the new one.
        val sent = onMain { ConversationService().getConversationPaged(users.user!!, hal.identifier, 1, 40) }.ok()
        assertEquals("Count me in", sent.messages.last().message)
    }

    @Test
    fun bandMemberRequestsAreApprovedAndDenied() {
        val ida = signUp("ida.b29@example.com")
        val jon = signUp("jon.b29@example.com")
        // Each call has the second user add a band that lists both users as members. For the first
        // user this becomes a band member request, as the count of 2 below shows.
        fun bandWithIda(name: String) {
            val band = Band(name = name, founded = 2015, hasLocation = true, address = jon.profile.location, isPublic = true)
            band.addBandMember(BandMember.createBandMember(jon.profile, true).also { it.yearJoined = 2015 })
            band.addBandMember(BandMember.createBandMember(ida.profile, false).also { it.yearJoined = 2016 })
            onMain { BandService().addBand(jon, band) }.ok()
        }
        bandWithIda("Night Owls")
        bandWithIda("Dawn Patrol")
        // Switches to the first user, who receives both requests.
        logIn("ida.b29@example.com")

        val main = mainOn(R.id.inbox)
        // Uses `in` because only the request tab's title matters here.
        waitUntil("no count in the tabs", main) { main.getString(R.string.band_member_request_count, 2) in tabTitles(main) }
        showTab(main, 1)
        waitForText(main, "Night Owls")
        waitForText(main, "Dawn Patrol")
        // The approve and deny buttons sit inside each row. Acting on one row must remove only
        // that row.
        rowOf(main, "Night Owls").findViewById<View>(R.id.button_approve).performClick()
        waitUntil("still asking for Night Owls", main) { shown(main).none { "Night Owls" in it } }
        waitForText(main, "Dawn Patrol")
        rowOf(main, "Dawn Patrol").findViewById<View>(R.id.button_deny).performClick()
        waitUntil("still asking for Dawn Patrol", main) { shown(main).none { "Dawn Patrol" in it } }

        val me = users.user!!
        // After one approval and one denial, the server holds no requests.
        assertEquals(0, onMain { BandService().getBandMemberRequests(me) }.ok().size)
        // The profile is reloaded, and the assert needs the reload to report true, before its
        // bands are read.
        assertTrue(onMain { me.profile.refreshWithCompletion() })
        // Only the approved band counts as current for this user, and the denied one is absent.
        assertEquals(listOf("Night Owls"), me.profile.bands.currentBandsForUser(me.identifier).map { it.name })
    }

    /** A message row: the other's message on the left, the own on the right with its state as the status line. */
    @Test
    fun messageRowsSideAndStatusBySenderAndState() {
        val kim = signUp("kim.rows@example.com")
        val lou = signUp("lou.rows@example.com")
        // The conversation exists only in memory and is never sent to the server. Both profiles
        // are keyed by identifier.
        val conversation = Conversation("c1", hashMapOf(kim.identifier to kim.profile, lou.identifier to lou.profile))
        // Each message is linked to the conversation and appended to it, so adapter positions 0 to
        // 3 follow the order of the calls. The recipient is whichever user is not the sender,
        // compared by identity.
        fun message(from: User, type: MessageType, state: MessageState, seen: Boolean) =
            ConversationMessage("m", "Hi from ${from.profile.firstName}", Date(), type, state, from.identifier,
                (if (from === kim) lou else kim).identifier, seen).also { it.conversation = conversation; conversation.addNewMessage(it) }
        // Rows 0 to 3 are: incoming and unseen, outgoing and seen, outgoing still sending, and
        // outgoing that failed.
        message(kim, MessageType.Incoming, MessageState.Remote, false)
        message(lou, MessageType.Outgoing, MessageState.Remote, true)
        message(lou, MessageType.Outgoing, MessageState.LocalSending, false)
        message(lou, MessageType.Outgoing, MessageState.LocalFailed, false)

        val app = BandFriendApplication.get()
        // A detached FrameLayout is enough of a parent to inflate rows into. No row is ever
        // attached to a window.
        val parent = FrameLayout(app)
        val adapter = MessagesListAdapter(conversation)
        fun row(position: Int): View {
            // Every row uses view type 0. As the checks below show, binding decides which side is
            // visible.
            val holder: ConversationMessageViewHolder = adapter.onCreateViewHolder(parent, 0)
            adapter.onBindViewHolder(holder, position)
            return holder.itemView
        }
        // Reads each view's own visibility and ignores its ancestors. isShown would be false for
        // every view here, because the row is detached.
        fun visible(row: View) = allViews(row).filter { it.visibility == View.VISIBLE && it.id != View.NO_ID }.map { it.id }

        val incoming = row(0)
        assertTrue(R.id.view_left in visible(incoming))
        assertTrue(R.id.view_right !in visible(incoming))
        // The text is "Hi from " plus the sender's first name, which for this sign-up equals the
        // e-mail's local part.
        assertEquals("Hi from kim.rows", incoming.findViewById<TextView>(R.id.text_message_left).text.toString())

        val read = row(1)
        assertTrue(R.id.view_right in visible(read))
        assertTrue(R.id.view_left !in visible(read))
        // For an own message that has been seen, the status line reads the read status.
        assertEquals(app.getString(R.string.message_status_read), read.findViewById<TextView>(R.id.text_sender).text.toString())

        val sending = row(2)
        assertTrue(R.id.view_right_pending in visible(sending))
        assertEquals(app.getString(R.string.message_status_sending), sending.findViewById<TextView>(R.id.text_sender).text.toString())

        val failed = row(3)
        assertTrue(R.id.view_right_failed in visible(failed))
        // A failed row formats the failure string around the message's text.
        assertEquals(app.getString(R.string.message_failed, "Hi from lou.rows"),
            failed.findViewById<TextView>(R.id.text_message_right_failed).text.toString())
    }
}
