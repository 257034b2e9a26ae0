/*
 * Helpers for CryptSharedPrefs. They build the private preferences file, expose it from a Context
 * or from the application context, and give session shortcuts. They also provide Base64 encoding
 * and decoding, plus AES/CBC/PKCS5Padding encryption. In aes and aesRevert, any exception is sent
 * to sendException and turned into a null result.
 */
package velralin.com.baseproject.toolbox.system.sharedPrefs

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import velralin.com.baseproject.application.BaseApplication
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario
import velralin.com.baseproject.toolbox.libs.firebase.sendException

const val secretKey = "StVcFTjawUGQ8tcfLemG/BDRiOeTCkof"
const val iv = "jUMW6xfoBxpL/CHO"

internal fun getCryptPrefs(context: Context): SharedPreferences {
	val packageName = context.packageName
	val nameToConvert = "${packageName}Prefs"
	// The file name is the Base64 of the package name plus "Prefs", so it is the same on every
	// call for a given app.
	val hash = nameToConvert.toCrypt()
	return context.getSharedPreferences(hash, Context.MODE_PRIVATE)
}

fun Context.getPreferences(): CryptSharedPrefs {
	// A new instance is built on each call, and each one has its own editor.
	return CryptSharedPrefs(this)
}

fun getGlobalPreferences(): CryptSharedPrefs {
	return CryptSharedPrefs(BaseApplication.context)
}

/*
* FOR CACHE USING
* CAN SHARE ON ALL APP
* */
fun Context.getSession(): Usuario? {
	return this.getPreferences().getUser()
}

fun Context.setSession(user: Usuario): Boolean? {
	return this.getPreferences().putUser(user)
}

fun Context.clearSession() {
	this.getPreferences().clearUser()
}

fun String.toCrypt(): String {
	val data = this.toByteArray(charset("UTF-8"))
	// Base64.DEFAULT ends the output with a newline, so "ab" becomes "YWI=\n". This is why callers
	// trim.
	return Base64.encodeToString(data, Base64.DEFAULT)
}

fun String.getDecrypt(): String {
	val data = Base64.decode(this, Base64.DEFAULT)
	return String(data, charset("UTF-8"))
}

/**
 * Runs block with item as its receiver and turns any exception into null.
 */
fun <T, R> tryCatchReturnNull(item: T, block: T.() -> R?): R? {
	return try {
		block(item)
	} catch (e: Exception) {
		null
	}
}

fun String.aes(secretKey: String, ivKey: String? = null): String? {
	return try {
		String(Base64.encode(cipher(Cipher.ENCRYPT_MODE, secretKey, ivKey).doFinal(this.toByteArray()), Base64.DEFAULT))
	} catch (e: Exception) {
		sendException(e)
		null
	}
}

fun String.aesRevert(secretKey: String, ivKey: String? = null): String? {
	return try {
		val byteStr = Base64.decode(this.toByteArray(), Base64.DEFAULT)
		// Decryption must use the same key and IV as aes. A different IV garbles the first block,
		// and a different key usually fails on padding and yields null.
		String(cipher(Cipher.DECRYPT_MODE, secretKey, ivKey).doFinal(byteStr))
	} catch (e: Exception) {
		sendException(e)
		null
	}
}

private fun cipher(mode: Int, secretKey: String, ivKey: String? = null): Cipher {
	// 32 single-byte chars give a 256-bit AES key, and 16 chars match the AES block size that an
	// IV needs.
	if (secretKey.length != 32) throw RuntimeException("SecretKey length is not 32 chars")
	if (ivKey != null && ivKey.length != 16) throw RuntimeException("ivKey length is not 16 chars")
	val c: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
	val sks = SecretKeySpec(secretKey.toByteArray(), "AES")
	// If ivKey is null, the IV is the first 16 chars of secretKey, so aes and aesRevert calls
	// without an IV stay compatible.
	c.init(mode, sks, IvParameterSpec(ivKey?.toByteArray() ?: secretKey.substring(0, 16).toByteArray()))
	return c
}
