/*
 * Fetches vehicle group details through RentEndPointsV2 and turns the Retrofit response into a
 * RepositoryResponse. A 2xx reply with a body becomes a success. A 2xx reply with no body, a 404,
 * a missing error body or any other unexpected code becomes an error message. For other codes of
 * 400 and up, Gson decodes the error body into the group-details shape. Any exception thrown on
 * the way, including one from the cast of endpoints, goes to handleResponseError.
 */
package app.rent.api

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.pridera.rac.repository.rent.RentEndPointsV2
import response.ResponseGroupsDetails
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse

/**
 * endpoints is typed Any and cast inside the try, so passing the wrong type raises a
 * ClassCastException that the outer catch handles rather than the caller.
 */
suspend fun groupsDetailsContinuation2(endpoints: Any): RepositoryResponse<BaseResponse<*>> {
    return try {
        // uses the endpoint's default argument
        val response = (endpoints as RentEndPointsV2).getVehGroupDetails()
        // isSuccessful is Retrofit's 2xx check, so 1xx and 3xx codes skip both branches below and
        // reach the else message.
        if (response.isSuccessful) {
            response.body()?.run {
                // status OK and data OK
                toSuccessResponse()
            } ?: run {
                // status OK but data NULL
                "API não encontrada (201)".toErrorResponse()
            }
        } else {
            when {
                // 404 is tested before the general 400-and-up case, so it never reads the error
                // body; it only logs the raw response and returns the fixed message.
                response.code() == 404 -> {
                    "API não encontrada (201)".logConnectionError(
                        "404 ::: ${response.raw().string()}"
                    )
                    "API não encontrada (201)".toErrorResponse()
                }
                response.code() >= 400 ->
                    response.errorBody()?.run {
                        try {
                            // The anonymous TypeToken keeps the full generic type
                            // BaseResponse<ArrayList<ResponseGroupsDetails>> at runtime, so Gson
                            // builds ResponseGroupsDetails list items instead of untyped maps.
                            GsonBuilder()
                                .create()
                                .fromJson<BaseResponse<ArrayList<ResponseGroupsDetails>>>(
                                    this.string(),
                                    object : TypeToken<BaseResponse<ArrayList<ResponseGroupsDetails>>>() {}.type
                                ).toSuccessResponse()
                        } catch (e: Exception) {
                            "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                "${e.message.toString()} ::: ${response.raw().string()}"
                            )
                            // A body that fails to decode is logged with the exception message and
                            // the raw response, then mapped to an error through
                            // filterConnectionException.
                            e.filterConnectionException().toErrorResponse()
                        }
                    } ?: run {
                        "Problema com a resposta (202)".toErrorResponse()
                    }
                else -> "Erro desconhecido (203)".toErrorResponse()
            }
        }
    } catch (e: Exception) {
        // Covers network failures and the cast of endpoints.
        handleResponseError(e)
    }
}
