/*
 * Drives the app under Robolectric through musician discovery, the search filters, and the editing
 * of one's instruments and music styles, then checks what the screens, the search preferences
 * store and the server end up holding. Each test creates users with signUp and then either
 * launches activities and clicks through them, or calls a paging data source directly. The helpers
 * walk the view tree to find a text and click its nearest clickable ancestor, and walk nested
 * fragment managers to find the latest fragment of a type. After each step the main looper is
 * idled so that posted work runs before the next lookup. Results that arrive later are awaited
 * with waitUntil.
 */
package com.melvirex.bandfriend

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.paging.PageKeyedDataSource
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.contacts.following.FollowingListDataSource
import com.melvirex.bandfriend.contacts.following.ProfilesDataCache
import com.melvirex.bandfriend.model.Gender
import com.melvirex.bandfriend.model.Instrument
import com.melvirex.bandfriend.model.MusicStyle
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.model.UserMusicStyleCategories
import com.melvirex.bandfriend.network.ProfileService
import com.melvirex.bandfriend.preferences.UserPreferences
import com.melvirex.bandfriend.search.MusicianSearchFragment
import com.melvirex.bandfriend.search.SearchPreferencesFragment
import com.melvirex.bandfriend.search.model.preferences.SearchPreferenceAge
import com.melvirex.bandfriend.search.model.preferences.SearchPreferencesBand
import com.melvirex.bandfriend.search.model.preferences.SearchPreferencesMusician
import com.melvirex.bandfriend.search.store.SearchPreferencesStore
import com.melvirex.bandfriend.ui.activities.EditInstrumentsActivity
import com.melvirex.bandfriend.ui.activities.EditMusicStylesActivity
import com.melvirex.bandfriend.ui.activities.InstrumentPickerActivity
import com.melvirex.bandfriend.ui.activities.MainActivity
import com.melvirex.bandfriend.ui.activities.MapProfileActivity
import com.melvirex.bandfriend.ui.activities.MusicStylePickerActivity
import com.melvirex.bandfriend.ui.activities.UserInstrumentActivity
import com.melvirex.bandfriend.ui.activities.UserMusicStylesViewActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.DataInputStream
import java.time.Duration
import java.util.Calendar

/** Discovering musicians, the search filters, and editing one's instruments and music styles. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @Before
    fun setUp() = bootLikeADevice()

    /**
     * A getter rather than a stored property, so each access calls BandFriendApplication.get()
     * again instead of keeping the instance seen at construction.
     */
    private val app get() = BandFriendApplication.get()

    /**
     * Pre-order, depth-first: each view comes before its descendants, so a search with first()
     * over this list finds the match that is highest in the tree. A view that is not a ViewGroup
     * yields only itself.
     */
    private fun allViews(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()

    /** Clicks the list row (or the view itself, outside lists) showing [text] under [root]. */
    private fun click(root: View, text: String) {
        // Only shown TextViews whose text equals the target exactly are considered. If none
        // matches, first() throws and fails the test.
        var view: View = allViews(root).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == text }
        // Climbs to the nearest clickable ancestor so the click reaches the row's listener. It
        // stops below a RecyclerView so the list itself is never clicked. If nothing clickable is
        // found, it stops at the root and clicks that.
        while (view.parent is View && view.parent !is RecyclerView && !view.isClickable) view = view.parent as View
        view.performClick()
        // Runs whatever the click posted to the main thread before the caller inspects the
        // outcome.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Depth-first over the fragment tree: each fragment, then its child fragments, recursively.
     * Dialog sheets and nested fragments are therefore found as well as top-level ones.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * last() returns the most recently listed instance of the type, such as a sheet that has just
     * been opened. It throws if there is none.
     */
    private inline fun <reified T : Fragment> FragmentActivity.fragment(): T =
        fragments(supportFragmentManager).filterIsInstance<T>().last()

    /** What a new device's store holds for [user]: defaults from the profile (the store is one per process). */
    private fun freshSearchPreferences(user: User) =
        SearchPreferencesStore.save(SearchPreferencesMusician(user.profile, null))

    /** The musician search results of the logged-in user, opened from the Discover tab. */
    private fun discoverMusicians(): MainActivity {
        UserPreferences.hasNewUserLoggedIn = false
        // Each idle lets navigation and fragment work finish. The Discover tab is selected and
        // laid out before buttonMusicians is looked up.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.discover
        ShadowLooper.idleMainLooper()
        main.findViewById<View>(R.id.buttonMusicians).performClick()
        ShadowLooper.idleMainLooper()
        return main
    }

    /** The chip titled [title] in the filter bar, scrolled into view. */
    private fun MainActivity.chip(title: String): TextView? {
        // The filter bar is a RecyclerView inside HorizontalSearchFilterFragment. Its adapter must
        // be set, because the loop below uses !!.
        val bar = fragment<com.melvirex.bandfriend.search.HorizontalSearchFilterFragment>().requireView()
            .findViewById<RecyclerView>(R.id.recyclerView)
        // A RecyclerView only creates views for positions near the screen. Each position is
        // therefore scrolled to and laid out before the search. The first shown chip with that
        // exact title wins, and null means no position showed it.
        for (position in 0 until bar.adapter!!.itemCount) {
            bar.scrollToPosition(position)
            ShadowLooper.idleMainLooper()
            allViews(bar).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == title }?.let { return it }
        }
        return null
    }

    private fun MainActivity.tapChip(title: String) {
        chip(title)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * All texts under the search fragment's view. Callers match names as substrings of these
     * texts, not as whole entries.
     */
    private fun MainActivity.results() = texts(fragment<MusicianSearchFragment>().requireView())

    /**
     * Reads the profile back through ProfileService inside onMain. The !! fails the test if the
     * JSON cannot be turned into a Profile.
     */
    private fun serverProfile(id: String): Profile =
        Profile.fromJson(onMain { ProfileService().getUnmarshalledProfile(id) }.ok())!!

    @Test
    fun discoverMusiciansListsTheOneNearbyAndShowsThemOnAMap() {
        signUp("ada.tromso@example.com", "Tromso", 69.65f, 18.96f)
        // bob signs up last and does the search. The check below expects the searcher to be left
        // out of their own results, while ada, a few hundredths of a degree away, is listed.
        val bob = signUp("bob.tromso@example.com", "Tromso", 69.66f, 18.97f)
        freshSearchPreferences(bob)

        val main = discoverMusicians()
        waitUntil("ada not listed; shown: ${main.results()}") { main.results().any { "ada.tromso" in it } }
        assertTrue(main.results().none { "bob.tromso" in it })

        // Returning true means the fragment handled the map item. Robolectric only records the
        // started activity, so the test builds MapProfileActivity from that intent itself.
        assertTrue(main.fragment<MusicianSearchFragment>().onOptionsItemSelected(RoboMenuItem(R.id.menu_item_map)))
        val mapIntent = shadowOf(main).nextStartedActivity
        assertEquals(MapProfileActivity::class.java.name, mapIntent.component!!.className)
        val map = Robolectric.buildActivity(MapProfileActivity::class.java, mapIntent).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(texts(map.window.decorView).any { "ada.tromso" in it })
    }

    @Test
    fun filtersFromTheBarAndTheSheetNarrowTheSearchAndAreSaved() {
        val styles = app.musicStyleController
        val category = styles.getActiveMusicStyleCategories().first()
        // The first style by name in the first active category; the picker below is clicked by
        // this name.
        val style: MusicStyle = styles.musicStylesForCategory(category).sortedWith(MusicStyle.ComparatorByName()).first()
        val cat = signUp("cat.reykjavik@example.com", "Reykjavik", 64.15f, -21.94f)
        // cat is made female and put into that category, while dan stays in neither. This way the
        // gender filter and the style filter each drop only dan.
        cat.profile.gender = Gender.female
        assertTrue(onMain { app.userRepository.updateProfile(cat.profile) })
        val categories = UserMusicStyleCategories(cat.profile.userMusicStyleCategories).apply { selectCategory(category) }
        // UserMusicStyleCategories is built from cat's current categories plus the chosen one
        // before being sent.
        assertTrue(onMain { app.userRepository.setMusicStyles(categories) })
        signUp("dan.reykjavik@example.com", "Reykjavik", 64.14f, -21.93f)
        val eve = signUp("eve.reykjavik@example.com", "Reykjavik", 64.15f, -21.95f)
        freshSearchPreferences(eve)

        val main = discoverMusicians()
        fun shows(name: String) = main.results().any { name in it }
        waitUntil("both not listed; shown: ${main.results()}") { shows("cat.reykjavik") && shows("dan.reykjavik") }

        // The gender chip opens the sheet with that filter only; Female + Apply narrows and saves.
        main.tapChip(app.getString(R.string.gender))
        val sheet = main.fragment<SearchPreferencesFragment>()
        // Gender options are labelled with the enum's name, so Gender.female.name is the text to
        // click.
        click(sheet.requireView(), Gender.female.name)
        sheet.requireView().findViewById<View>(R.id.button_apply).performClick()
        waitUntil("dan still listed; shown: ${main.results()}") { shows("cat.reykjavik") && !shows("dan.reykjavik") }
        assertTrue(SearchPreferencesStore.musicianSearchPreferences.gender.gender.isFemale)
        // The store file starts with a string written for DataInputStream.readUTF, which reads a
        // two-byte length followed by modified UTF-8. Here that string is the JSON of the musician
        // preferences.
        val saved = app.openFileInput("SearchPreferencesStore.musician").use { DataInputStream(it).readUTF() }
        assertEquals(Gender.female.identifier, JSONObject(saved).getJSONObject("gender").getJSONObject("gender").getString("identifier"))
        // After Apply, the bar shows a chip titled with the chosen gender.
        assertTrue(main.chip(Gender.female.name) != null)

        // Clear resets every filter, the sheets' too: a sheet opened after it and applied brings none back.
        main.tapChip(app.getString(R.string.search_filters_clear))
        waitUntil("dan not back; shown: ${main.results()}") { shows("dan.reykjavik") }
        // The sheet is opened again after Clear and applied without picking anything. If it still
        // held the earlier choice, female would come back and the assertion below would fail.
        main.tapChip(app.getString(R.string.gender))
        main.fragment<SearchPreferencesFragment>().requireView().findViewById<View>(R.id.button_apply).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(SearchPreferencesStore.musicianSearchPreferences.gender.gender.isFemale)

        // All filters: a music style picked through the picker's tabs.
        main.tapChip(app.getString(R.string.search_filters_all))
        val all = main.fragment<SearchPreferencesFragment>()
        // "Add more" starts MusicStylePickerActivity for a result. Robolectric records it, and the
        // test then builds the picker, clicks the style (which finishes it) and hands the result
        // back to main with receiveResult.
        click(all.requireView(), app.getString(R.string.filter_chip_add_more))
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(MusicStylePickerActivity::class.java.name, pick.intent.component!!.className)
        val picker = Robolectric.buildActivity(MusicStylePickerActivity::class.java, pick.intent).setup().get()
        ShadowLooper.idleMainLooper()
        click(picker.window.decorView, style.name)
        assertTrue(picker.isFinishing)
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        ShadowLooper.idleMainLooper()
        assertTrue(texts(all.requireView()).contains(style.name))
        all.requireView().findViewById<View>(R.id.button_apply).performClick()
        waitUntil("dan still listed; shown: ${main.results()}") { shows("cat.reykjavik") && !shows("dan.reykjavik") }
        // Only the picked style is stored, so the filter holds exactly one identifier.
        assertEquals(listOf(style.identifier), SearchPreferencesStore.musicianSearchPreferences.musicStyleIdentifiers())
    }

    /** Loads the first page of the musician search for the logged-in user, as the results list does. */
    private fun firstPage(user: User): List<Profile> {
        // Built directly with a Default-dispatcher scope, the searcher's own location and an empty
        // cache, the same inputs firstPage's doc says the results list uses.
        val source = com.melvirex.bandfriend.search.dataSource.MusicianListDataSource(
            CoroutineScope(Dispatchers.Default), user.profile.location, user, ProfilesDataCache())
        var page: List<Profile>? = null
        // Asks for a first page of 20 items with placeholders off.
        source.loadInitial(PageKeyedDataSource.LoadInitialParams(20, false),
            object : PageKeyedDataSource.LoadInitialCallback<Long, Profile>() {
                // Both overloads record the page, so the test works whichever one the source
                // calls.
                override fun onResult(data: MutableList<Profile>, position: Int, totalCount: Int, previousPageKey: Long?, nextPageKey: Long?) { page = data }
                override fun onResult(data: MutableList<Profile>, previousPageKey: Long?, nextPageKey: Long?) { page = data }
            })
        // The callback may come later from the coroutine scope, so the test waits for it rather
        // than reading page at once.
        waitUntil("no first page") { page != null }
        return page!!
    }

    @Test
    fun anAgeRangeUpToTheSlidersTopHasNoUpperBound() {
        val gus = signUp("gus.oulu@example.com", "Oulu", 65.01f, 25.47f)
        // gus is made exactly 70 years old.
        gus.profile.birthDate = Calendar.getInstance().apply { add(Calendar.YEAR, -70) }.time
        assertTrue(onMain { app.userRepository.updateProfile(gus.profile) })
        val hal = signUp("hal.oulu@example.com", "Oulu", 65.02f, 25.48f)
        val preferences = SearchPreferencesMusician(hal.profile, null)

        // With a maximum of 65, the top of the slider, gus at 70 is still found, so 65 acts as "no
        // upper bound". With 64 he is excluded. The data source is expected to read the
        // preferences just saved.
        preferences.age = SearchPreferenceAge(20, 65)
        SearchPreferencesStore.save(preferences)
        assertTrue(firstPage(hal).any { it.identifier == gus.identifier })

        preferences.age = SearchPreferenceAge(20, 64)
        SearchPreferencesStore.save(preferences)
        assertFalse(firstPage(hal).any { it.identifier == gus.identifier })
    }

    @Test
    fun theSheetEditsACopyOfThePreferences() {
        val styles = app.musicStyleController
        val category = styles.getActiveMusicStyleCategories().first()
        val band = SearchPreferencesBand()
        // Each of the three changes below targets a separate part of the copy: a category set, a
        // skill list and the sort order. The assertions that follow check that none of them
        // reached the original.
        val copy = band.deepCopy()
        copy.musicStyles.musicStyleCategories.add(category)
        copy.seekingSkills.skills.add(app.instrumentController.instrumentsForCategory(app.instrumentController.sortedInstrumentCategories().first()).first())
        // Picks any order type other than band's, so the inequality check below can only pass if
        // the copy's sort order is its own. This needs at least two SearchOrderType values.
        copy.sortOrder.orderType = com.melvirex.bandfriend.search.model.types.SearchOrderType.values().first { it != band.sortOrder.orderType }
        assertTrue(band.musicStyles.musicStyleCategories.isEmpty())
        assertTrue(band.seekingSkills.skills.isEmpty())
        assertFalse(band.sortOrder.orderType == copy.sortOrder.orderType)

        val musician = SearchPreferencesMusician()
        val musicianCopy = musician.clone()
        musicianCopy.musicStyles.musicStyleCategories.add(category)
        musicianCopy.age.minAge = 30
        assertTrue(musician.musicStyles.musicStyleCategories.isEmpty())
        // 13 is the minimum age of a new SearchPreferencesMusician. It must survive setting the
        // clone's minimum to 30.
        assertEquals(13, musician.age.minAge)
    }

    @Test
    fun aListRestoredFromTheCacheGoesOnWithTheNextPage() {
        val ivy = signUp("ivy.cache@example.com")
        // 20 profiles make one full page of the requested size 20.
        val cache = ProfilesDataCache().apply { set(List(20) { ivy.profile }) }
        val source = FollowingListDataSource(CoroutineScope(Dispatchers.Default), ivy.profile, cache)
        var next: Long? = null
        source.loadInitial(PageKeyedDataSource.LoadInitialParams(20, false),
            object : PageKeyedDataSource.LoadInitialCallback<Long, Profile>() {
                override fun onResult(data: MutableList<Profile>, position: Int, totalCount: Int, previousPageKey: Long?, nextPageKey: Long?) { next = nextPageKey }
                override fun onResult(data: MutableList<Profile>, previousPageKey: Long?, nextPageKey: Long?) { next = nextPageKey }
            })
        // There is no wait, so the callback must run before loadInitial returns. The expected next
        // key of 2 means page 1 came from the cache and loading goes on at page 2.
        assertEquals(2L, next)
    }

    @Test
    fun anInstrumentIsPickedDescribedAndSavedToTheServer() {
        val jo = signUp("jo.instrument43@example.com")
        // The controller is kept so the activity can be paused and resumed at the end.
        val controller = Robolectric.buildActivity(EditInstrumentsActivity::class.java, EditInstrumentsActivity.intentForEdit(app)).setup()
        val edit = controller.get()
        // The FAB starts InstrumentPickerActivity for a result. Returning the picked instrument
        // then makes the edit screen start UserInstrumentActivity.
        edit.findViewById<View>(R.id.button_fab).performClick()
        val pick = shadowOf(edit).nextStartedActivityForResult
        assertEquals(InstrumentPickerActivity::class.java.name, pick.intent.component!!.className)

        val instruments = app.instrumentController
        val category = instruments.sortedInstrumentCategories().first()
        val instrument: Instrument = instruments.instrumentsForCategory(category).sortedWith(Instrument.ComparatorByName()).first()
        val picker = Robolectric.buildActivity(InstrumentPickerActivity::class.java, pick.intent).setup().get()
        ShadowLooper.idleMainLooper()
        click(picker.window.decorView, instrument.name)
        assertTrue(picker.isFinishing)
        shadowOf(edit).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val add = shadowOf(edit).nextStartedActivityForResult
        assertEquals(UserInstrumentActivity::class.java.name, add.intent.component!!.className)

        val describe = Robolectric.buildActivity(UserInstrumentActivity::class.java, add.intent).setup().get()
        describe.findViewById<EditText>(R.id.edit_make).setText("Fender")
        // Saving completes later; the activity finishing is the sign that it is done.
        describe.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_save))
        waitUntil("the instrument to be saved") { describe.isFinishing }

        // single() also asserts that the server holds exactly one instrument for jo.
        val saved = serverProfile(jo.identifier).userInstruments.instruments.single()
        assertEquals(instrument.identifier, saved.instrument.identifier)
        assertEquals("Fender", saved.make)
        // The list is checked after a pause and resume, so it must show the instrument once the
        // activity comes back.
        controller.pause().resume()
        ShadowLooper.idleMainLooper()
        assertTrue(texts(edit.window.decorView).contains(instrument.name))
    }

    @Test
    fun aMusicStyleCategoryIsAddedNarrowedAndSavedToTheServer() {
        val kim = signUp("kim.styles46@example.com")
        val edit = Robolectric.buildActivity(EditMusicStylesActivity::class.java, EditMusicStylesActivity.intentForEdit(app)).setup().get()
        edit.findViewById<View>(R.id.button_fab).performClick()
        ShadowLooper.idleMainLooper()
        val controller = app.musicStyleController
        val category = controller.getActiveMusicStyleCategories().sortedWith(com.melvirex.bandfriend.model.MusicStyleCategory.ComparatorByName()).first()
        // Chooses the first entry in the dialog the FAB opened. After that, the category named
        // below appears in the list.
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(0)
        ShadowLooper.idleMainLooper()
        click(edit.window.decorView, category.name)
        val open = shadowOf(edit).nextStartedActivityForResult
        assertEquals(UserMusicStylesViewActivity::class.java.name, open.intent.component!!.className)

        val all = controller.musicStylesForCategory(category).sortedWith(MusicStyle.ComparatorByName())
        val view = Robolectric.buildActivity(UserMusicStylesViewActivity::class.java, open.intent).setup().get()
        ShadowLooper.idleMainLooper()
        // Clicking a style toggles it. The server is expected to keep every style but the first,
        // so a category with styles A, B and C saves B and C.
        click(view.window.decorView, all.first().name)
        view.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_save))
        // Save reports RESULT_UPDATED, which the edit screen receives next.
        assertEquals(UserMusicStylesViewActivity.RESULT_UPDATED, shadowOf(view).resultCode)
        shadowOf(edit).receiveResult(open.intent, shadowOf(view).resultCode, shadowOf(view).resultIntent)
        // The edit screen's own save sends the categories to the server. The screen finishing
        // marks the end of the save.
        edit.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_save))
        waitUntil("the music styles to be saved") { edit.isFinishing }

        val saved = serverProfile(kim.identifier).userMusicStyleCategories
        assertEquals(listOf(category.identifier), saved.categories.map { it.identifier })
        assertEquals(all.drop(1).map { it.identifier }.sorted(), saved.selectedMusicStyles().map { it.identifier }.sorted())
    }
}
