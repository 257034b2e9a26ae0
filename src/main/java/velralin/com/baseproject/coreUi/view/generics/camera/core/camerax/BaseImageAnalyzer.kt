/*
 * Generic frame analyser for CameraX: subclasses supply the detector task, its stop step and the
 * success and failure handlers, and analyze connects them for each frame.
 */
package velralin.com.baseproject.coreUi.view.generics.camera.core.camerax

import android.annotation.SuppressLint
import android.graphics.Rect
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage

/**
 * Runs a detector on each preview frame and hands the results, with the frame's rect, to
 * onSuccess. The frame is closed once the detector is done, so the next one can arrive.
 */
abstract class BaseImageAnalyzer<T> : ImageAnalysis.Analyzer {

    abstract val graphicOverlay: GraphicOverlay

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        // A frame without a media image is still closed, since CameraX sends no new frame while
        // one is open.
        if (mediaImage == null) {
            imageProxy.close()
            return
        }
        // The frame's rotation lets the detector read it upright. The complete listener fires
        // after success and failure alike, so every frame gets closed.
        detectInImage(InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees))
            .addOnSuccessListener { results -> onSuccess(results, graphicOverlay, mediaImage.cropRect) }
            .addOnFailureListener { onFailure(it) }
            .addOnCompleteListener { imageProxy.close() }
    }

    protected abstract fun detectInImage(image: InputImage): Task<T>

    abstract fun stop()

    protected abstract fun onSuccess(results: T, graphicOverlay: GraphicOverlay, rect: Rect)

    protected abstract fun onFailure(e: Exception)
}
