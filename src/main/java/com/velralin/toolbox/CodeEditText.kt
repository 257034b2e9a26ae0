/*
 * Limits input to digits and to CODE_LENGTH characters, and reports each edit through a callback.
 */
package com.velralin.toolbox

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Field for a numeric validation code of [CODE_LENGTH] digits.
 */
class CodeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    init {
        // TYPE_CLASS_NUMBER without flags allows neither signs nor decimals.
        inputType = InputType.TYPE_CLASS_NUMBER
        // The filter also cuts longer pasted or programmatic text to six characters.
        filters = arrayOf(InputFilter.LengthFilter(CODE_LENGTH))
    }

    /**
     * Calls [listener] on every change with the code typed so far and whether it is complete.
     */
    fun setOnCompleteListenerValidation(listener: (String, Boolean) -> Unit) {
        // Each call adds another watcher; listeners from earlier calls keep firing.
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes an empty code, which is reported as incomplete.
                val code = s?.toString().orEmpty()
                listener(code, code.length == CODE_LENGTH)
            }
        })
    }

    companion object {
        const val CODE_LENGTH = 6
    }
}
