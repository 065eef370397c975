package com.melvirex.bandfriend

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.robolectric.shadows.ShadowLooper
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.model.Registration
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.repository.UserRepository
import java.util.Date

/**
 * Runs a suspending call from the test (main) thread, letting the main looper run the parts the
 * app sends to Dispatchers.Main until the call is done.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> onMain(timeoutMillis: Long = 20000, block: suspend () -> T): T {
    val call = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.DEFAULT) { block() }
    val end = System.currentTimeMillis() + timeoutMillis
    while (!call.isCompleted) {
        check(System.currentTimeMillis() < end) { "call did not finish" }
        ShadowLooper.idleMainLooper()
        Thread.sleep(5)
    }
    return call.getCompleted()
}

/**
 * What a device has and Robolectric's start leaves out: the manifest's content providers (the
 * SDKs start through them) and an ANDROID_ID, which the credential store uses as its salt (the
 * JVM's PBEWithMD5AndDES takes 8 bytes of it).
 */
fun bootLikeADevice() {
    val app = BandFriendApplication.get()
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
    val end = System.currentTimeMillis() + timeoutMillis
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(5)
    }
}

/** The non-blank texts a user sees under [view], in layout order. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Logs [email] in again (signed up before), activated as the e-mailed link would. */
fun logIn(email: String): User {
    val users = BandFriendApplication.get().userRepository
    users.logoutUser(UserRepository.LogoutReason.UserTriggered)
    val user = onMain { users.loginWithBandFriend(email, "secret123") }.ok()
    user.activationDate = Date()
    return user
}
