/*
 * Links the preview screen to its view model: observable state and frame, plus calls that wait,
 * start, pause and resume the loop.
 */
package co.galtalor.sdk.presentation.liveness.preview.viewmodels

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData

interface LivenessPreviewViewModel {
    var state: MutableLiveData<LivenessPreviewState>
    var currentImageBitmap: MutableLiveData<Bitmap>
    fun startImagesAnimation(imagesPaths: List<String>, imageViewWidth: Int, imageViewHeight: Int)
    fun onPauseImagesAnimation()
    fun onResumeImagesAnimation()
    fun waitUntilReady()
}
