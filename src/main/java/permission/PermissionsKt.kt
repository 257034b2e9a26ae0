package permission

import android.Manifest
import androidx.core.app.ActivityCompat
import com.pridera.user.view.profile.user.cnh.cnhDigitalPreview.DigitalCnhActivity
import nk.a

private val storagePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

/**
 * If neither a.b nor a.d matches, falls back to a system permission request with code 0.
 */
fun DigitalCnhActivity.requestStoragePermission() = when {
    a.b(this, *storagePermissions) -> openGallery()
    a.d(this, *storagePermissions) -> requestGalleryPermission()

    else -> ActivityCompat.requestPermissions(this, storagePermissions, 0)
}
