/*
 * Watches cellular and Wi-Fi networks through a ConnectivityManager callback. register must be
 * called first, because it fetches the manager and hands this callback to the system. unregister
 * detaches the callback. Each change callback looks up the NetworkInfo of the affected network.
 */
package app.network2

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest

class NetworkMonitor() : ConnectivityManager.NetworkCallback() {
    private var connectivityManager: ConnectivityManager? = null

    /**
     * Transport types added to one request match as alternatives, so either a cellular or a Wi-Fi
     * network qualifies.
     */
    private val request = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .build()

    override fun onAvailable(network: Network) {
        queryNetworkInfo(network)
    }
    override fun onLosing(network: Network, maxMsToLive: Int) {
        queryNetworkInfo(network)
    }

    override fun onLost(network: Network) {
        queryNetworkInfo(network)
    }

    override fun onUnavailable() {
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        queryNetworkInfo(network)
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        queryNetworkInfo(network)
    }

    /**
     * Returns null until register has set the manager.
     */
    private fun queryNetworkInfo(network: Network): NetworkInfo? {
        return connectivityManager?.getNetworkInfo(network)
    }

    fun unregister() {
        // Before register the manager is null, so this call does nothing.
        connectivityManager?.unregisterNetworkCallback(this)

    }

    fun register(context: Context) {
        connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager?.registerNetworkCallback(request, this)
    }
}
