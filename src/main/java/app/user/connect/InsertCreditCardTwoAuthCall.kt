/*
 * Sends a ready-built RequestRentInsertCard to insertCreditCardV2 and returns the outcome wrapped
 * as a RepositoryResponse of ResponseInsertCreditCardV2. The caller builds the request, and it is
 * passed on as received. Two try blocks split the work: the first guards the network call and
 * returns early on failure, and the second guards reading and sorting the response so that no
 * exception reaches the caller. The status checks run in a fixed order: success, then 404, then
 * any other code of 400 or more, then everything else.
 */
package app.user.connect

import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import com.google.gson.GsonBuilder
import com.pridera.user.repository.user.UserEndPointsV2
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.view.generics.payment.repository.reservation.RequestRentInsertCard
import velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels.ResponseInsertCreditCardV2

suspend fun UserEndPointsV2.insertCreditCardTwoAuthCall(
    requestCreditCardInsert: RequestRentInsertCard
): RepositoryResponse<ResponseInsertCreditCardV2> {

    val response = try {
        // Any exception here, such as a connection failure, skips all status handling below.
        insertCreditCardV2(requestCreditCardInsert)
    } catch (e: Exception) {
        return e.handleResponseError()
    }

    return try {
        when {
            response.isSuccessful -> {
                // A missing body on a successful reply is reported with the same message used for
                // a 404.
                response.body()?.toSuccessResponse()
                    ?: "API não encontrada (201)".toErrorResponse()
            }
            // A 404 is logged with the raw response, then answered with a fixed error and no
            // parsing.
            response.code() == 404 -> {
                "API não encontrada (201)".logConnectionError(
                    "404 ::: ${response.raw().string()}"
                )
                "API não encontrada (201)".toErrorResponse()
            }
            response.code() >= 400 -> {
                // error bodies are parsed with the same model as successful responses
                response.errorBody()?.run {
                    try {
                        // string() reads the error body as text, and Gson maps that text onto
                        // ResponseInsertCreditCardV2.
                        string().let {
                            GsonBuilder().create().fromJson(
                                it,
                                ResponseInsertCreditCardV2::class.java
                            ).toSuccessResponse()
                        }
                    } catch (e: Exception) {
                        // e.message can be null, and toString() then gives the text "null" inside
                        // the logged message.
                        e.message.toString().let { mess ->
                            "$mess ::: ${response.raw().string()}".let { msg ->
                                "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                    msg
                                )
                                e.filterConnectionException().toErrorResponse()
                            }
                        }
                    }
                } ?: "Problema com a resposta (202)".toErrorResponse()
            }
            else -> "Erro desconhecido (203)".toErrorResponse()
        }
    } catch (e: Exception) {
        // Any exception from the status handling becomes an error result here.
        e.handleResponseError()
    }
}
