/*
 * Wraps the ML Kit barcode scanner as a BaseImageAnalyzer. Each successful frame rebuilds the
 * overlay from scratch, so only the latest frame's codes are framed, and then reports the codes.
 * stop closes the scanner when CameraManager replaces this analyser.
 */
package velralin.com.baseproject.coreUi.view.generics.camera.core.camerax

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import barcode.ScanResult
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import velralin.com.baseproject.coreUi.view.generics.camera.core.cameraCallback.CameraXCallback

/**
 * Reads the codes in each frame and hands them to the callback; with showGraphs each code is
 * framed on the overlay.
 */
class QrCodeAnalyzer(
    override val graphicOverlay: GraphicOverlay,
    private val showGraphs: Boolean,
    private val callback: CameraXCallback?
) : BaseImageAnalyzer<List<Barcode>>() {

    /**
     * getClient without options looks for every supported barcode format.
     */
    private val scanner = BarcodeScanning.getClient()

    override fun detectInImage(image: InputImage): Task<List<Barcode>> = scanner.process(image)

    override fun stop() {
        scanner.close()
    }

    override fun onSuccess(results: List<Barcode>, graphicOverlay: GraphicOverlay, rect: Rect) {
        graphicOverlay.clear()
        if (showGraphs) {
            // Codes without a bounding box are not drawn but are still reported.
            results.mapNotNull { it.boundingBox }.forEach { box ->
                graphicOverlay.add(object : GraphicOverlay.Graphic(graphicOverlay) {
                    private val paint = Paint().apply {
                        color = Color.GREEN
                        style = Paint.Style.STROKE
                        strokeWidth = 6f
                    }

                    override fun draw(canvas: Canvas) {
                        // Mapping at draw time uses the overlay's size and lens at that moment.
                        canvas.drawRect(toViewRect(box, rect), paint)
                    }
                })
            }
        }
        // Posted even when nothing was added, so a frame with no codes erases the earlier boxes.
        graphicOverlay.postInvalidate()
        if (results.isNotEmpty()) callback?.barcodeCallback(results.map { ScanResult(it.rawValue) })
    }

    override fun onFailure(e: Exception) {
        graphicOverlay.clear()
    }
}
