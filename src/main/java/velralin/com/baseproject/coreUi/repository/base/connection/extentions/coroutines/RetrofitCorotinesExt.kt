package velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines

import com.google.gson.GsonBuilder

import velralin.com.baseproject.coreUi.repository.base.connection.constants.e201
import velralin.com.baseproject.coreUi.repository.base.connection.constants.e202
import velralin.com.baseproject.coreUi.repository.base.connection.constants.e203
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineIO
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.convert
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse

import retrofit2.Response

/**
 *
 * Interceptor to consume endpoints
 *
 * Receiver: implementation of service for call
 * @param selectEndPoint escolha qual end point será consumido
 *
 * @return Response Class by [RepositoryResponse]
 *
 */
suspend inline fun <T : Any, reified E : Any> T.connectIn(
    crossinline selectEndPoint: suspend (T) -> Response<E>
): RepositoryResponse<E> =
    coroutineIO(this) {
        // Any exception from the call or from the branches below is passed to handleResponseError
        // instead of leaving connectIn.
        try {
            val response = selectEndPoint(this@connectIn)

            // Order matters: success first, then 404, then any other code of 400 or above.
            // Remaining codes, such as 304, end as e203.
            when {
                // A successful status with a null body is reported as e201, the same as a 404.
                response.isSuccessful ->
                    response.body()?.toSuccessResponse()
                        ?: e201.toErrorResponse()

                // Checked before the general 400 branch, so a 404 logs the raw response and skips
                // error-body parsing.
                response.code() == 404 -> {
                    e201.logConnectionError("404 ::: ${response.raw().string()}")
                    e201.toErrorResponse()
                }

                // The error body is parsed with Gson as E. If there is no error body, the result
                // is e202.
                response.code() >= 400 ->
                    (response.errorBody()?.run {
                        try {
                            val bodyContent: String = string()
                            return@run GsonBuilder().create()
                                .fromJson(bodyContent, E::class.java)
                                .toSuccessResponse()
                        } catch (e: Exception) {
                            "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                "${e.message} ::: ${response.raw().string()}"
                            )
                            // A parse failure is logged with the raw response, then mapped through
                            // filterConnectionException.
                            return@run filterConnectionException(e).toErrorResponse()
                        }
                    }) ?: e202.toErrorResponse()

                else -> e203.toErrorResponse()
            }

        } catch (e: Exception) {
            e.handleResponseError()
        }
    }

/**
 * Method to get response and run in the same pipeline
 *
 * Receiver: response of a requisition made on a repository
 * @param block function return with body data
 *
 * @return Response Class by [RepositoryResponse]
 */
suspend inline fun <T, R : Any?> RepositoryResponse<T>.getHandleResponse(
    crossinline block: (T) -> RepositoryResponse<R>?,
): RepositoryResponse<R> {
    // Only SUCCESS runs block. ERROR keeps its message through convert and never calls block.
    return when (status) {
        Status.SUCCESS -> coroutineIO(this) {
            try {
                // data is asserted non-null. A null here throws and is handled below.
                val bodyReturn = block(this@getHandleResponse.data!!)
                // A null from block becomes e203.
                bodyReturn ?: e203.toErrorResponse()
            } catch (e: Exception) {
                e.handleResponseError()
            }
        }

        Status.ERROR -> convert(status, message)
    }
}

/**
 * Method to get response and run in the same pipeline
 *
 * Receiver: response of a requisition made on a repository
 * @param block function return with body data
 *
 * @return Response Class by [RepositoryResponse]
 */
suspend inline fun <T, R : Any> RepositoryResponse<T>.getResponse(
    crossinline block: (T) -> R,
): RepositoryResponse<R> {
    return when (status) {
        Status.SUCCESS -> coroutineIO(this) {
            try {
                // Unlike getHandleResponse, block returns a plain value that is always wrapped as
                // a success.
                val bodyReturn = block(this@getResponse.data!!)
                bodyReturn.toSuccessResponse()
            } catch (e: Exception) {
                e.handleResponseError()
            }
        }

        Status.ERROR -> convert(status, message)
    }
}
