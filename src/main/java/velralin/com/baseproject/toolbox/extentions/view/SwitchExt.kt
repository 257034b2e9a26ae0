/*
 * Reports a Switch's checked state to a callback now and on every change.
 */
package velralin.com.baseproject.toolbox.extentions.view

import android.widget.Switch

fun Switch.statusChangeListener(
    status: (Boolean) -> Unit
) {
    this.setOnCheckedChangeListener { _, isChecked ->
        status(isChecked)
    }
    status(this.isChecked)
}
