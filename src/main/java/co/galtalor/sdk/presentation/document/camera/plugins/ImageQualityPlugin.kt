package co.galtalor.sdk.presentation.document.camera.plugins

import co.galtalor.sdk.core.ImageQualityMetrics
import co.galtalor.sdk.domain.processor.GaltalorPlugin
import co.galtalor.sdk.domain.processor.GaltalorPluginListener
import co.galtalor.sdk.presentation.document.camera.processor.DocumentCaptureData

/**
 * Checks one frame against the quality thresholds; the listener gets onSuccess, or onFailure with
 * the first check that failed.
 */
class ImageQualityPlugin(
    private val nativeBridge: DocumentCaptureNativeBridge,
    override var listener: GaltalorPluginListener
) : GaltalorPlugin<DocumentCaptureData> {

    fun getQualityMetrics(input: DocumentCaptureData): ImageQualityMetrics =
        ImageQualityMetrics(nativeBridge.getQualityMetrics(input.mat))

    override fun execute(input: DocumentCaptureData) {
        val metrics = getQualityMetrics(input)
        val error = when {
            !metrics.qMetricsOk -> POSITION_ERROR
            metrics.qMetricMLightness > metrics.qConfigLightMaxMeanThreshold -> TOO_BRIGHT_ERROR
            metrics.qMetricMLightness < metrics.qConfigLightMinMeanThreshold -> TOO_DARK_ERROR
            metrics.qMetricMSharpness < metrics.qConfigSharpThreshold -> SHARPNESS_ERROR
            metrics.qMetricMReflection > metrics.qConfigReflexThreshold -> REFLECTION_ERROR
            else -> null
        }
        if (error == null) listener.onSuccess() else listener.onFailure(error)
    }

    companion object {
        const val POSITION_ERROR = "POSITION_ERROR"
        const val TOO_BRIGHT_ERROR = "TOO_BRIGHT_ERROR"
        const val TOO_DARK_ERROR = "TOO_DARK_ERROR"
        const val SHARPNESS_ERROR = "SHARPNESS_ERROR"
        const val REFLECTION_ERROR = "REFLECTION_ERROR"
    }
}
