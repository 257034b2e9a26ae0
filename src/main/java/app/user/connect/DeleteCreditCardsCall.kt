/*
 * Asks the endpoint to delete a stored credit card, identified by merchant id and card token, and
 * converts the reply into a RepositoryResponse of ResponseDeleteCreditCard. A failure while making
 * the call returns straight from handleResponseError. A response that does arrive goes through a
 * when in which the first matching status wins, so the order of its branches matters. Results
 * leave either as success responses built from a body, including a parsed error body, or as error
 * responses built from fixed message strings.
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
import velralin.com.baseproject.coreUi.view.generics.payment.repository.requestModels.RequestDeleteCreditCard
import velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels.ResponseDeleteCreditCard

suspend fun UserEndPointsV2.deleteCreditCardsCall(
    merchantId: String,
    cardToken: String
): RepositoryResponse<ResponseDeleteCreditCard> {

    // The catch returns from the function, so response is only assigned when deleteCreditCard
    // completes.
    val response = try {
        deleteCreditCard(
            RequestDeleteCreditCard(
                merchantId,
                cardToken
            )
        )
    } catch (e: Exception) {
        return e.handleResponseError()
    }

    return try {
        // Worked case: a 404 matches the second branch, and a 500 skips it and lands in the >= 400
        // branch. A code such as 302, which the response does not count as successful, matches
        // neither and gets the unknown-error message.
        when {
            response.isSuccessful -> {
                response.body()?.toSuccessResponse()
                    ?: "API não encontrada (201)".toErrorResponse()
            }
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
                        string().let {
                            // A new Gson instance is built for each parse, and error text that is
                            // not valid JSON throws into the catch below.
                            GsonBuilder().create().fromJson(
                                it,
                                ResponseDeleteCreditCard::class.java
                            ).toSuccessResponse()
                        }
                    } catch (e: Exception) {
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
        // Keeps exceptions from reading or logging the response inside RepositoryResponse as well.
        e.handleResponseError()
    }
}
