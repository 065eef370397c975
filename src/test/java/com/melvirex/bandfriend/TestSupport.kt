/*
 * Shared helpers for the Robolectric tests. They drive the app's suspend calls and main looper
 * from the test thread, give the device the state the app expects, create and log in accounts
 * through UserRepository, and read the StandInServer's per-account state by reflection. onMain and
 * waitUntil both poll: they idle the main looper, sleep briefly and throw IllegalStateException at
 * a deadline, because network work finishes on other threads and posts back to the main one.
 * bootLikeADevice must run before a test touches the app. signUp leaves the new user logged in,
 * while account logs out again or deletes the account.
 */
package com.melvirex.bandfriend

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.robolectric.shadows.ShadowLooper
import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.model.Registration
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.onboarding.OnboardingActivity
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.ui.activities.MainActivity
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Runs a suspending call from the test (main) thread, letting the main looper run the parts the
 * app sends to Dispatchers.Main until the call is done.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> onMain(timeoutMillis: Long = 20000, block: suspend () -> T): T {
    // Unconfined runs the block on the test thread up to its first suspension. Later resumptions
    // posted to Dispatchers.Main run only when the loop below idles the main looper.
    val call = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.DEFAULT) { block() }
    val end = System.currentTimeMillis() + timeoutMillis
    while (!call.isCompleted) {
        // After 20 s by default.
        check(System.currentTimeMillis() < end) { "call did not finish" }
        ShadowLooper.idleMainLooper()
        Thread.sleep(5)
    }
    // If the block threw, getCompleted rethrows that exception here.
    return call.getCompleted()
}

/**
 * What a device has and Robolectric's start leaves out: the manifest's content providers (the
 * SDKs start through them) and an ANDROID_ID, which the credential store uses as its salt (the
 * JVM's PBEWithMD5AndDES takes 8 bytes of it).
 */
fun bootLikeADevice() {
    val app = BandFriendApplication.get()
    // GET_PROVIDERS returns the manifest's providers. Each one is created with its own authority.
    // A manifest without providers gives null and is skipped.
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
        ?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5eed1d01")
}

/** Signs a new musician up through UserRepository, as the sign-up screen does, and returns the user. */
fun signUp(email: String, city: String = "Berlin", latitude: Float = 52.52f, longitude: Float = 13.40f): User {
    val registration = Registration(
        email, "secret123", email.substringBefore('@'), "Player",
        Location(city = city, countryCode = "DE", privateLatitude = latitude, privateLongitude = longitude)
    )
    val result = onMain { BandFriendApplication.get().userRepository.signupUser(registration) }
    return result.ok()
}

/** The data of a Success; a Failure fails the test with its exception. */
fun <T> Result<T>.ok(): T = when (this) {
    is Result.Success -> data
    is Result.Failure -> throw AssertionError("call failed", exception)
}

/** Lets the main looper (and its clock) run until [done] holds; network calls run on other threads. */
fun waitUntil(what: String, timeoutMillis: Long = 20000, done: () -> Boolean) {
    // Unlike SocialScreensTest's own version, each step also advances the looper clock by 100 ms,
    // so work posted with a delay still runs.
    val end = System.currentTimeMillis() + timeoutMillis
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(5)
    }
}

/** The non-blank texts a user sees under [view], in layout order. */
fun texts(view: View): List<String> = when {
    // A view that is not VISIBLE hides its whole subtree.
    view.visibility != View.VISIBLE -> emptyList()
    // EditText and Button are TextViews, so typed input and button labels count too.
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Logs [email] in again (signed up before), activated through the e-mailed link. */
fun logIn(email: String): User {
    val users = BandFriendApplication.get().userRepository
    // Logs out first, so whoever signed up last is replaced.
    users.logoutUser(UserRepository.LogoutReason.UserTriggered)
    onMain { users.loginWithBandFriend(email, "secret123") }.ok()
    return activate(email)
}

/** The run's stand-in server: the listener's instance, which lives outside Robolectric's sandbox loader. */
fun standInServer(): Any {
    // Loaded through the system class loader, because that is where the listener's instance lives.
    // Kotlin keeps a companion's var as a private static field of the class itself, hence
    // getDeclaredField and isAccessible.
    val field = ClassLoader.getSystemClassLoader().loadClass(StandInListener::class.java.name).getDeclaredField("server")
    field.isAccessible = true
    return field.get(null)!!
}

/** The stand-in's state for an account: "activationToken", "passwordResetToken" or "pushToken". */
fun standIn(what: String, email: String): String? {
    val server = standInServer()
    // Called by reflection, since the server's classes come from another loader and a cast would
    // fail. The result is null when the account has no such state.
    val store = server.javaClass.getMethod("store").invoke(server)
    return store.javaClass.getMethod(what, String::class.java).invoke(store, email) as String?
}

/** Opens the activation link the stand-in mailed to [email] (its GET /activate); the musicr:// link it leads on to. */
fun openActivationMail(email: String): String {
    val server = standInServer()
    // The same link the mail holds: /activate with the e-mail URL-encoded and the current
    // activation token.
    val link = URL("${server.javaClass.getMethod("baseUrl").invoke(server)}/activate?email=${URLEncoder.encode(email, "UTF-8")}" +
        "&token=${standIn("activationToken", email)}")
    val http = link.openConnection() as HttpURLConnection
    http.instanceFollowRedirects = false
    return http.getHeaderField("Location").also { http.disconnect() }
}

/** Activates the logged-in [email] through the mailed link; the user as the app then reads it again. */
fun activate(email: String): User {
    // The logged-in user must be sent to the success link, not the failure one.
    assertEquals("musicr://activateSuccess", openActivationMail(email))
    return onMain { BandFriendApplication.get().userRepository.refreshUser() }.ok()
}

/** An account the login screen accepts (password of 8 to 16 characters), logged out again. */
fun account(email: String, password: String = "secret123", googleId: String? = null, deactivate: Boolean = false): User {
    val users = BandFriendApplication.get().userRepository
    val user = onMain {
        // Every such account is named Ann Lee. googleAuthToken is set only when a Google id is
        // given.
        users.signupUser(Registration(email, password, "Ann", "Lee",
            Location(city = "Berlin", countryCode = "DE", privateLatitude = 52.52f, privateLongitude = 13.40f),
            googleUserID = googleId, googleAuthToken = googleId?.let { "id-token" }))
    }.ok()
    // Deleting the account leaves it known to the server, but it can no longer log in normally.
    if (deactivate) assertTrue(onMain { users.deleteAccount() })
    else users.logoutUser(UserRepository.LogoutReason.UserTriggered)
    return user
}

/**
 * Idles after setup so the start page is attached before the test looks for it.
 */
fun onboarding(): OnboardingActivity =
    Robolectric.buildActivity(OnboardingActivity::class.java).setup().get().also { ShadowLooper.idleMainLooper() }

/** The onboarding screen's current page. */
fun OnboardingActivity.screen(): Fragment =
    (supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

/** The main screen's current page, in the selected tab. */
fun MainActivity.screen(): Fragment =
    supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!

/**
 * Sets the text directly, so text watchers run, such as the checks that turn buttons on and off.
 */
fun Fragment.type(id: Int, text: String) = requireView().findViewById<EditText>(id).setText(text)

/**
 * Idles so navigation or dialogs caused by the click happen before the caller checks them.
 */
fun Fragment.press(id: Int) {
    requireView().findViewById<View>(id).performClick()
    ShadowLooper.idleMainLooper()
}

/** The visible text view under [view] that shows [text]. */
fun findText(view: View, text: String): View? = when {
    // An exact match, unlike the substring checks in SocialScreensTest.
    view is TextView && view.text.toString() == text && view.visibility == View.VISIBLE -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
    else -> null
}

/** The intent [this] started last, when it opens [activity]. */
fun Activity.started(activity: Class<*>): Intent? =
    shadowOf(this).peekNextStartedActivity()?.takeIf { it.component?.className == activity.name }
