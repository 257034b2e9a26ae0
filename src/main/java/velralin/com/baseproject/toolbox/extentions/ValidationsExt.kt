/*
 * Pure Boolean checks for form input: names, CEP, CPF, email, password and phone. Name validation
 * chains private helpers that strip accents and test character classes. CEP and phone count what
 * remains after unmask() and onlyNumbers(). CPF validation checks the format, then recomputes both
 * check digits.
 */
package velralin.com.baseproject.toolbox.extentions

import android.util.Patterns
import java.text.Normalizer
import java.util.regex.Pattern
import velralin.com.baseproject.toolbox.extentions.vars.onlyNumbers
import velralin.com.baseproject.toolbox.extentions.vars.unmask

/**
 * Assert a Name has more than one space-separated part
 */
fun String.personHasLastName(): Boolean {
    // A trailing space still yields two parts, so "Ana " passes.
    val listName = this.split(" ")
    return listName.size > 1
}

private fun removeAccentuation(str: String): String {
    // NFD splits accented letters into base letter plus combining mark, which the regex then
    // drops, so "José" becomes "Jose".
    val normalized = Normalizer.normalize(str, Normalizer.Form.NFD)
    val regex = """[^\p{ASCII}]""".toRegex()
    return regex.replace(normalized, "")
}

private fun stringHasSpecialCharacter(string: String): Boolean {
    val string1 = removeAccentuation(string)
    // After accent removal, any digit, hyphen or apostrophe counts as special.
    val sample = "[^a-z ]"
    val pattern = Pattern.compile(
        sample,
        Pattern.CASE_INSENSITIVE
    )
    return pattern.matcher(string1).find()
}

private fun validName(name: String): Boolean {
    val pattern = Pattern.compile(
        "[A-zÀ-ÿ]",
        Pattern.CASE_INSENSITIVE
    )
    // find() needs only one matching character anywhere in the name.
    return pattern.matcher(name).find()
}

//----------------------Validations---------------------

/**
 * Assert the Cep has 8 numbers
 */
fun String.validateCep(): Boolean {
    val length = this.unmask().onlyNumbers().length
    return length == 8
}

private const val CPF_REGEX = "[0-9]{3}\\.?[0-9]{3}\\.?[0-9]{3}\\-?[0-9]{2}"
private fun isValidFormatCPF(cpf: String): Boolean {
    val pattern = Pattern.compile(CPF_REGEX)
    val matcher = pattern.matcher(cpf)
    return matcher.matches()
}

/**
 * Assert the CPF is Valid
 */
fun String.validateCpf(): Boolean {
    if (!isValidFormatCPF(this)) {
        return false
    }
    var cpf = this
    // Dots and hyphen are removed so the digits can be indexed 0 to 10.
    cpf = "[.]".toRegex().replace(cpf, "")
    cpf = "[-]".toRegex().replace(cpf, "")
    // Repeated-digit numbers satisfy the checksum, so they are rejected explicitly.
    when (cpf) {
        "00000000000",
        "11111111111",
        "22222222222",
        "33333333333",
        "44444444444",
        "55555555555",
        "66666666666",
        "77777777777",
        "88888888888",
        "99999999999" -> {
            return false
        }
    }
    // For 123.456.789-09, weights 10..2 give 210, and 210 % 11 = 1, so r = 10 and the digit is
    // '0'. Weights 11..2 over ten digits give 255, and 255 % 11 = 2, so r = 9 and the digit is
    // '9'. The number is valid.
    var sum = 0
    var weight = 10
    try {
        for (i in 0..8) {
            val num = cpf[i] - '0'
            sum += num * weight
            weight = weight - 1
        }
        var r = 11 - sum % 11
        val dig10: Char = if (r == 10 || r == 11) '0' else (r + '0'.toInt()).toChar()
        sum = 0
        weight = 11
        for (i in 0..9) {
            val num = cpf[i] - '0'
            sum += num * weight
            weight = weight - 1
        }
        r = 11 - sum % 11
        val dig11: Char = if (r == 10 || r == 11) '0' else (r + '0'.toInt()).toChar()
        return if (dig10 == cpf[9] && dig11 == cpf[10]) true else false
    } catch (erro: Exception) {
        return false
    }
}

/**
 * Assert a Email is Valid
 */
fun String?.validateEmail(): Boolean {
    val email = this
    return (email != null && email.length > 10
            && Patterns.EMAIL_ADDRESS.matcher(email).matches())
}

/**
 * Assert the String has at least 4 elements
 */
fun String.validateMinCaracters(): Boolean {
    return this.length >= 4
}

/**
 * Assert a Name is Valid
 */
fun String?.validateName(): Boolean {
    val name = this
    // "Ana B" passes: it has a space, only letters, and five characters.
    val isValid = name != null
            && name.personHasLastName()
            && !stringHasSpecialCharacter(name)
            && validName(name)
            && name.length > 4
    return isValid
            && name!!.isNotEmpty()
}

/**
 * Assert the Password has 6 elements
 */
fun String.validatePassword(): Boolean {
    // Exactly six characters, not a minimum.
    return this.length == 6
}

/**
 * Assert the Password are Equals
 */
fun String.validatePasswordEquals(compare: String): Boolean {
    return this == compare && this.validatePassword()
}

/**
 * Assert the Phone is Valid
 */
fun String.validatePhone(): Boolean {
    val length = this.unmask().onlyNumbers().length
    // Accepts 8 to 13 digits inclusive.
    return (8 <= length) && (length <= 13)
}
