/*
 * Base for document capture screens. It reads the document type from the launching intent, asks
 * for the camera permission and closes the screen if it is denied, sets a fullscreen keep-awake
 * window, and shows alert dialogs. A flag records that instance state was saved, so dialogs are
 * not shown between onSaveInstanceState and the next resume or restore. When the screen started
 * with CAPTURE_VIEW_REQUEST returns RESULT_OK, this activity passes RESULT_OK on to its caller and
 * finishes.
 */
package co.galtalor.sdk.core.base

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import model.DocumentType
import strings.LogMessages

abstract class BaseDocumentCaptureActivity : GaltalorSdkActivity() {

    protected var docType: DocumentType? = null
    // Set once the state is saved; dialogs are skipped until the activity resumes or is restored
    private var alreadySavedInstance = false
    /**
     * Open so subclasses can supply a different builder; the dialogs built in this class all come
     * from it.
     */
    protected open fun getAlertDialogBuilder(): AlertDialog.Builder = AlertDialog.Builder(this)

    protected open fun handlingDocumentType() {
        docType = intent?.getSerializableExtra("document_type") as DocumentType
    }

    override fun onPostResume() {
        super.onPostResume()
        // Clearing the flag here, once the activity has fully resumed, lets showAlertDialog
        // display dialogs again.
        alreadySavedInstance = false
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        alreadySavedInstance = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        alreadySavedInstance = true
    }

    protected open fun launchAccessibilityJob() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the capture request closes this screen; other request codes
        // or a cancel leave it open.
        if (requestCode == CAPTURE_VIEW_REQUEST && resultCode == RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Asks for the camera permission only when it is not yet granted; the answer arrives in
     * onRequestPermissionsResult.
     */
    fun checkPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
           != PackageManager.PERMISSION_GRANTED) {
            showRequestPermission()
        }
    }

    fun showRequestPermission() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA),
                REQUEST_CAMERA_PERMISSION)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // With one permission and one result, both sizes are 1 and the grant is checked. Empty
            // arrays from an interrupted request give 0 and count as a denial, so the toast is
            // shown and the activity finishes.
            if ((grantResults.size or permissions.size) != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getString(LogMessages.cameraPermissionDeniedMessage), Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    protected fun setUpWindow() {
        // Hides the status bar and keeps the display on while capturing.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    protected open fun showAlertDialog(@StringRes title: Int, @StringRes message: Int) {
        // Uses the standard positive button text, with a listener that only dismisses the dialog.
        showAlertDialog(title, message, LogMessages.dialogPositiveButton, DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() })
    }

    open fun showAlertDialog(@StringRes title: Int, @StringRes message: Int, @StringRes buttonText: Int, onClickListener: DialogInterface.OnClickListener?) {
        // A dialog requested between onSaveInstanceState and the next resume or restore is
        // dropped, not queued for later.
        if (!alreadySavedInstance){
            getAlertDialogBuilder().apply {
                setMessage(message)
                        .setTitle(title)
                        .setPositiveButton(buttonText, onClickListener)
            }.create().show()
        }
    }

    fun showWithoutFreeSpaceErrorMessage(){
        showAlertDialog(LogMessages.noFreeSpaceTitle, LogMessages.noFreeSpaceMessage)
    }

    fun showSaveErrorMessage() {
        showAlertDialog(LogMessages.saveErrorTitle, LogMessages.saveErrorMessage)
    }

    companion object {
        const val REQUEST_CAMERA_PERMISSION = 1
        const val CAPTURE_VIEW_REQUEST = 1001
        const val IMAGE_TEST_EXTRA = "image_test"
        const val FILE_PATH_EXTRA = "file_path"
    }

}
