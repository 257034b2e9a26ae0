/*
 * Keeps the latest camera frame and linear-acceleration reading, and while started runs a
 * coroutine loop that every 100 ms decodes the frame to a bitmap and passes both to a
 * LivenessProcessor. The processor reports back through onStateChange and onProgressChange, which
 * use postValue so they can be called off the main thread. prepareAmbient must come first: it
 * creates the processor and sets the fallback start time, and until then every processor call is
 * skipped. onStart and onStop register the sensor listener and start or cancel the loop.
 */
package co.galtalor.sdk.presentation.liveness.camera.viewmodels

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.galtalor.sdk.core.SdkConfig
import co.galtalor.sdk.core.utils.BitmapUtils
import co.galtalor.sdk.presentation.liveness.camera.processor.LivenessData
import co.galtalor.sdk.presentation.liveness.camera.processor.LivenessProcessor

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LivenessCameraViewModelImpl(private val sensorManager: SensorManager?) : ViewModel(), LivenessCameraViewModel, SensorEventListener,
    LivenessProcessor.Listener {

    companion object {

        private const val PROCESSING_JOB_DELAY = 100L
        private const val NANO_TO_MILLI_DIVISOR = 1_000_000
        private const val BITMAP_WIDTH = 2048
        /**
         * Companion var, so a change made by isGooglePlayServicesOk applies to every instance for
         * the rest of the process.
         */
        private var MILLIS_TO_TRIGGER_FALLBACK = 30000  //30 seconds timeout as default. If Google API's are not installed, this will be changed
    }

    //UI updates
    override var state: MutableLiveData<LivenessCameraState> = MutableLiveData(LivenessCameraState(LivenessCameraState.Value.PREPARING))
    override var livenessProgress: MutableLiveData<Int> = MutableLiveData(0)

    private var processingJob: Job? = null
    private var processor: LivenessProcessor? = null

    /**
     * Milliseconds derived from nanoTime, so it is monotonic, not wall-clock; set by
     * prepareAmbient and resetFallbackStatus.
     */
    private var startTimeInMillis : Long = -1
    private var fallbackEnabled = false

    private var currentImageFrame: ByteArray? = null
    private var currentSensorData: Array<Float>? = null

    private val linearAccelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)

    private fun checkFallbackStatus() {

        if (!SdkConfig.livenessFallbackEnabled) { return }

        // The flag is never cleared here. Once past the threshold, toggleFallback(true) is sent on
        // every tick until the start time is reset.
        if (shouldEnableFallback()) {
            fallbackEnabled = true
            processor?.toggleFallback(fallbackEnabled)
        }

    }

    private fun getCurrentDataForProcessor(): LivenessData {
        // The frame is decoded again on each tick even if unchanged; with no frame yet, the bitmap
        // is null.
        val imageBitmap = currentImageFrame?.let {
            BitmapUtils.getSubsampledBitmapFromByteArray(it, BITMAP_WIDTH)
        }
        return LivenessData(imageBitmap, currentSensorData)
    }

    private fun shouldEnableFallback(): Boolean {
        // Example: start at 5000 ms, now 35000 ms, so 30000 >= 30000 and fallback triggers.
        return System.nanoTime() / NANO_TO_MILLI_DIVISOR - startTimeInMillis >= MILLIS_TO_TRIGGER_FALLBACK
    }

    override fun clearStatus() {
        processor?.reset()
        resetFallbackStatus()
    }

    override val isFallbackEnabled: Boolean
        get() = fallbackEnabled

    @VisibleForTesting
    fun getProcessor(): LivenessProcessor {
        return LivenessProcessor(this)
    }

    fun isGooglePlayServicesOk(isOk: Boolean){
        if(!isOk) {
            // Passing true leaves the current threshold as it is.
            MILLIS_TO_TRIGGER_FALLBACK = 10000
        }
    }

    @VisibleForTesting
    fun launchProcessingJob(): Job {
        // GlobalScope is not tied to the ViewModel; the loop stops only when processingJob is
        // cancelled, and each delay is where cancellation takes effect.
        return GlobalScope.launch {
            delay(PROCESSING_JOB_DELAY)
            while (true) {
                checkFallbackStatus()
                processor?.execute(getCurrentDataForProcessor())
                delay(PROCESSING_JOB_DELAY)
            }
        }
    }


    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        /** intentionally not implemented */
    }

    override fun onProgressChange(value: Int) {
        livenessProgress.postValue(value)
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            // Copies x, y and z into a new array so the loop reads a fixed snapshot; other sensor
            // types are ignored.
            Sensor.TYPE_LINEAR_ACCELERATION -> currentSensorData = arrayOf(event.values[0], event.values[1], event.values[2])
        }
    }

    override fun onStart() {
        sensorManager?.registerListener(this, linearAccelerometer, SensorManager.SENSOR_DELAY_NORMAL)
        processor?.onStartProcessing()

        // Cancels any earlier loop so a repeated onStart does not leave two running.
        processingJob?.cancel()
        processingJob = null
        processingJob = launchProcessingJob()

    }

    override fun onStateChange(state: LivenessCameraState) {
        this.state.postValue(state)
    }

    override fun onStop() {
        sensorManager?.unregisterListener(this)
        processingJob?.cancel()
        processingJob = null

        processor?.onStopProcessing()
    }

    override fun prepareAmbient() {
        processor = getProcessor()
        // Uses setValue, so this must run on the main thread.
        state.value = LivenessCameraState(LivenessCameraState.Value.PREPARING)
        startTimeInMillis = System.nanoTime() / NANO_TO_MILLI_DIVISOR
        processor?.setupProcessor()
    }

    override fun resetFallbackStatus() {
        startTimeInMillis = System.nanoTime() / NANO_TO_MILLI_DIVISOR
    }

    override fun updateImageFrame(imageFrame: ByteArray) {
        currentImageFrame = imageFrame
    }


}
