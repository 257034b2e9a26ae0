/*
 * Fetches reservation details through the OTA endpoint for a ReservationCpfRequest and maps the
 * reply to a RepositoryResponse. The flow matches ReservationDataCall, except that 4xx and 5xx
 * error bodies are parsed as ReservationDetailResponse rather than BaseResponse. A parsed error
 * therefore arrives as a ReservationDetailResponse success value.
 */
package rent.details.calls

import app.booking2.ReservationCpfRequest
import app.booking2.ReservationDetailResponse
import com.google.gson.GsonBuilder
import com.pridera.rac.repository.details.RentDetailsEndPoints
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse

class ReservationDataOtaCall(
    private val endPoints: RentDetailsEndPoints,
    private val request: ReservationCpfRequest
) {
    suspend operator fun invoke(): RepositoryResponse<*> {
        return try {
            // Each invocation sends the request once; calling the instance again repeats it with
            // the same request object.
            val response = endPoints.getDetailsOTA(request)
            // Only 2xx codes pass this test; 3xx codes fail it and, being under 400, end in the
            // final branch.
            if (response.isSuccessful) {
                response.body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
            } else if (response.code() == 404) {
                "API não encontrada (201)".logConnectionError("404 ::: " + response.raw().string())
                "API não encontrada (201)".toErrorResponse()
            } else if (response.code() >= 400) {
                // Error bodies are parsed as a reservation detail response
                response.errorBody()?.let { body ->
                    try {
                        // A new Gson instance is built for every error reply, and a body that Gson
                        // cannot parse throws into the catch below.
                        GsonBuilder().create().fromJson(body.string(), ReservationDetailResponse::class.java)
                            .toSuccessResponse()
                    } catch (e: Exception) {
                        "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                            "${e.message} ::: ${response.raw().string()}"
                        )
                        // filterConnectionException picks the error value from the exception after
                        // the raw response has been logged.
                        filterConnectionException(e).toErrorResponse()
                    }
                } ?: "Problema com a resposta (202)".toErrorResponse()
            } else {
                "Erro desconhecido (203)".toErrorResponse()
            }
        } catch (ex: Exception) {
            // Exceptions thrown by getDetailsOTA or while reading the reply in the 404 branch are
            // converted here.
            handleResponseError(ex)
        }
    }
}
