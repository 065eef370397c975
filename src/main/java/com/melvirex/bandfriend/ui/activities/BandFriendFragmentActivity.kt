/*
 * Gives fragment-hosting screens such as ConversationActivity the same connectivity, orientation
 * and location-permission base as the plain activity variant. Connectivity changes flow from
 * ConnectionLiveData into mIsOffline, which drives a long offline snackbar both when the state
 * changes and on every resume. Back presses run popTransition after the default handling. The
 * permission callback first forwards to the superclass, so hosted fragments also receive their
 * results, and only then checks the location request code.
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
open class BandFriendFragmentActivity : Hilt_BandFriendFragmentActivity() {

    /**
     * Remembers the last connectivity state so onResume can repeat the offline warning; it starts
     * false, so nothing shows before the first observed value.
     */
    private var mIsOffline = false

    @Inject
    lateinit var locationController: LocationController
    private lateinit var connectionLiveData: ConnectionLiveData

    override fun attachBaseContext(newBase: Context) {
        // Must wrap before any inflation so ViewPump sees every view this activity and its
        // fragments create.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /** ***************************  */
    /** Lifecycle                    */
    /** ***************************  */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Utility.applyOrientationConstraints(this)

        connectionLiveData = ConnectionLiveData(this)
        // Tied to this activity's lifecycle, so updates stop while it is stopped and the observer
        // is dropped on destroy.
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
        // Anchored to the content view, so the snackbar appears over whatever layout the subclass
        // sets.
        Snackbar.make(
            window.decorView.findViewById(android.R.id.content),
            resources.getString(R.string.check_internet_connection),
            Snackbar.LENGTH_LONG
        ).show()
    }

    override fun onBackPressed() {
        // Default back handling runs first, then popTransition.
        super.onBackPressed()
        popTransition()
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
        // If the Play Services check fails, no dialog is shown and the permission callback below
        // is not reached for this code.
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
        // Calling super first lets the framework route results to fragments that made their own
        // requests, even when the code below returns early.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_LOCATION_PERMISSION) {
            return
        }

        // Runs for any result with this code, whether granted or denied.
        locationController.requestUpdate()
    }

    companion object {
        /** Request code for location permission  */
        const val REQUEST_LOCATION_PERMISSION = 1
    }
}
