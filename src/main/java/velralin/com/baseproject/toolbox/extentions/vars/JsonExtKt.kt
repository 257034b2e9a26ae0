/*
 * Gson helpers for logging, serializing, copying and parsing objects, plus JSONObject readers that
 * return null for a null receiver, a missing key or a value of the wrong type instead of throwing.
 */
package velralin.com.baseproject.toolbox.extentions.vars

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject
import timber.log.Timber

fun <T> logJson(any: T, tag: String = "JSON"){
    val gsonBuilder = GsonBuilder()
    val gson = gsonBuilder.setPrettyPrinting().create();
    Timber.d(tag)
    Timber.d(gson.toJson(any));
}

fun <T> T.toJson(): String = Gson().toJson(this)

/**
 * Copies by writing to JSON and parsing it back with the reified class, so the result is a new
 * object graph, but generic type arguments of T are not kept.
 */
inline fun <reified T> clone(obj: T): T {
    val gson = Gson().toJson(obj)
    return Gson().fromJson(gson, T::class.java)
}

inline fun <reified T> String.toModel(): T? = Gson().fromJson(this, T::class.java)

/**
 * EXTENSOES PARA LER UM JSONOBJECT.
 */
fun JSONObject?.getStringOrNull(key: String): String? {
    return try {
        this?.getString(key)
    } catch (e: Exception) {
        null
    }
}

fun JSONObject?.getJSONObjectOrNull(key: String): JSONObject? {
    return try {
        this?.getJSONObject(key)
    } catch (e: Exception) {
        null
    }
}

fun JSONObject?.getIntOrNull(key: String): Int? {
    return try {
        this?.getInt(key)
    } catch (e: Exception) {
        null
    }
}

fun JSONObject?.getBooleanOrNull(key: String): Boolean? {
    return try {
        this?.getBoolean(key)
    } catch (e: Exception) {
        null
    }
}
