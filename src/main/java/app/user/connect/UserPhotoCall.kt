/*
 * Requests the photo for one person id and maps the Retrofit response to a repository response. It
 * checks success, 404, other codes of 400 or more, and a generic fallback, in that order. Any
 * exception, including one from the cast of endPoints, is passed to handleResponseError.
 */
package app.user.connect

import com.google.gson.GsonBuilder
import com.pridera.user.repository.user.UserEndPointsV2
import data.model.PersonIdRequest
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import retrofit2.Response

// Requests the user's photo and maps the HTTP result to a repository response.
suspend fun userPhotoCall(
    endPoints: Any?,
    personId: String
) = try {
    val it: Any =
        (endPoints as UserEndPointsV2).getUserPhoto(
            PersonIdRequest(personId = personId)
        )
    // Order matters: 404 is tested before the general 400-or-more case, since a 404 satisfies
    // both. A 401, for example, skips the 404 branch and has its error body decoded.
    when {
        (it as Response<Any>).isSuccessful ->
            (it as Response<Any>).body()
                ?.toSuccessResponse()
                ?: "API não encontrada (201)"
                    .toErrorResponse()

        (it as Response<Any>).code() == 404 -> {
            val message =
                "API não encontrada (201)"
            message.logConnectionError(
                "404 ::: " +
                        it.raw().string()
            )
            // The 404 path returns the same fixed message as a successful response without a body,
            // so callers cannot tell the two apart by message alone.
            message.toErrorResponse()
        }

        (it as Response<Any>).code() >= 400 ->
            (it as Response<Any>).errorBody()
                ?.let { errorBody ->
                    try {
                        // Decoding runs inside its own try. A malformed or unreadable error body
                        // is therefore logged with the raw response and returned as an error
                        // instead of reaching the outer catch.
                        val gson = GsonBuilder().create()
                        gson.fromJson(
                            errorBody.string(),
                            BaseResponse::class.java
                        ).toSuccessResponse()
                    } catch (e: Exception) {
                        "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                            "${e.message} ::: ${it.raw()
                                .string()}"
                        )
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
