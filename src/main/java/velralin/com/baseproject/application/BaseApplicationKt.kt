/*
 * Defines extension functions that let fragments, activities and any Context send broadcasts named
 * by fixed action strings, with the call's arguments as string extras. Fragment versions send
 * through their host activity. callRent, callResume, callShare, callRentWithTicket and
 * callRentDetailsByID restrict delivery to this app's own package, while the login, home and CNH
 * calls leave the package unset.
 */
package velralin.com.baseproject.application

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/**
 * requireActivity throws IllegalStateException if the fragment is not attached to an activity.
 */
fun Fragment.callLogin() {
    requireActivity().sendBroadcast(Intent("LOGIN"))
}

fun Activity.callLogin() {
    sendBroadcast(Intent("LOGIN"))
}

fun Fragment.callRent(json: String) {
    // Delegates to the Activity version, so the package restriction and the extra key are set in
    // only one place.
    requireActivity().callRent(json = json)
}

fun Activity.callRent(json: String) {
    Intent("RENT").apply {
        // Kept inside the app: the extras name the user's booking.
        setPackage(packageName)
        putExtra("json", json)
    }.also { sendBroadcast(it) }
}

fun Activity.callResume(json: String, email: String, cell: String) {
    Intent("RESUME").apply {
        setPackage(packageName)
        putExtra("json", json)
        putExtra("email", email)
        putExtra("cell", cell)
    }.also { sendBroadcast(it) }
}

fun Activity.callShare(uriFile: Uri) {
    Intent("SHARE").apply {
        setPackage(packageName)
        // The Uri travels as its string form, so receivers must parse it back.
        putExtra("uri", uriFile.toString())
    }.also { sendBroadcast(it) }
}

fun Fragment.callHome() {
    Intent("HOME").also { requireActivity().sendBroadcast(it) }
}

fun Fragment.callCnh() {
    // Because activity?. is used, nothing is sent and no error is raised when the fragment is
    // detached, unlike callHome.
    Intent("CNH").also { activity?.sendBroadcast(it) }
}

fun Fragment.callRentWithTicket(ticket: String) {
    Intent("RENTTICKET").apply {
        setPackage(requireActivity().packageName)
        putExtra("ticket", ticket)
    }.also { requireActivity().sendBroadcast(it) }
}

/**
 * Takes a Context rather than an Activity, so it can be called from any Context, such as a service
 * or the application.
 */
fun Context.callRentDetailsByID(id: String, email: String, cell: String) {
    Intent("RENTDETAILSID").apply {
        setPackage(packageName)
        putExtra("id", id)
        putExtra("email", email)
        putExtra("cell", cell)
    }.also { sendBroadcast(it) }
}
