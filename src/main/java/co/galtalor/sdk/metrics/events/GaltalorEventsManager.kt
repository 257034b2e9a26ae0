/*
 * Builds behavior events for screen views, user actions and flow status changes, stamps each with
 * the current session id and a local timestamp, and dispatches them. Dispatch enqueues an
 * asynchronous upload and then calls the optional host handler, so the handler runs before the
 * upload finishes. Event uploads and general-metrics uploads share authKey and sessionId, so both
 * should be set before events are registered. Renewing the session starts a general-metrics upload
 * for the new id. Failed uploads are retried with a shrinking attempt count.
 */
package co.galtalor.sdk.metrics.events

import co.galtalor.sdk.data.api.GaltalorApiClient
import co.galtalor.sdk.metrics.domain.entities.BehaviorMetricsBody
import co.galtalor.sdk.metrics.domain.entities.GeneralMetricsBody
import co.galtalor.sdk.metrics.domain.entities.MetricsResponse
import co.galtalor.sdk.metrics.general.MetricsManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import utils.CollectionsUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal object GaltalorEventsManager {
    /**
     * When this is null, events are only uploaded.
     */
    var eventsHandler: GaltalorEventsHandler? = null
    /**
     * Passed as the auth argument of every metrics request, and empty until host code assigns it.
     */
    var authKey: String = ""

    /**
     * Every event and general-metrics body reads this through toString, so a null value would be
     * sent as the text "null".
     */
    var sessionId: UUID? = UUID.randomUUID()

    private fun dispatchEvent(event: GaltalorEvent) {
        tryToSendEvent(event)

        eventsHandler?.onEvent(event)
    }

    private fun getTimestamp(): String {
        val calendar = Calendar.getInstance()
        // Gives local time with milliseconds and a numeric zone offset such as -0500. A new
        // formatter is built on each call, so no instance is shared between threads.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
        return dateFormat.format(calendar.time)
    }

    // Retries on failure while attempts remain; a rejected event triggers a resend of the general metrics
    internal fun tryToSendEvent(event : GaltalorEvent, attempts : Int = 3) {
        // With the default of 3, a request that keeps failing at the network level is sent three
        // times (3, 2, 1), and the count of 0 then stops.
        if( attempts <= 0) {
            return
        }

        // If the endpoints are not initialized, the ?. chain skips the request and no retry is
        // scheduled.
        GaltalorApiClient.metricsEndpoints?.sendEvent(
            authKey,
            BehaviorMetricsBody(
                sessionId.toString(),
                CollectionsUtils.toPayload(event)
            )
        )?.enqueue( object : Callback<MetricsResponse> {
            override fun onResponse(call: Call<MetricsResponse>, response: Response<MetricsResponse>) {
                // A response without a body, such as an HTTP error, ends the chain. Only a success
                // value of false or null reaches the branch below.
                if (response.body() != null) {
                    val successfull = response.body()?.success ?: false
                    if(!successfull) {
                        // The rejected event itself is not resent. Instead, general metrics go out
                        // with one fewer attempt; for example, a first call with 3 leads to
                        // general metrics with 2.
                        tryToSendGeneralMetrics(attempts - 1)
                    }
                }
            }

            override fun onFailure(call: Call<MetricsResponse>, t: Throwable) {
                // The same event is re-enqueued from inside the callback, with no delay between
                // tries.
                tryToSendEvent(event, attempts - 1)
            }
        })
    }

    internal fun tryToSendGeneralMetrics(attempts: Int = 3) {
        val metricsBody : GeneralMetricsBody? = getGeneralMetrics()
        // The body is built before the attempt check. A null body means nothing is sent and
        // nothing is retried.
        if( attempts <= 0 || metricsBody == null) {
            return
        }

        GaltalorApiClient.metricsEndpoints?.sendGeneralMetrics(
            authKey,
            metricsBody
        )?.enqueue( object : Callback<MetricsResponse> {
            override fun onResponse(call: Call<MetricsResponse>, response: Response<MetricsResponse>) {
                if (response.body() != null) {
                    val successfull = response.body()?.success ?: false
                    if(!successfull) {
                        tryToSendGeneralMetrics(attempts - 1)
                    }
                }
            }

            override fun onFailure(call: Call<MetricsResponse>, t: Throwable) {
                tryToSendGeneralMetrics(attempts - 1)
            }
        })
    }

    fun getGeneralMetrics() : GeneralMetricsBody? {
        val contextMetrics = MetricsManager.getContextMetrics()
        // If the map is null or any key is missing or not a String, an "as String" cast throws,
        // and the catch returns null instead of a partial body.
        return try {
            GeneralMetricsBody(
                sessionId.toString(),
                metrics = GeneralMetricsBody.GeneralMetrics(
                    appId = contextMetrics?.get("app_id") as String,
                    appVersion = contextMetrics?.get("app_version") as String,
                    devicePlatform = contextMetrics?.get("device_platform") as String,
                    deviceBrand = contextMetrics?.get("device_brand") as String,
                    deviceModel = contextMetrics?.get("device_model") as String,
                    osVersion = contextMetrics?.get("os_version") as String,
                    sdkVersion = contextMetrics?.get("sdk_version") as String,
                    requestType = contextMetrics?.get("request_type") as String
                )
            )
        } catch (e : Exception) {
            null
        }
    }

    fun registerActionEvent(actionName: String) {
        val timestamp = getTimestamp()

        // sessionId is read when the event is created, so events before and after renewSessionId
        // carry different ids.
        val event = GaltalorEvent(ACTION_EVENT)
        event.properties = mapOf(
                ACTION_NAME to actionName,
                SESSION_ID to sessionId.toString(),
                TIMESTAMP to timestamp
        )

        dispatchEvent(event)
    }

    fun registerScreenViewEvent(activityClassName: String) {
        // Activities that are not listed are still reported, under the fallback screen name.
        val screenName = ActivityClassToNameMap.getActivityName(activityClassName)
        val timestamp = getTimestamp()

        val event = GaltalorEvent(SCREEN_VIEW)
        event.properties = mapOf(
                SCREEN_NAME to screenName,
                SESSION_ID to sessionId.toString(),
                TIMESTAMP to timestamp
        )

        dispatchEvent(event)
    }

    fun renewSessionId() {
        // The new id is set first, so the general metrics sent on the next line carry it.
        sessionId = UUID.randomUUID()
        tryToSendGeneralMetrics()
    }

    fun registerFlowStatusEvent(flowStatus: String, flowName: String) {
        val timestamp = getTimestamp()
        val properties: MutableMap<String, Any> = mutableMapOf(
                FLOW_STATUS to flowStatus,
                FLOW_NAME to flowName,
                SESSION_ID to sessionId.toString(),
                TIMESTAMP to timestamp
        )

        val event = GaltalorEvent(FLOW_EVENT)
        event.properties = properties

        dispatchEvent(event)
    }

    /**
     * A two-argument call resolves to the overload above, which needs no default value. This
     * overload is reached only when extra properties are passed.
     */
    fun registerFlowStatusEvent(flowStatus: String, flowName: String, extraProperties: Map<String, Any>? = null) {
        val timestamp = getTimestamp()
        val properties: MutableMap<String, Any> = mutableMapOf(
                FLOW_STATUS to flowStatus,
                FLOW_NAME to flowName,
                SESSION_ID to sessionId.toString(),
                TIMESTAMP to timestamp
        )
        // Extra entries are copied after the base entries, so an extra key such as "time" or
        // "flowStatus" overwrites the value built above.
        extraProperties?.keys?.forEach { key ->
            properties[key] = extraProperties[key]!!
        }

        val event = GaltalorEvent(FLOW_EVENT)
        event.properties = properties

        dispatchEvent(event)
    }

    const val ACTION_EVENT = "Action"
    const val SCREEN_VIEW = "ScreenView"
    const val FLOW_EVENT = "Flow"

    const val ACTION_NAME = "actionName"
    const val SCREEN_NAME = "screenName"
    const val FLOW_NAME = "flowName"
    const val FLOW_STATUS = "flowStatus"

    const val FLOW_NAME_DOCUMENT = "Document"
    const val FLOW_NAME_LIVENESS = "Liveness"
    const val FLOW_NAME_STEPS = "Steps"
    const val FLOW_NAME_LOAD_FACE_MODEL = "LoadFaceDetectionModel"
    const val FLOW_STATUS_START = "Start"
    const val FLOW_STATUS_COMPLETE = "Completed"

    /**
     * Both fallback constants hold the same key text, so the key alone cannot tell them apart in a
     * property map.
     */
    const val LIVENESS_FALLBACK = "fallbackEnabled"
    const val DOCUMENT_CAPTURE_FALLBACK = "fallbackEnabled"

    const val RETRY_DOCUMENT = "RetakeDocument"
    const val RETRY_LIVENESS = "RetakeLiveness"
    const val RETRY_SEND = "ResendPhotos"

    private const val TIMESTAMP = "time"
    private const val SESSION_ID = "sessionId"
}
