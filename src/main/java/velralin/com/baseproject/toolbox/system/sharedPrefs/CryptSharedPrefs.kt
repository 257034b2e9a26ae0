/*
 * Keeps values in one private SharedPreferences file whose keys are Base64-encoded with toCrypt.
 * Plain strings are only Base64-encoded, while models and the user record are serialized with Gson
 * and AES-encrypted. The user record is encrypted with an IV taken from the stored, encrypted user
 * id, so putUser writes "kui" before "ud" and getUser reads "kui" first. All writes go through one
 * editor created with the instance and commit synchronously.
 */
package velralin.com.baseproject.toolbox.system.sharedPrefs

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario

class CryptSharedPrefs(context: Context) {

	val pref: SharedPreferences = getCryptPrefs(context)
	val editor: SharedPreferences.Editor = pref.edit()

	/*
	* MODEL STORAGE AREA
	* */
	fun <T> putModel(key: String, value: T): Boolean {
		val hash = key.toCrypt()
		val json = Gson().toJson(value)
		// No IV is passed, so cipher uses the first 16 chars of secretKey, which is the same IV
		// getModel uses to decrypt.
		return editor.putString(hash, json.trim().aes(secretKey)).commit()
	}


	/*
	* STRING STORAGE AREA
	* */
	fun putString(key: String, value: String): Boolean {
		val hash = key.toCrypt()
		val value2 = value.toCrypt()
		return editor.putString(hash, value2.trim()).commit()
	}

	fun getString(key: String): String? {
		val hash = key.toCrypt()
		// getValue turns a read exception, such as a non-string value under this key, into null,
		// and getDecrypt reverses toCrypt.
		return getValue({ pref.getString(hash, null) }, null)?.getDecrypt()
	}

	fun getStringAndClear(key: String): String? {
		val hash = key.toCrypt()
		return getValue({ pref.getString(hash, null) }, null)
			.apply {
				this?.let {
					// delete receives the already-encoded key, because delete does not encode its
					// argument.
					delete(hash)
				}
			}?.getDecrypt()
	}

	// The user's IV is the first 16 chars of the stored, encrypted user id
	private fun getUserKeyIV(): String? {
		val uKey = "kui".toCrypt()
		return getValue({ pref.getString(uKey, null) }, null)?.substring(0, 16)
	}

	private fun putUserKeyIV(value: String): Boolean {
		val uKey = "kui".toCrypt()
		// The id is encrypted with the fixed iv, so the same id always gives the same ciphertext
		// and therefore the same user IV.
		return editor.putString(uKey, value.aes(secretKey, iv)).commit()
	}

	fun getUser(): Usuario? {
		val hash = "ud".toCrypt()
		val uKey = getUserKeyIV()
		var models: Usuario? = null
		uKey?.let {
			models = Gson().fromJson(
				getValue(
					{ pref.getString(hash, null) }, null
				)?.aesRevert(secretKey, it), Usuario::class.java
			)
		}
		return models
	}

	fun putUser(value: Usuario): Boolean? {
		var rtn: Boolean? = null
		value.id?.let {
			// This must commit before getUserKeyIV reads it back, so the record below is encrypted
			// with the IV for this id.
			putUserKeyIV(it)
			val uKey = getUserKeyIV()
			uKey?.let { uKey ->
				val hash = "ud".toCrypt()
				rtn = editor.putString(hash, Gson().toJson(value).trim().aes(secretKey, uKey)).commit()
			}
		}
		return rtn
	}

	fun clearUser() {
		delete("kui".toCrypt())
		// Both entries are removed, so getUser returns null until putUser runs again.
		delete("ud".toCrypt())
	}

	fun clear(): Boolean {
		return editor.clear().commit()
	}

	fun delete(key: String): Boolean {
		// The key is used as given, so callers must pass the encoded form.
		return editor.remove(key).commit()
	}

	/**
	 * This is public and inline so that the inline reified getModel can call it.
	 */
	inline fun <R> getValue(block: () -> R, default: R): R {
		return try {
			block()
		} catch (e: Exception) {
			default
		}
	}

	/**
	 * A missing key or a failed decryption passes null to Gson.
	 */
	inline fun <reified T : Any> getModel(key: String): T {
		val hash = key.toCrypt()
		return Gson().fromJson(
			getValue({ pref.getString(hash, null) }, null)?.aesRevert(secretKey),
			T::class.java
		)
	}

}
