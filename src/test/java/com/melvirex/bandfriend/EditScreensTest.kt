/*
 * Drives the profile editing screens as a user would, then reads the profile back from the server
 * to confirm that each change was stored. Each test signs up its own account, fills fields or
 * picks list items, and taps save or a dialog button. Saves complete asynchronously, so each test
 * then waits for the screen to finish or for the repository to change. The skill test follows a
 * chain of launched activities: the skills list starts the instrument picker, the picker's result
 * makes the list start the skill screen, and that screen is built from the recorded intent.
 * Robolectric's recorded starts and delivered results replace real navigation throughout.
 */
package com.melvirex.bandfriend

import android.app.Activity
import android.content.Intent
import android.widget.AutoCompleteTextView
import android.widget.EditText
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.network.ProfileService
import com.melvirex.bandfriend.ui.activities.EditSkillsActivity
import com.melvirex.bandfriend.ui.activities.InstrumentPickerActivity
import com.melvirex.bandfriend.ui.activities.SubmitFeedbackActivity
import com.melvirex.bandfriend.ui.activities.UserInfoActivity
import com.melvirex.bandfriend.ui.activities.UserSkillActivity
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

/** Editing one's profile, settings and the about screen, through their screens. */
@RunWith(RobolectricTestRunner::class)
class EditScreensTest {
    @Before
    fun setUp() = bootLikeADevice()

    private val app get() = BandFriendApplication.get()

    /**
     * Fetches the profile through ProfileService on the main thread and parses it; the !! makes a
     * profile that fails to parse fail the test at once.
     */
    private fun serverProfile(id: String): Profile =
        Profile.fromJson(onMain { ProfileService().getUnmarshalledProfile(id) }.ok())!!

    /**
     * Calls the field's item click listener directly with the given position and no parent view,
     * which selects a dropdown entry without opening the dropdown.
     */
    private fun AutoCompleteTextView.pick(position: Int) = onItemClickListener.onItemClick(null, this, position, 0)

    @Test
    fun personalInfoIsSavedToTheServer() {
        val ann = signUp("ann.info39@example.com")
        val info = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        info.findViewById<EditText>(R.id.edit_first_name).setText("Annika")
        info.findViewById<EditText>(R.id.edit_last_name).setText("Lindqvist")
        info.findViewById<EditText>(R.id.edit_phone).setText("5550101")
        info.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_save))
        // The screen finishes only once the save has gone through, so isFinishing marks the point
        // after which the server can be read.
        waitUntil("the profile to be saved") { info.isFinishing }

        val saved = serverProfile(ann.identifier)
        assertEquals("Annika", saved.firstName)
        assertEquals("Lindqvist", saved.lastName)
        // Only digits are compared, so formatting added to the stored number does not break the
        // check.
        assertEquals("5550101", saved.phoneNumber?.filter { it.isDigit() })
    }

    @Test
    fun aSkillIsAddedThroughThePickerAndTheSkillScreen() {
        val ann = signUp("ann.skill44@example.com")
        val skills = Robolectric.buildActivity(EditSkillsActivity::class.java, EditSkillsActivity.intentForEdit(app)).setup().get()
        skills.findViewById<android.view.View>(R.id.button_fab).performClick()
        // Each call takes the next recorded start-for-result, so this one is the picker, and the
        // later call gets the activity that the skills screen starts after the picker's result.
        val picker = shadowOf(skills).nextStartedActivityForResult
        assertEquals(InstrumentPickerActivity::class.java.name, picker.intent.component!!.className)

        val instruments = app.instrumentController
        // Takes the first instrument of the first category in sorted order; the same identifier is
        // checked on the server at the end.
        val guitar = instruments.instrumentsForCategory(instruments.sortedInstrumentCategories().first()).first()
        // Delivers the picker's answer as if it had returned OK, with the instrument serialized
        // under the "instrument" extra.
        shadowOf(skills).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra("instrument", ActivityObjectSerializer.serializeInstrument(guitar)))
        val add = shadowOf(skills).nextStartedActivityForResult
        assertEquals(UserSkillActivity::class.java.name, add.intent.component!!.className)

        // Built from the recorded intent, so the skill screen gets the chosen instrument exactly
        // as the skills screen passed it.
        val skill = Robolectric.buildActivity(UserSkillActivity::class.java, add.intent).setup().get()
        // Positions 1 and 3 are picked in the level and since lists; the final check only looks at
        // which instrument is stored, not at these values.
        skill.findViewById<AutoCompleteTextView>(R.id.spinner_level).pick(1)
        skill.findViewById<AutoCompleteTextView>(R.id.spinner_since).pick(3)
        skill.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_save))
        waitUntil("the skill to be saved") { skill.isFinishing }

        // The server's skill list must hold exactly this one instrument.
        assertEquals(listOf(guitar.identifier), serverProfile(ann.identifier).userSkills.skills.map { it.instrument.identifier })
    }

    private fun clickRow(list: androidx.recyclerview.widget.RecyclerView, title: String) {
        (0 until list.childCount).map { list.getChildAt(it) }.first { title in texts(it) }.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Accepts the newest alert, which is the dialog that follows an entry dialog's OK.
     */
    private fun positive() {
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Read again at each use, since every tap can open a newer dialog.
     */
    private fun latestAlert() = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.AlertDialog

    @Test
    fun eMailAndPasswordAreChangedThroughTheirDialogs() {
        signUp("ann.mail41@example.com")
        val info = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        info.findViewById<android.view.View>(R.id.view_email).performClick()
        ShadowLooper.idleMainLooper()
        latestAlert().findViewById<EditText>(R.id.edit_email).setText("ann.mail41.new@example.com")
        latestAlert().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // After the entry dialog's OK, the newest dialog is accepted as well; the change is
        // awaited only after both taps.
        positive()
        // The change completes asynchronously, so the test polls the cached user until it shows
        // the new address.
        waitUntil("the e-mail change") { app.userRepository.user!!.eMail == "ann.mail41.new@example.com" }

        info.findViewById<android.view.View>(R.id.view_password).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = latestAlert()
        dialog.findViewById<EditText>(R.id.edit_current_password).setText("secret123")
        dialog.findViewById<EditText>(R.id.edit_new_password).setText("secret234")
        dialog.findViewById<EditText>(R.id.edit_confirm_password).setText("secret234")
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        positive()
        // Logging in with the new address and the new password succeeds only if both changes
        // reached the server.
        waitUntil("the password change") {
            onMain { app.userRepository.loginWithBandFriend("ann.mail41.new@example.com", "secret234") } is com.melvirex.bandfriend.network.Result.Success
        }
    }

    @Test
    fun aTickedInterestIsSavedToTheServer() {
        val ann = signUp("ann.interest45@example.com")
        val edit = Robolectric.buildActivity(com.melvirex.bandfriend.ui.activities.EditInterestsActivity::class.java,
            com.melvirex.bandfriend.ui.activities.EditInterestsActivity.intentForEdit(app)).setup().get()
        val rows = edit.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        // A RecyclerView creates no row views until it is measured and laid out; measuring
        // unspecified and laying out 480 by 2400 pixels creates the rows that clickRow searches.
        rows.measure(0, 0); rows.layout(0, 0, 480, 2400)
        // The first interest by name, which the test expects among the rows now laid out.
        val first = app.interestController.allInterests.sortedWith(com.melvirex.bandfriend.model.Interest.ComparatorByName()).first()
        clickRow(rows, first.name)
        edit.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_save))
        waitUntil("the interests to be saved") { edit.isFinishing }
        // Ticking one row and saving must leave exactly that interest on the server.
        assertEquals(listOf(first.identifier), serverProfile(ann.identifier).userInterests.interests.map { it.interest.identifier })
    }
}
