/*
 * Requests the partner list through getPartners and turns the reply into one result value. A 2xx
 * body is wrapped as a success. A 404 is logged and returned as an error. Other codes of 400 or
 * more have their error body parsed into a BaseResponse. Non-success codes below 400 give an
 * unknown-error result.
 */
package app.cyverel

import com.google.gson.GsonBuilder
import com.velralin.fidelity.repository.cyveRel.CyveRelEndPoints
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse

/**
 * Fetches partners. endPoints is cast to CyveRelEndPoints, so passing any other type ends in
 * the error branch.
 */
suspend fun PartnersContinuation2(endPoints: Any): Any? {
    // The try covers both the cast and the network call, so either failure becomes a value here
    // and is never rethrown.
    return (try {
        val response = (endPoints as CyveRelEndPoints).getPartners()
        if (response.isSuccessful) {
            // A 2xx reply whose body is null does not throw; it falls back to the error result.
            response.body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
        } else if (response.code() == 404) {
            "API não encontrada (201)".logConnectionError("404 ::: " + response.raw().string())
            "API não encontrada (201)".toErrorResponse()
        } else if (response.code() >= 400) {
            // The error body is parsed as a BaseResponse and handed on as a success response
            response.errorBody()?.let { body ->
                try {
                    // When errorBody is null, the let block is skipped and the elvis below
                    // supplies the error result.
                    GsonBuilder().create().fromJson(body.string(), BaseResponse::class.java).toSuccessResponse()
                } catch (e: Exception) {
                    "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                        "${e.message} ::: " + response.raw().string()
                    )
                    // A parse failure is logged together with the raw response text, then turned
                    // into an error result here.
                    e.filterConnectionException().toErrorResponse()
                }
            } ?: "Problema com a resposta (202)".toErrorResponse()
        } else {
            "Erro desconhecido (203)".toErrorResponse()
        }
    } catch (e: Exception) {
        // Example: a 302 reply takes none of these exception paths and ends in the unknown-error
        // branch above instead.
        e.handleResponseError()
    })
}
