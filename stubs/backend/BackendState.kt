// Backend stand-in for the app's APIs: the in-memory state, seeded from the data file backend/seed.json.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Each top-level array of the seed is a list of JSON objects under its name ("users", "cards",
 * "faq", ...), copied on first use and changed in place by the handlers. An area with new data adds
 * its array to seed.json and reads it with [list].
 */
class BackendState(private val seed: JsonObject) {

    /** Firebase Remote Config values by key, each a string (JSON for "android_remote_config"). */
    val remoteConfig: MutableMap<String, String> = ConcurrentHashMap<String, String>().apply {
        seed.getAsJsonObject("remoteConfig")?.entrySet()?.forEach { (key, value) -> put(key, value.asString) }
    }

    private val lists = HashMap<String, MutableList<JsonObject>>()

    fun list(name: String): MutableList<JsonObject> = lists.getOrPut(name) {
        (seed.get(name) as? JsonArray)?.map { it.asJsonObject.deepCopy() }?.toMutableList() ?: mutableListOf()
    }

    val users get() = list("users")

    /** The user with this CPF, punctuation aside. */
    fun user(cpf: String?): JsonObject? {
        val digits = cpf.orEmpty().filter(Char::isDigit)
        return if (digits.isEmpty()) null else users.firstOrNull { it.str("cpf")?.filter(Char::isDigit) == digits }
    }

    /** The user whose session token this is. */
    fun userByToken(token: String?): JsonObject? =
        if (token.isNullOrBlank()) null else users.firstOrNull { it.str("token") == token }

    companion object {
        fun fromSeed(): BackendState {
            val text = BackendState::class.java.getResourceAsStream("/backend/seed.json")
                ?.use { it.readBytes().toString(Charsets.UTF_8) }
                ?: error("backend/seed.json is not on the classpath")
            return BackendState(JsonParser.parseString(text).asJsonObject)
        }
    }
}

fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString

fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(Date())
