/*
 * Handles Google sign-in, asking for YouTube read-only access, an ID token, the account id and
 * email, and reads the last signed-in account to answer status, photo and token queries. login
 * stores the completion and starts the sign-in activity with GOOGLE_SIGN_IN. The result reaches
 * that completion only when the host activity passes its onActivityResult here, and only the
 * latest completion is kept.
 */
package com.melvirex.bandfriend.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.melvirex.bandfriend.network.Result
import javax.inject.Inject

class GoogleController @Inject constructor(private val context: Context) {

    companion object {
        private const val SERVER_CLIENT_ID = "YOUR_GOOGLE_SERVER_CLIENT_ID"
    }

    private var loginCompletion: ((Result<GoogleSignInAccount>) -> Unit)? = null

    private val googleSignInClient = GoogleSignIn.getClient(
            context,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestScopes(Scope("https://www.googleapis.com/auth/youtube.readonly"))
                    .requestIdToken(SERVER_CLIENT_ID)
                    .requestId()
                    .requestEmail()
                    .build())

    val isLoggedIn: Boolean get() = profile() != null

    fun profile(): GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(context)

    /**
     * Swaps the size segment to get a larger picture, for example "/s96-c/" becomes "/s1024-c/",
     * ignoring case; URLs without that segment are returned unchanged.
     */
    fun photoURL() = profile()?.photoUrl?.toString()?.replace("s96-c", "s1024-c", true)

    /**
     * Returns the account's ID token, as requested with requestIdToken; null when no one is signed
     * in.
     */
    fun accessToken(): String? = profile()?.idToken

    fun login(fromActivity: Activity, completion: (Result<GoogleSignInAccount>) -> Unit) {
        loginCompletion = completion
        val signInIntent = googleSignInClient.signInIntent
        fromActivity.startActivityForResult(signInIntent, GOOGLE_SIGN_IN)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes are ignored, so the activity can forward every result here.
        if (requestCode == GOOGLE_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        if (completedTask.isSuccessful) {
            // The completion is not cleared afterwards, so a later result with this request code
            // invokes it again.
            loginCompletion?.invoke(Result.Success<GoogleSignInAccount>(completedTask.result!!))
        } else {
            loginCompletion?.invoke(Result.Failure(completedTask.exception ?: Exception("Google Sign In failed with unknown reason")))
        }
    }
}
