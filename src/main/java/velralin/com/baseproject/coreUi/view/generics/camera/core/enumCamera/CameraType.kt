/*
 * CameraManager builds a QrCodeAnalyzer for QRCODE and the face processor otherwise.
 */
package velralin.com.baseproject.coreUi.view.generics.camera.core.enumCamera

/** What the camera screen analyses in each preview frame. */
enum class CameraType {
    FACE_DETECTION,
    QRCODE
}
