/*
 * Sends a voucher request built from the user id, the membership's adhesionId and the voucher
 * code, then maps the HTTP reply to a RepositoryResponse. The network call and the reading of the
 * reply sit in two separate try blocks, and each ends in handleResponseError. Status checks run in
 * a fixed order: 2xx first, then 404, then any other code of 400 or more, and finally the rest,
 * such as a 3xx, which becomes the "(203)" error.
 */
package app.cyverel

import app.club.model.ClubMembership
import com.google.gson.GsonBuilder
import com.velralin.fidelity.repository.cyveRel.CyveRelEndPoints
import request.VoucherRequest
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario

/**
 * Calls the voucher endpoint and turns every outcome into a RepositoryResponse, so callers never see an
 * exception from this function.
 */
suspend inline fun getVoucherContinuation(
    endPoints: CyveRelEndPoints,
    user: Usuario,
    membership: ClubMembership,
    voucher: String
): RepositoryResponse<BaseResponse<*>> {
    // If the call throws, the function returns here at once, so the status checks below only ever
    // see a real response object.
    val response = try {
        endPoints.getSemiNovosVoucher(
            VoucherRequest(
                user.id,
                membership.adhesionId,
                voucher
            )
        )
    } catch (ex: Exception) {
        return ex.handleResponseError()
    }

    return try {
        if (response.isSuccessful) {
            // A 2xx reply with a null body still ends as the same "(201)" error text that is used
            // for a 404.
            response.body()?.toSuccessResponse()
                ?: "API não encontrada (201)".toErrorResponse()
        } else if (response.code() == 404) {
            logConnectionError("API não encontrada (201)", "404 ::: ${response.raw().string()}")
            "API não encontrada (201)".toErrorResponse()
        } else if (response.code() >= 400) {
            // Any code from 400 up except 404, such as 422 or 500, lands here. A JSON error body
            // is parsed into BaseResponse and passed on through toSuccessResponse, not as an error
            // response.
            response.errorBody()?.let { responseBody ->
                try {
                    // The error body stream can be read only once, so its text is kept in body
                    // before parsing.
                    val body = responseBody.string()
                    val baseResponse = GsonBuilder().create()
                        .fromJson(body, BaseResponse::class.java)
                    baseResponse.toSuccessResponse()
                } catch (e: Exception) {
                    val errorMeg = e.message.toString()
                    logConnectionError(
                        "Parse Exception (ResponseHandlerExt : Line 69)",
                        "${errorMeg} ::: ${response.raw().string()}"
                    )
                    // A malformed error body is logged together with the raw response and then
                    // reported through filterConnectionException.
                    e.filterConnectionException().toErrorResponse()
                }
            }
                ?: "Problema com a resposta (202)".toErrorResponse()
        } else {
            //Check for generic Error responses
            "Erro desconhecido (203)".toErrorResponse()
        }
    } catch (ex: Exception) {
        // Catches anything thrown while classifying the reply or while logging it.
        ex.handleResponseError()
    }
}
