/*
 * Saves the activity's profile through the user repository, then dismisses any progress HUD and
 * closes the activity on the main thread, whatever the call returns.
 */
package com.melvirex.bandfriend.ui.activities

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SaveProfileTask(private val activity: UserInfoActivity) {

    suspend operator fun invoke() {
        val callSuccess = activity.userRepository.updateProfile(activity.mProfile)
        if (callSuccess) {
            // The HUD and the activity must be touched on the main thread, whichever dispatcher
            // invoke runs on.
            withContext(Dispatchers.Main) {
                activity.mProgressHUD?.dismiss()
                activity.closeActivity()
            }
        } else if (!callSuccess) {
            withContext(Dispatchers.Main) {
                activity.mProgressHUD?.dismiss()
                activity.closeActivity()
            }
        }
    }
}
