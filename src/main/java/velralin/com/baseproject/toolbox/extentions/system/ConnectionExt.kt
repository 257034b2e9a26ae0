/*
 * Checks the active network's capabilities once and calls back synchronously; any null along the
 * way, such as no service or no capabilities, reports false.
 */
package velralin.com.baseproject.toolbox.extentions.system

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Hands the callback whether the device has a network that reaches the internet.
 */
fun Context.verifyConnection(callback: (Boolean) -> Unit) {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork)
    callback(capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true)
}
