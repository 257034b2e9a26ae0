/*
 * Contract for the liveness camera screen: observable state and progress, frame input, fallback
 * status, and setup, reset and start/stop lifecycle calls.
 */
package co.galtalor.sdk.presentation.liveness.camera.viewmodels

import androidx.lifecycle.MutableLiveData

interface LivenessCameraViewModel {

    val isFallbackEnabled : Boolean

    var state: MutableLiveData<LivenessCameraState>
    var livenessProgress: MutableLiveData<Int>

    fun prepareAmbient()
    fun clearStatus()
    fun resetFallbackStatus()
    fun updateImageFrame(imageFrame: ByteArray)
    fun onStart()
    fun onStop()

}
