package com.melvirex.bandfriend.ui.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.melvirex.bandfriend.R

object PlayServicesUtils {

    private val TAG = PlayServicesUtils::class.java.simpleName

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    fun checkPlayServices(activity: Activity): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(activity)
        if (result != ConnectionResult.SUCCESS) {
            // A resolvable error shows the Play Services dialog so the user can install, update or
            // enable it; 9000 is the request code the dialog result comes back with.
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(
                        activity, result, 9000
                ).show()
            } else {
                Log.e(TAG, "This device is not supported.")
                // An unresolvable error leaves nothing the user can do, so the activity is closed;
                // false is returned either way.
                activity.finish()
            }
            return false
        }
        return true
    }

    /**
     * Only reports availability and never shows a dialog, so it is usable where no activity
     * exists.
     */
    fun checkPlayServices(application: Application?): Boolean {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application) == ConnectionResult.SUCCESS
    }

    /*
     * Check if Google Play services is available, and if it's not, display an
     * error dialog (based on GoogleAvailability class reported error code).
     */
    fun checkGooglePlayServices(activity: Activity?): Boolean {
        val apiAvailability = GoogleApiAvailability.getInstance()
        val errorCode = apiAvailability.isGooglePlayServicesAvailable(activity)
        if (errorCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(errorCode)) {
                apiAvailability.getErrorDialog(activity, errorCode, 9000)
                        .show()
            } else {
                // Unlike the other activity check, an unsupported device gets an explanatory
                // dialog and the activity is kept open. The !! throws if activity is null on this
                // path.
                AlertDialog.Builder(activity!!)
                        .setMessage(R.string.google_play_device_not_supported)
                        .setTitle("Google Play Services")
                        .show()
                Log.e(TAG, "This device is not supported.")
            }
            // False means the caller should not go on with Play Services features, even after the
            // user fixes the error from the dialog.
            return false
        }
        return true
    }

}
