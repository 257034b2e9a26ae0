/*
 * Links a social network account to a user: it sends the user's mail and id with the social token
 * and social id to the endpoint, then maps the reply to a RepositoryResponse. The call runs first,
 * and any exception it throws returns at once through handleResponseError, so the code after it
 * always has a response object. That response is then sorted by status into a success body, a
 * logged 404, a parsed error body for other codes of 400 or more, or an unknown-error result.
 */
package app.user.connect

import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import com.google.gson.GsonBuilder
import com.pridera.user.repository.user.UserEndPointsV2
import data.model.RequestUserSocialConnect
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection

suspend fun UserEndPointsV2.connectSocialNetworkCall(
    userMail:String, userId:String, socialToken:String, socialId:String
): RepositoryResponse<BaseResponseConnection> {

    // The try is an expression whose value becomes response, while the catch leaves the whole
    // function early.
    val response = try {
        // All four arguments are Strings passed by position, so a swapped order here would still
        // compile.
        attachIdSocial(
            RequestUserSocialConnect(
                userMail,
                userId,
                socialToken,
                socialId
            )
        )
    } catch (e: Exception) {
        return e.handleResponseError()
    }

    return try {
        when {
            response.isSuccessful -> {
                // A successful response with a null body still ends as an error response, never as
                // a success wrapping null.
                response.body()?.toSuccessResponse()
                    ?: "API não encontrada (201)".toErrorResponse()
            }
            // This branch comes before the broader >= 400 branch, so a 404 is only logged with the
            // raw response and never reaches error-body parsing.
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
                            GsonBuilder().create().fromJson(
                                it,
                                BaseResponseConnection::class.java
                            ).toSuccessResponse()
                        }
                    } catch (e: Exception) {
                        // An error body that fails to parse is logged with the exception message
                        // and the raw response text, then returned as an error response.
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
        // Catches anything thrown while sorting the response, including during logging, so the
        // caller gets a RepositoryResponse instead of an exception.
        e.handleResponseError()
    }
}
