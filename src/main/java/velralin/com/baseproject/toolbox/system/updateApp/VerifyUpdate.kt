/*
 * Checks Google Play for a newer app version and drives a flexible in-app update through Play
 * Core's AppUpdateManager. check registers one InstallStateUpdatedListener and keeps it, with its
 * manager, in two object fields, so that a later check or a terminal event can unregister it.
 * releaseListener acts only when handed the listener currently stored, so a leftover callback
 * cannot clear a newer registration. Once the download finishes, a Snackbar on the supplied view
 * lets the user call completeUpdate. The host activity must forward onActivityResult for
 * UPDATE_REQUEST_CODE so that a declined or failed flow also drops the listener.
 */
package velralin.com.baseproject.toolbox.system.updateApp

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.view.View

import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

import velralin.com.baseproject.toolbox.libs.firebase.sendException

object VerifyUpdate {

    /**
     * Shared by check, the listener callbacks and onActivityResult; both fields are set together
     * in check and cleared together in releaseListener.
     */
    private var registeredManager: AppUpdateManager? = null
    private var registeredListener: InstallStateUpdatedListener? = null

    /**
     * With no argument it releases whatever is registered; with a specific listener it returns
     * early unless that listener is, by identity, still the registered one. For example, check
     * registers A and a second check registers B; a late availability result from the first check
     * then calls releaseListener(A), which returns and leaves B in place.
     */
    private fun releaseListener(listener: InstallStateUpdatedListener? = registeredListener) {
        if (listener == null || listener !== registeredListener) return
        registeredManager?.unregisterListener(listener)
        registeredListener = null
        registeredManager = null
    }

    fun check(
        activity: Activity,
        view: View?
    ) {
        // Creates instance of the manager.
        val appUpdateManager = AppUpdateManagerFactory.create(activity)

        // Use the listener to display an in-app update in the foreground if the update has
        // already been downloaded but not installed.
        val listener: InstallStateUpdatedListener = object : InstallStateUpdatedListener {
            // Maps each status code to its label. DOWNLOADED shows the install prompt, and the
            // terminal outcomes INSTALLED, FAILED and CANCELED unregister this listener, while the
            // other statuses keep it registered.
            override fun onStateUpdate(state: InstallState) {
                // Handle the download status updates.
                when (state.installStatus()) {
                    0 -> {
                        logSuccess("UNKNOWN")
                    }
                    1 -> {
                        logSuccess("PENDING")
                    }
                    2 -> {
                        logSuccess("DOWNLOADING")
                    }
                    11 -> {
                        logSuccess("DOWNLOADED")
                        popupSnackbarForCompleteUpdate(activity, appUpdateManager, view)
                    }
                    3 -> {
                        logSuccess("INSTALLING")
                    }
                    4 -> {
                        releaseListener(this)
                        logSuccess("INSTALLED")
                    }
                    5 -> {
                        releaseListener(this)
                        logSuccess("FAILED")
                    }
                    6 -> {
                        releaseListener(this)
                        logSuccess("CANCELED")
                    }
                    10 -> {
                        logSuccess("REQUIRES_UI_INTENT")
                    }
                }

                // Checked independently of the status on every event, so events without an error
                // reach the 0 branch; text2 only carries the label handed to logError.
                var text2 = ""
                when (state.installErrorCode()) {
                    1 -> {
                        text2 = "NO_ERROR_PARTIALLY_ALLOWED"
                        logError(text2)
                    }
                    -100 -> {
                        text2 = "ERROR_INTERNAL_ERROR"
                        logError(text2)
                    }
                    -3 -> {
                        text2 = "ERROR_API_NOT_AVAILABLE"
                        logError(text2)
                    }
                    -5 -> {
                        text2 = "ERROR_INSTALL_UNAVAILABLE"
                        logError(text2)
                    }
                    -6 -> {
                        text2 = "ERROR_INSTALL_NOT_ALLOWED"
                        logError(text2)
                    }
                    -7 -> {
                        text2 = "ERROR_DOWNLOAD_NOT_PRESENT"
                        logError(text2)
                    }
                    -2 -> {
                        text2 = "ERROR_UNKNOWN"
                        logError(text2)
                    }
                    -4 -> {
                        text2 = "ERROR_INVALID_REQUEST"
                        logError(text2)
                    }
                    0 -> {
                        text2 = "NO_ERROR"
                        logError(text2)
                    }
                }
            }
        }

// Before starting an update, register a listener for updates.
        releaseListener()
        // The preceding releaseListener() call unregisters any listener left by an earlier check,
        // so only one stays active; the manager is stored with it so the pair can be unregistered
        // together.
        appUpdateManager.registerListener(listener)
        registeredManager = appUpdateManager
        registeredListener = listener

// Check whether an update is available.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { updateInfo ->
            var text = "UNKNOWN"
            // Codes follow their labels: an unknown result or no update ends the session and drops
            // the listener; an available update starts the flexible flow; an update already in
            // progress shows the install prompt. A failed info request also releases the listener.
            when (updateInfo.updateAvailability()) {
                0 -> {
                    text = "UNKNOWN"
                    logUpdate(text)
                    releaseListener(listener)
                }
                1 -> {
                    text = "UPDATE_NOT_AVAILABLE TEST"
                    logUpdate(text)
                    releaseListener(listener)
                }
                2 -> {
                    text = "UPDATE_AVAILABLE"
                    logUpdate(text)
                    // Type 0 is the flexible type, as marked in updateFlexible. If the flow cannot
                    // be launched, the listener is released; if flexible is not allowed and
                    // nothing is downloaded, the listener stays registered.
                    if (updateInfo.isUpdateTypeAllowed(0)) {
                        try {
                            updateFlexible(activity, updateInfo, appUpdateManager)
                        } catch (e: IntentSender.SendIntentException) {
                            sendException(e)
                            releaseListener(listener)
                        }
                    } else if (updateInfo.installStatus() == 11) {
                        // install status: downloaded
                        popupSnackbarForCompleteUpdate(activity, appUpdateManager, view)
                    }
                }
                3 -> {
                    text = "DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS"
                    logUpdate(text)
                    popupSnackbarForCompleteUpdate(activity, appUpdateManager, view)
                }
            }
        }.addOnFailureListener { releaseListener(listener) }

    }

    private fun logUpdate(s: String) {
    }

    /**
     * Opens the Play flexible-update UI; its outcome returns through the host activity's
     * onActivityResult with UPDATE_REQUEST_CODE, which must be forwarded to this object.
     * SendIntentException propagates to check, which reports it.
     */
    @Throws(IntentSender.SendIntentException::class)
    fun updateFlexible(activity: Activity, appUpdateInfo: AppUpdateInfo, manager: AppUpdateManager) {
        manager.startUpdateFlowForResult(
                appUpdateInfo,
                0, /* AppUpdateType.FLEXIBLE */
                activity,
                UPDATE_REQUEST_CODE
        )
    }


    /**
     * Only logs when viewLayout is null; otherwise it shows an indefinite Snackbar whose action
     * calls completeUpdate to install the downloaded update. It can be reached from both the
     * listener and check, so the prompt may appear more than once.
     */
    private fun popupSnackbarForCompleteUpdate(
            activity: Activity,
            appUpdateManager: AppUpdateManager,
            viewLayout: View?
    )  = viewLayout?.let {
        logSuccess("Show Snackbar")
        val mSnackbar = Snackbar.make(it, "Novo app disponível!", Snackbar.LENGTH_INDEFINITE)
        mSnackbar.setAction("Instalar") { appUpdateManager.completeUpdate() }
        mSnackbar.setActionTextColor(activity.resources.getColor(android.R.color.holo_orange_light))
        mSnackbar.show()
    } ?: logError("Error Show SnackBar")

    /**
     * A non-OK result for the update request releases the listener, since no download follows a
     * declined or failed flow; an OK result keeps it so progress events keep arriving.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == UPDATE_REQUEST_CODE && resultCode != Activity.RESULT_OK) releaseListener()
        // Results without data are otherwise ignored even when the request code matches.
        if (data != null && requestCode == UPDATE_REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> logResult("RESULT_OK")
                Activity.RESULT_CANCELED -> logResult("RESULT_CANCELED")
                1 -> logResult("RESULT_IN_APP_UPDATE_FAILED")
            }
        }
    }

    private fun logResult(log: String) {
    }

    private fun logError(log: String) {
    }

    private fun logSuccess(log: String) {
    }

    /**
     * Shared by updateFlexible and onActivityResult; the same value must be used in both for
     * results to be recognised.
     */
    const val UPDATE_REQUEST_CODE: Int = 17360

}
