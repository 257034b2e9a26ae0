/*
 * Retrofit service behind the reservation flow, covering availability, creating, changing and
 * cancelling reservations, coupons, loyalty points, promotions and stores. Each suspend method
 * does one HTTP call and returns the raw Response; lastRent alone returns a Call to be executed or
 * enqueued. Several paths have two overloads, one taking a channel header value and one without,
 * so callers choose whether to send that header; header names are case-insensitive in HTTP, but
 * the spellings used here differ.
 */
package com.pridera.rac.repository.rent

import app.booking2.QrCodeResponse
import app.booking2.RejectReason
import app.booking2.ReservationQuery
import app.booking2.ReservationRejectRequest
import app.reservation.Reservation
import app.rental.SimpleRentDetailsResponse
import app.rental.request.ExtraPromotionRequest
import app.rental.request.LastRentByDateRequest
import app.rental.request.PersonIdRequest
import app.rental.request.PromotionGroupRequest
import app.rental.request.RentPriceRequest
import app.rental.request.TicketPromotionRequest
import geo2.GeoAddress
import points.RequestPoints
import points.ResponsePoints
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseStatus
import response.ResponseExtraPromotion
import response.ResponseFile
import response.ResponseGroupsDetails
import response.ResponseVehicleAvailability
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import store.StoreResponse

interface RentEndPointsV2 {

    /**
     * Non-suspend: the caller must execute or enqueue the Call, and the body is parsed as a
     * RentPriceRequest.
     */
    @GET("reservas/ultimaReserva")
    fun lastRent(): Call<BaseResponse<RentPriceRequest>>

    /**
     * Without an argument Retrofit sends the channel header with the default value "6"; callers
     * may override it.
     */
    @GET("reservas/OTA_VehGroups")
    suspend fun getVehGroupDetails(
        @Header("channel") header: String = "6",
    ): Response<BaseResponse<ArrayList<ResponseGroupsDetails>>>

    @POST("cliente/recuperarFoto")
    suspend fun getUserPhoto(@Body request: PersonIdRequest): Response<BaseResponse<ResponseFile>>

    /**
     * Same path as getRentPrice, but sets the BookChannel header; the overload below sends no such
     * header itself.
     */
    @POST("reservas/OTA_VehAvailRateRQ")
    suspend fun getRentPriceMonth(
        @Body request: RentPriceRequest,
        @Header(value = "BookChannel") channelID: String,
    ): Response<ResponseVehicleAvailability>

    @POST("reservas/OTA_VehAvailRateRQ")
    suspend fun getRentPrice(
        @Body request: RentPriceRequest,
    ): Response<ResponseVehicleAvailability>

    /**
     * Passing a channel ID adds the Channel header; the overload with only the body adds none
     * itself, same as the modifyRent pair below.
     */
    @POST("reservas/OTA_VehResRQ")
    suspend fun finishRent(
        @Body request: RentPriceRequest,
        @Header(value = "Channel") channelID: String,
    ): Response<ResponseVehicleAvailability>

    @POST("reservas/OTA_VehResRQ")
    suspend fun finishRent(
        @Body request: RentPriceRequest,
    ): Response<ResponseVehicleAvailability>

    @POST("reservas/OTA_VehModifyRQ")
    suspend fun modifyRent(
        @Body request: RentPriceRequest,
        @Header("Channel") channelID: String,
    ): Response<ResponseVehicleAvailability>

    @POST("reservas/OTA_VehModifyRQ")
    suspend fun modifyRent(
        @Body request: RentPriceRequest,
    ): Response<ResponseVehicleAvailability>

    @POST("reservas/valida_cupom")
    suspend fun validateTicketPromotion(
        @Body request: TicketPromotionRequest
    ): Response<BaseResponse<Any>>

    @POST("reservas/buscar_reserva")
    suspend fun getLastRentByDate(
        @Body request: LastRentByDateRequest
    ): Response<BaseResponseConnection>

    @POST("reservas/OTA_VehCancelRQ")
    suspend fun cancelRent(
        @Body request: ReservationRejectRequest,
    ): Response<BaseResponseConnection>

    /**
     * The tipo=3 query is part of the path, so nothing is passed.
     */
    @GET("reservas/motivosCancelamento?tipo=3")
    suspend fun cancelSelectListRent(): Response<BaseResponse<List<RejectReason>>>

    /**
     * Credit and debit calls share RequestPoints and the status-wrapped ResponsePoints, differing
     * only in route.
     */
    @POST("fidelidade/aplicarFatorCredito")
    suspend fun getBonusPoint(
        @Body requestPoints: RequestPoints
    ): Response<BaseResponseStatus<ResponsePoints>>

    @POST("fidelidade/aplicarFatorDebito")
    suspend fun getPoint(
        @Body requestPoints: RequestPoints
    ): Response<BaseResponseStatus<ResponsePoints>>

    @POST("destaque/getProduto")
    suspend fun getExtraPromotion(
        @Body extraPromotionRequest: ExtraPromotionRequest
    ): Response<BaseResponse<ResponseExtraPromotion>>

    @POST("frotas/getGrupoDestaque")
    suspend fun getPromotionGroup(
        @Body promotionGroupRequest: PromotionGroupRequest
    ): Response<BaseResponse<String>>

    /**
     * Stores come back as List<Any>, so each item's type is not fixed by this declaration.
     */
    @POST("filiais/buscaGeografica")
    suspend fun getStoresByLocation(
        @Body location: GeoAddress
    ): Response<BaseResponse<List<Any>>>

    /**
     * No body or parameters; the result is StoreResponse directly rather than a BaseResponse
     * wrapper.
     */
    @POST("filiais/listar")
    suspend fun getStores(): Response<StoreResponse>

    @POST("reservas/RetornaDadosReserva")
    suspend fun getDetails(
        @Body request: Reservation
    ): Response<BaseResponse<List<SimpleRentDetailsResponse>>>

    @POST("reservas/getQrCode")
    suspend fun getQrCode(@Body request: ReservationQuery): Response<QrCodeResponse>
}
