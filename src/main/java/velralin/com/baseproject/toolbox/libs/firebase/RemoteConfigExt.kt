/*
 * Sets up Firebase Remote Config and reads typed values from it. initRemoteConfig sets a one-hour
 * fetch interval, fetches, and activates the values on success, so reads made before that
 * activation see only what the singleton already holds. Every reader goes through read, which
 * picks a getter from the reified type or parses the string as JSON with Gson, and the wrappers
 * swap a null result for their default.
 */
package velralin.com.baseproject.toolbox.libs.firebase

import android.app.Application
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import velralin.com.baseproject.toolbox.extentions.system.logE
import velralin.com.baseproject.toolbox.libs.firebase.remoteModel.RemoteModel

fun Application.initRemoteConfig() {
    val mFirebaseRemoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()

    val configSettings = FirebaseRemoteConfigSettings.Builder()
        .setMinimumFetchIntervalInSeconds(cacheInterval)
        .build()
    // The settings task is not awaited, so fetch also gets the interval directly.
    mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
    mFirebaseRemoteConfig.fetch(cacheInterval)
        .addOnCompleteListener { task ->
            when (task.isSuccessful) {
                true -> {
                    // After config data is successfully fetched, it must be activated before newly fetched
                    // values are returned.
                    mFirebaseRemoteConfig.activate()
                    logE("Config params updated: ${task.isComplete}", "REMOTE")
                    logE(mFirebaseRemoteConfig.info.lastFetchStatus, "REMOTE")
                }
                else -> logE("Config params updated Failed", "REMOTE")
            }
        }
}

fun remoteBoolean(key: String, defaultValue: Boolean = false): Boolean {
    val mFirebaseRemoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
    return mFirebaseRemoteConfig.read<Boolean>(key) ?: defaultValue
}

inline fun <reified T : Any?> FirebaseRemoteConfig.read(key: String): T? {
    // Matching on the reified class means callers pass no Class. Int is narrowed from Long, so a
    // stored 4294967297 reads as 1. Any other type gives null on a blank or unparsable string.
    return when (T::class.java) {
        String::class.java -> getString(key) as? T
        Boolean::class.java -> getBoolean(key) as? T
        Long::class.java -> getLong(key) as? T
        Int::class.java -> getLong(key).toInt() as? T
        Double::class.java -> getDouble(key) as? T
        Float::class.java -> getDouble(key).toFloat() as? T
        else -> getString(key).takeIf { !it.isNullOrBlank() }?.let { Gson().jsonToObjectOrNull(it, T::class.java) }
    }
}

fun remoteString(key: String, defaultValue: String = ""): String {
    val mFirebaseRemoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
    return mFirebaseRemoteConfig.read<String>(key) ?: defaultValue
}

fun remoteFeatures(): RemoteModel? {
    val mFirebaseRemoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
    return mFirebaseRemoteConfig.read<RemoteModel>("android_remote_config")
}

inline fun <reified T : Any?> remoteModel(key: String, defaultValue: T? = null): T? {
    val mFirebaseRemoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
    return mFirebaseRemoteConfig.read<T>(key) ?: defaultValue
}

/**
 * Any parse exception, such as malformed JSON, becomes null.
 */
fun <T> Gson.jsonToObjectOrNull(json: String?, clazz: Class<T>) = try {
    fromJson(json, clazz)
} catch (e: Exception) {
    null
}

/**
 * 3600 seconds, shared by the settings builder and the fetch call.
 */
private val cacheInterval: Long
    get() {
        return 3600
    }
