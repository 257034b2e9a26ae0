/*
 * Encrypts and decrypts strings with AES/CBC, carrying ciphertext as Base64 text, and converts
 * numeric strings between radixes. Both directions get their Cipher from the private cipher
 * helper, so the same 32-char key must be used both ways. Any failure, including a wrong key
 * length, is reported through sendException and becomes a null result.
 */
package velralin.com.baseproject.toolbox.extentions.crypto

import android.util.Base64
import java.math.BigInteger
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import velralin.com.baseproject.toolbox.extentions.system.logE
import velralin.com.baseproject.toolbox.libs.firebase.sendException

fun String.aesEncrypt(secretKey: String): String? {
    var encrypted: String? = null
    try {
        // Base64.DEFAULT breaks the output into lines and ends it with a newline, so the result is
        // not a single-line token.
        encrypted = cipher(Cipher.ENCRYPT_MODE, secretKey).doFinal(this.toByteArray(Charsets.UTF_8))
            .let { String(Base64.encode(it, Base64.DEFAULT)) }
    } catch (e: Exception) {
        sendException(e)
    }
    return encrypted
}

fun String.aesDecrypt(secretKey: String): String? {
    var decrypted: String? = null
    try {
        // DEFAULT decoding skips the line breaks that aesEncrypt inserts.
        val byteStr = Base64.decode(this.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
        decrypted =
            cipher(Cipher.DECRYPT_MODE, secretKey).doFinal(byteStr)
                .let { String(it) }
    } catch (e: Exception) {
        sendException(e)
    }
    return decrypted
}

// The key must be 32 chars; its first 16 chars are used as the IV
private fun cipher(opmode: Int, secretKey: String): Cipher {
    if (secretKey.length != 32) throw RuntimeException("SecretKey length is not 32 chars")
    val tc = Cipher.getInstance("AES/CBC/PKCS5Padding")
    // A 32-char ASCII key gives 32 key bytes, which is AES-256; multibyte chars change the byte
    // count and make init throw.
    val sk = SecretKeySpec(secretKey.toByteArray(), "AES")
    val iv = IvParameterSpec(secretKey.substring(0, 16).toByteArray())
    tc.init(opmode, sk, iv)
    return tc
}

fun decBin(value: String?): String? {
    if (value == null) return null
    return baseConvert(value, 10, 2)
}

fun binDec(value: String?): String? {
    if (value == null) return null
    return baseConvert(value, 2, 10)
}

fun baseConvert(value: String?, base: Int, toBase: Int): String? {
    if (value == null) return null
    if (base !in 2..36 || toBase !in 2..36) {
        return null
    }
    var converted: String? = null
    try {
        // Parsing goes through Long, so a value beyond Long's range throws and yields null. For
        // example, baseConvert("1010", 2, 10) gives "10".
        converted = BigInteger.valueOf(value.toLong(base)).toString(toBase)
    } catch (e: Exception) {
        logE(e, "TESTES")
    }
    return converted
}

fun toTransactionID(v: String?): String? {
    var value: String? = null
    try {
        value = v
        if (value != null) {
            // Input shorter than two chars makes subSequence throw, and the catch turns that into
            // null.
            if (value.subSequence(0, 2) == "MV") {
                value = value.substring(2)
            }
            if (value.subSequence(value.length - 2, value.length) == "BR") {
                value = value.substring(0, value.length - 2)
            }
            // Example: "MV10BR" becomes "10", base 35 gives "35", and substring(4) throws on a
            // two-digit result, so null is returned; only results longer than four digits survive.
            value = baseConvert(value, 35, 10)?.substring(4)
        }
    } catch (e: Exception) {
        value = null
        sendException(e)
    }
    return value
}
