// SuspendLambda and DebugMetadata are internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.user.connect

import com.google.gson.GsonBuilder
import com.pridera.user.repository.user.UserEndPointsV2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import okhttp3.ResponseBody
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import retrofit2.Response

/**
 * Two-argument suspend lambda that calls codeValidation with the numeric code as text first and
 * userKey second, then maps the Retrofit Response to a success or error object.
 */
@DebugMetadata(c = "com.pridera.user.repository.user.UserRepositoryV2\$getCodeValidationV2\$\$inlined\$connectIn\$1", f = "UserRepositoryV2.kt", l = [52], m = "invokeSuspend")
internal class CodeValidationV2Coroutine(
    private val endPoints: Any,
    continuation: Continuation<*>?,
    code: Int,
    userKey: String
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * State-machine position: 0 on the first step, 1 once the endpoint call has begun, and
     * anything else is rejected by invokeSuspend.
     */
    private var label = 0
    private val code = code
    private val userKey = userKey

    /**
     * Copies the captured code and userKey into a fresh instance bound to the new completion. The
     * value argument is unused.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return CodeValidationV2Coroutine(endPoints, completion, code, userKey)
    }

    /**
     * The Function2 form casts its second argument to Continuation, so any other type throws
     * ClassCastException.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return invoke(p1, p2 as Continuation<*>)
    }

    operator fun invoke(p1: Any?, p2: Continuation<*>): Any? {
        // Starts a fresh copy with Result.success(Unit) and returns either the suspension marker
        // or the mapped result.
        return (create(p1, p2) as CodeValidationV2Coroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(value: Result<Any?>): Any? {
        val suspended: Any? = COROUTINE_SUSPENDED
        val callResult: Any?
        when (label) {
            0 -> {
                // Outside the try: a failed Result passed in at the start propagates to the caller
                // unmapped.
                value.getOrThrow()
                try {
                    val userEndPoints: UserEndPointsV2 = endPoints as UserEndPointsV2
                    // The Int is sent in decimal text form; for example, 4821 becomes "4821".
                    val codeText: String = code.toString()
                    val key: String = userKey
                    // Must be set before starting the call, because a suspension resumes this same
                    // method and chooses its branch by label.
                    label = 1
                    // Runs the endpoint call with this lambda as its continuation
                    callResult = suspend { userEndPoints.codeValidation(codeText, key) }.startCoroutineUninterceptedOrReturn(this)
                    // A call that completes without suspending returns its Response directly, and
                    // that Response is mapped below in this same pass.
                    if (callResult === suspended) {
                        return suspended
                    }
                } catch (e: Exception) {
                    // Covers a bad endPoints cast or a synchronous throw from the call.
                    return e.handleResponseError()
                }
            }
            1 -> {
                try {
                    // Rethrows a failure delivered on resume so that handleResponseError maps it.
                    callResult = value.getOrThrow()
                } catch (e: Exception) {
                    return e.handleResponseError()
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        try {
            // Anything other than a Response fails this cast and is handled by the outer catch.
            val response: Response<*> = callResult as Response<*>
            val result: Any?
            val errorResponse: Any?
            if (response.isSuccessful) {
                val body = response.body()
                // A 2xx response with no body, such as a 204, yields null here and returns the
                // (201) message, the same message 404 gets.
                val successResponse: Any? = if (body == null) null else body.toSuccessResponse()
                if (successResponse == null) {
                    return "API não encontrada (201)".toErrorResponse()
                }
                return successResponse
            } else if (response.code() == 404) {
                "API não encontrada (201)".logConnectionError("404 ::: ${response.raw().string()}")
                result = "API não encontrada (201)".toErrorResponse()
            } else if (response.code() >= 400) {
                // Covers all codes of 400 and above except 404, e.g. 403 or 503.
                val errorBody: ResponseBody? = response.errorBody()
                if (errorBody != null) {
                    try {
                        // The error body is read in full once; OkHttp bodies cannot be re-read.
                        val json = errorBody.string()
                        errorResponse = GsonBuilder().create().fromJson(json, BaseResponse::class.java).toSuccessResponse()
                    } catch (parseException: Exception) {
                        "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError("${parseException.message.toString()} ::: ${response.raw().string()}")
                        // Unlike the success path, a parse or read failure returns at once with an
                        // error built from the filtered exception, after logging the raw response.
                        return parseException.filterConnectionException().toErrorResponse()
                    }
                } else {
                    errorResponse = null
                }
                // A missing error body, or a null from the parse step, gives the (202) message;
                // otherwise the converted BaseResponse is returned.
                return if (errorResponse == null) "Problema com a resposta (202)".toErrorResponse() else errorResponse
            } else {
                // Only non-2xx codes under 400, such as 1xx or 3xx, reach this fallback.
                result = "Erro desconhecido (203)".toErrorResponse()
            }
            return result
        } catch (e: Exception) {
            // Any exception during mapping, including from the helpers, becomes a handled error
            // result.
            return e.handleResponseError()
        }
    }

}
