package co.galtalor.sdk.presentation.document.camera.plugins

import co.galtalor.toolkit.GaltaLorNativeCV
import org.opencv.core.Mat

/** Hands frames to the native document checks. */
object DocumentCaptureNativeBridge {
    private const val METRICS_SIZE = 38

    /** Metrics of the frame; all zeros (not OK) when there is no frame yet. */
    fun getQualityMetrics(mat: Mat?): IntArray =
        if (mat == null || mat.empty()) IntArray(METRICS_SIZE)
        else GaltaLorNativeCV.getQualityMetrics(mat.nativeObjAddr)
}
