/*
 * Fetches the credit card list with no request body and maps the Retrofit response to a repository
 * response. Success returns the body, and 404 logs and returns a fixed message. Other codes of 400
 * or more try to decode a BaseResponse from the error body. The rest, such as 3xx codes, yield a
 * generic error. Exceptions from the call, the casts or the decoding end in handleResponseError.
 */
package app.user.connect

import com.google.gson.GsonBuilder
import com.pridera.user.repository.user.UserEndPointsV2
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import retrofit2.Response

// Fetches the credit card list and maps the HTTP result to a repository response.
suspend fun creditCardsListCall(endPoints: Any?) =
    try {
        // The value is typed Any?, so a null result would only fail at the cast to Response<Any>
        // below, which the outer catch also handles.
        val it: Any? =
            (endPoints as UserEndPointsV2).getCreditCardsListV2()
        when {
            (it as Response<Any>).isSuccessful ->
                (it as Response<Any>).body()?.toSuccessResponse()
                    ?: "API não encontrada (201)".toErrorResponse()

            (it as Response<Any>).code() == 404 -> {
                val message = "API não encontrada (201)"
                // The raw response is logged only for 404. The message returned to the caller
                // stays fixed.
                message.logConnectionError(
                    "404 ::: " + it.raw().string()
                )
                message.toErrorResponse()
            }

            (it as Response<Any>).code() >= 400 ->
                (it as Response<Any>).errorBody()?.let { errorBody ->
                    try {
                        // A fresh default Gson is built for each error response. With no settings,
                        // JSON names must match BaseResponse's field names exactly.
                        val gson = GsonBuilder().create()
                        gson.fromJson(errorBody.string(), BaseResponse::class.java)
                            .toSuccessResponse()
                    } catch (e: Exception) {
                        "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                            "${e.message} ::: ${it.raw().string()}"
                        )
                        filterConnectionException(e)
                            .toErrorResponse()
                    }
                } ?: "Problema com a resposta (202)".toErrorResponse()
            else -> "Erro desconhecido (203)".toErrorResponse()
        }
    } catch (e: Exception) {
        handleResponseError(e)
    }
