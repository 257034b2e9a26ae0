/*
 * Declares the same backend calls as CybeNoEndPoints but mostly as suspend functions, so callers
 * await a Response inside a coroutine instead of handling Call callbacks. Most response and
 * payload types are declared nullable, so callers must null-check the body and, for some methods,
 * the payload inside it.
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

/**
 * This is the coroutine variant of CybeNoEndPoints, with the same paths and bodies. Only
 * cancelReservation still returns a Call that callers must enqueue or execute themselves.
 */
interface CybeNoEndPointsV2 {

    /**
     * Awaiting this suspends the coroutine until the HTTP exchange ends; a non-2xx status still
     * returns a Response, with body() null and the error body separate.
     */
    @POST("frotas/statusBloqueio")
    suspend fun getStatusBlockInStore(@Body requestStatusBlockCarInStore: RequestStatusBlockCarInStore): Response<BaseResponseConnection?>

    /**
     * Both the wrapper and the BlockRecord payload are nullable, so reading the record takes two
     * null checks.
     */
    @POST("frotas/bloquearFrota")
    suspend fun setBlockInStore(@Body requestBlockCarInStore: RequestBlockCarInStore): Response<BaseResponse<BlockRecord?>?>

    @POST("contrato/opcoesUpSell")
    suspend fun getUpSellOptions(@Body requestSearchParams: RequestSearchParams): Response<UpsellOptionsResponse?>

    /**
     * A nullable request is accepted here, so callers may pass null for the request body.
     */
    @POST("reservas/OTA_VehCancelRQ")
    fun cancelReservation(@Body request: RequestRejectReservation?): Call<BaseResponseConnection?>

    @POST("reservas/dadosMotoristasAdicionais")
    suspend fun insertDriversDetails(@Body request: RequestInsertDriverDetails): Response<BaseResponse<List<Any?>?>>

    /**
     * Unlike its neighbours, the Response itself is declared nullable, so callers must handle a
     * null result as well as a null body.
     */
    @POST("contrato/addMotoristaCybeno")
    suspend fun insertEvraFenDetail(@Body request: RequestInsertDriverDetailsExtra): Response<BaseResponseConnection?>?

    @GET("reservas/OTA_VehGroups")
    suspend fun getVehGroupDetails(): Response<BaseResponse<ArrayList<ResponseGroupsDetails?>?>>

}
