/*
 * Drives document capture. onStart builds the processor once, gives it a starting state of
 * FALLBACK or CHECKING_QUALITY, and launches a loop. Every PROCESSING_JOB_DELAY ms the loop checks
 * the fallback timer and hands the processor the latest frame stored by updateImageFrame. The
 * processor reports states back through onStateChange, which republishes them on the LiveData that
 * getState exposes. savePicture writes to the path from setPicturePath on the IO dispatcher, and
 * onStop or clearStatus cancel the loop and reset the processor.
 */
package co.galtalor.sdk.presentation.document.camera.viewmodels

import android.graphics.Bitmap

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.galtalor.sdk.configs.RemoteConfigsProvider
import co.galtalor.sdk.data.repositories.FilesRepositoryImpl
import co.galtalor.sdk.domain.usecases.SaveFileUseCase
import co.galtalor.sdk.presentation.document.camera.processor.DocumentCaptureData
import co.galtalor.sdk.presentation.document.camera.processor.DocumentCaptureProcessor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.opencv.core.Mat

internal class DocumentCaptureViewModel(
    private var saveFileUseCase: SaveFileUseCase = SaveFileUseCase(FilesRepositoryImpl)
) : ViewModel(),
    DocumentCaptureProcessor.Listener {
    private var currentImageFrame: Mat? = null
    private var fallbackEnabled = false

    private var pictureFilePath: String = ""
    private var processingJob: Job? = null
    private var processor: DocumentCaptureProcessor? = null

    /**
     * Start of the fallback timer in monotonic milliseconds; it holds -1 until resetFallbackStatus
     * sets it.
     */
    private var startTimeInMillis = -1L
    private val _state = MutableLiveData<DocumentCaptureState>()

    private fun checkFallbackStatus() {
        // Enabling is one-way: no method here sets fallbackEnabled back to false, so later calls
        // return early.
        if (!RemoteConfigsProvider.USE_DOCUMENT_FALLBACK || fallbackEnabled || !shouldTriggerFallback()) return
        fallbackEnabled = true
        processor?.toggleFallback(true)
    }

    private fun getCurrentDataForProcessor(): DocumentCaptureData = DocumentCaptureData(this.currentImageFrame)

    /**
     * In fallback mode the view model posts SUCCESS itself instead of going through the processor;
     * a failed save is swallowed and posts no state.
     */
    private fun savePictureForFallback(picture: Bitmap) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                saveFileUseCase.execute(picture, pictureFilePath)
                _state.postValue(DocumentCaptureState(DocumentCaptureState.Value.SUCCESS))
            } catch (e: Exception) {
            }
        }
    }

    private fun shouldTriggerFallback(): Boolean {
        // Dividing nanoTime by 1,000,000 gives monotonic ms; e.g. start 5,000, now 15,000, and a
        // trigger time of 10 gives elapsed 10,000 ≥ 10,000, so fallback fires.
        val currentTimeInMillis = System.nanoTime() / NANO_TO_MILLI_DIVISOR
        val elapsedTime = currentTimeInMillis - startTimeInMillis
        return elapsedTime >= MILLIS_TO_TRIGGER_FALLBACK
    }

    /**
     * Unlike onStop, this does not call onStopProcessing; it only stops the loop and resets the
     * processor.
     */
    fun clearStatus() {
        processingJob?.cancel()
        processingJob = null
        processor?.reset()
    }

    @VisibleForTesting
    fun getProcessor(listener: DocumentCaptureProcessor.Listener) = DocumentCaptureProcessor(listener)

    fun getState(): LiveData<DocumentCaptureState> = _state

    fun isFallbackEnabled(): Boolean = fallbackEnabled

    @VisibleForTesting
    fun launchProcessingJob() =
        GlobalScope.launch {
            delay(PROCESSING_JOB_DELAY)
            while (true) {
                checkFallbackStatus()
                // With no processor the tick is skipped, but the loop keeps running.
                processor?.let { documentCaptureProcessor ->
                    val frame = getCurrentDataForProcessor()
                    documentCaptureProcessor.execute(frame)
                }
                delay(PROCESSING_JOB_DELAY)
            }
        }

    fun onStart() {
        // The processor is created once and reused on later starts.
        if (processor == null) processor = getProcessor(this)

        if (fallbackEnabled) {
            processor?.onStartProcessing(DocumentCaptureState(DocumentCaptureState.Value.FALLBACK))
        } else {
            processor?.onStartProcessing(DocumentCaptureState(DocumentCaptureState.Value.CHECKING_QUALITY))
        }
        processingJob = launchProcessingJob()
    }

    override fun onStateChange(state: DocumentCaptureState) {
        // postValue is used because this is called from background coroutines.
        _state.postValue(state)
    }

    fun onStop() {
        processingJob?.cancel()
        processingJob = null
        processor?.onStopProcessing()
        processor?.reset()
    }

    fun resetFallbackStatus() {
        // Restarts the timer only while fallback is off, so an active fallback is not
        // reconsidered.
        if (!fallbackEnabled) {
            this.startTimeInMillis = System.nanoTime() / NANO_TO_MILLI_DIVISOR
        }
    }

    fun savePicture(picture: Bitmap) {
        if (fallbackEnabled) {
            savePictureForFallback(picture)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                saveFileUseCase.execute(picture, pictureFilePath)
                processor?.onSuccess()
            } catch (e: Exception) {
                // A failed save resets the processor instead of posting an error state.
                processor?.reset()
            }
        }
    }

    fun setPicturePath(pictureFilePath: String) {
        this.pictureFilePath = pictureFilePath
    }

    fun updateImageFrame(imageFrame: Mat) {
        this.currentImageFrame = imageFrame
    }

    companion object {
        private const val NANO_TO_MILLI_DIVISOR = 1000000
        const val PROCESSING_JOB_DELAY = 500L
        /**
         * The config value is treated as seconds and turned into ms once, when the companion
         * object is initialized.
         */
        private val MILLIS_TO_TRIGGER_FALLBACK = RemoteConfigsProvider.FALLBACK_TRIGGER_TIME * 1000
    }
}
