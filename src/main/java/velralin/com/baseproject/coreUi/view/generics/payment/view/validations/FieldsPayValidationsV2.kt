/*
 * Formats and validates four card-entry EditText fields as the user types, and reports the results
 * to a FieldsPayListener. The constructor attaches one TextWatcher per field. The number field
 * picks its mask from the card type PayUtils detects, and the other three use fixed masks. Each
 * watcher rewrites its text into masked form and uses an isUpdating flag to skip the change event
 * its own setText causes. It then runs verifyFields and forwards all four trimmed texts through
 * cardData. createNewCard and getCardNumber read the same fields on demand and build a NewCard
 * from whatever is currently entered.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.view.validations

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.Calendar
import velralin.com.baseproject.coreUi.view.generics.payment.view.callback.FieldsPayListener
import velralin.com.baseproject.coreUi.view.generics.payment.view.extentions.deviceFingerPrint
import velralin.com.baseproject.coreUi.view.generics.payment.view.extentions.ip
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.CreditCardData
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.NewCard
import velralin.com.baseproject.coreUi.view.generics.payment.view.util.PayUtils
import velralin.com.baseproject.toolbox.extentions.vars.allTrue
import velralin.com.baseproject.toolbox.extentions.view.unmaskString

/**
 * The four EditTexts are held for the object's lifetime, and every validator reads their current
 * text directly, so no copy is kept between events.
 */
class FieldsPayValidationsV2(
    val context: Context,
    val numberCreditCard: EditText,
    val nameCreditCard: EditText,
    val dateExpireCreditCard: EditText,
    val cvvCreditCard: EditText,
    listener: FieldsPayListener
) {

    /**
     * Must stay above the init block: Kotlin runs property initializers and init blocks in source
     * order, so moving this below init would hand putMask a null mask.
     */
    private val MASK_DATE = "##/##"

    /**
     * Starts null and is assigned at the end of init. The watchers read it on every event, so
     * reassigning it later redirects reports and setting it to null silences them.
     */
    var callback: FieldsPayListener? = null

    init {
        createCreditCardTextWatcher(numberCreditCard)
        putMask(nameCreditCard, generateHashtag(nameCreditCard.textSize))
        putMask(dateExpireCreditCard, MASK_DATE)
        putMask(cvvCreditCard, generateHashtag(cvvCreditCard.textSize))
        callback = listener
    }

    /**
     * These initialize after init runs. That works because only the number watcher reads them, and
     * only when text changes, never during construction.
     */
    private val MASK_CREDITCARD_DEFAULT = "#### #### #### ####"
    private val MASK_CREDITCARD_DINERS = "#### ###### ####"
    private val MASK_CREDITCARD_AMERICAN_EXPRESS = "#### ###### #####"

    private fun createCreditCardTextWatcher(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            // isUpdating marks that the next onTextChanged comes from this watcher's own setText,
            // and old holds the last text written that way.
            var isUpdating = false
            var old = ""
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val str: String = unmaskString(s.toString())
                val dataTemp: String = s.toString()
                val flag: CreditCardData = PayUtils.getCardTypeByNumber(str)
                val mask: String = getMask(str, flag.id)

                // The re-entrant call from setText below lands here. Without this early return,
                // each setText would re-run the masking and call setText again.
                if (isUpdating) {
                    old = dataTemp
                    isUpdating = false
                    return
                }
                // Fill each '#' of the mask with the next typed character
                var mascara = ""
                var i = 0
                for (m in mask.toCharArray()) {
                    if (m != '#') {
                        mascara += m
                        continue
                    }
                    // Reading past the typed characters throws and ends the loop. For example,
                    // '4111' with the default mask gives '4111 ' before the fifth '#' fails.
                    try {
                        mascara += str[i]
                    } catch (e: Exception) {
                        break
                    }
                    i++
                }
                // Strips trailing non-digits, so '4111 ' becomes '4111' and the cursor isn't left
                // after a dangling separator.
                mascara = mascara.trimEnd { c: Char -> !c.isDigit() }
                // Writes back only when the result differs from the last self-written text.
                // isUpdating is set first because setText fires onTextChanged before returning.
                if (old != mascara) {
                    isUpdating = true
                    editText.setText(mascara)
                    editText.setSelection(mascara.length)
                }

                callback?.let {
                    // The detected type is reported only from 14 digits on, the same threshold
                    // validateCreditCardNumber uses.
                    if (str.length > 13) {
                        callback?.card(flag)
                    }

                    // Runs after the rewrite, so validation and cardData see the masked text now
                    // in the fields.
                    verifyFields()

                    it.cardData(
                        numberCreditCard.text.toString().trim(),
                        nameCreditCard.text.toString().trim(),
                        dateExpireCreditCard.text.toString().trim(),
                        cvvCreditCard.text.toString().trim()
                    )
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
    }

    // Builds a mask of (size + 1) '#' characters
    private fun generateHashtag(f: Float): String {
        val string = StringBuilder()
        // The range 0..f.toInt() is inclusive, so a textSize of 42.0f yields 43 '#'. textSize is
        // in pixels, so the length follows the rendered size.
        for (i in 0..f.toInt()) {
            string.append("#")
        }
        return string.toString()
    }

    /**
     * Id 1 gets 4-6-5 grouping. Id 4 gets 4-6-4 grouping until more than 15 digits are typed.
     * Every other id gets 4-4-4-4.
     */
    private fun getMask(str: String, card: Int): String {
        return when (card) {
            1 -> {
                MASK_CREDITCARD_AMERICAN_EXPRESS
            }
            4 -> {
                // For example, 14 digits with id 4 keep '#### ###### ####', and a 16th digit
                // switches to '#### #### #### ####'.
                if (str.length > 15) MASK_CREDITCARD_DEFAULT else MASK_CREDITCARD_DINERS
            }
            else -> {
                MASK_CREDITCARD_DEFAULT
            }
        }
    }

    private fun putMask(editText: EditText, mask: String) {
        // Same rewrite-and-guard flow as the number watcher, but with a fixed mask and no
        // card-type report. Each field gets its own isUpdating and old.
        editText.addTextChangedListener(object : TextWatcher {

            var isUpdating = false
            var old = ""

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                val unMasked: String = unmaskString(s.toString())
                val str: String = s.toString()
                if (isUpdating) {
                    old = str
                    isUpdating = false
                    return
                }
                // Fill each '#' of the mask with the next typed character
                var mascara = ""
                var i = 0
                for (m in mask.toCharArray()) {
                    if (m != '#') {
                        mascara += m
                        continue
                    }
                    try {
                        mascara += unMasked[i]
                    } catch (e: Exception) {
                        break
                    }
                    i++
                }
                // With '##/##', the characters '12' build '12/', which is trimmed back to '12'.
                mascara = mascara.trimEnd { c: Char -> !c.isDigit() }
                if (old != mascara) {
                    isUpdating = true
                    editText.setText(mascara)
                    editText.setSelection(mascara.length)
                }

                callback?.let {
                    // Every field's watcher reports all four fields, so the listener gets a full
                    // snapshot whichever field changed.
                    verifyFields()

                    it.cardData(
                        numberCreditCard.text.toString().trim(),
                        nameCreditCard.text.toString().trim(),
                        dateExpireCreditCard.text.toString().trim(),
                        cvvCreditCard.text.toString().trim()
                    )
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
    }

    private fun validateCreditCardCvv(): Boolean {
        // Only the length after trimming is checked, so any 3 or 4 characters pass.
        val length: Int = cvvCreditCard.text.toString().trim().length
        return length == 3 || length == 4
    }

    private fun validateCreditCardDate(): Boolean {
        if (dateExpireCreditCard.text.toString().isEmpty()) {
            return false
        }
        var dateExpire: Boolean
        val creditCardDate = dateExpireCreditCard.text.toString().trim()
        val arrayDate = creditCardDate.split("/")
        try {
            // Anything other than exactly five characters, such as a single-digit month, fails
            // before parsing.
            if (creditCardDate.length != 5) {
                return false
            } else {
                val month: Int = arrayDate[0].toInt()
                val year: Int = arrayDate[1].toInt()
                // Calendar.MONTH is zero-based, hence the +1. The year keeps its last two digits
                // so it can be compared with the two-digit YY.
                val currentMonth: Int = Calendar.getInstance()[Calendar.MONTH] + 1
                val yearString = Calendar.getInstance()[Calendar.YEAR].toString()
                // A later year accepts any month from 1 to 12, and an earlier year never passes.
                // For example, when the current month is 6, MM 06 of this year passes and 05
                // fails.
                val currentYearShort: Int = yearString.substring(2, 4).toInt()

                // In the current year the current month and later months pass.
                dateExpire = if (year > currentYearShort && month > 0 && month <= 12) {
                    true
                } else year == currentYearShort && currentMonth in 1..12 && month >= currentMonth && month <= 12
            }
        } catch (e: Exception) {
            // A non-numeric part makes toInt throw, and a five-character entry without '/' leaves
            // arrayDate[1] missing. Either way the date counts as invalid.
            e.printStackTrace()
            dateExpire = false
        }
        return dateExpire
    }

    private fun validateCreditCardName(): Boolean {
        if (nameCreditCard.text.toString().isEmpty()) {
            return false
        }
        // Needs at least two space-separated parts after trimming, so a single word fails.
        return nameCreditCard.text.toString().trim().split(" ").size > 1
    }

    private fun validateCreditCardNumber(): Boolean {
        // Counts characters with spaces removed, so 14 or more pass.
        return numberCreditCard.text.toString().replace(" ", "").length > 13
    }

    private fun verifyData(
        numberCard: String,
        nameCard: String,
        monthCard: String,
        yearCard: String,
        cvvCard: String
    ): Boolean {
        // Checks presence only, not the format rules verifyFields applies.
        return numberCard.isNotEmpty() &&
                nameCard.isNotEmpty() &&
                monthCard.isNotEmpty() &&
                yearCard.isNotEmpty() &&
                cvvCard.isNotEmpty()
    }

    /**
     * Returns null when any part is empty. flagId comes from the caller and is not detected again
     * here.
     */
    fun createNewCard(flagId: Int): NewCard? {
        val numberCard: String = getCardNumber()
        val nameCard: String =
            nameCreditCard.text.toString().trim()
        val expireCard: String =
            dateExpireCreditCard.text.toString()
        var newExpire = expireCard.split("/").toMutableList()
        // Drop trailing empty parts
        val index = newExpire.indexOfLast {
            it.isNotEmpty()
        }
        // For example, '05/' splits into ['05', ''], keeps ['05'] and leaves yearCard empty, so
        // null is returned. An empty field gives index -1 and an empty list.
        newExpire = newExpire.subList(0, index + 1)
        val listExpireCard = newExpire.toTypedArray()
        var monthCard = ""
        var yearCard = ""
        if (listExpireCard.isNotEmpty()) {
            monthCard = listExpireCard[0]
        }
        if (1 in listExpireCard.indices) {
            yearCard = listExpireCard[1]
        }
        val cvvCard: String =
            cvvCreditCard.text.toString().trim()

        if (verifyData(numberCard, nameCard, monthCard, yearCard, cvvCard)) {
            return NewCard().apply {
                number = numberCard
                name = nameCard
                // Built day-first with a fixed day 01 and the two-digit year prefixed with '20',
                // giving '01/MM/20YY'.
                date = "01/$monthCard/20${yearCard}"
                cvv = cvvCard
                type = "C"
                flagID = flagId.toString()
                deviceFingerprintId = context.deviceFingerPrint()
                ip = context.ip()
            }
        }
        return null
    }

    fun getCardNumber(): String {
        // Removes the spaces the mask inserted.
        return numberCreditCard.text.toString().replace(" ", "").trim()
    }

    fun verifyFields() {
        // All four validators run every time with no short-circuit, and their list is combined
        // through allTrue before going to cardValidate.
        val valid = arrayListOf<Boolean>()
        valid.add(validateCreditCardNumber())
        valid.add(validateCreditCardName())
        valid.add(validateCreditCardDate())
        valid.add(validateCreditCardCvv())
        callback?.cardValidate(valid.allTrue())
    }
}
