/*
 * Declares the club's HTTP calls for a Retrofit client, all on relative paths under
 * "clubemovida/". The GET calls take no arguments and fetch plans, partners, timeline, payment
 * history, pending charges, the user's plan and cancellation data. The POST calls send a request
 * body to validate a sign-up, generate a voucher or request a cancellation. Every method is a
 * suspend function returning a Retrofit Response, so callers run it inside a coroutine and check
 * the HTTP status before reading the wrapped body.
 */
package com.velralin.fidelity.repository.cyveRel

import app.club.model.ApiResponse
import app.club.model.CardSubscription
import app.club.model.ClubMembership
import app.club.model.MembershipEvent
import app.club.model.PaymentEntry
import membership.VoucherResponse
import app.club.ClubPartner as MovidaClubPartner
import club.welreren.PlanoClub
import request.CancelPlanRequest
import request.PlanVerifyRequest
import request.VoucherRequest
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface CyveRelEndPoints {

    @POST("clubemovida/validarAdesao")
    suspend fun verifySignPlan(@Body data: PlanVerifyRequest): Response<BaseResponseConnection>

    @GET("clubemovida/listarplanos")
    suspend fun getPlans(): Response<BaseResponse<List<PlanoClub>>>

    @GET("clubemovida/listarparceiros")
    suspend fun getPartners(): Response<BaseResponse<List<MovidaClubPartner>>>

    @GET("clubemovida/timeline")
    suspend fun getTimeline(): Response<BaseResponse<List<MembershipEvent>>>

    @GET("clubemovida/listarhistoricoporcliente")
    suspend fun getUserHistory(): Response<BaseResponse<List<PaymentEntry>>>

    @GET("clubemovida/listarpendencias")
    suspend fun getUserPendenciesHistory(): Response<BaseResponse<CardSubscription>>

    /**
     * The payload type is nullable, so a successful response can still carry no plan, and callers
     * must handle that case.
     */
    @GET("clubemovida/listarplanoporcliente")
    suspend fun getUserPlanDetails(): Response<BaseResponse<ClubMembership?>>

    @POST("clubemovida/gerarvoucher")
    suspend fun getSemiNovosVoucher(@Body data: VoucherRequest): Response<BaseResponse<VoucherResponse?>>

    @GET("clubemovida/dadosCancelamento")
    suspend fun getClubRentList(): Response<BaseResponse<List<ApiResponse>>>

    /**
     * The payload is typed Any, so this interface declares no result shape for a cancellation
     * request.
     */
    @POST("clubemovida/solicitaCancelamento")
    suspend fun cancelClubPlan(@Body data: CancelPlanRequest): Response<BaseResponse<Any>>
}
