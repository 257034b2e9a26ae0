/*
 * Hashes a device-and-app string with SHA-256, so the output has a fixed length whatever the
 * inputs.
 */
package identity

import android.content.Context
import android.os.Build
import android.provider.Settings
import java.security.MessageDigest

/**
 * Identifies the device to the payment anti-fraud check: the same device and app always give the
 * same id, and the id reveals none of what it is made from.
 */
class DeviceIdentity {
    fun fingerprint(context: Context): String {
        // A missing ANDROID_ID becomes empty text, and the hash is still computed from the
        // remaining parts.
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        val raw = "$androidId|${Build.MANUFACTURER}|${Build.MODEL}|${context.packageName}"
        // Each of the 32 digest bytes becomes two lowercase hex digits, giving a 64-character id.
        return MessageDigest.getInstance("SHA-256").digest(raw.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}
