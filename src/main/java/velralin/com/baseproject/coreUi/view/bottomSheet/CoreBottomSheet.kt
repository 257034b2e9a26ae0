/*
 * Builds a bottom sheet dialog from a layout resource and shows it right away. The caller's layout
 * is inflated and placed inside the shared default bottom sheet frame. The same dialog is returned
 * already visible, so callers can dismiss it later.
 */
package velralin.com.baseproject.coreUi.view.bottomSheet

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import velralin.com.baseproject.R

object CoreBottomSheet {

    /**
     * The lambda is invoked at once, so this returns the BottomSheetDialog itself, not a function.
     */
    fun creteBottomSheet(
        activity: Activity,
        layout: Int
    ) = {
        activity.createDialog(activity.createView(layout))
    }()

    private fun Activity.createDialog(
        view: View
    ): BottomSheetDialog {
        val dialogExpenses = BottomSheetDialog(this)
        createView(R.layout.bottomsheet_default).apply {
            findViewById<FrameLayout>(R.id.dialogDefaultContainer).addView(view)
        }
            .let {
                dialogExpenses.setContentView(
                    // add view
                    it
                )
                dialogExpenses.show()
            }
        return dialogExpenses
    }

    /**
     * With a null parent, the root's layout_ attributes are not applied.
     */
    private fun Activity.createView(layout: Int): View {
        return LayoutInflater
            .from(this)
            .inflate(
                layout, null, false
            )
    }
}
