/*
 * Top-level read-only properties that return the device maker, the model and the Android release
 * string from Build.
 */
package velralin.com.baseproject.toolbox.extentions.system

import android.os.Build

inline val manufacturer: String
    get() = Build.MANUFACTURER

inline val model: String
    get() = Build.MODEL

inline val versionRelease: String
    get() = Build.VERSION.RELEASE
