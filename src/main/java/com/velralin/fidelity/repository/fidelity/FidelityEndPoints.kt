/*
 * Declares two loyalty-program calls for a Retrofit client, visible only inside this module.
 * Unlike the club endpoints, they are plain functions returning Retrofit Call objects, so the
 * caller must execute or enqueue each call itself.
 */
package com.velralin.fidelity.repository.fidelity

import app.loyalty.ResponseFidelityUserHistory
import app.offer.PersonOffer
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

internal interface FidelityEndPoints {

    /**
     * REST API para adesão ao fidelidade
     */
    @POST("fidelidade/carteira")
    fun singUp(@Body data: PersonOffer): Call<BaseResponseConnection>

    @GET("clubemovida/pontuacaocliente")
    fun getStatement(): Call<BaseResponse<ResponseFidelityUserHistory>>
}
