package com.velralin.fidelity.repository.cyveRel

import request.PaymentRequest
import request.SignatureCardRequest
import request.SignatureNewCardRequest
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Each pair of methods here posts to the same path. Within a pair, only the method name and the
 * request body type distinguish the calls.
 */
interface ClubPayEndPoints {

    /**
     *  Assinar plano Club a partir de um cartão cadastrado
     */
    @POST("clubemovida/cadastraradesao")
    suspend fun signatureWithCard(@Body data: SignatureCardRequest): Response<BaseResponseConnection>

    /**
     * Assinar plano Club a partir de um cartão ainda não cadastrado
     */
    @POST("clubemovida/cadastraradesao")
    suspend fun signatureNewCard(@Body data: SignatureNewCardRequest): Response<BaseResponseConnection>

    @POST("clubemovida/trocapagamento")
    suspend fun changePayWithCard(@Body data: PaymentRequest): Response<BaseResponseConnection>

    /**
     * Same path and same body type as changePayWithCard.
     */
    @POST("clubemovida/trocapagamento")
    suspend fun changePayWithoutCard(@Body data: PaymentRequest): Response<BaseResponseConnection>
}
