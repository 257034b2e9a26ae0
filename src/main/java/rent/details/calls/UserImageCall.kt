/*
 * Requests a customer's image file data and converts the HTTP outcome to a RepositoryResponse. The
 * suspend invoke operator casts endPoints, sends the CustomerIdRequest it was built with, and
 * picks a branch by status code. Here the error body is parsed into FileDataResponse rather than
 * BaseResponse, so a caller that inspects the wrapped value on a 400-or-above path gets that type.
 */
package rent.details.calls

import com.google.gson.GsonBuilder
import com.pridera.rac.repository.details.RentDetailsEndPoints
import app.booking2.CustomerIdRequest
import app.booking2.FileDataResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse

/**
 * customerId is already a request object and is sent as it is; each invoke call issues a new
 * request with the same value.
 */
class UserImageCall(private val endPoints: Any, private val customerId: CustomerIdRequest) {
    //coroutines
    suspend operator fun invoke(): RepositoryResponse<*> {
        return try {
            //connection
            val response = (endPoints as RentDetailsEndPoints).getUserImage(customerId)
            // A 2xx with a body is wrapped by toSuccessResponse; a 2xx with a null body, for
            // example 204, gives the 201-coded error.
            if (response.isSuccessful)
            // with success
                response.body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
            else {
                // 404 is handled before the general 400-or-above branch, so it never reaches the
                // error-body parsing.
                if (response.code() == 404) {
                    "API não encontrada (201)".logConnectionError("404 ::: ${response.raw().string()}")
                    "API não encontrada (201)".toErrorResponse()
                } else if (response.code() >= 400)
                    // For statuses such as 401 or 500, the body is read once through string(); a
                    // null errorBody yields the 202-coded response.
                    response.errorBody()?.let { errorBody ->
                        try {
                            GsonBuilder().create().fromJson(errorBody.string(), FileDataResponse::class.java).toSuccessResponse()
                        } catch (e: Exception) {
                            "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError("${e.message} ::: ${response.raw().string()}")
                            // A Gson failure is logged with the raw response and mapped through
                            // filterConnectionException.
                            e.filterConnectionException().toErrorResponse()
                        }
                    } ?: "Problema com a resposta (202)".toErrorResponse()
                else
                "Erro desconhecido (203)".toErrorResponse()
            }
        } catch (e: Exception) {
            // Exceptions from getUserImage, from the cast on endPoints, or from reading the body
            // outside the inner try end up here.
            e.handleResponseError()
        }
    }
}
