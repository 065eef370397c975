package com.melvirex.bandfriend.ui.activities

import android.app.AlertDialog
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.controller.TwitterController
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.UserService
import kotlinx.coroutines.CompletableDeferred
import twitter4j.User

/**
 * Twitter counterpart of FacebookLinkListener: signs in with Twitter, checks that the Twitter
 * account is not already linked to another user and saves it on this user's profile. Returns
 * true only when the account was linked; the caller closes its HUD and sets mPostOnTwitter from
 * the result.
 */
suspend fun TwitterController.linkAccount(activity: PostStatusActivity): Boolean {
    // The login answer arrives later, through the activity's onNewIntent, so it is awaited here.
    val loginResult = CompletableDeferred<Result<User?>>()
    login(activity) { result -> loginResult.complete(result) }

    if (loginResult.await() !is Result.Success) {
        return false
    }
    // Both values are read only after a successful login, when the controller holds them.
    val twitterUserId = userID.toString()
    val authToken = authToken ?: return false
    val isLinked = UserService().isTwitterAccountLinked(twitterUserId)
    // Prevent UI updating if killed
    if (activity.isFinishing) return false

    return when (isLinked) {
        is Result.Success -> {
            // The account belongs to another user, so nothing is saved.
            if (isLinked.data) {
                activity.mProgressHUD?.dismiss()
                AlertDialog.Builder(activity).let {
                    it.setTitle(activity.getString(R.string.activity_user_info_link_twitter_failed_title))
                    it.setMessage(activity.getString(R.string.activity_user_info_link_twitter_failed_message))
                        .setCancelable(false)
                        .setPositiveButton(
                            activity.getString(R.string.dialog_option_ok),
                            TwitterAlreadyLinkedClickListener
                        )
                    it.create()
                }.show()
                false
            } else {
                activity.mProgressHUD?.setMessage(activity.getString(R.string.activity_user_info_linking_twitter))
                activity.userRepository.setTwitterAuth(twitterUserId, authToken)
            }
        }
        is Result.Failure -> false
    }
}
