/*
 * Loads a stored document image for display, runs a quality check on it and turns the check's
 * failure codes into warning events for the UI. The ViewModel passes itself as the plugin's
 * listener, so failure types arrive in onFailure, which posts a Unit to the matching warning
 * LiveData. checkQualityImagePreview converts the file's bitmap into an OpenCV Mat, runs the
 * plugin and keeps the metrics it returns. registerQualityMetrics reads those stored metrics, so
 * it uploads nothing unless a check has run first. The upload runs on the IO dispatcher and builds
 * a new Retrofit client on every call.
 */
package co.galtalor.sdk.presentation.document.preview.viewmodels

import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.galtalor.sdk.core.APIService
import co.galtalor.sdk.core.ImageQualityMetrics
import co.galtalor.sdk.domain.processor.GaltalorPluginListener
import co.galtalor.sdk.domain.usecases.GetBitmapUseCase
import co.galtalor.sdk.data.repositories.FilesRepositoryImpl
import co.galtalor.sdk.metrics.data.OpenCVQualityIndicators
import co.galtalor.sdk.metrics.data.OpenCVQualityPayload
import co.galtalor.sdk.metrics.data.api.OpenCVQualityEndpoints
import co.galtalor.sdk.metrics.domain.entities.GeneralMetricsBody
import co.galtalor.sdk.metrics.events.GaltalorEventsManager
import co.galtalor.sdk.presentation.document.camera.plugins.DocumentCaptureNativeBridge
import co.galtalor.sdk.presentation.document.camera.plugins.ImageQualityPlugin
import co.galtalor.sdk.presentation.document.camera.processor.DocumentCaptureData
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.opencv.android.Utils
import org.opencv.core.CvType
import org.opencv.core.Mat
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class DocumentPreviewViewModel : ViewModel(), GaltalorPluginListener {

    /**
     * Created on first use, so the repository is touched only once a document or preview is
     * loaded.
     */
    private val getBitmapUseCase: GetBitmapUseCase by lazy { GetBitmapUseCase(FilesRepositoryImpl) }
    /**
     * Passing this as the listener routes the plugin's callbacks to onSuccess and onFailure below;
     * the lazy delegate lets this be referenced once the object exists.
     */
    private val imageQualityPlugin: ImageQualityPlugin by lazy { ImageQualityPlugin(
        DocumentCaptureNativeBridge,
        this
    ) }
    /**
     * Stays null until checkQualityImagePreview completes, and each later check overwrites it;
     * registerQualityMetrics skips the upload while it is null.
     */
    private var imageQualityMetrics: ImageQualityMetrics? = null

    private val documentBitmap = MutableLiveData<Bitmap>()
    /**
     * The warning LiveData carry Unit, so each post is only a signal that observers react to, with
     * no payload.
     */
    private val positionWarn = MutableLiveData<Unit>()
    private val brightnessWarn = MutableLiveData<Unit>()
    private val darknessWarn = MutableLiveData<Unit>()
    private val sharpnessWarn = MutableLiveData<Unit>()
    private val reflectionWarn = MutableLiveData<Unit>()

    /**
     * A null path clears the displayed bitmap, and observers receive null instead of an image.
     */
    fun loadDocument(filePath: String?) {
        viewModelScope.launch {
            if (filePath != null) {
                val bitmap = getBitmapUseCase.execute(filePath)
                // postValue hands the bitmap to the main thread asynchronously, while the null
                // branch sets the value directly, which viewModelScope's main dispatcher allows.
                documentBitmap.postValue(bitmap)
            } else {
                documentBitmap.value = null
            }
        }
    }

    /**
     * Runs on the caller's thread; a null path is ignored and leaves the previously stored metrics
     * in place.
     */
    fun checkQualityImagePreview(path: String?) {
        if (path != null) {
            val bitmap = getBitmapUseCase.execute(path)
            val mat = Mat(bitmap.width, bitmap.height, CvType.CV_8UC4)
            // Copies the bitmap's pixels into the Mat as four 8-bit channels, matching the CV_8UC4
            // type used to create it.
            Utils.bitmapToMat(bitmap, mat)

            imageQualityPlugin.execute(DocumentCaptureData(mat))
            // Both DocumentCaptureData wrappers hold the same Mat, so the stored metrics describe
            // the same pixels that execute checked.
            this.imageQualityMetrics = imageQualityPlugin.getQualityMetrics(DocumentCaptureData(mat))
        }

    }

    override fun onSuccess() { /**Nothing here, just previewing the image*/ }

    /**
     * Any type not listed here is ignored. For example, "TOO_DARK_ERROR" posts only to
     * darknessWarn. postValue lets this run from any thread.
     */
    override fun onFailure(type: String) {
        when (type) {
            "POSITION_ERROR" -> positionWarn.postValue(Unit)
            "TOO_BRIGHT_ERROR" -> brightnessWarn.postValue(Unit)
            "SHARPNESS_ERROR" -> sharpnessWarn.postValue(Unit)
            "TOO_DARK_ERROR" -> darknessWarn.postValue(Unit)
            "REFLECTION_ERROR" -> reflectionWarn.postValue(Unit)
        }
    }

    /**
     * These public properties reference the private LiveData above, so observers see every value
     * posted to those fields.
     */
    val documentBitmapObserver: LiveData<Bitmap> = documentBitmap
    val positionWarnObserver: MutableLiveData<Unit> = positionWarn
    val brightnessWarnObserver: MutableLiveData<Unit> = brightnessWarn
    val darknessWarnObserver: MutableLiveData<Unit> = darknessWarn
    val sharpnessWarnObserver: MutableLiveData<Unit> = sharpnessWarn
    val reflectionWarnObserver: MutableLiveData<Unit> = reflectionWarn

    /**
     * Does nothing when no metrics are stored. Otherwise the metrics object is captured as it and
     * mapped field by field into the payload.
     */
    fun registerQualityMetrics() {
        imageQualityMetrics?.let {
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val okHttpClient = APIService.buildOkHttpClient()

                    // An empty APIService.baseUrl is replaced with a fixed default before Retrofit
                    // is built.
                    val retrofit = Retrofit.Builder()
                        .baseUrl(APIService.baseUrl.ifEmpty { "https://sdk-backend.example/" })
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                        .build()
                    val openCVQualityEndpoints = retrofit.create(OpenCVQualityEndpoints::class.java)
                    // If the events manager has no general metrics, a body of eight empty strings
                    // is sent instead, and a missing session id becomes the text "not found".
                    val openCVQualityInfos = OpenCVQualityPayload(
                        technicalData = GaltalorEventsManager.getGeneralMetrics()?.metrics
                            ?: GeneralMetricsBody.GeneralMetrics("", "", "", "", "", "", "", ""),
                        opencvData = OpenCVQualityIndicators(
                            sizeValidation = it.qMetricsOk,
                            mainFlags = it.qMetricFlags,
                            imageSizeCols = it.qMetricImageCols,
                            imageSizeRows = it.qMetricImageRows,
                            statsNLockedCalls = it.qMetricNLockedCalls,
                            statsNZeroImages = it.qMetricNZeroImages,
                            statsNFrames = it.qMetricNFrames,
                            statsNFramesOk = it.qMetricNFramesOk,
                            statsNMaFramesOk = it.qMetricNMaFramesOk,
                            timesFirstTFrame = it.qMetricFirstTFrame,
                            timesLastTFrame = it.qMetricLastTFrame,
                            cutTop = it.qMetricTop,
                            cutBottom = it.qMetricBottom,
                            cutLeft = it.qMetricLeft,
                            cutRight = it.qMetricRight,
                            rectangleTlCornerX = it.qMetricTlCornerX,
                            rectangleTlCornerY = it.qMetricTlCornerY,
                            rectangleBrCornerX = it.qMetricBrCornerX,
                            rectangleBrCornerY = it.qMetricBrCornerY,
                            geomImageMargins = it.qConfigGeomImageMargins,
                            geomImageMinSize = it.qConfigGeomImageMinSize,
                            geomDocMeanRatio = it.qConfigGeomDocMeanRatio,
                            geomDocMaxDelta = it.qConfigGeomDocMaxDelta,
                            geomDocMarginsExclude = it.qConfigGeomDocMarginsExclude,
                            reflexThreshold = it.qConfigReflexThreshold,
                            reflexMinArea = it.qConfigReflexMinArea,
                            lightMinMeanThreshold = it.qConfigLightMinMeanThreshold,
                            lightMaxMeanThreshold = it.qConfigLightMaxMeanThreshold,
                            sharpThreshold = it.qConfigSharpThreshold,
                            scale = it.qMetricScale,
                            iLightness = it.qMetricILightness,
                            iSharpness = it.qMetricISharpness,
                            iReflection = it.qMetricIReflection,
                            mLightness = it.qMetricMLightness,
                            mSharpness = it.qMetricMSharpness,
                            mReflection = it.qMetricMReflection
                     ),
                        sessionId = GaltalorEventsManager.sessionId?.toString() ?: "not found"
                    )
                    // The call's return value is not read, so a rejected request is not seen here.
                    openCVQualityEndpoints.registerOpenCVInfos(openCVQualityInfos)

                    Log.d(DocumentPreviewViewModel::class.simpleName, "image quality metrics sent")

                } catch (e: Throwable) {
                    // Any Throwable, including client building, payload mapping or request errors,
                    // is logged and dropped, so the caller never learns that the upload failed.
                    Log.e(DocumentPreviewViewModel::class.simpleName, e.toString())
                }
            }
        }
    }
}
