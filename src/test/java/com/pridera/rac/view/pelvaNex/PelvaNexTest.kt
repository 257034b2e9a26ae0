package com.pridera.rac.view.pelvaNex

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import app.rental.request.RentPriceRequest
import br.com.jalvonex.movida.R
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import velralin.com.baseproject.coreUi.view.activitys.camera.CameraDevice
import velralin.com.baseproject.coreUi.view.activitys.camera.ShadowImageAnalysis
import velralin.com.baseproject.coreUi.view.activitys.camera.ShadowImageCapture
import velralin.com.baseproject.toolbox.extentions.crypto.aesEncrypt

/** The rental QR code of a car in the store, read by the camera. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowImageCapture::class, ShadowImageAnalysis::class])
class PelvaNexTest {
    private val device = Device()

    /** The camera sees a rental QR code for the car of this vehicle code. */
    private fun scan(vehicleCode: String): PelvaNexActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val request = RentPriceRequest(group = vehicleCode, vehicleCode = vehicleCode, pickupLocation = "SPO01")
        val code = "movida:" + Gson().toJson(request).aesEncrypt(app.getString(R.string.qr_code_aes_key))!!.replace("\n", "")
        val matrix = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 600, 600)
        CameraDevice.scene = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).apply {
            for (y in 0 until 600) for (x in 0 until 600) setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        }
        val screen = device.open(Intent(app, PelvaNexActivity::class.java), 1500) as PelvaNexActivity
        CameraDevice.showFrame()
        device.run(2500)
        return screen
    }

    @Test
    fun codeOfAnUnknownCarIsRefused() {
        scan("ZZZZ")

        assertEquals("QRCode Inválido", ShadowToast.getTextOfLatestToast())
    }
}
