/*
 * Requests a person's photo and maps the result to a RepositoryResponse. The suspend invoke
 * operator wraps the stored personId in a PersonIdRequest, calls getUserPhoto on the endpoints
 * after a cast, and then classifies the response by status code. A 2xx returns the body or an
 * error when the body is null; 404 is logged and returned as an error; any other status of 400 or
 * above has its body parsed as BaseResponse. Anything left over, and every thrown exception, still
 * comes back as a response.
 */
package rent.details.calls

import com.google.gson.GsonBuilder
import com.pridera.rac.repository.details.RentDetailsEndPoints
import app.rental.request.PersonIdRequest
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse

/**
 * personId is a plain String; the request object is built fresh inside invoke on every call.
 */
class UserPhotoCall(private val endPoints: Any, private val personId: String) {
    //coroutines
    suspend operator fun invoke(): RepositoryResponse<*> {
        return try {
            //connection
            val response =
                (endPoints as RentDetailsEndPoints).getUserPhoto(PersonIdRequest(personId))
            // Retrofit counts 200 to 299 as successful, so a 201 with a body is wrapped by
            // toSuccessResponse, and a null body becomes the 201-coded error.
            if (response.isSuccessful)
            // with success
                response.body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
            else {
                // For 404 the raw response is logged first, then the same message is returned as
                // an error response.
                if (response.code() == 404) {
                    "API não encontrada (201)".logConnectionError("404 ::: ${response.raw().string()}")
                    "API não encontrada (201)".toErrorResponse()
                } else if (response.code() >= 400)
                    // For example a 500 with a JSON body is parsed into BaseResponse, while a 500
                    // with no error body returns the 202-coded response.
                    response.errorBody()?.let { errorBody ->
                        try {
                            GsonBuilder().create().fromJson(errorBody.string(), BaseResponse::class.java).toSuccessResponse()
                        } catch (e: Exception) {
                            "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError("${e.message} ::: ${response.raw().string()}")
                            // A parse failure is logged with the exception message and the raw
                            // response, then passed through filterConnectionException.
                            e.filterConnectionException().toErrorResponse()
                        }
                    } ?: "Problema com a resposta (202)".toErrorResponse()
                else
                "Erro desconhecido (203)".toErrorResponse()
            }
        } catch (e: Exception) {
            // Catches exceptions from the network call or the cast and lets handleResponseError
            // build the response.
            e.handleResponseError()
        }
    }
}
