/*
 * Reports a CheckBox's state to the callback right away and again on every later change.
 */
package velralin.com.baseproject.toolbox.extentions.vars

import android.widget.CheckBox

fun CheckBox.setCheckedListener(checked: (Boolean) -> Unit) {
    // This replaces any listener set earlier on the box.
    setOnCheckedChangeListener { _, isChecked ->
        checked(isChecked)
    }
    checked(this.isChecked)
}
