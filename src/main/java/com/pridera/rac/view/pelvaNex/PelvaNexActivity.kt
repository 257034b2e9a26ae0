/*
 * Runs a back-camera QR scanner that turns decoded codes into rental requests and sends them to
 * the view model for checking. Two observers react to the view model: one toggles the progress
 * indicator, the other shows the result sheet or an invalid-code toast. The handled flag lets only
 * one request be checked at a time.
 */
package com.pridera.rac.view.pelvaNex

import android.graphics.Bitmap
import androidx.lifecycle.Observer
import app.barcode.result.BarcodeResultFragment
import app.qrcode.parseRentalQrCode
import app.rent.nav.startRentWithQr
import app.pelvanex.PelvaNexViewModel
import velralin.com.baseproject.coreUi.view.generics.camera.core.camerax.CameraManager
import velralin.com.baseproject.coreUi.view.generics.camera.core.enumCamera.CameraSelect
import velralin.com.baseproject.coreUi.view.generics.camera.core.enumCamera.CameraType
import velralin.com.baseproject.coreUi.view.generics.camera.view.universalCamera.BaseCameraActivity
import velralin.com.baseproject.toolbox.extentions.system.toast

class PelvaNexActivity : BaseCameraActivity<PelvaNexViewModel>() {
  override fun onFinishLoadViewModel(viewModel: PelvaNexViewModel) {
    viewModel.loading.observe(this) { state ->
      state?.let {
        if (it) {
          showProgress()
        } else {
          hideProgress()
        }
      }
    }
    // A true value opens the result sheet with the request held in requestLiveData at that moment.
    // If that request is null, or the value is false, the invalid-code path runs instead.
    viewModel.loadingLiveData.observe(this, Observer { state ->
      state?.let {
        if (it) {
          val request = viewModel.requestLiveData.value
          if (request == null) {
            notifyInvalidQr()
          } else {
            BarcodeResultFragment.show(
              supportFragmentManager,
              request = request,
              group = viewModel.rentResponse,
              callback = { selectedRequest ->
                handled = false
                startRentWithQr(selectedRequest)
                finish()
              },
              callbackDismiss = {
                handled = false
              }
            )
          }
        } else {
          notifyInvalidQr()
        }
      }
    })
  }

  override fun getShowSwitchCamera(): Boolean {
    return false
  }

  override fun getShowTakePhotoButtom(): Boolean {
    return false
  }

  /**
   * Photo capture is hidden by the flag above, so captured bitmaps are ignored.
   */
  override fun imageCapture(image: Bitmap) {
    return
  }

  override fun getShowNavigation(): Boolean {
    return false
  }

  override fun cameraReady(manager: CameraManager) {
    setQrCodeShowGraphs(true)
    setQrCodeCallback {
      // Null or unparseable scans are dropped silently and leave handled unchanged.
      it?.parseRentalQrCode()?.let { request ->
        if (!handled) {
          handled = true
          viewModel?.verifyRequest(request)
        }
      }
    }
  }

  override fun getCameraSelectedInit(): CameraSelect {
    return CameraSelect.BACK
  }

  override fun getCameraType(): CameraType {
    return CameraType.QRCODE
  }

  /**
   * Set when a request is sent for checking. Cleared on an invalid code, on dismissing the sheet,
   * or on choosing a request.
   */
  private var handled: Boolean = false

  /**
   * Clearing the flag here lets the next scanned code be checked.
   */
  private fun notifyInvalidQr() {
    handled = false
    toast("QRCode Inválido")
  }
}
