package com.melvirex.bandfriend.ui.activities

internal class GoogleLinkTask(private val activity: UserInfoActivity) {

    suspend operator fun invoke() {
        // Hands the result to GoogleSignInResultHandler; this task does no progress or error handling of
        // its own.
        activity.googleController.login(activity, GoogleSignInResultHandler(activity))
    }
}
