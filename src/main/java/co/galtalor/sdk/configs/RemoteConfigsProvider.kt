/*
 * Holds process-wide document-scanning settings and feature switches with built-in defaults, and
 * replaces them from a remote configuration service. initRemoteConfigs runs in the background. It
 * builds a Retrofit client, sends app and device details from the events manager as filters, and
 * passes any returned payload to setRemoteConfigs. setRemoteConfigs flattens the OpenCV settings
 * through configSets and then overwrites the public fields. Until that job finishes, readers see
 * the defaults, and a failed or empty download leaves the previous values in place.
 */
package co.galtalor.sdk.configs

import android.util.Log
import co.galtalor.sdk.configs.data.RemoteConfigEndpoints
import co.galtalor.sdk.configs.data.request.Filters
import co.galtalor.sdk.configs.data.request.RemoteConfigRequestPayload
import co.galtalor.sdk.configs.data.response.RemoteConfigResponsePayload
import co.galtalor.sdk.core.APIService
import co.galtalor.sdk.metrics.events.GaltalorEventsManager
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RemoteConfigsProvider {

    /**
     * Sizes the array that configSets builds, matching the twelve default entries of
     * OPENCV_CONFIGS.
     */
    private const val MAX_CONFIG_SETS = 12
    @JvmStatic
    var USE_NEW_CAMERA = false
    @JvmStatic
    var USE_DOCUMENT_FALLBACK = true
    @JvmStatic
    var FALLBACK_TRIGGER_TIME = 30
    /**
     * Used until a remote payload is applied. configSets fills its replacement by ConfigsKey
     * ordinal, so position i here stands for the same setting as ordinal i.
     */
    @JvmStatic
    var OPENCV_CONFIGS =
        floatArrayOf(
            30f, 290f, 600f, 1.41f, 0.2f, 250f, 500f, 20f, 0.90f, 80f, 240f, 40f
        )
    /**
     * The getter re-reads APIService.baseUrl on every access, so a base URL set after this object
     * loads is still used. An empty value falls back to the fixed default host.
     */
    private val FEATURE_FLAG_BASE_URL get() = APIService.baseUrl.ifEmpty { "https://sdk-backend.example/" }
    @JvmStatic
    var CRASH_REPORTING = false

    /**
     * Builds a fresh array instead of writing into OPENCV_CONFIGS, so code holding the old array
     * never sees it partly overwritten.
     */
    private fun configSets(rspConfigPayload: RemoteConfigResponsePayload): FloatArray {
        val array = FloatArray(MAX_CONFIG_SETS)
        array[ConfigsKey.DOC_IMAGE_MARGIN.ordinal] =
            rspConfigPayload.remoteConfig.openCVSettings.documentSize.margin
        array[ConfigsKey.DOC_IMAGE_MIN_SIZE.ordinal] =
            rspConfigPayload.remoteConfig.openCVSettings.documentSize.minSize
        array[ConfigsKey.DOC_IMAGE_NEW_SIZE.ordinal] =
            rspConfigPayload.remoteConfig.openCVSettings.documentSize.newSize
        array[ConfigsKey.DOC_IMAGE_MEAN_RATIO.ordinal] =
            rspConfigPayload.remoteConfig.openCVSettings.documentSize.meanRatio
        array[ConfigsKey.DOC_IMAGE_MAX_DELTA.ordinal] =
            rspConfigPayload.remoteConfig.openCVSettings.documentSize.maxDelta
        array[ConfigsKey.REFLEX_THRESHOLD.ordinal] =
            rspConfigPayload.remoteConfig.openCVSettings.documentReflex.threshold
        array[ConfigsKey.REFLEX_MIN_AREA.ordinal] =
            rspConfigPayload.remoteConfig.openCVSettings.documentReflex.minArea
        array[ConfigsKey.REFLEX_MAX_DIST.ordinal] =
            rspConfigPayload.remoteConfig.openCVSettings.documentReflex.maxDist
        array[ConfigsKey.REFLEX_INSIDE_DOC.ordinal] =
            rspConfigPayload.remoteConfig.openCVSettings.documentReflex.insideDocs
        array[ConfigsKey.LIGHT_MIN_MEAN_THRESHOLD.ordinal] =
            rspConfigPayload.remoteConfig.openCVSettings.documentLightness.minMeanThreshold
        array[ConfigsKey.LIGHT_MAX_MEAN_THRESHOLD.ordinal] =
            rspConfigPayload.remoteConfig.openCVSettings.documentLightness.maxMeanThreshold
        array[ConfigsKey.BLURR_THRESHOLD.ordinal] =
            rspConfigPayload.remoteConfig.openCVSettings.documentBlurriness.threshold
        return array
    }

    @JvmStatic
    fun initRemoteConfigs(): Job = GlobalScope.launch(Dispatchers.IO) {
        // runCatching catches every Throwable, including the CancellationException raised when the
        // Job is cancelled, so a cancellation is logged the same way as a failure.
        runCatching {
            val builder = Retrofit.Builder().baseUrl(FEATURE_FLAG_BASE_URL)
                .client(APIService.buildOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create())).build()
            val apiConfig = builder.create(RemoteConfigEndpoints::class.java)

            // create filters
            val galtalorMetrics = GaltalorEventsManager.getGeneralMetrics()?.metrics
            // Missing general metrics do not stop the request. Each absent value is sent as an
            // empty string.
            val appId = galtalorMetrics?.appId ?: ""
            val appVersion = galtalorMetrics?.appVersion ?: ""
            val filePlatform = galtalorMetrics?.devicePlatform ?: ""
            val deviceBrand = galtalorMetrics?.deviceBrand ?: ""
            val deviceModel = galtalorMetrics?.deviceModel ?: ""
            val osVersion = galtalorMetrics?.osVersion ?: ""
            val sdkVersion = galtalorMetrics?.sdkVersion ?: ""
            val requestType = galtalorMetrics?.requestType ?: ""

            val filters = Filters(
                appId = appId,
                appVersion = appVersion,
                osPlatform = filePlatform,
                deviceBrand = deviceBrand,
                deviceModel = deviceModel,
                osVersion = osVersion,
                sdkVersion = sdkVersion,
                connectionType = requestType
            )

            // The downloaded payload goes to setRemoteConfigs only if nothing above threw, and
            // a failure while applying it is also only logged.
            apiConfig.downloadConfigs(
                RemoteConfigRequestPayload(
                    filters = filters
                )
            )?.let { setRemoteConfigs(it) }
        }.fold(
            { },
            { e -> Log.e(RemoteConfigsProvider::class.java.simpleName, e.toString()) }
        )
    }

    private fun setRemoteConfigs(rspConfigPayload: RemoteConfigResponsePayload) {
        // Every value is read from the payload before any field is assigned. An exception while
        // reading therefore leaves all settings at their previous values rather than a mix of old
        // and new ones.
        val configs = configSets(rspConfigPayload)
        val newCamera = rspConfigPayload.remoteConfig.newCamera
        val documentFallback = rspConfigPayload.remoteConfig.documentFallback.isEnable
        val triggerTime = rspConfigPayload.remoteConfig.documentFallback.triggerTime
        val crashReporting = rspConfigPayload.remoteConfig.crashReporting
        OPENCV_CONFIGS = configs
        USE_NEW_CAMERA = newCamera
        USE_DOCUMENT_FALLBACK = documentFallback
        FALLBACK_TRIGGER_TIME = triggerTime
        CRASH_REPORTING = crashReporting
    }
}
