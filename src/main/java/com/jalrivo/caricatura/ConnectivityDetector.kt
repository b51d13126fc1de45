/*
 * Reports whether the device currently has a connected network, by asking the system
 * ConnectivityManager.
 */
package com.jalrivo.caricatura

import android.content.Context
import android.net.ConnectivityManager

object ConnectivityDetector {
    /**
     * True when the device has a connected network.
     */
    fun isConnectingToInternet(context: Context): Boolean {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives null, which compares as false.
        return connectivity.activeNetworkInfo?.isConnected == true
    }
}
