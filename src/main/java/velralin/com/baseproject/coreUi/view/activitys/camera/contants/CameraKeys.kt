/*
 * Holds the key SELFIE_MODE, a string equal to its own name.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.contants

object CameraKeys {
    const val SELFIE_MODE = "SELFIE_MODE"
}
