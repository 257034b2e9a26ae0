/*
 * Retrofit service for paying a reservation: suspend POST calls register a card, submit a
 * PaymentRequest to prepagamento/pay, or submit a ParticipantRequest to fidelidade/pagarPontos,
 * each returning the raw Response for the caller to check.
 */
package com.pridera.rac.repository.payment.rent

import creditcard.response.CreditCardListResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection
import velralin.com.baseproject.coreUi.view.generics.payment.repository.reservation.RequestRentInsertCard
import requests.ParticipantRequest
import requests.PaymentRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface RentPreAuthorizationEndPoints {

    @POST("cliente/insertCartao")
    suspend fun insertCreditCardReservation(
        @Body request: RequestRentInsertCard
    ): Response<CreditCardListResponse>

    @POST("prepagamento/pay")
    suspend fun paymentRent(
        @Body request: PaymentRequest
    ): Response<BaseResponseConnection>

    /**
     * The payload is typed Any, so only the wrapper's own fields have a known type.
     */
    @POST("fidelidade/pagarPontos")
    suspend fun paymentRentWithPoints(
        @Body request: ParticipantRequest
    ): Response<BaseResponse<Any>>

}
