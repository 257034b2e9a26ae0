/*
 * Chooses how DigitalCnhActivity reaches the gallery, based on read-external-storage permission.
 * It opens the gallery directly when the permission is held, and shows an explanatory dialog when
 * a rationale should be shown.
 */
package permission

import android.Manifest
import androidx.core.app.ActivityCompat
import com.pridera.user.view.profile.user.cnh.cnhDigitalPreview.DigitalCnhActivity
import permissions.dispatcher.PermissionUtils

private val storagePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

/**
 * If neither check matches, falls back to a system permission request with code 0.
 */
fun DigitalCnhActivity.requestStoragePermission() = when {
    // Order matters: the granted check comes first, so the rationale dialog appears only while the
    // permission is still missing.
    PermissionUtils.hasSelfPermissions(this, *storagePermissions) -> openGallery()
    PermissionUtils.shouldShowRequestPermissionRationale(this, *storagePermissions) -> showGalleryPermissionDialog()

    else -> ActivityCompat.requestPermissions(this, storagePermissions, 0)
}
