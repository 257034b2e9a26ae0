/*
 * Input masks in which '#' is a digit slot. Each watcher strips the field to digits, caps their
 * count, lays them into a pattern and writes the result back, guarding against its own setText
 * retriggering it. toCpf, toCellphone and toCep format finished strings with the same patterns,
 * but only when the digit count fits exactly. The price watcher instead reads the digits as cents.
 */
package velralin.com.baseproject.toolbox.extentions.view

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import java.text.NumberFormat
import java.util.Locale

/**
 * Slot counts match the digit caps below: CPF 11, cellphone 11, phone 10, CEP 8. Other characters
 * are copied as they are.
 */
private const val CPF_MASK = "###.###.###-##"
private const val CELLPHONE_MASK = "(##)#####-####"
private const val PHONE_MASK = "(##)####-####"
private const val CEP_MASK = "#####-###"

/**
 * Puts the digits of [digits] into the '#' places of [mask], stopping when the digits run out.
 */
private fun applyMask(mask: String, digits: String): String {
    val out = StringBuilder()
    var i = 0
    for (c in mask) {
        // A separator is written only when a digit follows it: digits 1234 in CPF_MASK give 123.4
        // and digits 123 give 123, so a backspace over a separator isn't undone.
        if (i >= digits.length) break
        if (c == '#') out.append(digits[i++]) else out.append(c)
    }
    return out.toString()
}

private fun String.onlyDigits(): String = filter { it.isDigit() }

/**
 * Formats the field with the mask chosen from its digits on every change and hands back the
 * masked text and its digits.
 */
private fun EditText.maskWatcher(
    mask: (String) -> String,
    maxDigits: Int,
    changed: (masked: String, digits: String) -> Unit
): TextWatcher = object : TextWatcher {
    private var editing = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // setText below fires this watcher again; the flag makes that nested call return before
        // changed, so the callback runs once per edit.
        if (editing) return
        val digits = s.toString().onlyDigits().take(maxDigits)
        val masked = applyMask(mask(digits), digits)
        // Skipping setText when the text already has the masked form leaves the cursor where the
        // user put it.
        if (masked != s.toString()) {
            editing = true
            setText(masked)
            // After a rewrite the cursor goes to the end, even when the edit was in the middle.
            setSelection(masked.length)
            editing = false
        }
        changed(masked, digits)
    }
}

/**
 * CPF watcher (###.###.###-##), not yet attached: the callback gets the CPF digits.
 */
fun EditText.getCpfTextWatcher(cpf: (String) -> Unit): TextWatcher =
    maskWatcher({ CPF_MASK }, 11) { _, digits -> cpf(digits) }

/**
 * Attaches a phone watcher, (##)#####-#### for a cellphone or (##)####-#### for a landline (no
 * space, so that unmask gives the digits back); the callback gets the formatted number.
 */
fun EditText.phoneTextWatcher(text: (String) -> Unit) {
    // Ten digits 1234567890 show as (12)3456-7890; an eleventh digit switches the mask to
    // (12)34567-8901.
    addTextChangedListener(
        maskWatcher({ if (it.length > 10) CELLPHONE_MASK else PHONE_MASK }, 11) { masked, _ -> text(masked) }
    )
}

/**
 * Attaches a CEP watcher (#####-###); the callback gets the CEP digits.
 */
fun EditText.cepTextWatcher(cep: (String) -> Unit) {
    // Digits 12345678 show as 12345-678.
    addTextChangedListener(maskWatcher({ CEP_MASK }, 8) { _, digits -> cep(digits) })
}

/**
 * Attaches a money watcher: the digits are read as cents and shown as "R$ 1,23"; the callback gets
 * the value (1.23).
 */
fun EditText.priceTextWatcher(price: (Double) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        private var editing = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (editing) return
            // Editing the shown text shifts the cents: a 4 typed after R$ 1,23 gives 1234, so
            // 12.34, and a backspace from there gives 12, so 0.12. Twelve digits at most keep the
            // Long in range, and an empty field gives 0.
            val cents = s.toString().onlyDigits().take(12).toLongOrNull() ?: 0L
            val value = cents / 100.0
            val formatted = NumberFormat.getCurrencyInstance(Locale("pt", "BR")).format(value)
            // The text is always rewritten, unlike in maskWatcher, so the currency form comes back
            // after every edit.
            editing = true
            setText(formatted)
            setSelection(formatted.length)
            editing = false
            price(value)
        }
    })
}

/**
 * 11 digits as ###.###.###-##; any other text is returned as it is, and null as "".
 */
fun String?.toCpf(): String = this?.onlyDigits().orEmpty().let { if (it.length == 11) applyMask(CPF_MASK, it) else this.orEmpty() }

/**
 * 11 digits as (##) #####-####, 10 digits as (##) ####-####; any other text is returned as it is.
 */
fun String.toCellphone(): String = onlyDigits().let {
    when (it.length) {
        11 -> applyMask(CELLPHONE_MASK, it)
        10 -> applyMask(PHONE_MASK, it)
        else -> this
    }
}

/**
 * 8 digits as #####-###; any other text is returned as it is.
 */
fun String.toCep(): String = onlyDigits().let { if (it.length == 8) applyMask(CEP_MASK, it) else this }

/**
 * Takes the focus off the screen's focused field and closes the keyboard.
 */
fun Fragment.clearFocus() {
    // Does nothing when the fragment has no activity.
    activity?.clearFocus()
}

fun Activity.clearFocus() {
    currentFocus?.let {
        it.clearFocus()
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(it.windowToken, 0)
    }
}
