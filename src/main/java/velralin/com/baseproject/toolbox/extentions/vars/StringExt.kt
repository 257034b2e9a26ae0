package velralin.com.baseproject.toolbox.extentions.vars

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import velralin.com.baseproject.toolbox.libs.firebase.sendException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.text.NumberFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

/**
 * capitalize Text
 */
fun String?.capitalizeText(): String? {
    // Only the first character changes case; the rest is kept as given, then surrounding
    // whitespace is trimmed. Null returns null.
    return this?.let {
        var s = it
        if (s.isNotEmpty()) {
            s = StringBuilder()
                .append(
                    if (s[0].isLowerCase())
                        s[0].titlecase(Locale.getDefault())
                    else s[0].toString()
                )
                .append(s.substring(1)).toString()
        }
        s.trim().trim()
    }
}

/**
 * clear Price String "R$2222,10"
 */
fun String?.clearPriceString(): String {
    return this?.let {
        // Strips the symbol, parentheses and spaces, and turns dots into commas: "R$ (2222.10)"
        // gives "2222,10". Null gives "0,00".
        it.replace("R$", "")
            .replace("(", "")
            .replace(")", "")
            .replace(" ", "")
            .replace(".", ",")
            .trim()
    } ?: "0,00"
};

/**
 * Price string "R$2222,10" to Double, 0.0 for null
 */
fun priceStringToDouble(price: String?): Double {
    return price?.let {
        // "R$2222,10" becomes "2222.10", then 2222.1. Input that is not numeric after cleaning
        // throws NumberFormatException.
        it.clearPriceString().replace(",", ".").toDouble()
    } ?: 0.0
}

/**
 * clear Price String "R$2.222,10"
 */
fun String?.clearPriceString2(): String {
    // Same as clearPriceString but keeps dots: "R$ 2.222,10" gives "2.222,10".
    return this?.let {
        it.replace("R$", "")
            .replace("(", "")
            .replace(")", "")
            .replace(" ", "")
            .trim()
    } ?: "0,00"
};

/**
 * Used to strip the symbol from formatter output, so toMoneyFormatBR can add its own "R$ ".
 */
private fun String?.clearPriceStringNF(): String {
    return this?.let {
        it.replace("R$", "")
            .replace("(", "")
            .replace(")", "")
            .replace(" ", "")
            .trim()
    } ?: "0,00"
};

fun String?.clearSpaces(): String? {
    return this?.let { var s=it
        // Line breaks become spaces and runs collapse before every space is dropped: "a b\nc"
        // gives "abc".
        s=s.replace("[\n\r]".toRegex(), " ")
        s=s.replace("\\s+".toRegex(), " ")
        s=s.trim()
        s.replace(" ","")
    } ?: this
}

/**
 * clear Spaces String
 */
fun String?.clearSpacesString(): String? {
    // Collapses all whitespace runs to one space: " a \n b " gives "a b".
    return this?.let { var s=it
        s=s.replace("[\n\r]".toRegex(), " ")
        s=s.replace("\\s+".toRegex(), " ")
        s.trim()
    } ?: this
}

/**
 * clear Spaces String
 */
fun String?.clearString(): String? {
    return this?.let { var s=it
        s=s.replace("[\n\r]".toRegex(), " ")
        s=s.replace("\\s+".toRegex(), " ")
        s.trim()
    } ?: this
}

/**
 * from maks document
 *
 * String -> "222.222.222-00" for "22222222200"
 */
fun String?.unmask(): String {
    return this?.let {
        var s = it
        // Removes ". - / ( )": "222.222.222-00" gives "22222222200". Null gives "".
        s = it.replace("[.]".toRegex(), "")
        s = s.replace("[-]".toRegex(), "")
        s = s.replace("[/]".toRegex(), "")
        s = s.replace("[(]".toRegex(), "")
        s.replace("[)]".toRegex(), "")
    } ?: ""
}

fun String?.decodeHTML(): Spanned {
    // The input is already reduced to plain text by toHTML, so the tags in it add no styling here.
    return Html.fromHtml(this.toHTML())
}

/**
 * Args are formatted in before parsing, so markup inside args is also interpreted.
 */
fun Context.getText(@StringRes id: Int, vararg args: Any?): CharSequence {
    val result = getString(id)
    return HtmlCompat.fromHtml(
        String.format(result, *args),
        HtmlCompat.FROM_HTML_MODE_COMPACT
    )
}

fun String?.getSpannedText(): Spanned? {
    // The flags overload exists only from API 24; older versions use the single-argument form.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
    } else {
        Html.fromHtml(this)
    }
}

/**
 * Retorna apenas os caracteres [0 - 9].
 */
fun CharSequence.numbers(): String {
    return Regex("[^0-9]")
        .replace(input = this@numbers.toString(), replacement = "")
        .trim()
}

fun CharSequence.onlyNumbers(): String {
    // "[^0-9]*" also matches empty spans, which are removed with no effect, so the result equals
    // numbers().
    return Regex("[^0-9]*")
        .replace(input = this@onlyNumbers.toString(), replacement = "")
        .trim()
}

fun String?.onlyNumbersInt(): Int {
    // Null gives -1. No digits, or more digits than Int holds, throws NumberFormatException.
    return this?.let {
        Regex("[^0-9]*")
            .replace(input = it, replacement = "")
            .trim().toInt()
    } ?: -1
}

fun String?.onlyNumbersKm(): String? {
    return this?.let {
        Regex("[^0-9]*")
            .replace(input = it, replacement = "")
            .trim()
    } ?: this
}

/**
 * String to date format meta
 *
 * EX: input "2021-04-26T15:00:00" ->
 * return GregorianCalendar("ano","mes","dia","hora","minuto")
 */
fun String?.toGregorianCalendar(): GregorianCalendar? {
    if (this == null)
        return null
    // "2021-04-26T15:00:00" splits on "T". Input with no "T" throws on index 1. Seconds are
    // ignored.
    val dateTime = this.split("T")
    val date: String = dateTime[0] ?: ""
    val time: String = dateTime[1] ?: ""

    if (date == "")
        return null
    if (time == "")
        return null

    val arrayDate = date.split("-")
    val arrayTime = time.split(":")

    val year = arrayDate[0].toInt()
    val month = arrayDate[1].toInt() - 1
    val day = arrayDate[2].toInt()

    val hour = arrayTime[0].toInt()
    val min = arrayTime[1].toInt()

    return GregorianCalendar(year, month, day, hour, min)
}

/**
 * String to date format meta
 *
 * EX: input "2021-04-26T15:00:00" ->
 * return time in milliseconds, null on error
 */
fun String?.toTimeMillis(): Long? {
    if (this == null)
        return null
    val dateError = "Parce error with $this"
    return try {
        val dateTime = this.split("T")
        val date: String = dateTime[0] ?: ""
        val time: String = dateTime[1] ?: ""

        if (date == "")
            return null
        if (time == "")
            return null

        val arrayDate = date.split("-")
        val arrayTime = time.split(":")

        val year = arrayDate[0].toInt()
        val month = arrayDate[1].toInt() - 1
        val day = arrayDate[2].toInt()

        val hour = arrayTime[0].toInt()
        val min = arrayTime[1].toInt()

        val calendar = Calendar.getInstance()
        calendar.set(year, month, day, hour, min)

        calendar.timeInMillis
    } catch (e: Exception) {
        sendException(e, dateError)
        null
    }

}

/**
 * String to Double format meta
 *
 * EX: input "10,35" ->
 * return 10.35
 */
fun String.toDoubleFromMoney(): Double {
    // Dots are removed first, because clearPriceString would turn them into commas: "1.234,56"
    // gives 1234.56.
    return this.replace(".", "").clearPriceString().replace(",", ".").toDouble()
}

/**
 * String to Spanned HTML format meta
 *
 * EX: input "<b>String</b>" ->
 * return String
 */
fun String?.toHTML(): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
    } else {
        Html.fromHtml(this ?: "").toString()
    }
}


fun String?.removeSpaces(): String? {
    return this?.let {
        it.replace("\\s+".toRegex(), " ").trim()
    } ?: this
}

fun String?.firstUppercase(): String {
    // Lowercases everything after the first character: "hELLO" gives "Hello".
    return (this?.firstOrNull()?.uppercase() ?: "") + (this?.drop(1)?.lowercase() ?: "")
}

fun String.sanitize(): String? {
    // Every occurrence of "null" is removed before the first letter is capitalized.
    return this.replace("null", "").capitalizeText()
}

/**
 * Date "yyyy-MM-dd" to "dd/MM/yyyy"
 *
 * EX: input "2021-04-26" ->
 * return 26/04/2021
 */
fun String?.toDateUsaToBr(): String {
    return this?.let {
        // "2021-04-26" gives "26/04/2021". Fewer than three parts throws.
        var dataFrete = it.split("-")
        dataFrete[2] + "/" + dataFrete[1] + "/" + dataFrete[0]
    } ?: ""
}

/**
 * Numeric string to pt-BR currency format
 */
fun String?.toMoneyFormat(): String {
    return if (this == null || this.isEmpty()) {
        return ""
    } else {
        val formatter =
            NumberFormat.getCurrencyInstance(Locale("pt", "BR"))
        val vlrFloat: Float = this.replace(",", ".").toFloat()
        formatter.format(vlrFloat)
    }
}


/**
 * Price string to pt-BR currency format prefixed with "R$ "
 */
fun String?.toMoneyFormatBR(): String {
    return if (this == null || this.isEmpty()) {
        return ""
    } else {
        val formatter =
            NumberFormat.getCurrencyInstance(Locale("pt", "BR"))
        // The formatter's symbol and spacing are stripped, then a plain "R$ " is prefixed. Beside a
        // decimal comma, dots group thousands ("1.234,56") and are dropped.
        val vlrFloat: Double = (if (contains(",")) replace(".", "") else this).clearPriceString().replace(",", ".").toDouble()
        "R$ ${
            formatter.format(vlrFloat).clearPriceStringNF()
        }"
    }
}

/**
 * Numeric string to pt-BR currency format without the currency symbol
 */
fun String?.toMoneyFormatClean(): String {
    return if (this == null || this.isEmpty()) {
        return ""
    } else {
        val formatter =
            NumberFormat.getCurrencyInstance(Locale("pt", "BR"))
        val vlrFloat: Double = this.replace(",", ".").toDouble()
        // Keeps grouping dots: "1234,5" gives "1.234,50".
        formatter.format(vlrFloat).clearPriceString2()
    }
}

/**
 * Double to pt-BR currency format
 */
fun Double?.toMoneyFormat(): String? {
    return this?.toString()?.toMoneyFormat()
}

/**
 * Digits of the string to km label
 */
fun String?.toKmLabel(): String? {

    return this?.let {
        val km = it.onlyNumbersKm()?.toInt()?.toDoubleKm()
        km?.trim()
    } ?: this
}

/**
 * String to time format meta
 *
 * EX: input "12:00:00" ->
 * return 12:00
 */
fun String?.toTimeClean(): String {
    return if (this == null) {
        return ""
    } else {
        var result: String? = ""
        try {
            // Input without ":" fails on index 1, and the result stays "".
            val dateTime = this.split(":")
            result = "${dateTime[0]}:${dateTime[1]}"
        } catch (e: Exception) {
        }
        result
    } ?: ""
}

/**
 * String to UTF8 format meta
 * Remove caracteres indesejave
 */
fun String?.convertToUTF8(): String? {
    return this?.let {
        try {
            // Reads the string's Latin-1 bytes as UTF-8: text shown as "Ã©" becomes "é".
            String(it.toByteArray(Charset.forName("ISO-8859-1")), Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            null
        }
    }
}

/**
 * String to UTF8 format meta
 * Remove caracteres indesejave
 */
fun String?.convertStringToUTF8(): String? {
    return this?.let {
        try {
            String(it.toByteArray(Charset.forName("UTF-8")), Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            null
        }
    }
}



fun String?.toThrowable(): Throwable {
    return Throwable(this)
}

/**
 * String to String format meta
 * Convert List to String lable
 * EX: input listOf("A", "B", "C") with separator "e"
 *
 * return  A e B e C
 */
fun <T> List<T>.toStringText(separator: String? = null): String {
    // Built from List.toString, so brackets and commas inside elements are also removed or
    // replaced.
    val list = this.toString().replace("[", "").replace("]", "").trim()
    return separator?.let {
        list.replace(",", " $separator ")
    } ?: list.replace(",", " ")
}
