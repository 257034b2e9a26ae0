/*
 * Keeps a flag in the "ProtectedApps" preferences file. shouldShowDialog reads it as true until
 * resetProtectedAppCheck writes false.
 */
package app.protectedapps

import android.content.Context

fun Context.shouldShowDialog(): Boolean {
    val prefs = getSharedPreferences("ProtectedApps", Context.MODE_PRIVATE)
    return prefs.getBoolean("skipProtectedAppCheck", true)
}

fun Context.resetProtectedAppCheck() {
    val prefs = getSharedPreferences("ProtectedApps", Context.MODE_PRIVATE)
    val editor = prefs.edit()
    editor.putBoolean("skipProtectedAppCheck", false)
    editor.apply()
}
