/*
 * Keeps the signed-in user's session in one private SharedPreferences file. The file holds an auth
 * token, the user object serialized as JSON with Gson, CNH protocol and SDK tokens, a fidelity
 * sign-up flag, and app version values. Each setter opens the file, edits one key and commits with
 * apply, so later reads in the same process see the new value at once while the disk write happens
 * in the background. getUser rebuilds the gender icon and cnhIsValid on every read, and hasUser,
 * getCPF, userDataIsCompleted and updateFidelityStatus all go through it. cleanUser removes the
 * stored user and the token together.
 */
package velralin.com.baseproject.coreUi.repository.dataBase.userSession

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Objects
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario

object UserSession {
    /**
     * **************************************
     * Usuario _ RULE
     */
    private const val PREFERENCIAS_USUARIO = "USER_PREF"
    /**
     * Key names inside the shared file. Renaming one makes values already saved under the old name
     * unreadable.
     */
    private const val PARAM_TOKEN_USER = "USER_TOKEN"
    private const val USER_DATA = "USER_DATA"
    private const val PARAM_IS_FIDELITY_SIGN_UP = "PARAM_IS_FIDELITY_SIGN_UP"
    private const val USER_CNH_PROTOCOL = "USER_CNH"
    private const val USER_CNH_SDK_TOKEN = "USER_CNH_SDK_TOKEN"
    private const val PARAM_VERSION = "PARAM_VERSION"
    private const val PARAM_BUILD_VERSION = "PARAM_BUILD_VERSION"

    /**
     * A null or blank token removes the key instead of storing it, so a later read falls back to
     * "". With a null context the preferences and editor are null and nothing is written.
     */
    private fun _setTokenAutenticacao(context: Context?, token: String?) {
        val preferences: SharedPreferences? = context?.getSharedPreferences(
            PREFERENCIAS_USUARIO,
            Context.MODE_PRIVATE
        )
        val editor: SharedPreferences.Editor? = preferences?.edit()
        if (token != null && token != "") {
            editor?.putString(PARAM_TOKEN_USER, token)
        } else {
            editor?.remove(PARAM_TOKEN_USER)
        }
        editor?.apply()
    }

    fun setTokenAutenticacao(context: Context?, token: String?) {
        // Throws NullPointerException for a null token, so clearing has to go through
        // cleanTokenAutenticacao. An empty string passes this check and removes the key.
        Objects.requireNonNull(token)
        _setTokenAutenticacao(context, token)
    }

    @JvmStatic
    fun getTokenAutenticacao(context: Context?): String {
        val preferences: SharedPreferences? = context?.getSharedPreferences(
            PREFERENCIAS_USUARIO,
            Context.MODE_PRIVATE
        )
        // A missing token reads as "", which is the value hasAuthToken treats as having no token.
        val returnToken: String? = preferences?.getString(PARAM_TOKEN_USER, "")
        return returnToken ?: ""
    }

    @JvmStatic
    fun hasAuthToken(context: Context?): Boolean {
        // A stored token differs from "" and gives true. An empty or removed token gives false.
        return context?.let { getTokenAutenticacao(it) } != ""
    }

    fun cleanTokenAutenticacao(context: Context?) {
        _setTokenAutenticacao(context, null)
    }

    fun getCPF(context: Context?): String {
        // Read through getUser, so a missing or unparsable stored user yields "".
        val cpf = getUser(context)?.cpf
        return cpf ?: ""
    }

    fun setUser(context: Context, usuario: Usuario?) {
        // Matches sexo case-insensitively. For example, "F" lowercases to "f" and gets the female
        // icon. Any other value, including null, gets the male icon. The icon id is written into
        // the JSON along with the rest.
        val sexIcon =
            when (usuario?.sexo?.lowercase()) {
                "f" -> R.drawable.ic_gender_female
                "m" -> R.drawable.ic_gender_male
                else -> R.drawable.ic_gender_male
            }
        usuario?.genderIcon = sexIcon
        val preferences = context.getSharedPreferences(PREFERENCIAS_USUARIO, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putString(USER_DATA, Gson().toJson(usuario))
        editor.apply()
    }

    @JvmStatic
    fun getUser(context: Context?): Usuario? {
        // Gson does the deserialization, using this pattern for any Date fields.
        val gson: Gson = GsonBuilder().setDateFormat("dd-MM-yyyy HH:mm").create()
        val preferences = context?.getSharedPreferences(PREFERENCIAS_USUARIO, Context.MODE_PRIVATE)
        return try {
            val json = preferences?.getString(USER_DATA, null)
            // Gson returns null for a null JSON string, so a user that was never stored yields
            // null without an exception. A parse failure is caught below and also yields null.
            gson.fromJson(json, Usuario::class.java)?.apply {
                val sexIcon = when (sexo?.lowercase()) {
                    "f" -> R.drawable.ic_gender_female
                    "m" -> R.drawable.ic_gender_male
                    else -> R.drawable.ic_gender_male
                }
                genderIcon = sexIcon
                // Derived from the user object's own cnhToken field, not from the separate key
                // written by setCnhToken.
                cnhIsValid = cnhToken != "" && cnhToken != null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun hasUser(context: Context?): Boolean {
        return getUser(context) != null
    }

    @JvmStatic
    fun userDataIsCompleted(context: Context?): Boolean {
        // The return inside let exits the whole function. The result is true only when cnhToken is
        // not "" and cartao is exactly "1". No stored user gives false.
        return getUser(context)?.let { usuario ->
            return (usuario.cnhToken != "") && (usuario.cartao == "1")
        } ?: false
    }

    fun cleanUser(context: Context) {
        val preferences = context.getSharedPreferences(PREFERENCIAS_USUARIO, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor? = preferences.edit()
        editor?.remove(USER_DATA)
        editor?.apply()
        // Also drops the auth token, so hasTokenAndUser reports false afterwards.
        cleanTokenAutenticacao(context)
    }

    @JvmStatic
    fun hasTokenAndUser(context: Context?): Boolean {
        // Short-circuits, so when there is no token the user JSON is never parsed.
        return hasAuthToken(context) && hasUser(context)
    }

    fun setIsFidelitySignUp(context: Context, value: Boolean) {
        val preferences: SharedPreferences =
            context.getSharedPreferences(PREFERENCIAS_USUARIO, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putBoolean(PARAM_IS_FIDELITY_SIGN_UP, value)
        editor.apply()
    }

    fun getIsFidelitySignUp(context: Context): Boolean {
        val preferences: SharedPreferences =
            context.getSharedPreferences(PREFERENCIAS_USUARIO, Context.MODE_PRIVATE)
        return preferences.getBoolean(PARAM_IS_FIDELITY_SIGN_UP, false)
    }

    fun setCnhToken(context: Context, token: String?) {
        val preferences: SharedPreferences =
            context.getSharedPreferences(PREFERENCIAS_USUARIO, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = preferences.edit()
        // Stored apart from Usuario.cnhToken. Putting null here removes the key, so getCnhToken
        // then returns "".
        editor.putString(USER_CNH_PROTOCOL, token)
        editor.apply()
    }

    fun getCnhToken(context: Context): String {
        val preferences: SharedPreferences =
            context.getSharedPreferences(PREFERENCIAS_USUARIO, Context.MODE_PRIVATE)
        val returnValue: String? = preferences.getString(USER_CNH_PROTOCOL, "")
        return returnValue ?: ""
    }

    fun setCnhSdkToken(context: Context, sdkToken: String?) {
        val preferences: SharedPreferences =
            context.getSharedPreferences(PREFERENCIAS_USUARIO, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putString(USER_CNH_SDK_TOKEN, sdkToken)
        editor.apply()
    }

    fun getCnhSdkToken(context: Context): String {
        val preferences: SharedPreferences =
            context.getSharedPreferences(PREFERENCIAS_USUARIO, Context.MODE_PRIVATE)
        val returnValue: String? = preferences.getString(USER_CNH_SDK_TOKEN, "")
        return returnValue ?: ""
    }

    fun updateFidelityStatus(context: Context) {
        // Read-modify-write: loads the user, sets movidaMoveVoce and saves it back through
        // setUser, which recomputes genderIcon. With no stored user, setUser serializes null as
        // the text "null", which getUser reads back as null.
        val user = getUser(context)
        user?.apply {
            movidaMoveVoce = true
        }
        setUser(context, user)
    }

    fun setVersion(context: Context, version: String?) {
        val preferences: SharedPreferences =
            context.getSharedPreferences(PREFERENCIAS_USUARIO, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putString(PARAM_VERSION, version)
        editor.apply()
    }

    fun getVersion(context: Context?): String {
        val preferences: SharedPreferences? =
            context?.getSharedPreferences(PREFERENCIAS_USUARIO, Context.MODE_PRIVATE)
        val returnVersion: String? = preferences?.getString(PARAM_VERSION, "")
        return returnVersion ?: ""
    }

    fun hasVersion(context: Context?): Boolean {
        // Same check as hasAuthToken, applied to the stored version string.
        return context?.let { getVersion(it) } != ""
    }

    fun setBuildVersion(context: Context, integer: Int? = 0) {
        val preferences: SharedPreferences =
            context.getSharedPreferences(PREFERENCIAS_USUARIO, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = preferences.edit()
        // Null maps to 0, the same value getBuildVersion returns when nothing is stored, so a
        // stored 0 reads the same as unset.
        editor.putInt(PARAM_BUILD_VERSION, integer ?: 0)
        editor.apply()
    }

    fun getBuildVersion(context: Context?): Int {
        val preferences: SharedPreferences? =
            context?.getSharedPreferences(PREFERENCIAS_USUARIO, Context.MODE_PRIVATE)
        val returnBuildVersion: Int? = preferences?.getInt(PARAM_BUILD_VERSION, 0)
        return returnBuildVersion ?: 0
    }
}
