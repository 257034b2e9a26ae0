/*
 * Context extensions that supply the device fingerprint and Wi-Fi IP address that the card request
 * builders attach.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.view.extentions

import android.content.Context
import android.net.wifi.WifiManager
import android.text.format.Formatter

import identity.DeviceIdentity

fun Context.deviceFingerPrint(): String {
    return DeviceIdentity().fingerprint(this)
}

fun Context.ip(): String {
    val wifiManager = this
        .applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    // Turns the Wi-Fi connection's integer IP into dotted-decimal text.
    return Formatter.formatIpAddress(wifiManager.connectionInfo.ipAddress)
}
