/*
 * Runs the posting of photos, YouTube videos and SoundCloud tracks, and the editing of profile
 * links, through the app's activities under Robolectric. Most media tests open a list or search
 * activity, tap a row, pick the post option in the AlertDialog, and pass the intent it starts to
 * PostStatusActivity. postScreen drives that screen's options menu through a RoboMenu, calling
 * onPrepareOptionsMenu until posting is allowed; post() then selects the post item. Results are
 * checked on the server: postedBy polls the user's own posts for a given subtype, and
 * serverProfile reads the profile back through ProfileService.
 */
package com.melvirex.bandfriend

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.model.UserPost
import com.melvirex.bandfriend.model.UserPostAudio
import com.melvirex.bandfriend.model.UserPostPhoto
import com.melvirex.bandfriend.model.UserPostVideo
import com.melvirex.bandfriend.network.FeedService
import com.melvirex.bandfriend.network.ProfileService
import com.melvirex.bandfriend.ui.activities.EditLinksActivity
import com.melvirex.bandfriend.ui.activities.PostStatusActivity
import com.melvirex.bandfriend.ui.activities.SoundCloudAccountActivity
import com.melvirex.bandfriend.ui.activities.SoundCloudSearchActivity
import com.melvirex.bandfriend.ui.activities.SoundCloudTracksActivity
import com.melvirex.bandfriend.ui.activities.YouTubeSearchActivity
import com.melvirex.bandfriend.ui.activities.YouTubeVideosActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** Posting photos, YouTube videos and SoundCloud tracks, and one's links, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaPostTest {
    /**
     * A getter, so BandFriendApplication.get() is called at every use.
     */
    private val app get() = BandFriendApplication.get()

    @Before
    fun setUp() = bootLikeADevice()

    /**
     * Returns the first TextView, depth-first, whose text equals the given text exactly and which
     * is shown. isShown also checks ancestors, so a text inside a hidden group is never returned.
     */
    private fun findText(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the list row that shows [text], once the list has it. */
    private fun Activity.tapRow(text: String) {
        // Waits for the text to appear, then searches again to fetch the view.
        waitUntil("a row with '$text'") { findText(window.decorView, text) != null }
        var view: View = findText(window.decorView, text)!!
        // Climbs parents until reaching the direct child of a RecyclerView, the row, so the click
        // reaches the row's own listener. A text outside any list climbs past the root, and the
        // cast then fails.
        while (view.parent !is RecyclerView) view = view.parent as View
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** The titles of the list's rows, top to bottom, once it has some. */
    private fun Activity.rowTitles(): List<String> {
        // Every row must have R.id.text_title, or its text is read on null; only attached rows are
        // listed.
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the list's rows") { list.childCount > 0 }
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.text_title).text.toString() }
    }

    /** Picks the item with this label in the last list dialog shown. */
    private fun chooseInDialog(label: String) {
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        // Clicks the first item whose label matches exactly.
        dialog.clickOnItem(dialog.items.indexOfFirst { it.toString() == label })
        ShadowLooper.idleMainLooper()
    }

    /** The picker's "post it" choice for the row showing [title]: the post screen it starts. */
    private fun Activity.postRow(title: String, postLabel: Int = R.string.activity_youtube_videos_create_post): Intent {
        tapRow(title)
        chooseInDialog(getString(postLabel))
        val next = shadowOf(this).nextStartedActivity
        assertEquals(PostStatusActivity::class.java.name, next.component?.className)
        // After handing the item to the post screen, the picker finishes itself.
        assertTrue(isFinishing)
        return next
    }

    /** The post screen, with its menu, once the server has allowed posting. */
    private fun postScreen(intent: Intent = Intent(app, PostStatusActivity::class.java)): Pair<PostStatusActivity, RoboMenu> {
        // No real menu is inflated, so onCreateOptionsMenu is called on a RoboMenu by hand.
        val status = Robolectric.buildActivity(PostStatusActivity::class.java, intent).setup().get()
        val menu = RoboMenu(status)
        status.onCreateOptionsMenu(menu)
        // onPrepareOptionsMenu runs on every poll so item states follow the activity. The screen
        // counts as ready once the post item is enabled or the photo item is visible.
        waitUntil("posting allowed") { status.onPrepareOptionsMenu(menu); menu.findItem(R.id.menu_item_post).isEnabled || menu.findItem(R.id.menu_item_photo).isVisible }
        return status to menu
    }

    private fun Pair<PostStatusActivity, RoboMenu>.post() {
        // Waits for the post item to be enabled, selects it, and expects the screen to be
        // finishing afterwards.
        waitUntil("the post item enabled") { first.onPrepareOptionsMenu(second); second.findItem(R.id.menu_item_post).isEnabled }
        first.onOptionsItemSelected(second.findItem(R.id.menu_item_post))
        assertTrue(first.isFinishing)
    }

    /**
     * T is reified so filterIsInstance can keep only the requested subtype; the first match from
     * page 1, with up to 20 posts, is returned.
     */
    private inline fun <reified T : UserPost> postedBy(user: User): T {
        var post: T? = null
        waitUntil("the post on the server") {
            post = onMain { FeedService().getMyPostsPaged(user, 1, 20) }.ok().filterIsInstance<T>().firstOrNull()
            post != null
        }
        return post!!
    }

    /**
     * !! throws if the server's answer cannot be turned into a Profile.
     */
    private fun serverProfile(id: String): Profile =
        Profile.fromJson(onMain { ProfileService().getUnmarshalledProfile(id) }.ok())!!

    @Test
    fun aPhotoPickedFromTheGalleryIsUploadedAndPosted() {
        val lou = signUp("lou.photo14@example.com")
        val screen = postScreen()
        val status = screen.first
        // The photo item opens a choice dialog; picking the gallery option starts an
        // ACTION_GET_CONTENT request for a result.
        status.onOptionsItemSelected(screen.second.findItem(R.id.menu_item_photo))
        ShadowLooper.idleMainLooper()
        // Robolectric's device has no camera: the gallery is the choice.
        chooseInDialog(status.getString(R.string.activity_user_info_pick_photo_dialog_option_pick))
        val picker = shadowOf(status).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)

        // Writes a 64 by 48 red PNG to the cache directory and returns its file URI as the
        // picker's result.
        val picked = File(status.cacheDir, "picked.png")
        val image = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        picked.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(status).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The first photo slot becomes visible once the picked image is accepted.
        assertEquals(View.VISIBLE, status.findViewById<View>(R.id.image_photo_1).visibility)

        status.findViewById<EditText>(R.id.edit_text2).setText("New amp")
        screen.post()
        val post = postedBy<UserPostPhoto>(lou)
        assertEquals("New amp", post.text)
        val photo = post.photos.single()
        // Reflection again: store() on the server object, then object(path) with the photo's
        // original upload path. A non-null result means the file was uploaded.
        val store = standInServer().let { it.javaClass.getMethod("store").invoke(it) }
        val uploaded = store.javaClass.getMethod("object", String::class.java).invoke(store, photo.originalUploadPath())
        assertNotNull("the photo on S3", uploaded)
    }

    @Test
    fun aChannelVideoIsPostedFromTheVideoList() {
        val val1 = signUp("val.video15@example.com")
        // The video list is opened for a username and a channel id through
        // YouTubeVideosActivity.Intent.
        val videos = Robolectric.buildActivity(YouTubeVideosActivity::class.java,
            YouTubeVideosActivity.Intent(app, "thelowtones", "UCl0wt0nesBandChannel01")).setup().get()
        // Newest first
        assertEquals(listOf("Rehearsal diary #3", "Night Drive (live)"), videos.rowTitles())

        // The intent from the list's post option carries the video, and the post screen shows it
        // in its video view.
        val screen = postScreen(videos.postRow("Rehearsal diary #3"))
        assertEquals(View.VISIBLE, screen.first.findViewById<View>(R.id.view_video).visibility)
        screen.post()
        // The posted video's id must be the one behind the tapped row.
        assertEquals("lwT0nes0002", postedBy<UserPostVideo>(val1).videoID)
    }

    @Test
    fun theVideoRowsLoadTheirThumbnails() {
        val videos = Robolectric.buildActivity(YouTubeVideosActivity::class.java,
            YouTubeVideosActivity.Intent(app, "thelowtones", "UCl0wt0nesBandChannel01")).setup().get()
        val list = videos.findViewById<RecyclerView>(R.id.recyclerView)
        // Done only when rows exist and every row's image view holds a drawable.
        waitUntil("the rows' thumbnails") {
            list.childCount > 0 && (0 until list.childCount).all { list.getChildAt(it).findViewById<ImageView>(R.id.image_photo).drawable != null }
        }
    }

    @Test
    fun aSearchedVideoGoesToThePostScreenAndAPastedLinkIsPosted() {
        val vic = signUp("vic.video15@example.com")
        val search = Robolectric.buildActivity(YouTubeSearchActivity::class.java).setup().get()
        // The SearchView is the action view of the toolbar's search item; setQuery with submit
        // true runs the search.
        val searchView = search.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView
        searchView.setQuery("piano etude", true)
        val next = search.postRow("Morning Etude - piano")
        // The intent started from the search result carries the chosen video serialized under
        // "video".
        assertEquals("maraKeys001", ActivityObjectSerializer.deserializeYouTubeVideo(next.getStringExtra("video")).identifier)

        // A fresh post screen with no extras; the pasted link alone has to produce the video.
        val screen = postScreen()
        val text = screen.first.findViewById<EditText>(R.id.edit_text2)
        text.setText("https://youtu.be/lwT0nes0001")
        waitUntil("the video preview") { screen.first.findViewById<View>(R.id.view_video).visibility == View.VISIBLE }
        // Once the preview shows, the link has been taken out of the text field, which is left
        // empty.
        assertEquals("", text.text.toString())
        screen.post()
        assertEquals("lwT0nes0001", postedBy<UserPostVideo>(vic).videoID)
    }

    @Test
    fun aTaggedTrackIsPostedFromTheTrackList() {
        val sam = signUp("sam.track16@example.com")
        // The track list is opened for an id and a tag; for this id and the tag blues only one
        // track is listed.
        val tracks = Robolectric.buildActivity(SoundCloudTracksActivity::class.java,
            SoundCloudTracksActivity.Intent(app, "41001", "blues")).setup().get()
        assertEquals(listOf("Slow River"), tracks.rowTitles())

        val screen = postScreen(tracks.postRow("Slow River", R.string.activity_soundcloud_tracks_create_post))
        waitUntil("the track preview") { screen.first.findViewById<View>(R.id.view_audio).visibility == View.VISIBLE }
        screen.post()
        assertEquals("71002", postedBy<UserPostAudio>(sam).trackID)
    }

    @Test
    fun aTagThatNoTrackCarriesListsEveryTrackNewestFirst() {
        val tracks = Robolectric.buildActivity(SoundCloudTracksActivity::class.java,
            SoundCloudTracksActivity.Intent(app, "41002", "polka")).setup().get()
        // For this id and tag the list holds two tracks, newest first.
        assertEquals(listOf("City Lights", "Morning Etude"), tracks.rowTitles())
    }

    @Test
    fun aTrackOrVideoWithoutAReadableDateIsListedLast() {
        val tracks = Robolectric.buildActivity(SoundCloudTracksActivity::class.java,
            SoundCloudTracksActivity.Intent(app, "41003", null)).setup().get()
        // For each list, the entry without a readable date comes after the dated one.
        assertEquals(listOf("First Groove", "Untitled Take"), tracks.rowTitles())
        val videos = Robolectric.buildActivity(YouTubeVideosActivity::class.java,
            YouTubeVideosActivity.Intent(app, "oladrums", "UColaDrumsChannel000001")).setup().get()
        assertEquals(listOf("Groove study", "Untitled take"), videos.rowTitles())
    }

    @Test
    fun aSearchedTrackGoesToThePostScreenAndAPastedLinkIsPosted() {
        val sia = signUp("sia.track16@example.com")
        val search = Robolectric.buildActivity(SoundCloudSearchActivity::class.java).setup().get()
        val searchView = search.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView
        searchView.setQuery("slide", true)
        val next = search.postRow("Slow River", R.string.activity_soundcloud_tracks_create_post)
        // The intent from a search result carries the chosen track serialized under "track".
        assertEquals("71002", ActivityObjectSerializer.deserializeSoundCloudTrack(next.getStringExtra("track")).trackID)

        val screen = postScreen()
        val text = screen.first.findViewById<EditText>(R.id.edit_text2)
        // The link is taken out of the text and turned into the audio preview; trim allows for
        // spaces left around the remaining words.
        text.setText("Hear this https://soundcloud.com/mara-keys/city-lights")
        waitUntil("the track preview") { screen.first.findViewById<View>(R.id.view_audio).visibility == View.VISIBLE }
        screen.post()
        val posted = postedBy<UserPostAudio>(sia)
        assertEquals("71004", posted.trackID)
        assertEquals("Hear this", posted.text?.trim())
    }

    @Test
    fun aTrackSearchThatFindsNothingShowsNoResults() {
        val search = Robolectric.buildActivity(SoundCloudSearchActivity::class.java).setup().get()
        val searchView = search.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView
        searchView.setQuery("harpsichord", true)
        // An empty search shows the viewNoResults view.
        waitUntil("the no-results view") { search.findViewById<View>(R.id.viewNoResults).isShown }
    }

    @Test
    fun linksAndTheSoundCloudAccountAreSavedToTheProfile() {
        val lia = signUp("lia.links47@example.com")
        val links = Robolectric.buildActivity(EditLinksActivity::class.java).setup().get()

        // Each plain link row opens a dialog with one text field; edit finds its first EditText
        // depth-first, and the positive button saves the value.
        fun change(row: String, value: String) {
            links.tapRow(row)
            val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            fun edit(view: View): EditText? = view as? EditText
                ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
            edit(dialog.window!!.decorView)!!.setText(value)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
        }
        change(links.getString(R.string.youtube), "thelowtones")
        waitUntil("the YouTube account saved") { serverProfile(lia.identifier).youTubeUsername == "thelowtones" }
        change(links.getString(R.string.bandcamp), "lia-bc")
        waitUntil("the Bandcamp name saved") { serverProfile(lia.identifier).bandCampName == "lia-bc" }

        // The SoundCloud row starts an activity for a result instead of opening a dialog.
        links.tapRow(links.getString(R.string.soundcloud))
        val request = shadowOf(links).nextStartedActivityForResult
        val account = Robolectric.buildActivity(SoundCloudAccountActivity::class.java, request.intent).setup().get()
        account.findViewById<EditText>(R.id.edit_username).setText("mara-keys")
        account.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_save))
        // The account activity finishes only after the name has been checked; RESULT_UPDATED
        // reports success.
        waitUntil("the account checked") { account.isFinishing }
        val answer = shadowOf(account)
        assertEquals(SoundCloudAccountActivity.RESULT_UPDATED, answer.resultCode)
        // Handing that result back to the links screen is what saves the SoundCloud name to the
        // profile.
        shadowOf(links).receiveResult(request.intent, answer.resultCode, answer.resultIntent)
        waitUntil("the SoundCloud account saved") { serverProfile(lia.identifier).soundCloudID == "mara-keys" }
    }

    @Test
    fun anUnknownSoundCloudNameIsRefusedAndNotReturned() {
        signUp("ned.links47@example.com")
        // Opened with no current account data; an unknown name must bring up the not-found dialog.
        val account = Robolectric.buildActivity(SoundCloudAccountActivity::class.java,
            SoundCloudAccountActivity.Intent(app, null, null)).setup().get()
        account.findViewById<EditText>(R.id.edit_username).setText("nobody-here")
        account.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_save))
        waitUntil("the not-found dialog") {
            (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.isShowing == true &&
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title == account.getString(R.string.activity_soundcloud_account_not_found_dialog_title)
        }
        // After the refusal the activity stays open, so no result goes back to the caller.
        assertFalse(account.isFinishing)
    }
}
