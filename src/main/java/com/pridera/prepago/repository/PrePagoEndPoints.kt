/*
 * Declares the Retrofit HTTP interface for prepaid wallet, vehicle reservation and card calls,
 * with Retrofit building the implementation from the annotations. Paths under carteira read
 * analysis status, plans, statements and balances, and spend or buy credits. Paths under reservas
 * fetch vehicle groups, rates and reservations, and pagamento stores a card. Suspend methods
 * return Response and must run in a coroutine; the others return a Call that the caller must
 * execute or enqueue. Query strings are fixed in the paths, so only the POST bodies vary per call.
 */
package com.pridera.prepago.repository

import app.billing.BalancesResponse
import app.billing.CreditResponse
import app.billing.DebitResponse
import app.billing.ResponseGroupsDetails as GroupInfo
import app.billing.MyPlansResponse
import app.billing.PlansResponse
import app.billing.ReservationResponse
import app.billing.SummaryResponse
import app.billing.VehRateResponse
import app.rental.model.PaymentRequest
import app.rental.model.RentalDetails
import app.rental.model.RentalRequest
import app.rental.model.ReservationTotal
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection
import velralin.com.baseproject.coreUi.view.generics.payment.repository.reservation.RequestRentInsertCard
import velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels.ResponseInsertCreditCard
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface PrePagoEndPoints {

    @GET("carteira/haPrepago")
    suspend fun verifyHaveAnalysis(): Response<BaseResponseConnection>

    @GET("carteira/listarPlanos?periodos&grupos&valores&produtos&diaria&vigente")
    fun getPackagesList(): Call<PlansResponse>

    @GET("carteira/getExtrato?plano=true&plano_valor=true&credito=true&credito_status=true&detalhe=true&TransacaoTipoID=1,3")
    fun getExtrato(): Call<MyPlansResponse>

    /**
     * This and getMyCredits request the identical URL and query, so the same reply is parsed into
     * BalancesResponse here and into SummaryResponse there.
     */
    @GET("carteira/getSaldo?StatusID=1&agruparporplano=true&plano=true&grupos=true")
    fun getExtratoWithMyPlans(): Call<BalancesResponse>

    @GET("carteira/getSaldo?StatusID=1&agruparporplano=true&plano=true&grupos=true")
    fun getMyCredits(): Call<SummaryResponse>

    @POST("carteira/utilizarCredito")
    fun reservationPayment(@Body request: ReservationTotal): Call<DebitResponse>

    @GET("reservas/OTA_VehGroups")
    fun getVehGroups(): Call<BaseResponse<ArrayList<GroupInfo>>>

    @POST("reservas/OTA_VehAvailRateRQ")
    fun getVehAvailRateRQ(@Body request: RentalDetails): Call<VehRateResponse>

    @POST("reservas/OTA_VehResRQ")
    fun getReservation(@Body request: RentalRequest): Call<ReservationResponse>

    @POST("pagamento/insertCartao")
    suspend fun insertCreditCard(@Body request: RequestRentInsertCard): Response<ResponseInsertCreditCard>

    @POST("carteira/pagarCreditos")
    suspend fun paymentPlan(@Body request: PaymentRequest): Response<CreditResponse>
}
