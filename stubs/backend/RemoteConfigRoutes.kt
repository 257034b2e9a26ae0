// Backend stand-in for the app's APIs: the Firebase Remote Config stand-in's values (stubs/com/google/firebase/remoteconfig).
package backend

import com.google.gson.JsonObject

/**
 * GET /firebase/remote-config answers {"entries": {key: value}} from [BackendState.remoteConfig].
 * A test turns maintenance on with
 * `BackendServer.state.remoteConfig["android_remote_config"] = """{"monthlyFlow":false,"maintenance":true}"""`.
 */
fun remoteConfigRoutes(router: Router) {
    router.get("/firebase/remote-config") {
        val entries = JsonObject()
        remoteConfig.forEach { (key, value) -> entries.addProperty(key, value) }
        Reply(200, JsonObject().apply { add("entries", entries) })
    }
}
