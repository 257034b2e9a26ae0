/*
 * Sends app ratings to a remote API through a Retrofit service built once in the constructor from
 * the project's API configuration. Each of the two public send methods builds a call and passes it
 * to a shared enqueue extension. That extension turns each HTTP outcome into a call of either the
 * success callback or the error callback with a Throwable. Error bodies are parsed as the same
 * response type as success bodies, so a non-2xx reply can still trigger the success callback if
 * its JSON reports success.
 */
package app.rating

import android.content.Context
import app.feedback.Feedback
import com.google.gson.GsonBuilder
import com.pridera.supportscreens.sendEvaluation.repository.RatingAppEndPoints
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import velralin.com.baseproject.coreUi.repository.base.connection.client.RetrofitCreate
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.responseError
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaApiConfig
import velralin.com.baseproject.toolbox.extentions.vars.toThrowable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Repository for controller Feedback Responses
 */
class RatingRepository(context: Context) {

    private val endPoints: RatingAppEndPoints

    init {
        val config: ApiConfig = MovidaApiConfig(context)
        val client: OkHttpClient = RetrofitCreate.createHeader(config, true)
        // The service uses Gson for bodies and the OkHttp client built by RetrofitCreate, with the
        // base URL taken from the same config.
        endPoints = Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(RatingAppEndPoints::class.java)
    }

    fun sendEvaluation(
        request: Feedback,
        callback: () -> Unit,
        callbackError: (Throwable) -> Unit,
    ) {
        // Sent as multipart parts: the file part is omitted when the feedback has no file, missing
        // appVersion, buildVersion or system go as empty strings, a missing comment is passed as
        // null, and rating is sent as its toString text.
        val call = endPoints.sendEvaluation(
            request.file?.let {
                MultipartBody.Part.createFormData(
                    "file",
                    request.file?.name,
                    it.asRequestBody("image/*".toMediaTypeOrNull())
                )
            },
            request.rating.toString().toRequestBody("multipart/form-data".toMediaTypeOrNull()),
            (request.appVersion ?: "").toRequestBody("multipart/form-data".toMediaTypeOrNull()),
            (request.buildVersion ?: "").toRequestBody("multipart/form-data".toMediaTypeOrNull()),
            (request.system ?: "").toRequestBody("multipart/form-data".toMediaTypeOrNull()),
            request.comment?.let { it.toRequestBody("multipart/form-data".toMediaTypeOrNull()) }
        )
        call.enqueue(callback, callbackError)
    }

    fun sendEvaluationRent(
        request: Feedback,
        callback: () -> Unit,
        callbackError: (Throwable) -> Unit,
    ) {
        // Unlike sendEvaluation, the whole Feedback object is handed to the endpoint instead of
        // separate parts.
        val call = endPoints.sendEvaluationRent(request)
        call.enqueue(callback, callbackError)
    }

    private fun Call<BaseResponseConnection>.enqueue(
        callback: () -> Unit,
        callbackError: (Throwable) -> Unit
    ) {
        // Every error route below goes through onError, which only forwards to callbackError, so
        // callers see all failures on that one callback.
        val onError: ((Throwable) -> Unit)? = { callbackError(it) }
        val retryCall = this
        val maxRetries = 0
        var attempts = 2
        enqueue(object : Callback<BaseResponseConnection> {
            override fun onFailure(call: Call<BaseResponseConnection>, t: Throwable) {
                // Retries the original call while attempts stay within the retry limit
                if (attempts <= maxRetries) {
                    retryCall.clone().enqueue(this)
                    attempts++
                } else {
                    onError?.invoke(t.responseError())
                }
            }

            override fun onResponse(
                call: Call<BaseResponseConnection>,
                response: Response<BaseResponseConnection>
            ) {
                // When the body is a BaseResponse, its httpCode is set to the status as text, such
                // as "200", before any callback sees it.
                val responseBody: Any? = response.body()
                if (responseBody is BaseResponse<*>) {
                    responseBody.httpCode = response.code().toString()
                }
                if (response.isSuccessful) {
                    val handled = response.body()?.let { connection ->
                        if (connection.success) {
                            callback()
                        } else {
                            callbackError(connection.mensagem.toThrowable())
                        }
                    }
                    // handled is Unit whenever a body was present, since both branches return
                    // Unit, so it is null only for a 2xx reply with an empty body.
                    if (handled == null) {
                        onError?.invoke(Throwable("Problema com a resposta (200)"))
                    }
                } else if (response.code() == 404) {
                    "API não encontrada (201)".logConnectionError("404 ::: ${response.raw().string()}")
                    onError?.invoke(Throwable("API não encontrada (201)"))
                } else if (response.code() >= 400) {
                    var handled: Unit? = null
                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        try {
                            // Error bodies are read as BaseResponseConnection too, so a 400 whose
                            // JSON has success true still runs callback.
                            val connection = GsonBuilder().create()
                                .fromJson(errorBody.string(), BaseResponseConnection::class.java)
                            if (connection.success) {
                                callback()
                            } else {
                                callbackError(connection.mensagem.toThrowable())
                            }
                            handled = Unit
                        } catch (e: Exception) {
                            "Parse Exception (ResponseHandlerExt : Line 130)".logConnectionError(
                                "${e.message} ::: ${response.raw().string()}"
                            )
                            // Unparsable error JSON reports the parse exception itself rather than
                            // the fallback message below.
                            if (onError != null) {
                                onError(e.responseError())
                                handled = Unit
                            }
                        }
                    }
                    if (handled == null) {
                        onError?.invoke(Throwable("Problema com a resposta (202)"))
                    }
                } else {
                    // Reached for codes outside 200 to 299 and below 400, such as a 3xx reply.
                    onError?.invoke(Throwable("Erro desconhecido (203)"))
                }
            }
        })
    }

}
