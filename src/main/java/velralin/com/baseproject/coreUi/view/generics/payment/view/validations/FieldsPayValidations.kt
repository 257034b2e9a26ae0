/*
 * Formats four card-entry EditText fields as the user types and reports their state to optional
 * listeners. createAutoValidateFields attaches one TextWatcher per field. Each change re-masks the
 * text and writes it back, may look up the card brand, runs verifyFields, then passes all four
 * trimmed texts to the text listener. The three listener fields are shared by every watcher and
 * read on each keystroke, so they can be set before or after the watchers are attached.
 * createNewCard reads the same fields to build a NewCard from the current input.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.view.validations

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.Calendar
import velralin.com.baseproject.coreUi.view.generics.payment.view.extentions.deviceFingerPrint
import velralin.com.baseproject.coreUi.view.generics.payment.view.extentions.ip
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.CreditCardData
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.NewCard
import velralin.com.baseproject.coreUi.view.generics.payment.view.util.PayUtils

class FieldsPayValidations(
    val context: Context,
    val numberCreditCard: EditText,
    val nameCreditCard: EditText,
    val dateExpireCreditCard: EditText,
    val cvvCreditCard: EditText
) {

    /**
     * Receives the combined result of verifyFields; when null, the watchers skip validation
     * entirely.
     */
    var mOnValideFields: PayValidateFieldsListener? = null
    var mTextCallback: PayTextChangeListener? = null
    var mIdCallback: PayCardIDListener? = null

    fun setCreditCardIDCallback(idCallback: PayCardIDListener) {
        mIdCallback = idCallback
    }

    fun setTextRealTimeCallback(idCallback: PayTextChangeListener) {
        mTextCallback = idCallback
    }

    fun setValideFields(mOnValideFields: PayValidateFieldsListener) {
        this.mOnValideFields = mOnValideFields
    }

    private val MASK_CREDITCARD = "#### #### #### ####"
    private val MASK_DATE = "##/##"

    /**
     * The loop range is inclusive, so the result has f.toInt() + 1 characters; a text size of 42.0
     * gives 43 '#' characters.
     */
    private fun generateHashtag(f: Float): String {
        var hashTag = ""
        for (i in 0..f.toInt()) hashTag += "#"
        return hashTag
    }

    /**
     * Must be called to start formatting; calling it again adds a second watcher to each field.
     */
    fun createAutoValidateFields() {
        putMask(numberCreditCard, MASK_CREDITCARD)
        putMask(nameCreditCard, generateHashtag(nameCreditCard.textSize))
        putMask(dateExpireCreditCard, MASK_DATE)
        putMask(cvvCreditCard, generateHashtag(cvvCreditCard.textSize))
    }

    private fun putMask(ediTxt: EditText, mask: String) {
        ediTxt.addTextChangedListener(object : TextWatcher {
            // setText below fires onTextChanged again; this flag makes that nested call only
            // record the written text in old and return, so the field is not reformatted in an
            // endless loop.
            var isUpdating = false
            var old = ""
            override
            fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val str = unmaskString(s.toString())
                var mascara = ""
                val textFinal = s.toString()
                if (isUpdating) {
                    old = textFinal
                    isUpdating = false
                    return
                }
                // Walks the mask, copying literal characters and filling each '#' with the next
                // unmasked character; indexing past the end of str throws and stops the walk.
                // Typing 41111 into the card mask builds "4111 1".
                var i = 0
                for (m in mask.toCharArray()) {
                    if (m != '#') {
                        mascara += m
                        continue
                    }
                    try {
                        mascara += str[i]
                    } catch (e: Exception) {
                        break
                    }
                    i++
                }

                // Drops trailing non-digit characters so that no separator is left at the end;
                // typing 4111 builds "4111 ", which is cut back to "4111".
                mascara.toCharArray().run {
                    var last = this.size - 1
                    while (last >= 0 && !this[last].isDigit()) {
                        mascara = mascara.substring(0, mascara.length - 1)
                        last--
                    }
                }
                // Writes back only when the result differs from the last written text, then moves
                // the cursor to the end.
                if (old != mascara) {
                    isUpdating = true
                    ediTxt.setText(mascara)
                    ediTxt.setSelection(mascara.length)
                }
                // The brand lookup runs only for the card-number field and only when an ID
                // listener is set.
                mIdCallback?.let {
                    if (mask == MASK_CREDITCARD) {
                        verifyCreditCardBrand(mascara)
                    }
                }
                mOnValideFields?.run { verifyFields() }
                mTextCallback?.run {
                    textChange(
                        numberCreditCard.text.toString().trim(),
                        nameCreditCard.text.toString().trim(),
                        dateExpireCreditCard.text.toString().trim(),
                        cvvCreditCard.text.toString().trim()
                    )
                }
            }

            override
            fun afterTextChanged(s: Editable) {}

            override
            fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        })
    }


    /**
     * Strips hyphens, slashes, parentheses and spaces, so masked text such as "4111 1" returns to
     * the raw "41111" before it is masked again.
     */
    private fun unmaskString(s: String): String {
        return s.replace("", "").replace("[-]".toRegex(), "").replace("[/]".toRegex(), "")
            .replace("[(]".toRegex(), "").replace("[)]".toRegex(), "").replace("[ ]".toRegex(), "")
    }

    private fun areAllTrue(list: ArrayList<Boolean>): Boolean = list.all { !it.equals(false) }

    /**
     * Runs all four checks and reports a single Boolean; the listener gets false if any one field
     * fails.
     */
    fun verifyFields() {
        val array: ArrayList<Boolean> = ArrayList()
        array.add(validateCreditCardNumber())
        array.add(validateCreditCardName())
        array.add(validateCreditCardDate())
        array.add(validateCreditCardCvv())
        mOnValideFields?.validate(areAllTrue(array))
    }

    private fun verifyData(
        number: String,
        name: String,
        month: String,
        year: String,
        cvv: String
    ): Boolean =
        number.isNotEmpty() && name.isNotEmpty() && month.isNotEmpty() && year.isNotEmpty() && cvv.isNotEmpty()

    /**
     * Needs at least 14 digits once the spaces are removed.
     */
    private fun validateCreditCardNumber(): Boolean =
        numberCreditCard.text.toString().replace(" ", "").length > 13

    /**
     * Requires at least two space-separated parts, such as a first and a last name.
     */
    private fun validateCreditCardName(): Boolean =
        nameCreditCard.text.isNotEmpty() && nameCreditCard.text.trim().split(" ").size > 1

    /**
     * Expects "MM/YY" in exactly five characters; "12/30" parses to month 12 and year 30, which
     * are compared with the current month and the two-digit year. Non-numeric parts throw and end
     * in false.
     */
    private fun validateCreditCardDate(): Boolean {
        if (dateExpireCreditCard.text.isEmpty()) return false
        val field = dateExpireCreditCard.text.trim().split("/")
        try {
            if (dateExpireCreditCard.text.trim().length != 5) return false
            val month = field[0].toInt()
            val year = field[1].toInt()
            val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
            // two-digit current year
            val currentYear = Calendar.getInstance().get(Calendar.YEAR).toString().substring(2, 4).toInt()
            return when {
                // A later year accepts any month from 1 to 12. In the current year, the card is
                // valid through the end of its month.
                year > currentYear && month > 0 && month <= 12 -> true
                year == currentYear && currentMonth in 1..12 && month >= currentMonth -> true
                else -> false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * Accepts three or four characters after trimming.
     */
    private fun validateCreditCardCvv(): Boolean =
        cvvCreditCard.text.trim().length == 3 || cvvCreditCard.text.trim().length == 4

    /**
     * The length counts the mask's spaces, so "4111 1111 1111 1" (16 characters, 13 digits) is the
     * first length that reaches PayUtils.getCardTypeByNumber.
     */
    private fun verifyCreditCardBrand(number: String) {
        if (number.length > 15)
            mIdCallback?.let {
                val newCreditCardData = PayUtils.getCardTypeByNumber(number)
                it.cardID(newCreditCardData)
            }
    }

    /**
     * Returns null when the number, name, month or cvv is empty; otherwise an expiry of "08/27"
     * becomes the date "01/08/2027", and the brand id comes from the passed CreditCardData.
     */
    fun createNewCard(newCreditCard: CreditCardData): NewCard? {
        val number = numberCreditCard.text.toString().replace(Regex(" "), "").trim()
        val name = nameCreditCard.text.toString().trim()
        val dateArray = dateExpireCreditCard.text.toString().split(Regex("/"))
        // split always returns at least one element, so month is the text before the first slash,
        // and year stays empty when there is no slash.
        val month = if (dateArray.isNullOrEmpty()) "" else dateArray[0]
        val year = if (dateArray.size > 1) dateArray[1] else ""
        val cvv = cvvCreditCard.text.toString().trim()
        var card: NewCard? = null
        if (verifyData(number, name, month, month, cvv)) {
            //create model
            card = NewCard()
            card.let {
                it.number = number
                it.name = name
                it.date = "01/$month/20${year}"
                it.cvv = cvv
                it.type = "C"
                it.flagID = newCreditCard.id.toString()
                it.deviceFingerprintId = context.deviceFingerPrint()
                it.ip = context.ip()
            }
        }
        return card
    }
}
