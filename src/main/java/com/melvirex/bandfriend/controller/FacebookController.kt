/*
 * Wraps the Facebook SDK to log in, fetch the current user's profile, list friends and look up a
 * user's picture URL. getProfile and getFriends first report "started". With a current token they
 * send the Graph request at once; without one they run startLogin with an internal listener that
 * chains to the request on success or reports failure. Login results arrive only after the host
 * activity forwards onActivityResult here, because the callback manager created in init delivers
 * them. The last fetched profile is kept in profileData and cleared on logout, while getUserPhoto
 * turns a Graph call into a suspending function.
 */
package com.melvirex.bandfriend.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphRequest.GraphJSONArrayCallback
import com.facebook.GraphRequest.GraphJSONObjectCallback
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import javax.inject.Inject
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONException
import org.json.JSONObject

class FacebookController @Inject constructor() {
    /**
     * Built only by requestFriends, which fills name and id; email stays null.
     */
    inner class FacebookUser {
        var name: String? = null
        var id: String? = null
        var email: String? = null
    }

    /**
     * Null both when there is no current token and when it has expired.
     */
    val authToken: String?
        get() {
            val accessToken = AccessToken.getCurrentAccessToken()
            return if (accessToken != null && !accessToken.isExpired) accessToken.token else null
        }

    /**
     * Shared by every login attempt; the SDK routes activity results through it to the callback
     * registered in startLogin.
     */
    private var callbackManager: CallbackManager
    private var isLoggingIn = false
    var profileData: JSONObject? = null
        private set

    init {
        callbackManager = CallbackManager.Factory.create()
    }

    /**
     * The host activity must forward its results here, or the login callbacks registered in
     * startLogin never fire.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    private fun startLogin(activity: Activity, listener: IFacebookControllerListener) {
        isLoggingIn = true

        // The callback is registered on the shared LoginManager before the login screen opens, so
        // success, cancel and error all reach this call's listener; cancel and error are both
        // reported as failure.
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                listener.onLoginSuccess()
            }

            override fun onCancel() {
                listener.onLoginFailed()
            }

            override fun onError(exception: FacebookException) {
                listener.onLoginFailed()
            }
        })
        val facebookPermissionsList = listOf("public_profile")
        LoginManager.getInstance().logInWithReadPermissions(activity, facebookPermissionsList)
    }

    fun logout() {
        LoginManager.getInstance().logOut()
        profileData = null
    }

    /**
     * Unlike authToken, this counts an expired token as logged in, so getProfile and getFriends
     * skip login and send the request with that token.
     */
    val isLoggedIn: Boolean
        get() = AccessToken.getCurrentAccessToken() != null

    /**
     * Reports start first, then ends in either onGetProfileSuccess or onGetProfileFailed, whether
     * a login step is needed or not.
     */
    fun getProfile(activity: Activity, listener: IFacebookControllerListener) {
        listener.onGetProfileStarted()
        if (!isLoggedIn) {
            startLogin(activity, object : DefaultFacebookControllerListener() {
                override fun onLoginSuccess() {
                    requestProfile(listener)
                }

                override fun onLoginFailed() {
                    listener.onGetProfileFailed()
                }
            })
        } else {
            requestProfile(listener)
        }
    }

    private fun requestProfile(listener: IFacebookControllerListener) {
        // Asks for the user owning the current token; a response error becomes onGetProfileFailed.
        val request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                GraphJSONObjectCallback { jsonObject, response ->
                    if (response.error != null) {
                        listener.onGetProfileFailed()
                    } else {
                        // The profile is cached before the listener runs, so the listener can
                        // already read profileData.
                        profileData = jsonObject
                        listener.onGetProfileSuccess(jsonObject)
                    }
                })
        val parameters = Bundle()
        parameters.putString("fields", "id,name,first_name,last_name,email, picture")
        request.parameters = parameters
        request.executeAsync()
    }

    fun getFriends(activity: Activity, listener: IFacebookControllerListener) {
        listener.onGetFriendsStarted()
        if (!isLoggedIn) {
            startLogin(activity, object : DefaultFacebookControllerListener() {
                override fun onLoginSuccess() {
                    requestFriends(listener)
                }

                override fun onLoginFailed() {
                    listener.onGetFriendsFailed()
                }
            })
        } else {
            requestFriends(listener)
        }
    }

    /**
     * The response's error is not checked, so this path always ends in onGetFriendsSuccess,
     * possibly with an empty list.
     */
    private fun requestFriends(listener: IFacebookControllerListener) {
        GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(),
                GraphJSONArrayCallback { array, _ ->
                    val nameList = ArrayList<FacebookUser>()
                    // A null array is reported as success with an empty list, not as a failure.
                    if (array == null) {
                        listener.onGetFriendsSuccess(nameList)
                        return@GraphJSONArrayCallback
                    }

                    val friendCount = array.length()
                    for (i in 0 until friendCount) {
                        // An entry missing name or id throws here and is skipped, so the remaining
                        // friends are still returned.
                        try {
                            val jObj = array.getJSONObject(i)
                            FacebookUser().apply {
                                name = jObj.getString("name")
                                id = jObj.getString("id")
                            }.let {
                                nameList.add(it)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    listener.onGetFriendsSuccess(nameList)
                }).executeAsync()
    }

    /**
     * Resolves with null on a response error or when the JSON has no data object or url, and with
     * the picture URL otherwise, asking for a 1024 by 1024 size.
     */
    suspend fun getUserPhoto(facebookId: String) = suspendCancellableCoroutine<FacebookPhoto?> { continuation ->
        // redirect=false makes the API answer with JSON holding the picture URL
        val bundle = Bundle()
        bundle.putInt("height", 1024)
        bundle.putInt("width", 1024)
        bundle.putBoolean("redirect", false)
        GraphRequest(
                AccessToken.getCurrentAccessToken(), "/$facebookId/picture",
                bundle, HttpMethod.GET
        ) { response ->
            if (response.error != null){
                continuation.resume(null, null)
            } else {
                val jsonObj = response.jsonObject
                // The safe cast yields null when data is not a JSON object, which leads to the
                // null result below.
                val data = jsonObj.get("data") as? JSONObject
                val urlString = data?.getString("url")
                urlString?.let {
                    continuation.resume(FacebookPhoto(urlString), null)
                } ?: continuation.resume(null, null)
            }
        }.executeAsync()
    }


    /**
     * Holds only the picture URL taken from the Graph response.
     */
    data class FacebookPhoto(var url: String)
}
