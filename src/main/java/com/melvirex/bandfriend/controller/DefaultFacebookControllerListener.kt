/*
 * Gives every listener callback an empty body, so a subclass overrides only the events it needs,
 * as FacebookController does for its internal login step.
 */
package com.melvirex.bandfriend.controller

import org.json.JSONObject

open class DefaultFacebookControllerListener : IFacebookControllerListener {
    override fun onLoginSuccess() {}
    override fun onLoginFailed() {}
    override fun onGetFriendsStarted() {}
    override fun onGetFriendsSuccess(users: ArrayList<FacebookController.FacebookUser>) {}
    override fun onGetFriendsFailed() {}
    override fun onGetProfileStarted() {}
    override fun onGetProfileSuccess(profileData: JSONObject) {}
    override fun onGetProfileFailed() {}
}
