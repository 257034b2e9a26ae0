/*
 * Retrofit service for contracts: one POST creates a contract from a PrePaymentRequest and returns
 * a ContractNumberResponse inside BaseResponse; the other posts a RequestPreAuthorizationAuto and
 * returns a GalrodexResponse unwrapped. Both suspend and return the raw Response.
 */
package com.pridera.rac.repository.payment.cybeNo

import app.galrodex.model.ContractNumberResponse
import app.galrodex.model.GalrodexResponse
import app.model2.PrePaymentRequest
import app.model2.RequestPreAuthorizationAuto
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface PreAuthorizationEndPoints {

    @POST("contrato/create")
    suspend fun preAuthorizationCreateContract(
        @Body request: PrePaymentRequest
    ): Response<BaseResponse<ContractNumberResponse>>

    @POST("contrato/assinarContratoAutomaticamente")
    suspend fun preAuthorizationAutomatically(
        @Body request: RequestPreAuthorizationAuto
    ): Response<GalrodexResponse>

}
