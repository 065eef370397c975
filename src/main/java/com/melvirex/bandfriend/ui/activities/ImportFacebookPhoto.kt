/*
 * Fetches the photo URL for the profile's facebookID and downloads it through PhotoService. The
 * photo is applied on the main thread unless the activity is finishing, and failures are ignored.
 */
package com.melvirex.bandfriend.ui.activities

import com.melvirex.bandfriend.network.PhotoService
import com.melvirex.bandfriend.network.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UserInfoActivity.importFacebookPhoto() {
    // facebookID must be non-null or the !! throws; a null response ends the import silently.
    val response = facebookController.getUserPhoto(this.mProfile.facebookID!!) ?: return
    when(val photoResult = PhotoService().load(response.url)) {
        is Result.Success -> withContext(Dispatchers.Main) {
            if (!this@importFacebookPhoto.isFinishing)
                updateProfilePhoto(photoResult.data)
        }
        is Result.Failure -> {}
    }
}
