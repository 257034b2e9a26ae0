/*
 * Fetches the promotions list over Retrofit and reports the outcome through two caller-supplied
 * callbacks. The constructor builds the service proxy once from the API config and a header-adding
 * OkHttp client. fetchPromotions enqueues one asynchronous call. It routes network failure, a 2xx
 * body, a 404 and other error codes to callbackSuccess or callbackError through the local deliver
 * and onError helpers.
 */
package promotions

import android.content.Context

import com.google.gson.GsonBuilder
import com.pridera.supportscreens.promotions.repository.PromotionsEndPoints

import app.promotions.PromotionsResponse

import okhttp3.OkHttpClient

import velralin.com.baseproject.coreUi.repository.base.connection.client.RetrofitCreate
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.responseError
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaApiConfig

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class PromotionsRepository(context: Context) {

    /**
     * Built once in init and reused by every fetch, so each call shares the same base URL,
     * converter and client.
     */
    private val endPoints: PromotionsEndPoints

    init {
        val config: ApiConfig = MovidaApiConfig(context)
        val client: OkHttpClient = RetrofitCreate.createHeader(config, true)
        endPoints = Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(PromotionsEndPoints::class.java)
    }


    /**
     *
     * Endpoint para pegar as promoções
     *
     * @param callbackSuccess Sucesso
     * @param callbackError Erro
     */

    fun fetchPromotions(
        callbackSuccess: (ArrayList<PromotionsResponse.Promotion>) -> Unit,
        callbackError: (String) -> Unit
    ) {
        val call = endPoints.getPromotionsList()
        // When getPromotionsList yields null, neither callback is invoked, so the caller receives
        // no signal at all.
        call?.let { promotionsCall ->
            val onError: (Throwable) -> Unit = { error ->
                callbackError(error.message ?: "Erro ao listar, tente novamente")
            }

            // The body's success flag decides, not the HTTP status. A true flag with non-null
            // banners reaches callbackSuccess; anything else sends the server's msg to
            // callbackError. It serves both 2xx bodies and parsed error bodies.
            fun deliver(result: PromotionsResponse) {
                if (result.success) {
                    val list = result.banners
                    if (list != null) {
                        callbackSuccess(list)
                    } else {
                        callbackError(result.msg)
                    }
                } else {
                    callbackError(result.msg)
                }
            }

            // The attempt counter starts above the retry limit, so a failed call is not retried
            var attempts = 2
            val retryLimit = 0

            promotionsCall.enqueue(object : Callback<PromotionsResponse> {
                override fun onFailure(call: Call<PromotionsResponse>, t: Throwable) {
                    if (attempts <= retryLimit) {
                        // A Retrofit Call can be executed only once, hence clone. Passing this
                        // reuses the same callback, so attempts is shared across tries.
                        promotionsCall.clone().enqueue(this)
                        attempts++
                    } else {
                        onError(t.responseError())
                    }
                }

                override fun onResponse(call: Call<PromotionsResponse>, response: Response<PromotionsResponse>) {
                    // Stamps the status onto the body as text, e.g. 200 becomes "200", before any
                    // branch runs. Retrofit leaves body() null for non-2xx responses, so only
                    // successful bodies get it.
                    if (response.body() is BaseResponse<*>) {
                        (response.body() as BaseResponse<*>).httpCode = response.code().toString()
                    }
                    when {
                        response.isSuccessful -> {
                            val result = response.body()
                            if (result != null) {
                                deliver(result)
                            } else {
                                // A 2xx with no body, such as 204, ends here rather than in
                                // deliver.
                                onError(Throwable("Problema com a resposta (200)"))
                            }
                        }
                        // This branch must come before the >= 400 branch, or a 404 would be
                        // handled as a generic error there.
                        response.code() == 404 -> {
                            logConnectionError("API não encontrada (201)", "404 ::: " + response.raw().string())
                            onError(Throwable("API não encontrada (201)"))
                        }
                        // Covers every 4xx except 404, and all 5xx. The error body is parsed as a
                        // PromotionsResponse so the server's message still reaches the caller. For
                        // example, a 500 with {"success":false,"msg":"x"} ends in
                        // callbackError("x").
                        response.code() >= 400 -> {
                            var handled = false
                            val errorBody = response.errorBody()
                            if (errorBody != null) {
                                try {
                                    val result = GsonBuilder().create().fromJson(errorBody.string(), PromotionsResponse::class.java)
                                    deliver(result)
                                    handled = true
                                } catch (e: Exception) {
                                    // Malformed or non-JSON error bodies are logged, then reported
                                    // through responseError.
                                    logConnectionError(
                                        "Parse Exception (ResponseHandlerExt : Line 130)",
                                        "${e.message} ::: ${response.raw().string()}"
                                    )
                                    onError(e.responseError())
                                    handled = true
                                }
                            }
                            // handled stays false only when the response carried no error body.
                            if (!handled) {
                                onError(Throwable("Problema com a resposta (202)"))
                            }
                        }
                        else -> onError(Throwable("Erro desconhecido (203)"))
                    }
                }
            })
        }
    }
}
