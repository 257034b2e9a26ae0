/*
 * Sends the username and password through the endpoint's auth call and turns the Retrofit response
 * into a repository response. The when tests success first, then 404, then any other code of 400
 * or more, and sends everything else to a generic error. Any exception thrown on the way,
 * including at the cast of endPoints, goes to handleResponseError.
 */
package app.user.connect

import com.google.gson.GsonBuilder
import com.pridera.user.repository.user.UserEndPointsV2
import data.model.LoginRequest
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse

// Authenticates with the given credentials and maps the HTTP result to a repository response.
suspend fun authCall(
    endPoints: Any?,
    username: String,
    password: String
) = try {
    // endPoints must be a UserEndPointsV2. A null or any other object throws at this cast and ends
    // in the outer catch.
    val it = (endPoints as UserEndPointsV2).auth(
        LoginRequest(
            username = username,
            password = password
        )
    )
    when {
        // isSuccessful covers 2xx codes. A 2xx with no body, such as 204, still becomes an error
        // response.
        it.isSuccessful ->
            it.body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()

        // This branch must stay ahead of the 400-or-more branch, because a 404 also satisfies code
        // >= 400. If the order were swapped, a 404 would be decoded as an error body instead of
        // logged.
        it.code() == 404 -> {
            val message = "API não encontrada (201)"
            message.logConnectionError(
                "404 ::: " + it.raw().string()
            )
            message.toErrorResponse()
        }

        it.code() >= 400 ->
            it.errorBody()?.let { errorBody ->
                try {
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
