/*
 * Fetches the partner list through a Retrofit service built once when the repository is created,
 * and turns each reply into exactly one call of onSuccess or onError. The BaseResponse wrapper is
 * unpacked here, so callers only ever see a plain SearchResult list or a Throwable whose message
 * can be shown as it is.
 */
package data

import android.content.Context
import app.functions.OneArgFunction
import model.SearchResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import velralin.com.baseproject.coreUi.repository.base.connection.client.RetrofitCreate
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaApiConfig
import velralin.com.parcerias.repository.PartnersEndPoints

/**
 * Loads the partner list of the "Parcerias" screen.
 */
class SearchRepository(context: Context) {

    /**
     * Built eagerly with each repository instance, so every instance carries its own HTTP client;
     * reuse one repository across loads instead of creating one per call.
     */
    private val endPoints: PartnersEndPoints = run {
        val config = MovidaApiConfig(context)
        Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(RetrofitCreate.createHeader(config, true))
            .build()
            .create(PartnersEndPoints::class.java)
    }

    /**
     * A failed call, an unsuccessful response or a body with success false goes to onError.
     */
    fun load(onSuccess: OneArgFunction<List<SearchResult>, Unit>, onError: OneArgFunction<Throwable, Unit>) {
        endPoints.getList().enqueue(object : Callback<BaseResponse<List<SearchResult>>> {
            override fun onResponse(
                call: Call<BaseResponse<List<SearchResult>>>,
                response: Response<BaseResponse<List<SearchResult>>>
            ) {
                val body = response.body()
                // All three checks must hold: a 200 reply whose body says success false still goes
                // to onError.
                if (response.isSuccessful && body != null && body.success) {
                    // A successful body with a null list reaches onSuccess as an empty list, never
                    // as null.
                    onSuccess(body.response ?: emptyList())
                } else {
                    // An empty or missing msg falls back to the status code text, e.g. a 500 reply
                    // with no body gives "Erro ao carregar as parcerias (500)".
                    onError(Throwable(body?.msg?.takeIf { it.isNotEmpty() } ?: "Erro ao carregar as parcerias (${response.code()})"))
                }
            }

            // Network and conversion failures pass their own Throwable through unchanged.
            override fun onFailure(call: Call<BaseResponse<List<SearchResult>>>, t: Throwable) {
                onError(t)
            }
        })
    }
}
