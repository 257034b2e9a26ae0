/*
 * Runs the preview frame loop on a Handler created by startImagesAnimation. waitUntilReady posts
 * LOADING from a Timer thread after 50 ms. startImagesAnimation then stores the paths and view
 * size, sets ANIMATING and schedules the first frame. Each onRun decodes the next path scaled to
 * the view, rounds its corners, publishes it and schedules itself again after 100 ms while
 * animating is true. Pause clears that flag, so the chain stops after the frame already queued,
 * and resume sets it and schedules again.
 */
package co.galtalor.sdk.presentation.liveness.preview.viewmodels

import android.graphics.Bitmap
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.galtalor.sdk.core.utils.BitmapUtils
import co.galtalor.sdk.presentation.liveness.preview.util.ImagesAnimationRunnable
import java.util.Timer
import java.util.TimerTask

class LivenessPreviewViewModelImpl : ViewModel(), LivenessPreviewViewModel, ImagesAnimationRunnable.Contract {
    private var imagesAnimationRunnable: ImagesAnimationRunnable? = null
    private val imagePaths = mutableListOf<String>()
    override var state: MutableLiveData<LivenessPreviewState> = MutableLiveData(LivenessPreviewState.LOADING)
    override var currentImageBitmap: MutableLiveData<Bitmap> = MutableLiveData(null)
    private var currentImageIndex = 0
    private var handler: Handler? = null
    /**
     * Read by onRun to decide whether to queue the next frame.
     */
    private var animating = false

    private var imageViewWidth = 0
    private var imageViewHeight = 0

    companion object {
        /**
         * 100 ms per frame, about ten frames per second.
         */
        const val FRAME_DURATION_IN_MILLIS: Long = 100
        const val LOADING_DELAY_IN_MILLIS: Long = 50
    }

    private fun startAnimation() {
        handler?.postDelayed(imagesAnimationRunnable, FRAME_DURATION_IN_MILLIS)
    }

    override fun onPauseImagesAnimation() {
        // Checked because in LOADING there is no handler or runnable yet.
        if (state.value == LivenessPreviewState.ANIMATING) {
            animating = false
        }
    }

    override fun onResumeImagesAnimation() {
        if (state.value == LivenessPreviewState.ANIMATING) {
            animating = true
            startAnimation()
        }
    }

    override fun onRun() {
        val imagePath = imagePaths[currentImageIndex]
        // The index wraps around, so with 10 paths, index 9 is followed by 0 and the loop never
        // ends on its own; an empty list makes the lookup above throw.
        currentImageIndex = (currentImageIndex + 1) % imagePaths.size
        val bitmap = (BitmapUtils.load(imagePath, imageViewWidth, imageViewHeight))
        val roundedCornersBitmap = BitmapUtils.getRoundedCornersBitmap(bitmap, 0.03f, 2)
        currentImageBitmap.postValue(roundedCornersBitmap)
        if (animating) {
            handler?.postDelayed(imagesAnimationRunnable, FRAME_DURATION_IN_MILLIS)
        }
    }

    override fun startImagesAnimation(imagesPaths: List<String>, imageViewWidth: Int, imageViewHeight: Int) {
        // Set first because onResumeImagesAnimation below only schedules in ANIMATING.
        state.value = LivenessPreviewState.ANIMATING

        this.imageViewWidth = imageViewWidth
        this.imageViewHeight = imageViewHeight

        imagePaths.addAll(imagesPaths)
        imagesAnimationRunnable = ImagesAnimationRunnable(this)
        // The no-argument Handler binds to the looper of the calling thread, here the activity's
        // main thread.
        handler = Handler()
        currentImageIndex = 0
        // Reset together with the index, so every start begins at the first path.
        animating = true
        onResumeImagesAnimation()
    }

    override fun waitUntilReady() {
        Timer().schedule(object : TimerTask() {
            override fun run() {
                // postValue because TimerTask runs on the Timer's own thread, not the main thread.
                state.postValue(LivenessPreviewState.LOADING)
            }
        }, LOADING_DELAY_IN_MILLIS)
    }
}
