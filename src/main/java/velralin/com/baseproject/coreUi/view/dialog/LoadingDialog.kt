/*
 * Builds one full-screen dialog from dialog_loading at construction and reuses it for every show
 * and hide.
 */
package velralin.com.baseproject.coreUi.view.dialog

import android.app.Activity
import android.app.Dialog
import velralin.com.baseproject.R

/**
 * Loading Dialog
 */
class LoadingDialog(private val activity: Activity) {
    private var dialog: Dialog?

    init {
        dialog = with(CoreDialogs) { activity.createCustomDialogFullScreen(R.layout.dialog_loading, false) }
    }

    fun show(tag: String? = null) {
        dialog?.show()
    }

    fun hide() {
        // Returns early once the activity is destroyed, and dismisses only a showing dialog.
        if (activity.isDestroyed) return
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }
}
