/*
 * Front-camera selfie screen with face detection, built on BaseCameraFragment. It hides navigation
 * and camera switching and shows the take-photo button. Each captured bitmap goes to the shared
 * SelfieViewModel, which raises the preview flag. Once the camera is ready, it registers a
 * broadcast receiver whose actions take a picture. It also wires the flash button to cycle off,
 * auto, on, calling the camera manager and playing the button's matching animation. The receiver
 * is unregistered in onDestroyView.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.ui.selfieV2.flow

import android.graphics.Bitmap
import android.view.View

import androidx.lifecycle.Observer

import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.activitys.camera.broadcast.BroadcastHelper
import velralin.com.baseproject.coreUi.view.activitys.camera.ui.selfie.FlashImageView2
import velralin.com.baseproject.coreUi.view.activitys.camera.ui.selfieV2.SelfieViewModel
import velralin.com.baseproject.coreUi.view.generics.camera.core.camerax.CameraManager
import velralin.com.baseproject.coreUi.view.generics.camera.core.enumCamera.CameraSelect
import velralin.com.baseproject.coreUi.view.generics.camera.core.enumCamera.CameraType
import velralin.com.baseproject.coreUi.view.generics.camera.view.universalCamera.BaseCameraFragment
import velralin.com.baseproject.toolbox.extentions.system.defaultToast
import velralin.com.baseproject.toolbox.extentions.system.logE
import velralin.com.baseproject.toolbox.extentions.vars.getSpannedText

class CameraFragmentV3 : BaseCameraFragment<SelfieViewModel>() {

    override fun getCameraSelectedInit(): CameraSelect = CameraSelect.FRONT

    override fun getCameraType(): CameraType = CameraType.FACE_DETECTION

    /**
     * flashStatus starts equal to flashOff (0), so the first tap moves to auto.
     */
    private var flashStatus = 0
    private var flashOff = 0
    private val flashAuto = 1
    private val flashOn = 2

    private var broadcastReceiver: BroadcastHelper? = null

    override fun getCameraMenssage(): String {
        return resources.getString(R.string.label_info_selfie)
    }

    override fun getCameraMask(): Int? {
        return null
    }

    override fun getShowNavigation(): Boolean {
        return false
    }

    override fun getShowTakePhotoButtom(): Boolean {
        return true
    }

    override fun getShowSwitchCamera(): Boolean {
        return false
    }

    override fun onFinishLoadViewModel(viewModel: SelfieViewModel) {
        viewModel.showMsg.observe(this, Observer {
            if (it == true) {
                getString(R.string.msg_selfie_buttom).getSpannedText().let {
                    defaultToast(it)
                }
            }
        })
        // This is called after the observer is registered, so a raised flag reaches it and shows
        // the spanned toast.
        viewModel.showMsg()
    }

    override fun imageCapture(image: Bitmap) {
        viewModel.setImageCaptured(image)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        broadcastReceiver?.unregisterReceiverKeyEvent()
    }

    private fun setupBroadcastReceiver() {
        // The receiver is tied to the host activity and forwards every received key code to
        // takePicture, without checking which key it was.
        broadcastReceiver = BroadcastHelper(requireActivity(),
            object : BroadcastHelper.OnClickActionReceiver {
                override fun receiveAction(keyCode: Int) {
                    takePicture()
                }
            })
    }

    override fun cameraReady(manager: CameraManager) {
        setupBroadcastReceiver()

        with(requireView().findViewById<FlashImageView2>(R.id.btnCameraSelfieFlash)) {
            // The flash button is hidden when the front camera reports no flash, so the cycle
            // below can only start where a flash exists.
            visibility =
                if (cameraManager.hasFlashForFrontCamera()) View.VISIBLE else View.GONE
            setOnClickListener {
                setFlashStatusTrade()
            }
        }

        manager.setCallbackCenter {
            logE("CENTER", "TEST")
        }
    }

    private fun setFlashStatusTrade() {
        // Worked cycle: status 0 calls flashAuto and becomes 1, 1 calls flashOn and becomes 2, and
        // 2 calls flashOff and returns to 0. Each step also plays the matching button animation.
        flashStatus = if (flashStatus == flashOff) {
            cameraManager.flashAuto()
            requireView().findViewById<FlashImageView2>(R.id.btnCameraSelfieFlash)
                .flashOffToAuto()
            flashAuto
        } else if (flashStatus == flashAuto) {
            cameraManager.flashOn()
            requireView().findViewById<FlashImageView2>(R.id.btnCameraSelfieFlash)
                .flashAutoToOn()
            flashOn
        } else if (flashStatus == flashOn) {
            cameraManager.flashOff()
            requireView().findViewById<FlashImageView2>(R.id.btnCameraSelfieFlash)
                .flashOnToOff()
            flashOff
        } else {
            // Any value outside 0 to 2 falls back to off, with the on-to-off animation.
            cameraManager.flashOff()
            requireView().findViewById<FlashImageView2>(R.id.btnCameraSelfieFlash)
                .flashOnToOff()
            flashOff
        }
    }
}
