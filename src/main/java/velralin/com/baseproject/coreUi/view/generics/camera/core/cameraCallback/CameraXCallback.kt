/*
 * QrCodeAnalyzer calls this only for frames that yield at least one code.
 */
package velralin.com.baseproject.coreUi.view.generics.camera.core.cameraCallback

import barcode.ScanResult

/** Receives the codes read in a preview frame of a QRCODE camera. */
interface CameraXCallback {
    fun barcodeCallback(barcodes: List<ScanResult>)
}
