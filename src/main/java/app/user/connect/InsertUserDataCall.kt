/*
 * Submits a UserProfile through insertNewUser and maps the endpoint's reply to a
 * RepositoryResponse of BaseResponseConnection. If the call throws, handleResponseError builds the
 * result and the function returns before any status is read. Otherwise a when picks the first
 * matching case in order: a successful body, a 404 that is logged, an error body of 400 or more
 * parsed as JSON, or a fixed unknown-error message. An outer catch keeps every later exception
 * inside the returned response.
 */
package app.user.connect

import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import com.google.gson.GsonBuilder
import com.pridera.user.repository.user.UserEndPointsV2
import data.model.UserProfile
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection

/**
 * Callers tell a success response apart from an error one built by the helpers through its
 * status.
 */
suspend fun UserEndPointsV2.insertUserDataCall(
    userProfile: UserProfile
): RepositoryResponse<BaseResponseConnection> {

    // The profile object is passed to the endpoint as given.
    val response = try {
        insertNewUser(userProfile)
    } catch (e: Exception) {
        return e.handleResponseError()
    }

    return try {
        when {
            // A success needs a non-null body, and a null body gives the not-found error message
            // instead.
            response.isSuccessful -> {
                response.body()?.toSuccessResponse()
                    ?: "API não encontrada (201)".toErrorResponse()
            }
            // A 404 is handled before the general client and server error branch, so it is never
            // parsed.
            response.code() == 404 -> {
                "API não encontrada (201)".logConnectionError(
                    "404 ::: ${response.raw().string()}"
                )
                "API não encontrada (201)".toErrorResponse()
            }
            // For example, a 422 or 500 with a JSON body reaches this branch, while a 404 never
            // does.
            response.code() >= 400 -> {
                // error bodies are parsed with the same model as successful responses
                response.errorBody()?.run {
                    try {
                        string().let {
                            // The error text is read once, and Gson maps it to
                            // BaseResponseConnection.
                            GsonBuilder().create().fromJson(
                                it,
                                BaseResponseConnection::class.java
                            ).toSuccessResponse()
                        }
                    } catch (e: Exception) {
                        // The parse failure is logged along with the raw response text before the
                        // exception is turned into the returned error.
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
        // A throw anywhere in the status handling, including in the logging, also ends here.
        e.handleResponseError()
    }
}
