/*
 * Turns a failed network, parsing or HTTP call into user-facing text and, through
 * handleResponseError, into a logged error RepositoryResponse. The when branches are tried top to
 * bottom. SocketTimeoutException is a subclass of InterruptedIOException, so it must stay above
 * that branch to get e110 rather than e112. An HttpException is split further by status code, and
 * anything unmatched falls back to getThisMessage(). The JvmName variants expose the same logic to
 * Java as static calls that take the Throwable.
 */
package velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response

import com.google.gson.JsonParseException
import retrofit2.HttpException
import velralin.com.baseproject.coreUi.repository.base.connection.constants.e110
import velralin.com.baseproject.coreUi.repository.base.connection.constants.e111
import velralin.com.baseproject.coreUi.repository.base.connection.constants.e112
import velralin.com.baseproject.coreUi.repository.base.connection.constants.e113
import velralin.com.baseproject.coreUi.repository.base.connection.constants.e200
import velralin.com.baseproject.coreUi.repository.base.connection.constants.e50
import velralin.com.baseproject.coreUi.repository.base.connection.constants.e51
import velralin.com.baseproject.coreUi.repository.base.connection.constants.e52
import velralin.com.baseproject.coreUi.repository.base.connection.constants.e53
import velralin.com.baseproject.coreUi.repository.base.connection.constants.e54
import velralin.com.baseproject.coreUi.repository.base.connection.constants.getThisMessage
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/** The user-facing text for a failed call. */
fun Throwable.filterConnectionException(): String = when (this) {
    is SocketTimeoutException -> e110
    is UnknownHostException -> e111
    is InterruptedIOException -> e112
    is ConnectException -> e113
    is JsonParseException -> e200
    is HttpException -> when (code()) {
        // Only these four client codes have their own text. Any other 4xx, such as 402 or 409,
        // reaches else and uses getThisMessage(). A server code such as 503 falls in 500..599 and
        // maps to e52.
        401 -> e50
        403 -> e51
        400 -> e53
        404 -> e54
        in 500..599 -> e52
        else -> getThisMessage()
    }
    else -> getThisMessage()
}

/**
 * The extension above compiles to a static method with the same JVM signature, Throwable to
 * String. The JvmName gives this one a different JVM name so the two do not clash.
 */
@JvmName("filterConnectionExceptionOf")
fun filterConnectionException(e: Throwable): String = e.filterConnectionException()

/** A failed call as an error response, logged with its cause. */
fun <T> Throwable.handleResponseError(): RepositoryResponse<T> {
    // The text is computed once and used for both the log and the response.
    val text = filterConnectionException()
    // The log also gets the throwable's toString(), its class name plus its message, so the cause
    // stays visible next to the friendly text.
    text.logConnectionError(toString())
    return text.toErrorResponse()
}

/**
 * Renamed for the same signature clash as filterConnectionExceptionOf.
 */
@JvmName("handleResponseErrorOf")
fun <T> handleResponseError(e: Throwable): RepositoryResponse<T> = e.handleResponseError()
