package velralin.com.baseproject.toolbox.extentions

import android.widget.RadioButton
import android.widget.RadioGroup

/**
 * Disable RadioGroup elements
 *
 * @param group   an Element RadioGroup
 */
fun disable(group: RadioGroup?) {
    val size = group?.childCount ?: 0
    if (size > 0) {
        // Every child must be a RadioButton; any other view type throws ClassCastException.
        for (i in 0 until size) {
            (group?.getChildAt(i) as RadioButton?)?.isEnabled = false
        }
    }
}

/**
 * Set a listener to a RadioGroup element
 *
 * @param selectedID Function to return the Current checkID of RadioGroup
 */
fun RadioGroup.setCheckedListener(selectedID: (Int) -> Unit) {
    this.setOnCheckedChangeListener { _, checkedId ->
        selectedID(checkedId)
    }
    // Reports the current selection at once; -1 means nothing is checked.
    selectedID(this.checkedRadioButtonId)
}

/**
 * Set a listener to a RadioButton element
 *
 * @param selectedID Function to return the current checked state of RadioButton
 */
fun RadioButton.setCheckedListener(selectedID: (Boolean) -> Unit) {
    this.setOnCheckedChangeListener { _, isChecked ->
        selectedID(isChecked)
    }
    // Reports the current state at once, before any change.
    selectedID(this.isChecked)
}
