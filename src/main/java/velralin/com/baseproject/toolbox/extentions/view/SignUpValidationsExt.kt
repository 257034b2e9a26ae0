/*
 * Validation for sign-up form fields, written as EditText extensions that each return whether the
 * field's current text passes a check. Most fields come in a pair: the plain variant only clears
 * feedback on failure, while the Focus variant marks the field with an error icon and shows the
 * optional error TextView. Both variants read the text through the private text, textNumbers or
 * textNonCpf helpers. They then hand the visual state to setFieldOK or setError. No state is kept
 * between calls, so each call recomputes validity and redraws the field from its current text.
 */
package velralin.com.baseproject.toolbox.extentions.view

import android.widget.EditText
import android.widget.TextView

import velralin.com.baseproject.toolbox.extentions.validateCep
import velralin.com.baseproject.toolbox.extentions.validateCpf
import velralin.com.baseproject.toolbox.extentions.validateEmail
import velralin.com.baseproject.toolbox.extentions.validateMinCaracters
import velralin.com.baseproject.toolbox.extentions.validateName
import velralin.com.baseproject.toolbox.extentions.validatePassword
import velralin.com.baseproject.toolbox.extentions.validatePasswordEquals
import velralin.com.baseproject.toolbox.extentions.validatePhone
import velralin.com.baseproject.toolbox.extentions.vars.onlyNumbers
import velralin.com.baseproject.toolbox.extentions.vars.unmask

/**
 * Quiet variant: a failing value is not flagged. setFieldOK runs and then clearRightIcon removes
 * the success icon it just set, leaving the default style, no right icon and a hidden error text.
 * Swapping these two calls would leave a success icon on invalid input.
 */
fun EditText.nameValidationField(
    textError: TextView? = null
): Boolean {
    return if (text(this).validateName()) {
        setFieldOK(this, textError)
        true
    } else {
        setFieldOK(this, textError)
        clearRightIcon()
        false
    }
}

/**
 * Focus variant: same check as the quiet one, but failure shows the error icon and makes textError
 * visible.
 */
fun EditText.nameValidationFieldFocus(
    textError: TextView? = null
): Boolean {
    return if (text(this).validateName()) {
        setFieldOK(this, textError)
        true
    } else {
        setError(this, textError)
        false
    }
}

fun EditText.documentValidationField(
    textError: TextView? = null
): Boolean {
    // textNonCpf only trims and skips unmask, so any mask characters still count toward
    // validateMinCaracters.
    return if (textNonCpf(this).validateMinCaracters()) {
        setFieldOK(this, textError)
        true
    } else {
        setFieldOK(this, textError)
        clearRightIcon()
        false
    }
}

fun EditText.documentValidationFieldFocus(
    textError: TextView? = null
): Boolean {
    return if (textNonCpf(this).validateMinCaracters()) {
        setFieldOK(this, textError)
        true
    } else {
        setError(this, textError)
        false
    }
}

fun EditText.addressValidationField(
    textError: TextView? = null
): Boolean {
    return if (text(this).validateMinCaracters()) {
        setFieldOK(this, textError)
        true
    } else {
        setFieldOK(this, textError)
        clearRightIcon()
        false
    }
}

fun EditText.addressValidationFieldFocus(
    textError: TextView? = null
): Boolean {
    return if (text(this).validateMinCaracters()) {
        setFieldOK(this, textError)
        true
    } else {
        setError(this, textError)
        false
    }
}

fun EditText.addressNumberValidationField(
    textError: TextView? = null
): Boolean {
    // textNumbers trims, unmasks and then applies onlyNumbers, so the check runs on the filtered
    // value rather than the raw input.
    val number = textNumbers(this)
    // The filtered value must be non-empty and not all whitespace; an empty field fails here.
    return if (number.length > 0
        && !number.isBlank()
    ) {
        setFieldOK(this, textError)
        true
    } else {
        setFieldOK(this, textError)
        clearRightIcon()
        false
    }
}

fun EditText.addressNumberValidationFieldFocus(
    textError: TextView? = null
): Boolean {
    val number = textNumbers(this)
    return if (number.length > 0
        && !number.isBlank()
    ) {
        setFieldOK(this, textError)
        // On success, the field text is replaced with the filtered value from textNumbers, so the
        // visible text matches what was validated.
        setText(number)
        true
    } else {
        setError(this, textError)
        false
    }
}

fun EditText.neighborhoodValidationField(
    textError: TextView? = null
): Boolean {
    return if (text(this).validateMinCaracters()) {
        setFieldOK(this, textError)
        true
    } else {
        setFieldOK(this, textError)
        clearRightIcon()
        false
    }
}

fun EditText.neighborhoodValidationFieldFocus(
    textError: TextView? = null
): Boolean {
    return if (text(this).validateMinCaracters()) {
        setFieldOK(this, textError)
        true
    } else {
        setError(this, textError)
        false
    }
}

fun EditText.cityValidationField(
    textError: TextView? = null
): Boolean {
    return if (text(this).validateMinCaracters()) {
        setFieldOK(this, textError)
        true
    } else {
        setFieldOK(this, textError)
        clearRightIcon()
        false
    }
}

fun EditText.cityValidationFieldFocus(
    textError: TextView? = null
): Boolean {
    return if (text(this).validateMinCaracters()) {
        setFieldOK(this, textError)
        true
    } else {
        setError(this, textError)
        false
    }
}

fun EditText.emailValidationField(
    textError: TextView? = null
): Boolean {
    // Email is only trimmed, not unmasked, before validateEmail.
    val valid = text.toString().trim().validateEmail()
    return if (valid) {
        setFieldOK(this, textError)
        true
    } else {
        setFieldOK(this, textError)
        clearRightIcon()
        false
    }
}

fun EditText.emailValidationFieldFocus(
    textError: TextView? = null
): Boolean {
    val valid = text.toString().trim().validateEmail()
    return if (valid) {
        setFieldOK(this, textError)
        true
    } else {
        setError(this, textError)
        false
    }
}

fun EditText.cellphoneValidationField(
    textError: TextView? = null
): Boolean {
    return if (text(this).validatePhone()) {
        setFieldOK(this, textError)
        true
    } else {
        setFieldOK(this, textError)
        clearRightIcon()
        false
    }
}

fun EditText.cellphoneValidationFieldFocus(
    textError: TextView? = null
): Boolean {
    return if (text(this).validatePhone()) {
        setFieldOK(this, textError)
        true
    } else {
        setError(this, textError)
        false
    }
}

fun EditText.passwordValidationField(
    textError: TextView? = null
): Boolean {
    return if (text(this).validatePassword()) {
        setFieldOK(this, textError)
        true
    } else {
        setFieldOK(this, textError)
        clearRightIcon()
        false
    }
}

fun EditText.passwordValidationFieldFocus(
    textError: TextView? = null
): Boolean {
    return if (text(this).validatePassword()) {
        setFieldOK(this, textError)
        true
    } else {
        setError(this, textError)
        false
    }
}

fun EditText.confirmPasswordValidationField(
    editTextConfirm: EditText,
    textError: TextView? = null
): Boolean {
    // Both this field and editTextConfirm are read through text, but only this field's icon and
    // textError are updated.
    return if (text(this).validatePasswordEquals(text(editTextConfirm))) {
        setFieldOK(this, textError)
        true
    } else {
        setFieldOK(this, textError)
        clearRightIcon()
        false
    }
}

fun EditText.confirmPasswordValidationFieldFocus(
    editTextConfirm: EditText,
    textError: TextView? = null
): Boolean {
    return if (text(this).validatePasswordEquals(text(editTextConfirm))) {
        setFieldOK(this, textError)
        true
    } else {
        setError(this, textError)
        false
    }
}

fun EditText.cpfValidationField(
    textError: TextView? = null
): Boolean {
    val cpf = text(this)
    // The CPF check runs only once exactly 11 characters remain after trim and unmask; any other
    // length is treated as incomplete and just cleared.
    return if (cpf.length == 11) {
        return if (cpf.validateCpf()) {
            setFieldOK(this, textError)
            true
        } else {
            // Unlike the other quiet variants, a complete 11-character value that fails
            // validateCpf is flagged as an error here.
            setError(this, textError)
            false
        }
    } else {
        setFieldOK(this, textError)
        clearRightIcon()
        return false
    }
}

fun EditText.cpfValidationFieldFocus(
    textError: TextView? = null
): Boolean {
    val cpf = text(this)
    // Any length other than 11 is an error once the field is left, for example 10 characters.
    return if (cpf.length != 11) {
        setError(this, textError)
        false
    } else {
        // With length 11, this delegates to cpfValidationField, which performs the validateCpf
        // check and sets the icon.
        cpfValidationField(textError)
    }
}

fun EditText.postCodeValidationField(
    textError: TextView? = null
): Boolean {
    return if (text(this).validateCep()) {
        setFieldOK(this, textError)
        true
    } else {
        setFieldOK(this, textError)
        clearRightIcon()
        false
    }
}

fun EditText.postCodeValidationFieldFocus(
    textError: TextView? = null
): Boolean {
    return if (text(this).validateCep()) {
        setFieldOK(this, textError)
        true
    } else {
        setError(this, textError)
        false
    }
}

/**
 * The receiver may be null; then birth is null, the result is false and no view is touched. Only a
 * non-empty trimmed, unmasked text passes.
 */
fun TextView?.birthValidationField(
    textError: TextView? = null
): Boolean {
    val birth = this?.let { text(it) }
    return if (birth != null && birth.length > 0) {
        this?.let { setFieldOK(it, textError) }
        true
    } else {
        this?.let { setError(it, textError) }
        false
    }
}

/**
 * This TextView overload serves birthValidationField. EditText arguments resolve to the more
 * specific EditText overload below, which has an identical body.
 */
private fun setFieldOK(
    editText: TextView,
    textError: TextView?
) {
    // Resets the style, clears any previous right icon and then sets the success icon, in that
    // order. The error text is made INVISIBLE, so it keeps its layout space.
    editText.setDefaultStyle()
    editText.clearRightIcon()
    editText.setSuccessIcon()
    textError?.visibility = TextView.INVISIBLE
}

private fun setError(
    editText: TextView,
    textError: TextView?
) {
    // Only the icon and the error text change; the field text is left as it is.
    editText.setErrorIcon()
    textError?.visibility = TextView.VISIBLE
}

private fun setFieldOK(
    editText: EditText,
    textError: TextView?
) {
    editText.setDefaultStyle()
    editText.clearRightIcon()
    editText.setSuccessIcon()
    textError?.visibility = TextView.INVISIBLE
}

private fun setError(
    editText: EditText,
    textError: TextView?
) {
    editText.setErrorIcon()
    textError?.visibility = TextView.VISIBLE
}

/**
 * Always returns false.
 */
fun fieldWithError(): Boolean {
    return false
}

/**
 * Trims and then unmasks; this is the default reading used by most validators.
 */
private fun text(
    editText: EditText
): String {
    return editText.text.toString().trim().unmask()
}

private fun textNumbers(
    editText: EditText
): String {
    return editText.text.toString().trim().unmask().onlyNumbers()
}

/**
 * Trim only, with no unmask; used by the document validators.
 */
private fun textNonCpf(
    editText: EditText
): String {
    return editText.text.toString().trim()
}

/**
 * TextView counterpart of text, used by birthValidationField.
 */
private fun text(
    editText: TextView
): String {
    return editText.text.toString().trim().unmask()
}
