/*
 * Base screen that wraps its context with ViewPump, applies the orientation rules from Utility,
 * and watches ConnectionLiveData so that a long snackbar warns whenever the device goes offline.
 * The last connectivity value is kept in mIsOffline, so the warning appears again each time the
 * screen resumes while still offline. requestLocationPermissions asks for coarse location only
 * when the Play Services check passes and the permission is not yet granted. The matching
 * permission callback then asks the injected LocationController for an update.
 */
package com.melvirex.bandfriend.ui.activities

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.controller.LocationController
import com.melvirex.bandfriend.ui.util.PlayServicesUtils
import com.melvirex.bandfriend.util.ConnectionLiveData
import com.melvirex.bandfriend.util.Utility
import dagger.hilt.android.AndroidEntryPoint
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import javax.inject.Inject

@AndroidEntryPoint
open class BandFriendActivity : Hilt_BandFriendActivity() {

    /**
     * Set only by the connectivity observer and read in onResume, so a user who returns to the
     * screen while disconnected sees the warning again; it starts false, so nothing shows before
     * the first observed value.
     */
    private var mIsOffline = false

    @Inject
    lateinit var locationController: LocationController
    private lateinit var connectionLiveData: ConnectionLiveData

    override fun attachBaseContext(newBase: Context) {
        // Wrapping has to happen here, before any view is inflated, so that ViewPump can intercept
        // every inflation in this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /** ***************************  */
    /** Lifecycle                    */
    /** ***************************  */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Utility.applyOrientationConstraints(this)

        // Observing with the activity as lifecycle owner means callbacks arrive only while the
        // activity is at least started, and the observer is removed on destroy.
        connectionLiveData = ConnectionLiveData(this)
        connectionLiveData.observe(this, object : Observer<Boolean> {
            override fun onChanged(isConnected: Boolean) {
                onConnectionChanged(isConnected)
            }
        })
    }

    private fun onConnectionChanged(isConnected: Boolean) {
        mIsOffline = !isConnected
        if (mIsOffline) {
            showOfflineSnackbar()
        }
    }

    override fun onResume() {
        super.onResume()
        if (mIsOffline) {
            showOfflineSnackbar()
        }
    }

    private fun showOfflineSnackbar() {
        Snackbar.make(
            window.decorView.findViewById(android.R.id.content),
            resources.getString(R.string.check_internet_connection),
            Snackbar.LENGTH_LONG
        ).show()
    }

    /** ***************************  */
    /** Presentation                 */
    /** ***************************  */

    fun presentTransition() {
    }

    fun dismissTransition() {
    }

    fun pushTransition() {
    }

    fun popTransition() {
    }

    /** ***************************  */
    /** Location                     */
    /** ***************************  */

    fun requestLocationPermissions() {
        // If the Play Services check fails, nothing is requested, so onRequestPermissionsResult is
        // never reached with this code.
        if (PlayServicesUtils.checkGooglePlayServices(this)) {
            // request location permissions
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
                    REQUEST_LOCATION_PERMISSION
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Any result that carries this code, whether granted or denied, leads to a location update
        // request; other codes are ignored.
        if (requestCode != REQUEST_LOCATION_PERMISSION) {
            return
        }
        locationController.requestUpdate()
    }

    companion object {
        /** Request code for location permission  */
        const val REQUEST_LOCATION_PERMISSION = 1
    }
}
