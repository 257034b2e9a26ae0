/*
 * Sends a social login request built from the user id, token and origin. It maps the Retrofit
 * response with the same branch order as the password login: success, 404, other codes of 400 or
 * more, then a generic error. The result is held as Any and cast to Response<Any> in each
 * condition. These unchecked casts only change the static type; an exception at any step reaches
 * handleResponseError.
 */
package app.user.connect

import com.google.gson.GsonBuilder
import com.pridera.user.repository.user.UserEndPointsV2
import data.model.SocialLinkRequest
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import retrofit2.Response

// Authenticates through a social login and maps the HTTP result to a repository response.
suspend fun authSocialCall(
    endPoints: Any?,
    userId: String,
    token: String,
    origin: String
) =
    try {
        // A null or non-UserEndPointsV2 endPoints throws at this cast, and the outer catch passes
        // the exception to handleResponseError.
        val it: Any =
            (endPoints as UserEndPointsV2).authSocial(
                SocialLinkRequest(
                    userId = userId,
                    token = token,
                    origem = origin
                )
            )
        when {
            (it as Response<Any>).isSuccessful ->
                (it as Response<Any>).body()
                    ?.toSuccessResponse()
                    ?: "API não encontrada (201)"
                        .toErrorResponse()

            (it as Response<Any>).code() == 404 -> {
                val message =
                    "API não encontrada (201)"
                // The inline casts in the when conditions smart-cast it. That is why it.raw() here
                // compiles without its own cast.
                message.logConnectionError(
                    "404 ::: " +
                            it.raw().string()
                )
                message.toErrorResponse()
            }

            (it as Response<Any>).code() >= 400 ->
                (it as Response<Any>).errorBody()
                    ?.let { errorBody ->
                        try {
                            val gson =
                                GsonBuilder().create()
                            // The error body is decoded as a BaseResponse and returned through
                            // toSuccessResponse. So a 4xx or 5xx answer with a readable body
                            // reaches the caller on the success path; for example, a 500 carrying
                            // valid JSON ends here.
                            gson.fromJson(
                                errorBody.string(),
                                BaseResponse::class.java
                            ).toSuccessResponse()
                        } catch (
                            e: Exception
                        ) {
                            "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                "${e.message} ::: ${it.raw()
                                    .string()}"
                            )
                            // Reached when reading or decoding the error body fails. The failure
                            // was logged together with the raw response just above.
                            filterConnectionException(
                                e
                            ).toErrorResponse()
                        }
                    }
                    ?: "Problema com a resposta (202)"
                        .toErrorResponse()

            else -> "Erro desconhecido (203)"
                .toErrorResponse()
        }
    } catch (e: Exception) {
        handleResponseError(e)
    }
