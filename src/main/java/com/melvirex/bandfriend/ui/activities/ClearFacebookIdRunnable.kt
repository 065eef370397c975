/*
 * Clears the activity's Facebook ID on its profile and refreshes the views.
 */
package com.melvirex.bandfriend.ui.activities

internal class ClearFacebookIdRunnable(private val activity: UserInfoActivity) : Runnable {

    override fun run() {
        activity.mProfile.facebookID = null
        activity.updateViews()
    }
}
