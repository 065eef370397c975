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
import org.robolectric.Robolectric
import com.melvirex.bandfriend.app.BandFriendApplication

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
