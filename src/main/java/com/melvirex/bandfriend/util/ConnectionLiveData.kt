/*
 * onActive reads the current state synchronously and then listens for networks with the internet
 * capability; onInactive stops listening. Callback events are reduced to a single Boolean, which
 * is posted only when it differs from the current value.
 */
package com.melvirex.bandfriend.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData

/**
 * Connectivity as a LiveData: true while a network with internet is available, false otherwise.
 * The network callback is registered only while the LiveData has active observers.
 */
class ConnectionLiveData(context: Context) : LiveData<Boolean>() {

    /**
     * The application context keeps this object from holding on to an activity.
     */
    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // Network callbacks arrive off the main thread, so values are posted rather than set.
            postState(true)
        }

        // Losing one network does not mean being offline when another one is still up.
        override fun onLost(network: Network) {
            postState(isConnected())
        }
    }

    override fun onActive() {
        super.onActive()
        // The current state is set at once, so an observer learns it without waiting for a change.
        val connected = isConnected()
        // value is null before the first activation, so the first check always stores a result.
        if (value != connected) {
            value = connected
        }
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, networkCallback)
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    /**
     * Only changes are posted, so observers are not told "online" again for every extra network.
     */
    private fun postState(connected: Boolean) {
        if (value != connected) {
            postValue(connected)
        }
    }

    /**
     * A null active network counts as offline.
     */
    @Suppress("DEPRECATION")
    private fun isConnected(): Boolean =
        connectivityManager.activeNetworkInfo?.isConnected == true
}
