/*
 * Runs ML Kit face detection on each analyzed frame, in fast mode with all face contours, by
 * filling the detectInImage, onSuccess, onFailure and stop hooks of BaseImageAnalyzer. Each
 * successful result replaces the overlay's graphics with one FaceContourGraphic per detected face,
 * built with the given rect, and then requests a redraw. stop closes the detector, and detection
 * failures are only logged.
 */
package velralin.com.baseproject.coreUi.view.generics.camera.core.vision.faceDetection

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import java.io.IOException
import velralin.com.baseproject.coreUi.view.generics.camera.core.camerax.BaseImageAnalyzer
import velralin.com.baseproject.coreUi.view.generics.camera.core.camerax.GraphicOverlay
import velralin.com.baseproject.toolbox.extentions.system.logE

class FaceContourDetectionProcessor(
    private val view: GraphicOverlay,
    private val centerRect: Rect?,
    private val callbackCenter: (() -> Unit)? = null
) : BaseImageAnalyzer<List<Face>>() {

    private val realTimeOpts: FaceDetectorOptions =
        FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
            .build()

    private val detector: FaceDetector = FaceDetection.getClient(realTimeOpts)

    override val graphicOverlay: GraphicOverlay
        get() = view

    override fun detectInImage(image: InputImage): Task<List<Face>> {
        return detector.process(image)
    }

    override fun stop() {
        try {
            detector.close()
        } catch (e: IOException) {
            logE(this, "Exception thrown while trying to close Face Detector: $e")
        }
    }

    override fun onSuccess(
        results: List<Face>,
        graphicOverlay: GraphicOverlay,
        rect: Rect
    ) {
        // Clearing first keeps faces from the previous frame off screen; an empty result list
        // leaves the overlay blank.
        graphicOverlay.clear()
        for (face in results) {
            val faceGraphic = FaceContourGraphic(graphicOverlay, face, rect)
            graphicOverlay.add(faceGraphic)
        }
        // postInvalidate can be called from any thread, so the redraw request does not depend on
        // which thread delivers the result.
        graphicOverlay.postInvalidate()
    }

    override fun onFailure(e: Exception) {
        logE(this, "Face Detector failed.$e")
    }
}
