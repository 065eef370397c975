/*
 * Drives the profile screens under Robolectric and checks both what the views show and what the
 * server reports afterwards. Each test signs up its own users with a different email and builds
 * activities with Robolectric. It moves from one screen to the next by taking the intent each
 * screen started from its shadow, because nothing launches the next activity by itself. Server
 * effects are not visible right after a tap, so tests wait on a condition and read profiles or
 * bands back through the network services. bootLikeADevice runs before every test.
 */
package com.melvirex.bandfriend

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.model.BandMember
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.BandService
import com.melvirex.bandfriend.network.ProfileService
import com.melvirex.bandfriend.locationPicker.LocationPickerActivity
import com.melvirex.bandfriend.locationPicker.LocationPickerFindActivity
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.profile.band.BandActivity
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity
import com.melvirex.bandfriend.ui.activities.AddBandActivity
import com.melvirex.bandfriend.ui.activities.BandsActivity
import com.melvirex.bandfriend.ui.activities.CreateBandActivity
import org.junit.Assert.assertEquals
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

/** Viewing musicians and bands, and a profile's band list, through their screens. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {
    @Before
    fun setUp() = bootLikeADevice()

    /**
     * A getter rather than a stored value, so every access asks BandFriendApplication.get() again
     * and sees the application of the test being run.
     */
    private val app get() = BandFriendApplication.get()

    /**
     * Reloads the target's profile from the server through ProfileService and parses it; !! fails
     * the test if parsing gives null. The assertion ties the answer to viewer: it fails when
     * someone else is the logged-in user, because the request goes out as whoever is logged in.
     */
    private fun viewedBy(viewer: User, target: String): Profile =
        Profile.fromJson(onMain { ProfileService().getUnmarshalledProfile(target) }.ok())!!
            .also { assertEquals(viewer.identifier, app.userRepository.user!!.identifier) }

    /** A public band owned by the logged-in user, made through BandService, then the profile reloaded. */
    private fun bandOf(user: User, name: String): Band {
        // Public and placed at the owner's own profile location; the owner joins as the first
        // member with the true flag, and the name is what the lookup at the end matches on, so
        // each test passes a name of its own.
        val band = Band(name = name, founded = 2015, hasLocation = true, address = user.profile.location, isPublic = true)
        band.addBandMember(BandMember.createBandMember(user.profile, true).also { it.yearJoined = 2015 })
        onMain { BandService().addBand(user, band) }.ok()
        // The local profile's band list only changes after a refresh, so without it the lookup
        // below would not see the new band; the refresh reports success as a boolean, which is
        // asserted.
        assertTrue(onMain { user.profile.refreshWithCompletion() })
        // Only bands current for this user are searched, and first throws, failing the test, when
        // none has the given name.
        return user.profile.bands.currentBandsForUser(user.identifier).first { it.name == name }
    }

    @Test
    fun aMusiciansPageShowsTabsAndTakesLikeAndFollow() {
        // Bob owns the page and ann signs up second; the like and the follow therefore go out as
        // ann, which viewedBy(ann, ...) checks on every poll.
        val bob = signUp("bob.home31@example.com")
        val ann = signUp("ann.home31@example.com")
        // The page receives its profile as a serialized string under the profile extra.
        val intent = android.content.Intent(app, MusicianHomeActivity::class.java)
            .putExtra("profile", ActivityObjectSerializer.serializeProfile(bob.profile))
        val home = Robolectric.buildActivity(MusicianHomeActivity::class.java, intent).setup().get()
        // Runs the work posted to the main looper so the tabs exist before they are read.
        ShadowLooper.idleMainLooper()

        val tabs = home.findViewById<TabLayout>(R.id.tabLayout)
        // Tab titles in their shown order: the first must be the profile tab, the chat tab may be
        // anywhere, and the full list is the failure message.
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        assertEquals(home.getString(R.string.profile_tab_profile), titles.first())
        assertTrue(titles.toString(), home.getString(R.string.profile_tab_chat) in titles)

        // Liking is the floating button and following is a menu item; neither shows on the server
        // at once, so each is awaited by reloading bob's profile as ann.
        home.findViewById<View>(R.id.button_fab_like).performClick()
        waitUntil("the like to reach the server") { viewedBy(ann, bob.identifier).isLikedBySelf }

        home.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_add))
        waitUntil("the follow to reach the server") { viewedBy(ann, bob.identifier).isFollowedBySelf }
    }

    @Test
    fun aBandIsAddedThroughTheBandsListAndDeletedBySwipe() {
        val ann = signUp("ann.bands33@example.com")
        // The list opened in edit mode for ann's profile; its add button only starts
        // AddBandActivity, so that intent is read from the shadow and the next screen is built
        // from it.
        val list = Robolectric.buildActivity(BandsActivity::class.java, BandsActivity.intentForEdit(app, ann.profile)).setup().get()
        list.findViewById<View>(R.id.button_fab).performClick()
        val addIntent = shadowOf(list).nextStartedActivity
        assertEquals(AddBandActivity::class.java.name, addIntent.component!!.className)

        val add = Robolectric.buildActivity(AddBandActivity::class.java, addIntent).setup().get()
        add.findViewById<EditText>(R.id.edit_name).setText("Swipe Testers 33")
        // Chooses the first founded-year entry by calling the drop-down's click listener directly,
        // as a tap in its popup would.
        add.findViewById<AutoCompleteTextView>(R.id.spinner_founded).let { it.onItemClickListener.onItemClick(null, it, 0, 0) }
        add.findViewById<View>(R.id.button_continue).performClick()
        // The create screen is started for a result, possibly after the continue tap's work
        // finishes, so the wait keeps reading started requests from the shadow, skips ones for
        // other screens and keeps the matching one.
        var forResult: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        waitUntil("the create-band screen") {
            shadowOf(add).nextStartedActivityForResult?.takeIf { it.intent.component?.className == CreateBandActivity::class.java.name }
                ?.also { forResult = it } != null
        }
        assertEquals(CreateBandActivity::class.java.name, forResult!!.intent.component!!.className)

        // Built from the very intent AddBandActivity asked a result for, so it carries what the
        // add screen put in it.
        val create = Robolectric.buildActivity(CreateBandActivity::class.java, forResult!!.intent).setup().get()
        create.findViewById<View>(R.id.button_create_public).performClick()
        // The screen finishes with RESULT_OK once the band is made; the logged-in user's local
        // profile must then list exactly this one band.
        waitUntil("the band to be created") { create.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)
        val user = app.userRepository.user!!
        assertEquals(listOf("Swipe Testers 33"), user.profile.bands.currentBandsForUser(user.identifier).map { it.name })

        val edit = Robolectric.buildActivity(BandsActivity::class.java, BandsActivity.intentForEdit(app, user.profile)).setup().get()
        val recycler = edit.findViewById<RecyclerView>(R.id.recyclerView)
        // Measured and laid out at a fixed size so the rows get view holders before one is looked
        // up by adapter position.
        recycler.measure(0, 0); recycler.layout(0, 0, 480, 1600)
        // The swipe handler is attached as an item decoration, and exactly one ItemTouchHelper is
        // expected.
        val helper = (0 until recycler.itemDecorationCount).map { recycler.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // ItemTouchHelper keeps its callback in a private field, read through reflection so a
        // swipe can be delivered without faking a touch gesture.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // The swipe goes to the row at adapter position 1; afterwards the adapter must hold no
        // rows at all, and a server search by the band's name must return nothing.
        callback.onSwiped(recycler.findViewHolderForAdapterPosition(1)!!, ItemTouchHelper.LEFT)
        waitUntil("the band list to empty") { recycler.adapter!!.itemCount == 0 }
        assertEquals(0, onMain { BandService().getBandsByName(user, "Swipe Testers 33") }.ok().size)
    }

    @Test
    fun aPlaceFoundByZipIsHandedBack() {
        // Signs up only so that a user is logged in; the picker itself is opened without extras.
        signUp("ann.place37@example.com")
        val picker = Robolectric.buildActivity(LocationPickerFindActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // The search field is the action view of a menu item reached through the shadow's options
        // menu; passing true submits the query.
        val search = shadowOf(picker).optionsMenu.findItem(R.id.action_search).actionView as SearchView
        search.setQuery("10001", true)
        val recycler = picker.findViewById<RecyclerView>(R.id.recyclerView)
        // At least two rows must come back, because the tapped row is at position 1.
        waitUntil("the search results") { (recycler.adapter?.itemCount ?: 0) >= 2 }
        recycler.measure(0, 0); recycler.layout(0, 0, 480, 1600)
        recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()

        // Tapping a result finishes the picker with RESULT_OK and the place serialized under the
        // location extra, which is read back and checked.
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val place = ActivityObjectSerializer.deserializeLocation(shadowOf(picker).resultIntent.getStringExtra("location"))
        assertEquals("New York", place.city)
        assertEquals("10001", place.zip)
    }

    @Test
    fun anAddressTypedAsCityAndZipIsFoundAndPicked() {
        // Opened on an existing place; the edit button switches the page to editable city, zip and
        // address fields.
        val picker = Robolectric.buildActivity(LocationPickerActivity::class.java,
            LocationPickerActivity.Intent(app, Location(city = "Austin", zip = "78701", countryCode = "US"))).setup().get()
        // A lambda that looks up the fragment shown inside the navigation host at each call, so
        // each save goes to the page shown at that moment and not to one taken earlier.
        val page = { picker.supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)!!.childFragmentManager.fragments.single() }
        picker.findViewById<View>(R.id.button_fab_edit).performClick()
        ShadowLooper.idleMainLooper()
        picker.findViewById<EditText>(R.id.location_picker_edit_city).setText("Nashville")
        picker.findViewById<EditText>(R.id.location_picker_edit_zip).setText("37203")
        picker.findViewById<EditText>(R.id.location_picker_edit_address).setText("12 Music Row")
        // The first save looks up the typed address and shows the found place in an alert dialog,
        // whose positive button accepts it. Only the second save hands the place back, with the
        // typed city, zip and street.
        page().onOptionsItemSelected(RoboMenuItem(R.id.menu_item_save))
        waitUntil("the found place") { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        page().onOptionsItemSelected(RoboMenuItem(R.id.menu_item_save))
        val place = ActivityObjectSerializer.deserializeLocation(shadowOf(picker).resultIntent.getStringExtra("location"))
        assertEquals(Triple("Nashville", "37203", "12 Music Row"), Triple(place.city, place.zip, place.address))
    }

    @Test
    fun theOwnerRenamesABandThroughItsEditScreens() {
        val ann = signUp("ann.editband35@example.com")
        // Ann owns the band and is still logged in, so the edit menu item on its page opens the
        // edit screen.
        val band = bandOf(ann, "Rename Testers 35")
        val page = Robolectric.buildActivity(BandActivity::class.java,
            android.content.Intent(app, BandActivity::class.java).putExtra(BandActivity.EXTRA_BAND, ActivityObjectSerializer.serializeBand(band))).setup().get()
        page.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_edit))
        // The edit menu item only starts EditBandActivity, so the screen is built from the intent
        // the page started.
        val edit = Robolectric.buildActivity(com.melvirex.bandfriend.ui.activities.EditBandActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val rows = edit.findViewById<RecyclerView>(R.id.recyclerView)
        // Laid out tall enough for every row; the row whose texts include the band-info label is
        // tapped, and first fails when none shows it.
        rows.measure(0, 0); rows.layout(0, 0, 480, 2400)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { edit.getString(R.string.edit_band_info) in texts(it) }.performClick()

        val infoIntent = shadowOf(edit).nextStartedActivity
        // Checked before the screen is built, so a wrong target fails here and not later.
        assertEquals(com.melvirex.bandfriend.ui.activities.EditBandInfoActivity::class.java.name, infoIntent.component!!.className)
        val info = Robolectric.buildActivity(com.melvirex.bandfriend.ui.activities.EditBandInfoActivity::class.java, infoIntent).setup().get()
        info.findViewById<EditText>(R.id.edit_name).setText("Renamed Testers 35")
        info.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_save))
        // Saving finishes the screen once the band is stored; a search by the new name must return
        // exactly the same identifier, so the band was renamed, not added anew.
        waitUntil("the band to be saved") { info.isFinishing }
        assertEquals(listOf(band.identifier), onMain { BandService().getBandsByName(ann, "Renamed Testers 35") }.ok().map { it.identifier })

        // A change of letter case alone is saved too.
        val again = Robolectric.buildActivity(com.melvirex.bandfriend.ui.activities.EditBandInfoActivity::class.java, infoIntent).setup().get()
        again.findViewById<EditText>(R.id.edit_name).setText("RENAME TESTERS 35")
        again.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_save))
        waitUntil("the new case to be saved") { again.isFinishing }
        // The returned name is compared, not only the identifier, so a search that also matched
        // the old spelling would not pass.
        assertEquals(listOf("RENAME TESTERS 35"), onMain { BandService().getBandsByName(ann, "RENAME TESTERS 35") }.ok().map { it.name })
    }
}
