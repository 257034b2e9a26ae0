/*
 * Extension functions that open one of three camera capture screens for a result, each with its
 * own request code.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera

import android.app.Activity
import org.jetbrains.anko.intentFor
import velralin.com.baseproject.coreUi.view.activitys.camera.ui.cnh.CameraCnhActivity
import velralin.com.baseproject.coreUi.view.activitys.camera.ui.document.CameraDocumentActivity
import velralin.com.baseproject.coreUi.view.activitys.camera.ui.selfieV2.SelfieActivity

/**
 * The caller's onActivityResult receives 1002 for this screen, 1003 for the document screen and
 * 1001 for the selfie screen.
 */
fun Activity.startCaptureCnh() {
    this.startActivityForResult(intentFor<CameraCnhActivity>(), 1002)
}

fun Activity.startCaptureDocument() {
    this.startActivityForResult(intentFor<CameraDocumentActivity>(), 1003)
}

fun Activity.startCaptureSelfieV2() {
    this.startActivityForResult(intentFor<SelfieActivity>(), 1001)
}
