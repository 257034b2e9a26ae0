/*
 * Saves a screenshot bitmap, then shows it in a full-screen dialog. The dialog has buttons to
 * share the saved image by email, to pass its uri to the caller's callback, or to close. One
 * dialog is kept in the top-level dialogPrintScreen field, so a new capture arriving while it is
 * showing updates it in place. showDialogPrintScreen is the entry point and silently stops when
 * the activity, bitmap or saved uri is null.
 */
package velralin.com.baseproject.coreUi.view.activitys.watermark.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import android.widget.ViewFlipper

import com.google.android.material.floatingactionbutton.FloatingActionButton

import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.dialog.CoreDialogs.createCustomDialogFullScreen
import velralin.com.baseproject.toolbox.extentions.system.safeShow
import velralin.com.baseproject.toolbox.extentions.system.files.saveImage
import velralin.com.baseproject.toolbox.extentions.system.files.shareImageEmail
import velralin.com.baseproject.toolbox.extentions.system.logE

/**
 * Top-level state that any activity can reach. It holds the dialog last built by
 * dialogPrintScreen.
 */
var dialogPrintScreen: Dialog? = null

/**
 * Used by the send and close buttons. Nulling the field makes the next capture build a new dialog.
 */
fun closeDialog() {
    dialogPrintScreen?.dismiss()
    dialogPrintScreen = null
}

private fun Activity.dialogPrintScreen(
    bitmap: Bitmap,
    uri: Uri,
    callbackBitmap: (Uri) -> Unit
) {
    // If the dialog is still showing, the image and the buttons' uri and callback are swapped;
    // one closed by back or an outside tap is built again.
    dialogPrintScreen?.takeIf { it.isShowing }?.findViewById<ImageView>(R.id.imgPrintScreen)?.let {
        it.setImageBitmap(bitmap)
        dialogPrintScreen?.findViewById<FloatingActionButton>(R.id.fabEmail)?.setOnClickListener { uri.shareImageEmail(this) }
        dialogPrintScreen?.findViewById<FloatingActionButton>(R.id.fabSend)?.setOnClickListener {
            callbackBitmap.invoke(uri)
            closeDialog()
        }
    } ?: kotlin.run {
        // If createCustomDialogFullScreen returns null, the field becomes null and nothing is set
        // up.
        dialogPrintScreen = this.createCustomDialogFullScreen(R.layout.dialog_printscreen)?.apply {
            // A rebuilt dialog always starts on the flipper's first child.
            findViewById<ViewFlipper>(R.id.flipperDialog)?.displayedChild = 0
            findViewById<ImageView>(R.id.imgPrintScreen)?.setImageBitmap(bitmap)

            findViewById<FloatingActionButton>(R.id.fabEmail)?.apply {
                setOnClickListener {
                    uri.shareImageEmail(this@dialogPrintScreen)
                }
            }

            findViewById<FloatingActionButton>(R.id.fabSend)?.apply {
                setOnClickListener {
                    // The callback gets the saved uri before the dialog is dismissed.
                    callbackBitmap.invoke(uri)
                    closeDialog()
                }
            }

            findViewById<FloatingActionButton>(R.id.fabClose)?.apply {
                setOnClickListener {
                    closeDialog()
                }
            }
        }
        // safeShow is called on the nullable field and is given the activity.
        dialogPrintScreen.safeShow(this)
    }
}

fun Activity?.showDialogPrintScreen(
    bitmap: Bitmap?,
    callbackBitmap: (Uri) -> Unit
) {
    // The bitmap is saved first. The dialog only opens once saveImage hands back a non-null uri.
    this?.let { activity ->
        bitmap?.let { bitmapImg ->
            bitmapImg.saveImage(activity) { uri ->
                uri?.let { uriImg ->
                    logE(uriImg.toString(), "TAG")
                    activity.dialogPrintScreen(bitmapImg, uriImg, callbackBitmap)
                }
            }
        }
    }
}
