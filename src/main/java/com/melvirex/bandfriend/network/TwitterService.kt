/*
 * Runs blocking twitter4j calls on Dispatchers.Default inside suspend functions and turns any
 * thrown exception into Result.Failure. Sign-in takes two steps in order: login gets a request
 * token whose callback URL names the calling activity, then authTwitter trades that token and the
 * callback's verifier for an access token, saves it and loads the user. The other functions read a
 * user or friend IDs, or post text or photo statuses, through the Twitter instance passed in.
 */
package com.melvirex.bandfriend.network

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.melvirex.bandfriend.model.UserPhoto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import twitter4j.IDs
import twitter4j.StatusUpdate
import twitter4j.Twitter
import twitter4j.User
import twitter4j.auth.RequestToken

class TwitterService {
        /**
         * These are preference keys for the saved login, plus the two parts of the OAuth callback
         * URL prefix.
         */
        companion object {
            private const val AUTHENTICATION_PROTOCOL = "oauth://"
            private const val AUTHENTICATION_PATH = "bandfriend-twitter-"
            private const val OAUTH_TOKEN = "oauth_token"
            private const val OAUTH_TOKEN_SECRET = "oauth_token_secret"
            private const val OAUTH_VERIFIER = "oauth_verifier"
            private const val USER_ID = "userID"
            private const val IS_TWITTER_LOGED_IN = "isTwitterLogedIn"
    }

    suspend fun getUser(userID: Long, twitter: Twitter): Result<User> =
        withContext(Dispatchers.Default) {
            try {
                val user = twitter.showUser(userID)
                Result.Success(user)
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }

    suspend fun authTwitter(uri: Uri, sharedPreferences: SharedPreferences?, twitter: Twitter, requestToken: RequestToken): Result<User?> =
        withContext(Dispatchers.Default) {
            try {
                // The provider appends the verifier to the callback URL; if it is absent,
                // getQueryParameter yields null and that null is passed to the exchange.
                val oauthVerifier = uri.getQueryParameter(OAUTH_VERIFIER)
                val accessToken = twitter.getOAuthAccessToken(requestToken, oauthVerifier)
                // Setting the token on the passed-in Twitter instance makes later calls on it,
                // such as showUser below, run as the signed-in user.
                twitter.oAuthAccessToken = accessToken
                // A null preferences object throws here, and the catch turns that into Failure.
                val editor = sharedPreferences!!.edit()
                editor.putString(OAUTH_TOKEN, accessToken.token)
                editor.putString(OAUTH_TOKEN_SECRET, accessToken.tokenSecret)
                editor.putLong(USER_ID, accessToken.userId)
                editor.putBoolean(IS_TWITTER_LOGED_IN, true)
                editor.apply()
                val user = twitter.showUser(accessToken.userId)
                Result.Success(user)
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }

    suspend fun login(activity: Activity, twitter: Twitter): Result<RequestToken?> =
        withContext(Dispatchers.Default) {
            try {
                val requestToken =
                    twitter.getOAuthRequestToken("$AUTHENTICATION_PROTOCOL$AUTHENTICATION_PATH${activity.javaClass.simpleName}")
                Result.Success(requestToken)
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }


    suspend fun getFriends(userID: Long, twitter: Twitter): Result<IDs?> =
        withContext(Dispatchers.Default) {
            try {
                // a cursor of -1 requests the first page
                val friends = twitter.getFriendsIDs(userID, -1L)
                Result.Success(friends)
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }

    suspend fun postStatus(status: String, twitter: Twitter): Result<Boolean> =
        withContext(Dispatchers.Default) {
            try {
                val postedStatus = twitter.updateStatus(status)
                // A null result from twitter4j gives Success(false) rather than Failure.
                Result.Success(postedStatus != null)
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }

    suspend fun postPhoto(context: Context, status: String, userPhoto: UserPhoto, twitter: Twitter): Result<Boolean> =
        withContext(Dispatchers.Default) {
            try {
                val statusUpdate = StatusUpdate(status)
                // The image is attached from the file path the photo model resolves with the
                // context.
                statusUpdate.setMedia(userPhoto.getBitmapPath(context))
                val photoStatus = twitter.updateStatus(statusUpdate)
                Result.Success(photoStatus != null)
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }
}
