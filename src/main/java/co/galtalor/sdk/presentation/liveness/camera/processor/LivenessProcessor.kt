/*
 * Turns camera frames into a staged capture: execute keeps only frames with exactly one face and a
 * still phone, saves them through SaveLivenessFileUseCase, and reports stage and progress to the
 * Listener. Frames are ignored until setupProcessor has built the detector and onStartProcessing
 * has set running; reset zeroes the counters these calls share.
 */
package co.galtalor.sdk.presentation.liveness.camera.processor

import co.galtalor.sdk.data.repositories.FilesRepositoryImpl
import co.galtalor.sdk.domain.usecases.SaveLivenessFileUseCase
import co.galtalor.sdk.metrics.events.GaltalorEventsManager
import co.galtalor.sdk.presentation.liveness.camera.viewmodels.LivenessCameraState
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import kotlin.math.sqrt

/**
 * Liveness capture, one frame at a time: searches for a single face, waits while the phone moves,
 * saves NEUTRAL_FRAMES frames of the serious face, then asks for a smile and saves SMILE_FRAMES
 * smiling frames. In fallback mode any face counts as smiling.
 */
class LivenessProcessor(private val listener: Listener) {

    /**
     * Hears each stage change and the progress from 0 to 100.
     */
    interface Listener {
        fun onStateChange(state: LivenessCameraState)
        fun onProgressChange(value: Int)
    }

    private var detector: FaceDetector? = null
    private var saveLivenessFileUseCase: SaveLivenessFileUseCase? = null
    private var state = LivenessCameraState.Value.PREPARING
    private var fallback = false
    private var running = false
    private var neutralSaved = 0
    private var smileSaved = 0

    /** Loads the face detector; frames are only analysed once this has run. */
    fun setupProcessor() {
        GaltalorEventsManager.registerFlowStatusEvent("Start", "LoadFaceDetectionModel")
        detector = FaceDetection.getClient(
            FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                .build()
        )
        GaltalorEventsManager.registerFlowStatusEvent("Completed", "LoadFaceDetectionModel")
    }

    /**
     * Notifies only on a real change, since execute sets the stage on every accepted frame.
     */
    private fun setState(value: LivenessCameraState.Value) {
        if (state != value) {
            state = value
            listener.onStateChange(LivenessCameraState(value))
        }
    }

    /**
     * Only the first start leaves PREPARING; a restart after onStopProcessing keeps the current
     * stage and counters.
     */
    fun onStartProcessing() {
        running = true
        if (state == LivenessCameraState.Value.PREPARING) setState(LivenessCameraState.Value.SEARCHING)
    }

    fun onStopProcessing() {
        running = false
    }

    fun toggleFallback(enabled: Boolean) {
        fallback = enabled
    }

    /**
     * Also the only way out of SUCCESS, after which execute accepts frames again.
     */
    fun reset() {
        neutralSaved = 0
        smileSaved = 0
        listener.onProgressChange(0)
        setState(LivenessCameraState.Value.SEARCHING)
    }

    suspend fun execute(data: LivenessData) {
        val faceDetector = detector ?: return
        val bitmap = data.bitmap ?: return
        if (!running || state == LivenessCameraState.Value.SUCCESS) return

        // Tasks.await blocks until detection ends; a failure only drops this frame and leaves
        // stage and counters as they were.
        val faces = try {
            Tasks.await(faceDetector.process(InputImage.fromBitmap(bitmap, 0)))
        } catch (e: Exception) {
            return
        }
        // Outside the smile stage, a lost or extra face restarts the capture from zero; during it
        // the saved serious frames are kept and the frame is just skipped.
        if (faces.size != 1) {
            if (state != LivenessCameraState.Value.CHALLENGE_CAPTURE) reset()
            return
        }
        // In the smile stage the smile prompt stays on screen instead of switching to HOLD_STEADY.
        if (isMoving(data.sensorData)) {
            if (state != LivenessCameraState.Value.CHALLENGE_CAPTURE) setState(LivenessCameraState.Value.HOLD_STEADY)
            return
        }
        val useCase = saveLivenessFileUseCase ?: SaveLivenessFileUseCase(FilesRepositoryImpl).also {
            saveLivenessFileUseCase = it
        }
        if (neutralSaved < NEUTRAL_FRAMES) {
            setState(LivenessCameraState.Value.NEUTRAL_CAPTURE)
            // Passes this frame's index, 0 to 7, and then counts it; the ninth accepted frame goes
            // to the smile branch.
            useCase.execute(bitmap, true, neutralSaved++)
        } else {
            setState(LivenessCameraState.Value.CHALLENGE_CAPTURE)
            // A missing smile probability counts as 0, so without fallback such a face never
            // passes.
            val smiling = fallback || (faces[0].smilingProbability ?: 0f) >= SMILE_PROBABILITY
            if (!smiling) return
            useCase.execute(bitmap, false, smileSaved++)
        }
        // Integer percentage: 3 serious frames give 300 / 10 = 30, and all 8 plus one smile give
        // 900 / 10 = 90.
        listener.onProgressChange((neutralSaved + smileSaved) * 100 / (NEUTRAL_FRAMES + SMILE_FRAMES))
        if (smileSaved == SMILE_FRAMES) setState(LivenessCameraState.Value.SUCCESS)
    }

    /**
     * Length of the reading as a vector: (0.6, 0.8, 0) gives 1.0, which is not above the limit, so
     * the phone counts as still; no reading also counts as still.
     */
    private fun isMoving(sensorData: Array<Float>?): Boolean {
        val values = sensorData ?: return false
        return sqrt(values.sumOf { (it * it).toDouble() }) > MAX_ACCELERATION
    }

    companion object {
        private const val NEUTRAL_FRAMES = 8
        private const val SMILE_FRAMES = 2
        private const val SMILE_PROBABILITY = 0.7f
        /** Linear acceleration (m/s²) above which the phone counts as moving. */
        private const val MAX_ACCELERATION = 1.0
    }
}
