/*
 * Declares a Retrofit interface for the fleet-block, upsell, reservation-cancel, additional-driver
 * and vehicle-group calls of one backend, with paths resolved against the Retrofit instance's base
 * URL. The first four methods return a Call, which sends nothing until the caller runs execute or
 * enqueue. The last three are suspend functions that run the request when awaited inside a
 * coroutine and hand back the Response with its HTTP status.
 */
package com.pridera.rac.repository.cybeNo

import api.request.model.RequestBlockCarInStore
import api.request.model.RequestInsertDriverDetails
import api.request.model.RequestInsertDriverDetailsExtra
import api.request.model.RequestRejectReservation
import api.request.model.RequestSearchParams
import api.request.model.RequestStatusBlockCarInStore
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection
import response.ResponseGroupsDetails
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import upsell.BlockRecord
import upsell.UpsellOptionsResponse
import java.util.ArrayList

interface CybeNoEndPoints {

    /**
     * The answer is read as a plain BaseResponseConnection, with no typed payload, unlike
     * setBlockInStore.
     */
    @POST("frotas/statusBloqueio")
    fun getStatusBlockInStore(@Body requestStatusBlockCarInStore: RequestStatusBlockCarInStore): Call<BaseResponseConnection>

    @POST("frotas/bloquearFrota")
    fun setBlockInStore(@Body requestBlockCarInStore: RequestBlockCarInStore): Call<BaseResponse<BlockRecord>>

    /**
     * The declared Call is nullable, so Kotlin callers must handle null before enqueuing.
     */
    @POST("contrato/opcoesUpSell")
    fun getUpSellOptions(@Body requestSearchParams: RequestSearchParams): Call<UpsellOptionsResponse>?

    @POST("reservas/OTA_VehCancelRQ")
    fun cancelReservation(@Body request: RequestRejectReservation?): Call<BaseResponseConnection>

    /**
     * The payload list's element type is Any?, so callers get untyped items and must cast them to
     * use their fields.
     */
    @POST("reservas/dadosMotoristasAdicionais")
    suspend fun insertDriversDetails(@Body request: RequestInsertDriverDetails): Response<BaseResponse<List<Any?>?>>

    @POST("contrato/addMotoristaCybeno")
    suspend fun insertEvraFenDetail(@Body request: RequestInsertDriverDetailsExtra): Response<BaseResponseConnection>

    /**
     * This is the only GET here, so it sends no body.
     */
    @GET("reservas/OTA_VehGroups")
    suspend fun getVehGroupDetails(): Response<BaseResponse<ArrayList<ResponseGroupsDetails?>?>>

}
