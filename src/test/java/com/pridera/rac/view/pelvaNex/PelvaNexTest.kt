/*
 * Feeds a generated QR image to the store scanner through the camera shadows and checks what
 * happens next. scan serializes a RentPriceRequest with Gson, encrypts it with the app's AES key
 * string and adds a fixed prefix. It draws the QR matrix into a bitmap set as the camera scene,
 * opens the scanner and pushes frames. A known vehicle code leads to a result dialog whose confirm
 * button starts the rent wizard with the request; an unknown code gets a toast. Native graphics
 * mode gives the bitmap real pixels for the analyzer to read.
 */
package com.pridera.rac.view.pelvaNex

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.rental.request.RentPriceRequest
import app.resources.ViewIds
import br.com.jalvonex.movida.R
import com.pridera.rac.view.rentFlowV3.RentActivityV3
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
import java.time.Duration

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
        // Grants the permissions before the screen opens, so the camera can start right away.
        device.allowPermissions()
        val request = RentPriceRequest(group = vehicleCode, vehicleCode = vehicleCode, pickupLocation = "SPO01")
        // The payload is the prefix plus the encrypted JSON with every line break stripped, so the
        // QR code holds one unbroken string.
        val code = "movida:" + Gson().toJson(request).aesEncrypt(app.getString(R.string.qr_code_aes_key))!!.replace("\n", "")
        val matrix = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 600, 600)
        // Paints every point of the 600x600 matrix: black where the bit is set, white elsewhere.
        CameraDevice.scene = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).apply {
            for (y in 0 until 600) for (x in 0 until 600) setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        }
        val screen = device.open(Intent(app, PelvaNexActivity::class.java), 1500) as PelvaNexActivity
        // Cleared before any frame arrives, so the latest toast can only come from this scan.
        ShadowToast.reset()
        // The camera keeps sending what it sees
        repeat(5) {
            // Sends five frames 500 ms apart, which gives the analyzer several chances to decode
            // the code.
            CameraDevice.showFrame()
            device.run(500)
        }
        return screen
    }

    @Test
    fun codeOfACarOpensItsGroupThenTheRentWithThatRequest() {
        val screen = scan("EDMR")

        // The scan result is a dialog fragment found by its tag. If it is missing, the cast to a
        // non-null type throws and fails the test.
        val result = screen.supportFragmentManager.findFragmentByTag("BarcodeResultFragment") as DialogFragment
        val view = result.requireView()
        assertEquals("Fiat Mobi, Renault Kwid ou similar", view.findViewById<TextView>(ViewIds.groupModelsText).text.toString())
        view.findViewById<View>(ViewIds.confirmButton).performClick()
        // Idles the main looper for 1 s so that starting the next activity gets recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))

        // nextStartedActivity gives the intent the app launched. It is only inspected, never run.
        val rent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(RentActivityV3::class.java.name, rent.component!!.className)
        assertEquals("EDMR", (rent.getSerializableExtra("rentDataKey") as RentPriceRequest).vehicleCode)
        assertTrue(rent.getBooleanExtra("rentQRDataKey", false))
    }

    @Test
    fun codeOfAnUnknownCarIsRefused() {
        // ZZZZ matches no car, so no result dialog opens and a toast refuses the code.
        scan("ZZZZ")

        assertEquals("QRCode Inválido", ShadowToast.getTextOfLatestToast())
    }
}
