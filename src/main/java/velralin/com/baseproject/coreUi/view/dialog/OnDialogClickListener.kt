/*
 * Callback receiving a clicked view together with its dialog.
 */
package velralin.com.baseproject.coreUi.view.dialog

import android.app.Dialog
import android.view.View

interface OnDialogClickListener {
    fun onClick(view: View, dialog: Dialog)
}
