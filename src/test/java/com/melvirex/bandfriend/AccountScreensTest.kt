/*
 * Drives two account flows end to end under Robolectric: sign-up through the onboarding screen,
 * and password reset through a deep link. Each test prepares accounts and state through helpers,
 * works the real views by clicking and typing, waits for asynchronous results, and finally checks
 * the user repository. Robolectric records started activities but does not launch them, so the
 * tests read the recorded intent and build the next activity themselves.
 */
package com.melvirex.bandfriend

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.locationPicker.LocationPickerActivity
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.network.UserService
import com.melvirex.bandfriend.onboarding.OnboardingActivity
import com.melvirex.bandfriend.onboarding.ResetPasswordActivity
import com.melvirex.bandfriend.onboarding.SignupFragment
import com.melvirex.bandfriend.ui.activities.DeeplinkActivity
import com.melvirex.bandfriend.ui.activities.MainActivity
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
import org.robolectric.shadows.ShadowLooper

/** The start and account screens as a user goes through them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountScreensTest {
    /**
     * A getter, so each access fetches the repository from the current application instance rather
     * than one captured at construction.
     */
    private val users get() = BandFriendApplication.get().userRepository

    @Before
    fun setUp() = bootLikeADevice()

    @Test
    fun signUpRefusesAKnownAddressThenRegistersAndOpensTheMainScreen() {
        // An account exists beforehand, so the first attempt with the same address must be
        // refused.
        account("mia@example.com")
        val onboarding = onboarding()
        onboarding.findViewById<View>(R.id.button_signup).performClick()
        // Idling the main looper lets the fragment change from the click run before screen() is
        // read.
        ShadowLooper.idleMainLooper()
        val signup = onboarding.screen()
        assertTrue(signup is SignupFragment)

        signup.type(R.id.edit_first_name, "Nina")
        signup.type(R.id.edit_last_name, "Ray")
        signup.type(R.id.edit_email, "mia@example.com")
        signup.type(R.id.edit_password, "secret123")
        // The location comes from the picker the field opens.
        signup.press(R.id.edit_location)
        val picker = shadowOf(onboarding).nextStartedActivityForResult
        assertEquals(LocationPickerActivity::class.java.name, picker.intent.component?.className)
        val place = Location(city = "Hamburg", countryCode = "DE", privateLatitude = 53.55f, privateLongitude = 9.99f)
        // The picker itself is not run; its result is delivered directly, carrying a serialized
        // Location under the location extra.
        shadowOf(onboarding).receiveResult(picker.intent, LocationPickerActivity.RESULT_DONE,
            Intent().putExtra("location", ActivityObjectSerializer.serializeLocation(place)))
        ShadowLooper.idleMainLooper()
        val continueButton = signup.requireView().findViewById<View>(R.id.button_continue)
        // Asserts the form counts as complete once the picked location is in.
        assertTrue(continueButton.isEnabled)

        continueButton.performClick()
        val emailLayout = signup.requireView().findViewById<TextInputLayout>(R.id.edit_email_input_layout)
        waitUntil("the already-registered warning") { emailLayout.error != null }
        assertEquals(onboarding.getString(R.string.email_already_registered_warning), emailLayout.error.toString())
        // A refused sign-up must leave nobody logged in.
        assertFalse(users.isLoggedIn())

        // Only the address changes before the retry; the other fields keep their values.
        signup.type(R.id.edit_email, "nina@example.com")
        signup.press(R.id.button_continue)
        waitUntil("the main screen") { onboarding.started(MainActivity::class.java) != null }
        assertEquals("nina@example.com", users.user?.eMail)
        assertEquals("Nina", users.user?.profile?.firstName)
    }

    @Test
    fun theResetLinkOpensTheFormAndSetsTheNewPassword() {
        account("pia@example.com")
        // Requesting a reset first makes a token exist, which is then read back for the account.
        assertTrue(onMain { UserService().forgotPassword("pia@example.com") }.ok())
        val token = standIn("passwordResetToken", "pia@example.com")!!

        // Runs a link through DeeplinkActivity, asserts it forwards to ResetPasswordActivity, and
        // builds that activity from the forwarded intent.
        fun follow(link: String): ResetPasswordActivity {
            val deeplink = Robolectric.buildActivity(DeeplinkActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
            val next = deeplink.started(ResetPasswordActivity::class.java)
            assertNotNull(next)
            return Robolectric.buildActivity(ResetPasswordActivity::class.java, next).setup().get()
        }

        // A link with a wrong token must lead to the invalid view.
        val bad = follow("musicr://forgotPassword/pia@example.com/not-the-token")
        waitUntil("the invalid view") { bad.findViewById<View>(R.id.view_invalid).visibility == View.VISIBLE }

        val reset = follow("musicr://forgotPassword/pia@example.com/$token")
        waitUntil("the form") { reset.findViewById<View>(R.id.view_form).visibility == View.VISIBLE }
        reset.findViewById<EditText>(R.id.edit_password).setText("newsecret9")
        reset.findViewById<EditText>(R.id.edit_password_confirmed).setText("newsecret9")
        reset.findViewById<View>(R.id.button_update).performClick()
        // A successful update ends by starting the onboarding screen.
        waitUntil("the way back to onboarding") { reset.started(OnboardingActivity::class.java) != null }

        // Logging in with the new password checks that the update reached the account.
        onMain { users.loginWithBandFriend("pia@example.com", "newsecret9") }.ok()
        assertTrue(users.isLoggedIn())
        // While logged in, a reset link is ignored and its screen closes.
        assertTrue(Robolectric.buildActivity(DeeplinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("musicr://forgotPassword/pia@example.com/$token"))).setup().get().isFinishing)
    }
}
