package co.galtalor.sdk.presentation.document.camera.processor

import co.galtalor.sdk.domain.processor.GaltalorPipelineImpl
import co.galtalor.sdk.domain.processor.GaltalorPipelineListener
import co.galtalor.sdk.presentation.document.camera.plugins.DocumentCaptureNativeBridge
import co.galtalor.sdk.presentation.document.camera.plugins.ImageQualityPlugin
import co.galtalor.sdk.presentation.document.camera.viewmodels.DocumentCaptureState

/**
 * Automatic capture: each frame goes through the quality checks. A good frame asks the user to
 * hold steady, a second good frame in a row asks for the picture (SAVING); a bad frame goes back
 * to CHECKING_QUALITY with the failed check. In fallback mode the frames are ignored and the
 * user takes the picture.
 */
internal class DocumentCaptureProcessor(private val listener: Listener) {

    interface Listener {
        fun onStateChange(state: DocumentCaptureState)
    }

    private val checksListener = object : GaltalorPipelineListener {
        override fun onSuccess() {
            if (state.value == DocumentCaptureState.Value.HOLD_STEADY) {
                setState(DocumentCaptureState(DocumentCaptureState.Value.SAVING))
            } else {
                setState(DocumentCaptureState(DocumentCaptureState.Value.HOLD_STEADY))
            }
        }

        override fun onFailure(type: String) {
            setState(DocumentCaptureState(DocumentCaptureState.Value.CHECKING_QUALITY, type))
        }
    }
    private val pipeline = GaltalorPipelineImpl<DocumentCaptureData>(checksListener).apply {
        addPlugin(ImageQualityPlugin(DocumentCaptureNativeBridge, this))
    }
    private var state = DocumentCaptureState(DocumentCaptureState.Value.CHECKING_QUALITY)
    private var fallback = false
    private var running = false

    private fun setState(newState: DocumentCaptureState) {
        state = newState
        listener.onStateChange(newState)
    }

    fun onStartProcessing(initialState: DocumentCaptureState) {
        running = true
        setState(initialState)
    }

    fun onStopProcessing() {
        running = false
    }

    fun execute(data: DocumentCaptureData) {
        if (!running || fallback) return
        when (state.value) {
            DocumentCaptureState.Value.CHECKING_QUALITY,
            DocumentCaptureState.Value.HOLD_STEADY -> pipeline.execute(data)
            else -> Unit
        }
    }

    /** The picture has been saved. */
    fun onSuccess() {
        setState(DocumentCaptureState(DocumentCaptureState.Value.SUCCESS))
    }

    fun toggleFallback(enabled: Boolean) {
        fallback = enabled
        if (enabled) setState(DocumentCaptureState(DocumentCaptureState.Value.FALLBACK))
    }

    fun reset() {
        if (fallback) {
            setState(DocumentCaptureState(DocumentCaptureState.Value.FALLBACK))
        } else {
            state = DocumentCaptureState(DocumentCaptureState.Value.CHECKING_QUALITY)
        }
    }
}
