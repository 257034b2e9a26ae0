/*
 * Retrofit service for reservation details, QR codes, customer photos and block checks: each
 * suspend method performs one HTTP call against the base URL and returns the raw Response, leaving
 * status and error-body handling to the caller. Some server paths are bound twice with different
 * request or result types, so one route can be read into different models.
 */
package com.pridera.rac.repository.details

import app.booking2.CustomerIdRequest
import app.booking2.FileDataResponse
import app.booking2.FilterRequest
import app.booking2.QrCodeResponse
import app.booking2.RejectReason
import app.booking2.ReservationCpfRequest
import app.booking2.ReservationDetailResponse
import app.booking2.ReservationListResponse
import app.booking2.ReservationQuery
import app.booking2.ReservationRejectRequest
import app.booking2.UserBlockResponse
import app.reservation.Reservation
import app.rental.RentDetail
import app.rental.SimpleRentDetailsResponse
import app.rental.request.PersonIdRequest
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection
import response.ResponseFile
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RentDetailsEndPoints {

    @POST("reservas/OTA_VehRateRuleRQ")
    suspend fun getDetailsOTA(
        @Body request: ReservationCpfRequest
    ): Response<ReservationDetailResponse>

    /**
     * Overloads of the same path; the compiler picks one by the body's static type, and both parse
     * the same list result.
     */
    @POST("reservas/RetornaDadosReserva")
    suspend fun getDetails(
        @Body request: ReservationCpfRequest
    ): Response<BaseResponse<List<SimpleRentDetailsResponse>>>

    @POST("reservas/RetornaDadosReserva")
    suspend fun getDetails(
        @Body request: Reservation
    ): Response<BaseResponse<List<SimpleRentDetailsResponse>>>

    @POST("reservas/OTA_VehCancelRQ")
    suspend fun cancelRent(
        @Body request: ReservationRejectRequest,
    ): Response<BaseResponseConnection>

    /**
     * The tipo=3 query is fixed in the path, so the call takes no arguments.
     */
    @GET("reservas/motivosCancelamento?tipo=3")
    suspend fun cancelSelectListRent(): Response<BaseResponse<List<RejectReason>>>

    /**
     * Retrofit omits a null query value, so passing null sends no status parameter.
     */
    @GET("v2/reservas")
    suspend fun getRentList(@Query("status") status: Int?): Response<BaseResponse<List<RentDetail>>>

    /**
     * The status argument fills the {id} path segment and is URL-encoded by Retrofit.
     */
    @GET("v2/reservas/{id}")
    suspend fun getRentDetails(@Path("id") status: String): Response<BaseResponse<RentDetail>>

    @POST("cliente/recuperarFoto")
    suspend fun getUserPhoto(@Body request: PersonIdRequest): Response<BaseResponse<ResponseFile>>

    @POST("cliente/recuperarFoto")
    suspend fun getUserImage(@Body request: CustomerIdRequest): Response<FileDataResponse>

    /**
     * The CpfCnpj value goes in the query string of this POST, not the body; null omits it.
     */
    @POST("cliente/isBloqueado")
    suspend fun verifyUserBlocked(@Query("CpfCnpj") cpf: String?): Response<BaseResponse<UserBlockResponse>>

    /**
     * Same route as verifyUserBlocked, but returns a Call that the caller must execute or enqueue.
     */
    @POST("cliente/isBloqueado")
    fun getUserBlockVerification(@Query("CpfCnpj") cpf: String?): Call<BaseResponse<UserBlockResponse>>

    @POST("reserva/buscar")
    suspend fun filterRent(
        @Body filterRequest: FilterRequest
    ): Response<BaseResponse<ReservationListResponse>>

    @POST("reservas/getQrCode")
    suspend fun getQrCode(@Body request: ReservationQuery): Response<QrCodeResponse>
}
