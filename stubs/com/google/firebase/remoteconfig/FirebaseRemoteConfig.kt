// Stand-in for Firebase Remote Config, which no registry here serves. fetch() reads the values from
// the address in the app's firebase_remote_config_url setting (the backend stand-in on this
// machine): a JSON object whose "entries" map each key to its value as a string. activate() makes
// the last fetched values the ones that the getters read.
package com.google.firebase.remoteconfig

import android.annotation.SuppressLint
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

class FirebaseRemoteConfig private constructor() {

    private val executor = Executors.newSingleThreadExecutor()
    @Volatile private var fetched: Map<String, String>? = null
    @Volatile private var active: Map<String, String> = emptyMap()
    @Volatile private var settings = FirebaseRemoteConfigSettings.Builder().build()
    @Volatile private var lastFetchMillis = 0L

    val info: FirebaseRemoteConfigInfo = FirebaseRemoteConfigInfo()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Fetches, unless the last fetch is younger than minimumFetchIntervalInSeconds. */
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void?> {
        val source = TaskCompletionSource<Void?>()
        val now = System.currentTimeMillis()
        if (fetched != null && now - lastFetchMillis < minimumFetchIntervalInSeconds * 1000) {
            source.setResult(null)
            return source.task
        }
        val url = try {
            configUrl()
        } catch (e: Exception) {
            info.lastFetchStatus = LAST_FETCH_STATUS_FAILURE
            source.setException(e)
            return source.task
        }
        executor.execute {
            try {
                fetched = read(url)
                lastFetchMillis = now
                info.lastFetchStatus = LAST_FETCH_STATUS_SUCCESS
                source.setResult(null)
            } catch (e: Exception) {
                info.lastFetchStatus = LAST_FETCH_STATUS_FAILURE
                source.setException(e)
            }
        }
        return source.task
    }

    fun activate(): Task<Boolean> {
        val values = fetched ?: return Tasks.forResult(false)
        // Values equal to the active ones give false here even after a new fetch, whereas Firebase
        // Remote Config answers true for any fetch not yet activated.
        val changed = values != active
        active = values
        return Tasks.forResult(changed)
    }

    /** Drops the fetched and active values and the fetch time, as a fresh install has them. */
    fun reset(): Task<Void?> {
        fetched = null
        active = emptyMap()
        lastFetchMillis = 0L
        info.lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET
        return Tasks.forResult(null)
    }

    fun getString(key: String): String = active[key] ?: ""

    /**
     * Only "true" and "1" (any case) count as true here, whereas Firebase Remote Config also takes
     * values such as "yes", "y", "on" and "t".
     */
    fun getBoolean(key: String): Boolean = getString(key).lowercase().let { it == "true" || it == "1" }

    fun getLong(key: String): Long = getString(key).toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = getString(key).toDoubleOrNull() ?: 0.0

    @SuppressLint("DiscouragedApi")
    private fun configUrl(): String {
        val context = FirebaseApp.getInstance().applicationContext
        val id = context.resources.getIdentifier("firebase_remote_config_url", "string", context.packageName)
        require(id != 0) { "firebase_remote_config_url is not set" }
        return context.getString(id)
    }

    private fun read(address: String): Map<String, String> {
        val connection = URL(address).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            check(connection.responseCode == 200) { "Remote config answered ${connection.responseCode}" }
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            val entries = JSONObject(body).optJSONObject("entries") ?: JSONObject()
            return entries.keys().asSequence().associateWith { entries.get(it).toString() }
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        const val LAST_FETCH_STATUS_SUCCESS = -1
        const val LAST_FETCH_STATUS_NO_FETCH_YET = 0
        const val LAST_FETCH_STATUS_FAILURE = 1

        private val sharedInstance by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = sharedInstance
    }
}

class FirebaseRemoteConfigInfo {
    @Volatile
    var lastFetchStatus: Int = FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var minimumFetchIntervalInSeconds = 43200L

        fun setMinimumFetchIntervalInSeconds(seconds: Long): Builder = apply {
            minimumFetchIntervalInSeconds = seconds
        }

        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
