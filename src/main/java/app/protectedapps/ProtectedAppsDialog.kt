/*
 * Builds and shows an alert inside the constructor, only when canShowDialog allows it, with a
 * "don't show again" checkbox. Ticking the box calls notShowAgain at once, even if the dialog is
 * then cancelled, and unticking it does not undo that call. Cancel only dismisses the dialog, and
 * OK calls onConfirm.
 */
package app.protectedapps

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog

class ProtectedAppsDialog(context: Context) : BaseProtectedAppsDialog(context) {

    init {
        if (canShowDialog()) {
            val dialogLayout = View.inflate(context, R.layout.checkbox_layout, null)
            val checkBox = dialogLayout.findViewById<CheckBox>(R.id.checkbox)
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) notShowAgain()
            }
            checkBox.text = context.getString(R.string.dont_show_again)

            val builder = AlertDialog.Builder(context)
                .setTitle(getDialogTitle())
                .setIcon(getIcon())
                .setMessage(context.getString(R.string.protected_apps_message, getDialogTitle()))
                .setView(dialogLayout)
                .setNegativeButton(context.getString(R.string.cancel), DismissClickListener)
            builder.setPositiveButton(context.getString(R.string.ok)) { _, _ -> onConfirm() }
            builder.show()
        }
    }

    /**
     * A single stateless object serves as the cancel listener, since it needs no reference to the
     * dialog instance.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.dismiss()
        }
    }
}
