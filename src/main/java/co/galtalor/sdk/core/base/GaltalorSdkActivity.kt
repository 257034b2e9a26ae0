/*
 * Common base activity that checks the camera permission and records a screen view event, named
 * after the concrete class, on each resume. It also stores each request code under the
 * "requestCode" extra of the intent before starting it for a result.
 */
package co.galtalor.sdk.core.base

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import co.galtalor.sdk.metrics.events.GaltalorEventsManager

open class GaltalorSdkActivity : AppCompatActivity() {

    open fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
    }

    override fun onResume() {
        super.onResume()
        GaltalorEventsManager.registerScreenViewEvent(javaClass.simpleName)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        intent.putExtra("requestCode", requestCode)
        super.startActivityForResult(intent, requestCode)
    }
}
