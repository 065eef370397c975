/*
 * Callbacks through which FacebookController reports login, profile and friends progress: a
 * started event first, then a success or a failure.
 */
package com.melvirex.bandfriend.controller

import org.json.JSONObject

interface IFacebookControllerListener {
    fun onLoginSuccess()
    fun onLoginFailed()
    fun onGetFriendsStarted()
    fun onGetFriendsSuccess(users: ArrayList<FacebookController.FacebookUser>)
    fun onGetFriendsFailed()
    fun onGetProfileStarted()
    fun onGetProfileSuccess(profileData: JSONObject)
    fun onGetProfileFailed()
}
