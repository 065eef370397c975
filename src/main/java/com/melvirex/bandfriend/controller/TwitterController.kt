/*
 * Wraps a twitter4j client for Twitter sign-in, friend lookup and posting, reading saved OAuth
 * tokens, the user ID and a logged-in flag from private shared preferences. Construction builds
 * the client and, if the flag is set, restores the saved access token and loads the profile in the
 * background. Sign-in has two steps: login fetches a request token and opens its authentication
 * URL in a browser, then onNewIntent catches the redirect, finishes authorization through
 * TwitterService with these preferences, and passes the outcome to the stored callback.
 */
package com.melvirex.bandfriend.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import com.melvirex.bandfriend.model.UserPhoto
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.TwitterService
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import twitter4j.IDs
import twitter4j.Twitter
import twitter4j.TwitterFactory
import twitter4j.User
import twitter4j.auth.AccessToken
import twitter4j.auth.RequestToken
import twitter4j.conf.ConfigurationBuilder

class TwitterController @Inject constructor(private val context: Context) {
    /**
     * Set by login and called later from onNewIntent, so the result of the browser round trip
     * reaches whoever started the sign-in.
     */
    private var loginCallback: (suspend (Result<User?>) -> Unit)? = null
    private var mUser: User? = null
    /**
     * Kept between login and onNewIntent; if a redirect arrives before a request token was stored
     * here, the non-null assertion throws inside the try and the callback gets a Failure.
     */
    private var requestToken: RequestToken? = null
    private var mSharedPreferences: SharedPreferences = context.getSharedPreferences(
            "TwitterController",
            Context.MODE_PRIVATE
    )
    private var twitter: Twitter

    init {
        val builder = ConfigurationBuilder()
        builder.setOAuthConsumerKey("YOUR_TWITTER_CONSUMER_KEY")
        builder.setOAuthConsumerSecret("YOUR_TWITTER_CONSUMER_SECRET")
        val configuration = builder.build()
        twitter = TwitterFactory(configuration).instance

        // The saved tokens are read only when the flag is set; either read returns null if its key
        // is absent.
        if (isLoggedIn()) {
            // Сохраняем данные для авторизации в Твиттере
            twitter.oAuthAccessToken = AccessToken(authToken, authTokenSecret)
            // loadUser finishes asynchronously, so mUser and the name getters stay null until the
            // fetch completes.
            loadUser()
        }
    }

    val authToken: String?
        get() = mSharedPreferences.getString("oauth_token", null)

    private val authTokenSecret: String?
        get() = mSharedPreferences.getString("oauth_token_secret", null)

    /**
     * Получить UserID пользователя
     *
     * @return UserID
     */
    val userID: Long
        get() = mSharedPreferences.getLong("userID", 0)

    /**
     * Splits the display name on single spaces and keeps the first part, so "Ada Lovelace" gives
     * "Ada" and a name without spaces comes back whole.
     */
    val firstName: String?
        get() = if (mUser == null) null else mUser!!.name.split(" ".toRegex()).toTypedArray()[0]

    val lastName: String?
        get() {
            if (mUser == null) return null
            val list: Array<String> = mUser!!.name.split(" ".toRegex()).toTypedArray()
            // Only the second part is returned, so "Mary Ann Smith" yields "Ann" and a one-word
            // name yields null.
            return if (list.size > 1) list[1] else null
        }

    val photoURL: String?
        get() = mUser?.originalProfileImageURL

    fun logout() {
        twitter.oAuthAccessToken = null
        // Clearing every key also drops the saved user ID and the logged-in flag, so isLoggedIn
        // returns false afterwards.
        mSharedPreferences.edit().clear().apply()
    }

    suspend fun login(activity: Activity, loginCallback: (suspend (Result<User?>) -> Unit)?) {
        logout()
        this.loginCallback = loginCallback
        if (this.isLoggedIn()) {
            this.loginCallback?.let {
                it(Result.Success(mUser!!))
            }
        } else {
            val result = TwitterService().login(activity, twitter)
            if (result is Result.Success) {
                requestToken = result.data
                val uri = Uri.parse(requestToken!!.authenticationURL)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    this.loginCallback?.let { it(Result.Failure(RuntimeException("Can't open browser"))) }
                }
            } else if (result is Result.Failure) {
                this.loginCallback?.let { it(result) }
            }
        }
    }

    fun isLoggedIn(): Boolean {
        return mSharedPreferences.getBoolean("isTwitterLogedIn", false)
    }

    fun onNewIntent(intent: Intent?) {
        if (!isLoggedIn()) {
            val uri = intent?.data
            // Only URIs starting with this callback prefix are handled; any other intent is
            // ignored.
            if (uri != null && uri.toString().startsWith("oauth://bandfriend-twitter")) {
                // GlobalScope ties the work to no lifecycle, and the callback runs on the
                // coroutine's worker thread.
                GlobalScope.launch {
                    try {
                        val result = TwitterService().authTwitter(uri, mSharedPreferences, twitter, requestToken!!)
                        if (result is Result.Success) {
                            mUser = result.data
                            loginCallback?.let { it(result) }
                        } else if (result is Result.Failure) {
                            loginCallback?.let { it(result) }
                        }
                    } catch (e: Exception) {
                        Log.e("Twitter Login Error", "> " + e.message)
                        loginCallback?.let { it(Result.Failure(e)) }
                    }
                }
            }
        }
    }

    private fun loadUser() {
        GlobalScope.launch {
            val result = TwitterService().getUser(userID, twitter)
            if (result is Result.Success) {
                mUser = result.data
            }
        }
    }

    /**
     * Failure and a missing ID list both give an empty array, so callers cannot tell an error from
     * having no friends.
     */
    suspend fun getFriends(): LongArray {
        val result = TwitterService().getFriends(userID, twitter)
        return if (result is Result.Success) {
            result.data?.iDs ?: LongArray(0)
        } else LongArray(0)
    }

    /**
     * Only success maps to true; any error carried by the Result is discarded.
     */
    suspend fun postStatus(status: String): Boolean {
        val result = TwitterService().postStatus(status, twitter)
        return result is Result.Success
    }

    suspend fun postPhoto(text: String, userPhoto: UserPhoto): Boolean {
        val result = TwitterService().postPhoto(context, text, userPhoto, twitter)
        return result is Result.Success
    }

    companion object
}
