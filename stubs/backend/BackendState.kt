// Backend stand-in for the app's APIs: the in-memory state, seeded from the data files backend/seed*.json.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Each top-level array of the seed is a list of JSON objects under its name ("users", "cards",
 * "faq", ...), copied on first use and changed in place by the handlers. An API group with new data
 * puts its arrays in its own seed-<group>.json and reads them with [list].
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

    /** The caller: the user whose session token the request's User-Token header holds; else 401. */
    fun caller(request: Request): JsonObject =
        userByToken(request.header("User-Token")) ?: throw ApiError(401, "Usuário não autorizado")

    companion object {
        /**
         * seed.json, with the data files that API groups add beside it (seed-<group>.json): their
         * top-level arrays are joined by name, their objects merged.
         */
        fun fromSeed(): BackendState {
            val folder = BackendState::class.java.getResource("/backend/seed.json")
                ?.let { File(it.toURI()).parentFile }
                ?: error("backend/seed.json is not on the classpath")
            val seed = JsonObject()
            folder.listFiles { file -> file.name.matches(Regex("seed(-[\\w-]+)?\\.json")) }!!.sorted().forEach { file ->
                JsonParser.parseString(file.readText()).asJsonObject.entrySet().forEach { (name, value) ->
                    when (val current = seed.get(name)) {
                        null -> seed.add(name, value)
                        is JsonArray -> current.addAll(value.asJsonArray)
                        is JsonObject -> value.asJsonObject.entrySet().forEach { (k, v) -> current.add(k, v) }
                        else -> seed.add(name, value)
                    }
                }
            }
            return BackendState(seed)
        }
    }
}

fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString

fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(Date())
