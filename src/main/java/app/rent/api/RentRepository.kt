/*
 * Fetches the latest rent record through a Retrofit service and reports the outcome through
 * RentListener callbacks. The service is built once, when the repository is created, from the
 * context's API config: its base URL, Gson conversion and a client from RetrofitCreate.
 * loadLastRent sends the request asynchronously. Transport failures, HTTP errors, a null body and
 * a null payload all go to onError. A body whose success flag is false goes to fail.
 */
package app.rent.api

import android.content.Context

import com.pridera.rac.repository.rent.RentEndPointsV2

import app.rental.request.RentPriceRequest

import velralin.com.baseproject.coreUi.repository.base.connection.client.RetrofitCreate
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaApiConfig

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RentRepository(context: Context) {

    interface RentListener {
        fun onSuccess(rentPrice: RentPriceRequest)
        fun onError(error: Throwable)
        fun fail(message: String)
    }

    /**
     * Built eagerly in the constructor, so every loadLastRent call reuses the same client and base
     * URL.
     */
    private var rentApi: RentEndPointsV2 = (MovidaApiConfig(context) as ApiConfig).let { config ->
        val client = RetrofitCreate.createHeader(
            config,
            true
        )
        Retrofit
            .Builder()
            .baseUrl(
                config.baseUrl
            )
            .addConverterFactory(GsonConverterFactory.create())
            .client(
                client
            )
            .build()
            .create(RentEndPointsV2::class.java)
    }

    /**
     * The listener may be null; the request still runs, but its result is dropped.
     */
    fun loadLastRent(listener: RentListener?) {
        rentApi.lastRent()
            .enqueue(object : Callback<BaseResponse<RentPriceRequest>> {
                override fun onFailure(call: Call<BaseResponse<RentPriceRequest>>, t: Throwable) {
                    listener?.onError(t)
                }

                override fun onResponse(
                    call: Call<BaseResponse<RentPriceRequest>>,
                    response: Response<BaseResponse<RentPriceRequest>>
                ) {
                    if (response.isSuccessful) {
                        response.body()?.apply {
                            // A 2xx status is not enough: the body's own success flag decides
                            // between delivering data and calling fail.
                            if (success) {
                                this.response?.let {
                                    listener?.onSuccess(it)
                                } ?: listener?.onError(Throwable("Data reservation is null"))
                            } else {
                                // fail is always given an empty string here; none of the body's
                                // fields are forwarded.
                                listener?.fail("")
                            }
                        } ?: listener?.onError(Throwable("Body is null"))
                    } else {
                        listener?.onError(Throwable("Erro Response"))
                    }
                }
            })
    }

}
