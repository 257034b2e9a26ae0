/*
 * Turns connection failures and Retrofit or OkHttp responses into log text. logConnectionError
 * writes through Timber under a tag, and the two string extensions flatten a response into one
 * line.
 */
package velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response

import velralin.com.baseproject.toolbox.extentions.system.logE
import velralin.com.baseproject.toolbox.extentions.vars.toThrowable

import retrofit2.Response

import timber.log.Timber

// Logs the message with the exception as cause when one is given, else as plain text
fun String.logConnectionError(exception: String? = null, tag: String = "BE Response Alert") {
    exception?.let {
        Timber.tag(tag).e(Throwable(this, "Exception = $it".toThrowable()))
    } ?: Timber.tag(tag).e("$this ::: $exception")
}

@JvmName("logConnectionErrorOf")
fun logConnectionError(message: String, exception: String? = null, tag: String = "BE Response Alert") =
    message.logConnectionError(exception, tag)

fun okhttp3.Response.string(): String {
    val request = request
    val builder = StringBuilder()
    builder.append("{")
    // Double quotes in the URL become single quotes so the value cannot end the quoted field
    // early.
    builder.append("\"name\":" + "\"" + request.url.toString().replace("\"", "'") + "\"")
    builder.append("}")
    val res = builder.toString()
    logE(res)
    return res
}

fun <T> Response<T>.string(): String {
    val bodyBe = body()
    val headersBe = headers()
    val errorBodyBe = errorBody()
    val jsonBe = toString()
    val msgBe = message()
    val requestBe = raw().request

    val body = "Body = $bodyBe :: "
    val headers = "Headers = $headersBe :: "
    val body2 = "Error = $errorBodyBe :: "
    val json = "Raw = $jsonBe :: "
    val msg = "Msg = $msgBe :: "
    val request = "Request = $requestBe :: "

    // Every part keeps its label and " :: ", so absent values still show, as in "Body = null :: ".
    return "$body$headers$body2$json$msg$request"
}
