/*
 * Extension helpers for EditText and TextView that show the keyboard while focusing and wire
 * focus-loss, done-key and text-change callbacks. They also swap the right or end compound
 * drawable and the background to mark a field as valid or invalid. Each icon setter reads the
 * current four compound drawables and writes them back with only the third slot changed, so the
 * other icons survive. The private icon helpers set bounds first because setCompoundDrawables
 * needs drawables that already have bounds. Calls on a null EditText do nothing.
 */
package velralin.com.baseproject.toolbox.extentions.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import velralin.com.baseproject.R
import velralin.com.baseproject.toolbox.extentions.vars.onlyNumbers

/**
 * EditText
 */

/**
 * Status
 */
fun EditText?.requestFocusWithKeyBoard() {
    this?.requestFocus()
    // Inside with, this is the InputMethodManager, hence the labelled this for the view. A null
    // EditText gives a null manager and no call.
    with(
        this?.context?.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager?
    ) {
        this?.showSoftInput(this@requestFocusWithKeyBoard, InputMethodManager.SHOW_IMPLICIT)
    }
}

fun EditText?.requestFocusForcedWithKeyBoard() {
    this?.requestFocus()
    with(
        this?.context?.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager?
    ) {
        // Unlike the SHOW_IMPLICIT variant above, this toggles the soft keyboard with SHOW_FORCED
        // and does not pass the view.
        this?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }
}

fun EditText.enable(enabled: Boolean) {
    isEnabled = enabled
    // The cursor is hidden along with disabling, so a disabled field shows no caret.
    isCursorVisible = enabled
}

fun EditText?.focusOutListener(focus: () -> Unit) {
    // Replaces any earlier focus listener, since a view holds one, and the callback runs only on
    // focus loss.
    return this?.setOnFocusChangeListener { _, hasFocus ->
        if (!hasFocus) focus.invoke()
    } ?: Unit
}

fun EditText?.keyActionDoneListener(action: () -> Unit) {
    return this?.setOnEditorActionListener { _, actionId, event ->
        if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
            action.invoke()
        }
        return@setOnEditorActionListener true
    } ?: Unit
}

fun EditText?.textWatcher(text: (String) -> Unit) {
    // Adds rather than replaces, so repeated calls stack watchers. The callback gets the full text
    // after each change, or an empty string for null.
    return this?.addTextChangedListener(
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                text.invoke(s?.toString() ?: "")
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }
    ) ?: Unit
}

fun EditText?.textWatcherNumbers(text: (String) -> Unit) {
    return this?.addTextChangedListener(
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The callback receives the text after onlyNumbers is applied, not the raw input.
                text.invoke(s?.onlyNumbers() ?: "")
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }
    ) ?: Unit
}

/**
 * Returns the watcher without attaching it, so the caller can add it and later remove it with the
 * same reference.
 */
fun getTextWatcher(text: (String) -> Unit): TextWatcher =
    object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            text.invoke(s.toString())
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

/**
 * Icons
 */
fun EditText.setSuccessIcon() {
    val right = getSuccessIcon(this)

    // Indexes 0 to 3 are left, top, right and bottom, and only right is replaced.
    setCompoundDrawables(
        this.compoundDrawables[0],
        this.compoundDrawables[1],
        right,
        this.compoundDrawables[3]
    )

    background = this.resources.getDrawable(R.drawable.selector_edittext_default, null)
}

fun EditText.setErrorIcon() {
    val right = getErrorIcon(this)

    setCompoundDrawables(
        this.compoundDrawables[0],
        this.compoundDrawables[1],
        right,
        this.compoundDrawables[3]
    )

    val error = this.resources.getDrawable(R.drawable.edittext_error_corner_enable, null)
    background = error
}

fun EditText.clearRightIcon() {
    setCompoundDrawables(
        this.compoundDrawables[0],
        this.compoundDrawables[1],
        null,
        this.compoundDrawables[3]
    )
}

fun EditText.setDefaultStyle() {
    // Writes back the same four drawables unchanged, so the visible effect is the background reset
    // to the default selector.
    setCompoundDrawables(
        this.compoundDrawables[0],
        this.compoundDrawables[1],
        this.compoundDrawables[2],
        this.compoundDrawables[3]
    )

    background = this.resources.getDrawable(R.drawable.selector_edittext_default, null)
}

fun EditText.showSuccessIconRelative() {
    val right = getSuccessIcon(this)

    // Relative slots are start, top, end and bottom, so the icon lands on the end side: right in
    // left-to-right layouts, left in right-to-left. The background is left unchanged.
    setCompoundDrawablesRelative(
        this.compoundDrawablesRelative[0],
        this.compoundDrawablesRelative[1],
        right,
        this.compoundDrawablesRelative[3]
    )
}

fun EditText.showErrorIconRelative() {
    val right = getErrorIcon(this)

    setCompoundDrawablesRelative(
        this.compoundDrawablesRelative[0],
        this.compoundDrawablesRelative[1],
        right,
        this.compoundDrawablesRelative[3]
    )
}

/**
 * Overloads the TextView version below, and Kotlin picks this one for EditText arguments as the
 * more specific type.
 */
private fun getErrorIcon(text: EditText): Drawable? {
    val icon = text.context.resources.getDrawable(R.drawable.ic_warning_red, null)
    icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
    return icon
}

private fun getSuccessIcon(text: EditText): Drawable? {
    val icon = text.context.resources.getDrawable(R.drawable.ic_done_orange, null)
    icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
    return icon
}

/**
 * Get Text
 */
fun EditText.getTextClean(): String = this.text.toString().trim()

/**
 * TextView
 */
fun TextView.setSuccessIcon() {
    val right = getSuccessIcon(this)

    setCompoundDrawables(
        this.compoundDrawables[0],
        this.compoundDrawables[1],
        right,
        this.compoundDrawables[3]
    )

    background = this.resources.getDrawable(R.drawable.selector_edittext_default, null)
}

fun TextView.setErrorIcon() {
    val right = getErrorIcon(this)

    setCompoundDrawables(
        this.compoundDrawables[0],
        this.compoundDrawables[1],
        right,
        this.compoundDrawables[3]
    )

    val error = this.resources.getDrawable(R.drawable.edittext_error_corner_enable, null)
    background = error
}

fun TextView.clearRightIcon() {
    setCompoundDrawables(
        this.compoundDrawables[0],
        this.compoundDrawables[1],
        null,
        this.compoundDrawables[3]
    )
}

fun TextView.setDefaultStyle() {
    setCompoundDrawables(
        this.compoundDrawables[0],
        this.compoundDrawables[1],
        this.compoundDrawables[2],
        this.compoundDrawables[3]
    )

    background = this.resources.getDrawable(R.drawable.selector_edittext_default, null)
}

private fun getErrorIcon(view: TextView): Drawable? {
    val icon = view.context.resources.getDrawable(R.drawable.ic_warning_red, null)
    icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
    return icon
}

private fun getSuccessIcon(view: TextView): Drawable? {
    val icon = view.context.resources.getDrawable(R.drawable.ic_done_orange, null)
    icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
    return icon
}
