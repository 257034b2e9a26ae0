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
 * Each method applies the same status mapping to one endpoint call: 2xx, then 404, then other
 * codes of 400 and above, then anything else as "(203)".
 */
private class CyveRelApi {

    /**
     * m must be a CyveRelEndPoints. The result is whatever the response extensions produce, so
     * callers branch on its runtime type.
     */
    suspend fun resumeGetPlans(m: Any?): Any {
        return try {
            (m as CyveRelEndPoints)
                .getPlans()
                .run {
                    // isSuccessful covers every 2xx code, but a 2xx with an empty body is reported
                    // as the same "not found (201)" error as a 404.
                    if (isSuccessful) body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
                    else if (code() == 404) {
                        "API não encontrada (201)".logConnectionError("404 ::: ${raw().string()}")
                        "API não encontrada (201)".toErrorResponse()
                    } else if (code() >= 400)
                        // Any code of 400 or above other than 404 reaches here, so 500 responses
                        // also expect a JSON error payload. A null error body falls through to the
                        // "(202)" result.
                        errorBody()?.let {
                            try {
                                // The server's error payload is decoded as BaseResponse and passed
                                // on through toSuccessResponse, so callers receive it in the same
                                // shape as a success and must check its contents. The error body
                                // can be read only once, so it is read here alone; the log below
                                // uses raw() instead.
                                GsonBuilder().create().fromJson(
                                    it.string(),
                                    BaseResponse::class.java
                                ).toSuccessResponse()
                            } catch (e: Exception) {
                                "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                    e.message.toString() + " ::: ${raw().string()}"
                                )
                                // A malformed error body is logged with the parse message and raw
                                // response, then mapped through filterConnectionException rather
                                // than thrown.
                                e.filterConnectionException().toErrorResponse()
                            }
                        } ?: "Problema com a resposta (202)".toErrorResponse()
                    else "Erro desconhecido (203)".toErrorResponse()
                }
        } catch (e: Exception) {
            // Catches a null or wrongly typed m and any failure thrown by the suspend call itself,
            // so callers always get a result instead of an exception.
            e.handleResponseError()
        }
    }

    /**
     * Same mapping as resumeGetPlans, applied to getUserHistory.
     */
    suspend fun resumeGetUserClubHistory(m: Any?): Any {
        return try {
            (m as CyveRelEndPoints)
                .getUserHistory()
                .run {
                    if (isSuccessful) body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
                    else if (code() == 404) {
                        "API não encontrada (201)".logConnectionError("404 ::: ${raw().string()}")
                        "API não encontrada (201)".toErrorResponse()
                    } else if (code() >= 400)
                        errorBody()?.let {
                            try {
                                GsonBuilder().create().fromJson(
                                    it.string(),
                                    BaseResponse::class.java
                                ).toSuccessResponse()
                            } catch (e: Exception) {
                                "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                    e.message.toString() + " ::: ${raw().string()}"
                                )
                                e.filterConnectionException().toErrorResponse()
                            }
                        } ?: "Problema com a resposta (202)".toErrorResponse()
                    else "Erro desconhecido (203)".toErrorResponse()
                }
        } catch (e: Exception) {
            e.handleResponseError()
        }
    }

    /**
     * Same mapping as resumeGetPlans, applied to getUserPendenciesHistory.
     */
    suspend fun resumeGetUserClubPendenciesHistory(m: Any?): Any {
        return try {
            (m as CyveRelEndPoints)
                .getUserPendenciesHistory()
                .run {
                    if (isSuccessful) body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
                    else if (code() == 404) {
                        "API não encontrada (201)".logConnectionError("404 ::: ${raw().string()}")
                        "API não encontrada (201)".toErrorResponse()
                    } else if (code() >= 400)
                        errorBody()?.let {
                            try {
                                GsonBuilder().create().fromJson(
                                    it.string(),
                                    BaseResponse::class.java
                                ).toSuccessResponse()
                            } catch (e: Exception) {
                                "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                    e.message.toString() + " ::: ${raw().string()}"
                                )
                                e.filterConnectionException().toErrorResponse()
                            }
                        } ?: "Problema com a resposta (202)".toErrorResponse()
                    else "Erro desconhecido (203)".toErrorResponse()
                }
        } catch (e: Exception) {
            e.handleResponseError()
        }
    }

    /**
     * Same mapping as resumeGetPlans, applied to getUserPlanDetails.
     */
    suspend fun resumeGetUserPlanDetails(m: Any?): Any {
        return try {
            (m as CyveRelEndPoints)
                .getUserPlanDetails()
                .run {
                    if (isSuccessful) body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
                    else if (code() == 404) {
                        "API não encontrada (201)".logConnectionError("404 ::: ${raw().string()}")
                        "API não encontrada (201)".toErrorResponse()
                    } else if (code() >= 400)
                        errorBody()?.let {
                            try {
                                GsonBuilder().create().fromJson(
                                    it.string(),
                                    BaseResponse::class.java
                                ).toSuccessResponse()
                            } catch (e: Exception) {
                                "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                    e.message.toString() + " ::: ${raw().string()}"
                                )
                                e.filterConnectionException().toErrorResponse()
                            }
                        } ?: "Problema com a resposta (202)".toErrorResponse()
                    else "Erro desconhecido (203)".toErrorResponse()
                }
        } catch (e: Exception) {
            e.handleResponseError()
        }
    }
}
