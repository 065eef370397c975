package com.melvirex.bandfriend

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputLayout
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.locationPicker.LocationPickerActivity
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.model.Registration
import com.melvirex.bandfriend.network.UserService
import com.melvirex.bandfriend.onboarding.ForgotPasswordFragment
import com.melvirex.bandfriend.onboarding.LoginFragment
import com.melvirex.bandfriend.onboarding.OnboardingActivity
import com.melvirex.bandfriend.onboarding.ResetPasswordActivity
import com.melvirex.bandfriend.onboarding.SignupFragment
import com.melvirex.bandfriend.repository.UserRepository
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The start and account screens as a user goes through them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountScreensTest {
    private val users get() = BandFriendApplication.get().userRepository

    @Before
    fun setUp() = bootLikeADevice()

    /** An account with a password the screens accept (8 to 16 characters), logged out again. */
    private fun account(email: String, password: String = "secret123") {
        onMain {
            users.signupUser(Registration(email, password, "Ann", "Lee",
                Location(city = "Berlin", countryCode = "DE", privateLatitude = 52.52f, privateLongitude = 13.40f)))
        }.ok()
        users.logoutUser(UserRepository.LogoutReason.UserTriggered)
    }

    private fun standIn(method: String, email: String): String? = standInServer().let {
        it.javaClass.getMethod(method, String::class.java).invoke(it, email) as String?
    }

    private fun onboarding(): OnboardingActivity =
        Robolectric.buildActivity(OnboardingActivity::class.java).setup().get().also { ShadowLooper.idleMainLooper() }

    private fun OnboardingActivity.screen(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    private fun Fragment.type(id: Int, text: String) = requireView().findViewById<EditText>(id).setText(text)
    private fun Fragment.press(id: Int) {
        requireView().findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    private fun Dialog.shows(text: String): Boolean = findText(window!!.decorView, text) != null

    private fun Dialog.press(which: Int) {
        when (this) {
            is android.app.AlertDialog -> getButton(which).performClick()
            is androidx.appcompat.app.AlertDialog -> getButton(which).performClick()
        }
        ShadowLooper.idleMainLooper()
    }

    private fun Activity.started(activity: Class<*>): Intent? =
        shadowOf(this).peekNextStartedActivity()?.takeIf { it.component?.className == activity.name }

    @Test
    fun signUpRefusesAKnownAddressThenRegistersAndOpensTheMainScreen() {
        account("mia@example.com")
        val onboarding = onboarding()
        onboarding.findViewById<View>(R.id.button_signup).performClick()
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
        shadowOf(onboarding).receiveResult(picker.intent, LocationPickerActivity.RESULT_DONE,
            Intent().putExtra("location", ActivityObjectSerializer.serializeLocation(place)))
        ShadowLooper.idleMainLooper()
        val continueButton = signup.requireView().findViewById<View>(R.id.button_continue)
        assertTrue(continueButton.isEnabled)

        continueButton.performClick()
        val emailLayout = signup.requireView().findViewById<TextInputLayout>(R.id.edit_email_input_layout)
        waitUntil("the already-registered warning") { emailLayout.error != null }
        assertEquals(onboarding.getString(R.string.email_already_registered_warning), emailLayout.error.toString())
        assertFalse(users.isLoggedIn())

        signup.type(R.id.edit_email, "nina@example.com")
        signup.press(R.id.button_continue)
        waitUntil("the main screen") { onboarding.started(MainActivity::class.java) != null }
        assertEquals("nina@example.com", users.user?.eMail)
        assertEquals("Nina", users.user?.profile?.firstName)
    }

    @Test
    fun theResetLinkOpensTheFormAndSetsTheNewPassword() {
        account("pia@example.com")
        assertTrue(onMain { UserService().forgotPassword("pia@example.com") }.ok())
        val token = standIn("passwordResetToken", "pia@example.com")!!

        fun follow(link: String): ResetPasswordActivity {
            val deeplink = Robolectric.buildActivity(DeeplinkActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
            val next = deeplink.started(ResetPasswordActivity::class.java)
            assertNotNull(next)
            return Robolectric.buildActivity(ResetPasswordActivity::class.java, next).setup().get()
        }

        val bad = follow("musicr://forgotPassword/pia@example.com/not-the-token")
        waitUntil("the invalid view") { bad.findViewById<View>(R.id.view_invalid).visibility == View.VISIBLE }

        val reset = follow("musicr://forgotPassword/pia@example.com/$token")
        waitUntil("the form") { reset.findViewById<View>(R.id.view_form).visibility == View.VISIBLE }
        reset.findViewById<EditText>(R.id.edit_password).setText("newsecret9")
        reset.findViewById<EditText>(R.id.edit_password_confirmed).setText("newsecret9")
        reset.findViewById<View>(R.id.button_update).performClick()
        waitUntil("the way back to onboarding") { reset.started(OnboardingActivity::class.java) != null }

        onMain { users.loginWithBandFriend("pia@example.com", "newsecret9") }.ok()
        assertTrue(users.isLoggedIn())
    }

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.visibility == View.VISIBLE -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}

/** The run's stand-in server: the listener's instance, which lives outside Robolectric's sandbox loader. */
internal fun standInServer(): Any {
    val field = ClassLoader.getSystemClassLoader().loadClass(StandInListener::class.java.name).getDeclaredField("server")
    field.isAccessible = true
    return field.get(null)!!
}
