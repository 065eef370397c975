/*
 * Tests the logged-in user's own profile tab in MainActivity and the screens reached from it, from
 * the edit hub, settings and about pages to band memberships and photos. Most tests open
 * MainActivity on that tab through mainOnProfile, tap rows by their shown text with clickRow and
 * answer dialogs through latestAlert and pressPositive. After each step they idle the main looper
 * so posted work runs before the next check. Screens started as separate activities are checked
 * through the intent taken from the shadow, and built from it where needed. Server results are
 * checked by reloading profiles, bands and photos through the network services and waiting until
 * the expected state appears.
 */
package com.melvirex.bandfriend

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.inbox.profileLikes.ProfileLikesGivenActivity
import com.melvirex.bandfriend.notifications.UserNotificationsFragment
import com.melvirex.bandfriend.onboarding.OnboardingActivity
import com.melvirex.bandfriend.preferences.UserPreferences
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity
import com.melvirex.bandfriend.ui.activities.BandsActivity
import com.melvirex.bandfriend.ui.activities.EditInstrumentsActivity
import com.melvirex.bandfriend.ui.activities.EditInterestsActivity
import com.melvirex.bandfriend.ui.activities.EditLinksActivity
import com.melvirex.bandfriend.ui.activities.EditMusicStylesActivity
import com.melvirex.bandfriend.ui.activities.EditSkillsActivity
import com.melvirex.bandfriend.ui.activities.MainActivity
import com.melvirex.bandfriend.ui.activities.UserInfoActivity
import com.melvirex.bandfriend.ui.fragments.AboutFragment
import com.melvirex.bandfriend.ui.fragments.EditProfileFragment
import com.melvirex.bandfriend.ui.fragments.ProfileFragment
import com.melvirex.bandfriend.ui.fragments.SettingsFragment
import android.widget.EditText
import androidx.preference.CheckBoxPreference
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.network.ProfileService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.ui.activities.SubmitFeedbackActivity
import com.melvirex.bandfriend.ui.fragments.ConversationFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.viewpager2.widget.ViewPager2
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.model.BandMember
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.BandService
import com.melvirex.bandfriend.profile.band.BandActivity
import com.melvirex.bandfriend.ui.activities.BandMemberActivity
import com.melvirex.bandfriend.ui.fragments.BandMembersPageFragment
import com.melvirex.bandfriend.injection.AnalyticsModule
import com.melvirex.bandfriend.injection.ApplicationModule
import com.melvirex.bandfriend.model.UserPhoto
import com.melvirex.bandfriend.model.UserPost
import com.melvirex.bandfriend.ui.activities.ProfilePhotoActivity
import com.melvirex.bandfriend.ui.activities.UserPhotoActivity
import com.melvirex.bandfriend.ui.activities.UserPhotoThumbnailActivity
import com.melvirex.bandfriend.ui.fragments.UserPhotoFragment
import com.melvirex.bandfriend.ui.util.UserPhotoThumbnailProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The own-profile tab and the screens it leads to: edit hub, settings, about, band pages, photos. */
@RunWith(RobolectricTestRunner::class)
class ProfileTabTest {
    @Before
    fun setUp() = bootLikeADevice()

    /**
     * A getter, so every access asks BandFriendApplication.get() again for the current test's
     * application.
     */
    private val app get() = BandFriendApplication.get()

    /** The main screen on the profile tab. */
    private fun mainOnProfile(): MainActivity {
        // The flag is cleared before MainActivity is created, so it is already false when the
        // activity starts; the bottom navigation is then moved to the profile item, and the looper
        // is idled after each step so the profile fragment is in place on return.
        UserPreferences.hasNewUserLoggedIn = false
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.profile
        ShadowLooper.idleMainLooper()
        return main
    }

    /**
     * Gives the list a fixed 480 by 3200 size, tall enough that every row the tests look for is
     * laid out as a child; it returns the same list so calls can chain.
     */
    private fun RecyclerView.laidOut(): RecyclerView = also { measure(0, 0); layout(0, 0, 480, 3200) }

    /** Taps the row of [list] that shows [title]. */
    private fun clickRow(list: RecyclerView, title: String) {
        // Matching is by containment among the row's texts, so the row may show other text too;
        // first fails the test when no laid-out row shows title.
        list.laidOut()
        (0 until list.childCount).map { list.getChildAt(it) }.first { title in texts(it) }.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * The cast expects the platform android.app.AlertDialog and fails for any other dialog type.
     */
    private fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun pressPositive() {
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Goes back through the back dispatcher as the system back key would, so the fragment shown
     * before on the tab returns.
     */
    private fun MainActivity.back() {
        onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theProfileTabShowsTheSummaryActivatesAndLeadsToItsScreens() {
        val email = "ann.tab32@example.com"
        val ann = signUp(email)
        val main = mainOnProfile()
        val profile = main.screen() as ProfileFragment
        val root = profile.requireView()
        assertEquals(ann.profile.displayNameLong(), root.findViewById<TextView>(R.id.textViewName).text.toString())
        // A fresh sign-up is not activated, so the status line shows the not-activated text.
        assertEquals(main.getString(R.string.user_status_not_activated), root.findViewById<TextView>(R.id.textViewStatus).text.toString())
        val list = root.findViewById<RecyclerView>(R.id.recyclerView).laidOut()
        val shown = texts(list)
        assertTrue(shown.toString(), main.getString(R.string.profile_edit_profile) in shown)
        // The completeness row is matched by its shape, since the percentage depends on what the
        // sign-up filled in.
        assertTrue(shown.toString(), shown.any { it.startsWith("Profile ") && it.endsWith(" complete") })

        // Resend the activation mail: the server hands out a new token.
        val token = { standIn("activationToken", email) }
        // Read before the resend so the wait can tell a newly issued token from the old one: it
        // must be present and different.
        val before = token()
        root.findViewById<View>(R.id.button_activate).performClick()
        ShadowLooper.idleMainLooper()
        // The activate button opens a list dialog in which item 0 resends the mail; the progress
        // dialog shown next is kept so the wait also covers it closing.
        shadowOf(latestAlert()).clickOnItem(0)
        val resendHud = ShadowDialog.getLatestDialog()
        waitUntil("a new activation token") { token() != null && token() != before && !resendHud.isShowing }

        // Activated through the mail link, then "check again" shows it.
        assertEquals("musicr://activateSuccess", openActivationMail(email))
        root.findViewById<View>(R.id.button_activate).performClick()
        ShadowLooper.idleMainLooper()
        // Item 2 of the same dialog checks again; the status must turn to a standard account and
        // its progress dialog close, after which the activate button is gone.
        shadowOf(latestAlert()).clickOnItem(2)
        val checkHud = ShadowDialog.getLatestDialog()
        waitUntil("the activated status") {
            root.findViewById<TextView>(R.id.textViewStatus).text.toString() == main.getString(R.string.user_status_standard_account) && !checkHud.isShowing
        }
        assertEquals(View.GONE, root.findViewById<View>(R.id.button_activate).visibility)

        // The rows and the notifications item open their screens.
        clickRow(list, main.getString(R.string.profile_edit_profile))
        // Edit profile, preferences and about replace the fragment on the tab, so back returns to
        // ProfileFragment; view profile starts MusicianHomeActivity and leaves the tab as it is,
        // which is why no back follows it.
        assertTrue(main.screen() is EditProfileFragment)
        main.back()
        // The profile fragment is looked up again after each back, so the list tapped is the one
        // on screen now.
        clickRow((main.screen() as ProfileFragment).requireView().findViewById(R.id.recyclerView), main.getString(R.string.profile_view_profile))
        assertEquals(MusicianHomeActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        clickRow((main.screen() as ProfileFragment).requireView().findViewById(R.id.recyclerView), main.getString(R.string.profile_preferences))
        assertTrue(main.screen() is SettingsFragment)
        main.back()
        clickRow((main.screen() as ProfileFragment).requireView().findViewById(R.id.recyclerView), main.getString(R.string.profile_about))
        assertTrue(main.screen() is AboutFragment)
        main.back()
        // Notifications is a menu item of the current screen, not a row of the list.
        main.screen().onOptionsItemSelected(RoboMenuItem(R.id.menu_item_notifications))
        ShadowLooper.idleMainLooper()
        assertTrue(main.screen() is UserNotificationsFragment)
    }

    @Test
    fun logOutClearsTheSavedUserAndOpensOnboarding() {
        signUp("ann.logout10@example.com")
        // Activated, so no activation check is still under way when the log-out comes.
        activate("ann.logout10@example.com")
        // Sign-up leaves the logged-in user saved in this app file; log-out must delete it.
        assertTrue(app.getFileStreamPath("UserController.loggedInUser").exists())
        val main = mainOnProfile()
        clickRow(main.screen().requireView().findViewById(R.id.recyclerView), main.getString(R.string.profile_logout))
        // The log-out row asks for confirmation, and only the positive button logs out; then
        // OnboardingActivity is started, the main screen finishes and the repository holds no
        // user.
        pressPositive()

        assertEquals(OnboardingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
        assertNull(app.userRepository.user)
        assertFalse(app.getFileStreamPath("UserController.loggedInUser").exists())
    }

    @Test
    fun theEditProfileHubsRowsOpenTheirScreens() {
        signUp("ann.hub38@example.com")
        val main = mainOnProfile()
        clickRow(main.screen().requireView().findViewById(R.id.recyclerView), main.getString(R.string.profile_edit_profile))
        val hub = main.screen() as EditProfileFragment
        val list = hub.requireView().findViewById<RecyclerView>(R.id.recyclerView).laidOut()
        // Each hub row title mapped to the activity its tap must start; since every row opens a
        // separate activity, the hub stays on screen and the same list can be tapped again.
        val expected = mapOf(
            R.string.edit_profile_personal to UserInfoActivity::class.java,
            R.string.edit_profile_music_styles to EditMusicStylesActivity::class.java,
            R.string.edit_profile_skills to EditSkillsActivity::class.java,
            R.string.edit_profile_interests to EditInterestsActivity::class.java,
            R.string.edit_profile_instruments to EditInstrumentsActivity::class.java,
            R.string.edit_profile_links to EditLinksActivity::class.java,
            R.string.edit_profile_bands to BandsActivity::class.java,
            R.string.edit_profile_likes to ProfileLikesGivenActivity::class.java,
        )
        for ((title, screen) in expected) {
            clickRow(list, main.getString(title))
            // The title is the failure message, so a mismatch names the row; each
            // nextStartedActivity read takes one intent off the shadow, so every check sees only
            // its own row's start.
            assertEquals(main.getString(title), screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }

    /**
     * Reads the profile back from the server rather than the local copy, so checks see what was
     * actually saved.
     */
    private fun serverProfile(id: String): Profile =
        Profile.fromJson(onMain { ProfileService().getUnmarshalledProfile(id) }.ok())!!

    @Test
    fun aChangedPreferenceReachesTheServerOnLeavingSettings() {
        val ann = signUp("ann.settings48@example.com")
        val main = mainOnProfile()
        clickRow(main.screen().requireView().findViewById(R.id.recyclerView), main.getString(R.string.profile_preferences))
        val settings = main.screen() as SettingsFragment
        // The check box under the key PostLikes, compared below with the server profile's
        // postLikes preference.
        val postLikes = settings.findPreference<CheckBoxPreference>("PostLikes")!!
        // The wanted value is the opposite of the current one, so the test holds whatever the
        // default is.
        val wanted = !postLikes.isChecked
        postLikes.performClick()
        assertEquals(wanted, postLikes.isChecked)
        // The change only reaches the server on leaving settings, so the server is read once back
        // has returned to the profile screen.
        main.back()
        waitUntil("the settings to close") { main.screen() is ProfileFragment }
        assertEquals(wanted, serverProfile(ann.identifier).preferences.postLikes)
    }

    @Test
    fun aboutSendsFeedbackOpensTheChatAndDeletesTheAccount() {
        val email = "ann.about49@example.com"
        val ann = signUp(email)
        val main = mainOnProfile()
        clickRow(main.screen().requireView().findViewById(R.id.recyclerView), main.getString(R.string.profile_about))
        // A lambda so the about list is looked up afresh after coming back from the chat.
        val about = { main.screen().requireView().findViewById<RecyclerView>(R.id.recyclerView) }

        clickRow(about(), main.getString(R.string.about_item_feedback))
        val feedbackIntent = shadowOf(main).nextStartedActivity
        assertEquals(SubmitFeedbackActivity::class.java.name, feedbackIntent.component!!.className)
        val feedback = Robolectric.buildActivity(SubmitFeedbackActivity::class.java, feedbackIntent).setup().get()
        feedback.findViewById<EditText>(R.id.edit_text).setText("The band search is great 49")
        // Sending finishes the feedback screen, which the wait relies on.
        feedback.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_send))
        waitUntil("the feedback to be sent") { feedback.isFinishing }
        // The server's store and its feedback list are reached by method names through reflection;
        // some entry must hold both the user's identifier and the typed text.
        val store = standInServer().javaClass.getMethod("store").invoke(standInServer())
        @Suppress("UNCHECKED_CAST")
        val received = store.javaClass.getMethod("feedback").invoke(store) as List<String>
        assertTrue(received.toString(), received.any { ann.identifier in it && "The band search is great 49" in it })

        clickRow(about(), main.getString(R.string.about_item_chat))
        // The chat opens as a fragment inside the main activity, so back returns to the about
        // page.
        assertTrue(main.screen() is ConversationFragment)
        main.back()

        clickRow(about(), main.getString(R.string.about_item_delete))
        // Deleting the account takes two confirmations in a row, each answered with the positive
        // button.
        pressPositive()
        pressPositive()
        // peekNextStartedActivity leaves the intent on the shadow, so repeated checks during the
        // wait do not consume it.
        waitUntil("the onboarding screen") { shadowOf(main).peekNextStartedActivity()?.component?.className == OnboardingActivity::class.java.name }
        assertNull(app.userRepository.user)
        // Once the account is deleted, logging in again with the same credentials must fail.
        assertTrue(onMain { app.userRepository.loginWithBandFriend(email, "secret123") } is Result.Failure)
    }

    /** Picks the item labelled [label] in the latest list dialog. */
    private fun pickItem(label: String) {
        val dialog = shadowOf(latestAlert())
        // Items are matched by their shown text, so the test does not rest on the dialog's item
        // order.
        dialog.clickOnItem(dialog.items.map { it.toString() }.indexOf(label))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aProfilePhotoPickedFromTheGalleryIsUploadedThenCleared() {
        val ann = signUp("ann.photo40@example.com")
        val info = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        info.findViewById<View>(R.id.button_fab_photo).performClick()
        ShadowLooper.idleMainLooper()
        pickItem(info.getString(R.string.activity_user_info_pick_photo_dialog_option_pick))
        // The gallery is never opened: its answer is delivered with receiveResult on the same
        // intent, so the screen's result handling runs as for a real pick.
        val picker = shadowOf(info).nextStartedActivityForResult
        // The gallery hands back a picture; the picker stand-in reads it like a camera thumbnail.
        val picture = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888)
        shadowOf(info).receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().putExtra("data", picture))
        // The upload counts as done when the server profile has a photo; clearing later must set
        // it back to null.
        waitUntil("the photo to reach the server") { serverProfile(ann.identifier).photo != null }

        info.findViewById<View>(R.id.button_fab_photo).performClick()
        ShadowLooper.idleMainLooper()
        pickItem(info.getString(R.string.activity_user_info_pick_photo_dialog_option_clear))
        waitUntil("the photo to be cleared") { serverProfile(ann.identifier).photo == null }
    }

    @Test
    fun linkedFacebookTwitterAndGoogleAreUnlinkedFromPersonalInfo() {
        val ann = signUp("ann.unlink42@example.com")
        val users = app.userRepository
        // The three logins are linked directly through the user repository, each call returning
        // true on success, so the screen starts with all three linked.
        assertTrue(onMain { users.setFacebookAuth("fb-42", "fb-token") })
        assertTrue(onMain { users.setTwitterAuth("tw-42", "tw-token") })
        assertTrue(onMain { users.setGoogleAuth("g-42", "g-token") })
        val info = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        // The Facebook unlink label must be shown; texts of the decor view collects every string
        // on screen and doubles as the failure message.
        assertTrue(texts(info.window.decorView).toString(), info.getString(R.string.activity_user_info_unlink_facebook) in texts(info.window.decorView))

        // Tapping a linked row unlinks it; each is awaited before the next, so the server changes
        // come one at a time.
        info.findViewById<View>(R.id.view_facebook).performClick()
        waitUntil("Facebook to be unlinked") { serverProfile(ann.identifier).facebookID == null }
        info.findViewById<View>(R.id.view_twitter).performClick()
        waitUntil("Twitter to be unlinked") { serverProfile(ann.identifier).twitterID == null }
        info.findViewById<View>(R.id.view_google).performClick()
        waitUntil("Google to be unlinked") { serverProfile(ann.identifier).googleID == null }
        // With all three gone, the rows read as link actions again.
        waitUntil("the link labels") { info.getString(R.string.activity_user_info_link_google) in texts(info.window.decorView) }
    }

    /**
     * Asks as the logged-in user, so the answer depends on who is logged in at the time of the
     * call.
     */
    private fun serverBand(id: String): Band =
        Band.fromJson(onMain { BandService().getUnmarshalledBand(app.userRepository.user!!, id) }.ok())!!

    /** A public band that takes members, owned by [owner], with unclaimed members named [others]; read back as the owner. */
    private fun bandWith(owner: User, name: String, vararg others: String): Band {
        // canMembersJoin lets others claim member slots; the extra members get an empty identifier
        // and only a name, so no user holds them yet.
        val band = Band(name = name, founded = 2015, hasLocation = true, address = owner.profile.location, isPublic = true, canMembersJoin = true)
        band.addBandMember(BandMember.createBandMember(owner.profile, true).also { it.yearJoined = 2015 })
        others.forEach { band.addBandMember(BandMember(identifier = "", yearJoined = 2016, name = it)) }
        onMain { BandService().addBand(owner, band) }.ok()
        assertTrue(onMain { owner.profile.refreshWithCompletion() })
        // Returns the server's copy, not the local one, so the members carry what the server
        // stored for them.
        return serverBand(owner.profile.bands.currentBandsForUser(owner.identifier).first { it.name == name }.identifier)
    }

    /** The band's page on its members tab, and that tab's list. */
    private fun membersTab(band: Band): Pair<BandActivity, RecyclerView> {
        val intent = android.content.Intent(app, BandActivity::class.java).putExtra(BandActivity.EXTRA_BAND, ActivityObjectSerializer.serializeBand(band))
        val page = Robolectric.buildActivity(BandActivity::class.java, intent).setup().get()
        // Page 1 of the pager is the members tab; without smooth scrolling the switch happens at
        // once.
        page.findViewById<ViewPager2>(R.id.pager).setCurrentItem(1, false)
        return page to membersList(page)
    }

    /** The members list shown now: each band refresh makes the page rebuild its tabs with new fragments. */
    private fun membersList(page: BandActivity): RecyclerView {
        val pager = page.findViewById<ViewPager2>(R.id.pager)
        // The pager is given exact sizes and a layout so ViewPager2 creates the current page's
        // fragment, and idling lets it reach the resumed state.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 480, 1600)
        ShadowLooper.idleMainLooper()
        // Only the resumed members fragment counts, because fragments from earlier rebuilds can
        // still be in the manager; single fails when none or several are resumed.
        val members = page.supportFragmentManager.fragments.filterIsInstance<BandMembersPageFragment>().single { it.isResumed }
        return members.requireView().findViewById(R.id.recyclerView)
    }

    private fun rowOf(list: RecyclerView, name: String): View {
        list.laidOut()
        return (0 until list.childCount).map { list.getChildAt(it) }.first { name in texts(it) }
    }

    /**
     * A member matches by its own name, as unclaimed slots have, or by the display name of its
     * profile.
     */
    private fun Band.member(name: String): BandMember? = bandMembers.bandMembers.firstOrNull { it.name == name || it.profile?.displayName() == name }

    @Test
    fun aClaimedMembershipIsApprovedAndAnotherDeniedByTheOwner() {
        val owner = signUp("owner.claim34@example.com")
        val band = bandWith(owner, "Claim Testers 34", "Slot One", "Slot Two")
        // Bob signs up last, so he is the logged-in user when the claim button is tapped.
        val bob = signUp("bob.claim34@example.com")
        val (_, list) = membersTab(serverBand(band.identifier))
        rowOf(list, "Slot One").findViewById<View>(R.id.button_claim).performClick()
        // A claim leaves bob's membership pending until the owner answers.
        waitUntil("the claim to reach the server") { serverBand(band.identifier).bandMembers.bandMembers.any { it.userID == bob.identifier && it.isPendingMember } }
        val cat = signUp("cat.claim34@example.com")
        val slotTwo = serverBand(band.identifier).member("Slot Two")!!
        // Cat's claim goes straight through BandService, for the slot as read from the server.
        onMain { BandService().claimBandMembership(cat, band.identifier, slotTwo) }.ok()

        // The owner logs back in so the page shows the pending section with approve and deny
        // buttons.
        onMain { app.userRepository.loginWithBandFriend("owner.claim34@example.com", "secret123") }.ok()
        val (ownerPage, ownerList) = membersTab(serverBand(band.identifier))
        // The pending header is compared ignoring letter case, as the shown text may differ in
        // case from the string resource.
        assertTrue(texts(ownerList.laidOut()).toString(), texts(ownerList).any { it.equals(ownerPage.getString(R.string.band_members_pending), ignoreCase = true) })
        rowOf(ownerList, bob.profile.displayName()!!).findViewById<View>(R.id.button_approve).performClick()
        waitUntil("the approval") { serverBand(band.identifier).bandMembers.bandMembers.any { it.userID == bob.identifier && !it.isPendingMember } }
        // Approval rebuilds the tabs with new fragments, so the old list is stale; the wait runs
        // until a different list is current, and the deny button is taken from that one.
        waitUntil("the list to refresh") { membersList(ownerPage) !== ownerList }
        rowOf(membersList(ownerPage), cat.profile.displayName()!!).findViewById<View>(R.id.button_deny).performClick()
        waitUntil("the denial") { serverBand(band.identifier).bandMembers.bandMembers.none { it.userID == cat.identifier && it.isPendingMember } }
    }

    @Test
    fun theOwnerEditsAMemberThroughTheMemberScreenAndRemovesOneBySwipe() {
        val owner = signUp("owner.edit34@example.com")
        val band = bandWith(owner, "Member Editors 34", "Old Name", "Leaving Soon")
        // Given the band exactly as bandWith returned it, already the server's copy.
        val (page, firstList) = membersTab(band)
        assertTrue(texts(firstList.laidOut()).toString(), texts(firstList).any { it.equals(page.getString(R.string.band_members_current), ignoreCase = true) })

        rowOf(firstList, "Old Name").performClick()
        ShadowLooper.idleMainLooper()
        // Tapping a member row starts BandMemberActivity for a result; its RESULT_OK and result
        // intent are handed back to the page by hand, and the page then saves the change.
        val edit = shadowOf(page).nextStartedActivityForResult
        assertEquals(BandMemberActivity::class.java.name, edit.intent.component!!.className)
        val member = Robolectric.buildActivity(BandMemberActivity::class.java, edit.intent).setup().get()
        member.findViewById<EditText>(R.id.edit_name).setText("New Name")
        member.findViewById<View>(R.id.button_continue).performClick()
        // Continue finishes the member screen at once, before anything reaches the server.
        assertTrue(member.isFinishing)
        shadowOf(page).receiveResult(edit.intent, android.app.Activity.RESULT_OK, shadowOf(member).resultIntent)
        waitUntil("the edited name on the server") { serverBand(band.identifier).member("New Name") != null }

        // The page reloads after saving, so the list is fetched again on each check until it shows
        // the new name.
        waitUntil("the list to show the new name") { texts(membersList(page).laidOut()).contains("New Name") }
        val list = membersList(page)
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // Swipe rule: the owner may swipe every member but the owner row; headers never move.
        assertEquals(0, (callback as ItemTouchHelper.SimpleCallback).getSwipeDirs(list, list.findViewHolderForAdapterPosition(0)!!))
        assertEquals(0, (callback as ItemTouchHelper.SimpleCallback).getSwipeDirs(list, list.getChildViewHolder(rowOf(list, owner.profile.displayName()!!))))
        assertEquals(ItemTouchHelper.LEFT, (callback as ItemTouchHelper.SimpleCallback).getSwipeDirs(list, list.getChildViewHolder(rowOf(list, "Leaving Soon"))))
        // A left swipe on that row removes the member, awaited on the server.
        callback.onSwiped(list.getChildViewHolder(rowOf(list, "Leaving Soon")), ItemTouchHelper.LEFT)
        waitUntil("the member to be removed") { serverBand(band.identifier).member("Leaving Soon") == null }
    }

    /**
     * First page, of up to 20, of the user's photos as the server holds them; one page covers the
     * counts used here.
     */
    private fun photosOnServer(userId: String) =
        onMain { com.melvirex.bandfriend.network.AssetService().getUserPhotosPaged(userId, 1, 20) }.ok()

    @Test
    fun aPhotoOpenedFromTheThumbnailsIsRetitledAndDeleted() {
        val ann = signUp("ann.photos36@example.com")
        // A post controller built through the ApplicationModule and AnalyticsModule provider
        // functions with the app's user repository and twitter controller, so photos can be posted
        // without a screen.
        val controller = ApplicationModule.providePostController(app,
            AnalyticsModule.provideAnalyticsService(AnalyticsModule.provideFirebaseAnalytics(app)), app.userRepository, app.twitterController)
        val pictures = (1..2).map {
            UserPhoto.photoWithImage(app, android.graphics.Bitmap.createBitmap(32, 32, android.graphics.Bitmap.Config.ARGB_8888), ann)
        }
        // Two blank bitmaps posted together publicly; the call returns true on success, and both
        // must then be on the server.
        assertTrue(onMain { controller.postPhotos("Two photos 36", ArrayList(pictures), UserPost.PostVisibility.Public, false) })
        assertEquals(2, photosOnServer(ann.identifier).size)
        // Seen later, as photos that are only on the server: the upload's local copies are gone.
        pictures.forEach { it.getBitmapPath(app)?.delete() }

        // The thumbnails screen reads ann's photos through the profile provider; the flags are
        // passed as the screen's options.
        val thumbnails = Robolectric.buildActivity(UserPhotoThumbnailActivity::class.java, UserPhotoThumbnailActivity.intentWithOptions(app,
            UserPhotoThumbnailProvider.providerForProfile(app, ann.identifier), false, true, true)).setup().get()
        val grid = thumbnails.findViewById<android.widget.GridView>(R.id.gridview)
        waitUntil("the thumbnails") { grid.adapter?.count == 2 }
        // Calls the grid's click listener for position 0 directly; the viewer is started for a
        // result so the thumbnails can reload when it returns.
        grid.onItemClickListener.onItemClick(grid, null, 0, 0)
        val open = shadowOf(thumbnails).nextStartedActivityForResult
        assertEquals(UserPhotoActivity::class.java.name, open.intent.component!!.className)

        val viewer = Robolectric.buildActivity(UserPhotoActivity::class.java, open.intent).setup().get()
        ShadowLooper.idleMainLooper()
        // The first resumed photo fragment is the one on screen, and its menu handles retitling
        // and deleting.
        val photo = viewer.supportFragmentManager.fragments.filterIsInstance<UserPhotoFragment>().first { it.isResumed }
        photo.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_edit_title))
        ShadowLooper.idleMainLooper()
        // The title dialog's view is the text field itself, so it is cast and filled.
        shadowOf(latestAlert()).view.let { it as EditText }.setText("Stage at night")
        pressPositive()
        assertEquals("Stage at night", photo.requireView().findViewById<TextView>(R.id.text_title).text.toString())

        photo.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_delete))
        ShadowLooper.idleMainLooper()
        pressPositive()
        waitUntil("the photo to be deleted on the server") { photosOnServer(ann.identifier).size == 1 }
        // Going up from the viewer after the delete sets RESULT_UPDATED; passing that result back
        // to the thumbnails makes them reload down to one photo.
        viewer.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertEquals(UserPhotoActivity.RESULT_UPDATED, shadowOf(viewer).resultCode)
        shadowOf(thumbnails).receiveResult(open.intent, shadowOf(viewer).resultCode, shadowOf(viewer).resultIntent)
        waitUntil("the thumbnails to reload") { grid.adapter?.count == 1 }

        // The remaining photo opens full size with its title.
        val left = photosOnServer(ann.identifier).single()
        // Starts the full-size screen from the thumbnails activity with the grid as the source
        // view; the started intent is then taken from the shadow to build the screen.
        ProfilePhotoActivity.launchIntentForProfile(thumbnails, grid, left, "Left over")
        val full = Robolectric.buildActivity(ProfilePhotoActivity::class.java, shadowOf(thumbnails).nextStartedActivity).setup().get()
        assertEquals("Left over", full.supportActionBar!!.title)
        // The image arrives after the screen is built, so the wait ends once the image view has a
        // drawable.
        waitUntil("the full-size photo") { full.findViewById<android.widget.ImageView>(R.id.image_photo).drawable != null }
    }
}
