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
 * Two-argument suspend lambda that sends userKey and then code to codeValidation and turns the
 * Retrofit Response into a success object or an error object. The annotation only names the source
 * location for coroutine debug info.
 */
@DebugMetadata(c = "com.pridera.user.repository.user.UserRepositoryV2\$getCodeValidation\$\$inlined\$connectIn\$1", f = "UserRepositoryV2.kt", l = [52], m = "invokeSuspend")
internal class CodeValidationCoroutine(
    private val endPoints: Any,
    continuation: Continuation<*>?,
    userKey: String,
    code: String
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * Resume point of the state machine. It is 0 before the endpoint call starts and 1 after the
     * call has been started; any other value makes invokeSuspend throw.
     */
    private var label = 0
    private val code = code
    private val userKey = userKey

    /**
     * Ignores value and builds a new instance with the same endpoints, key and code but the given
     * completion, so each run starts at label 0 with its own state.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return CodeValidationCoroutine(endPoints, completion, userKey, code)
    }

    /**
     * Entry point reached through Function2. The second argument must be a Continuation, otherwise
     * the cast throws ClassCastException.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return invoke(p1, p2 as Continuation<*>)
    }

    operator fun invoke(p1: Any?, p2: Continuation<*>): Any? {
        // Runs the first step right away with a successful Unit. The return value is either
        // COROUTINE_SUSPENDED or the final success or error object.
        return (create(p1, p2) as CodeValidationCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(value: Result<Any?>): Any? {
        val suspended: Any? = COROUTINE_SUSPENDED
        val callResult: Any?
        when (label) {
            0 -> {
                // This sits outside the try, so a failed Result handed to the first step is
                // rethrown to the caller instead of going through handleResponseError.
                value.getOrThrow()
                try {
                    val userEndPoints: UserEndPointsV2 = endPoints as UserEndPointsV2
                    val key: String = userKey
                    val validationCode: String = code
                    // Set before the call starts so that, if the call suspends, the later resume
                    // enters branch 1 carrying the endpoint's result.
                    label = 1
                    // Runs the endpoint call with this lambda as its continuation
                    callResult = suspend { userEndPoints.codeValidation(key, validationCode) }.startCoroutineUninterceptedOrReturn(this)
                    // If the endpoint finishes without suspending, its Response is already here
                    // and execution falls through to the mapping below. Otherwise this lambda is
                    // resumed later.
                    if (callResult === suspended) {
                        return suspended
                    }
                } catch (e: Exception) {
                    // Catches a failed cast of endPoints and any exception the call throws before
                    // it suspends.
                    return e.handleResponseError()
                }
            }
            1 -> {
                try {
                    // If the suspended endpoint call failed, the failure is rethrown here and
                    // mapped like any other exception.
                    callResult = value.getOrThrow()
                } catch (e: Exception) {
                    return e.handleResponseError()
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        try {
            // A result that is not a Response throws ClassCastException, which the outer catch
            // maps.
            val response: Response<*> = callResult as Response<*>
            val successResponse: Any?
            val result: Any?
            val errorResponse: Any?
            if (response.isSuccessful) {
                val body = response.body()
                // Any 2xx counts as success. For example, a 204 with no body gives a null body, so
                // the (201) error is returned, the same message used for 404.
                successResponse = if (body == null) null else body.toSuccessResponse()
                if (successResponse == null) {
                    return "API não encontrada (201)".toErrorResponse()
                }
                return successResponse
            } else if (response.code() == 404) {
                "API não encontrada (201)".logConnectionError("404 ::: ${response.raw().string()}")
                result = "API não encontrada (201)".toErrorResponse()
            } else if (response.code() >= 400) {
                // Reached for every code of 400 or more except 404, such as 401 or 500.
                val errorBody: ResponseBody? = response.errorBody()
                if (errorBody != null) {
                    errorResponse = try {
                        // Reads the whole error body as text. An OkHttp body can be consumed only
                        // once.
                        val json = errorBody.string()
                        // The error JSON is parsed into BaseResponse and passed through
                        // toSuccessResponse, so a server error with a readable body comes back as
                        // that object rather than as a fixed message.
                        GsonBuilder().create().fromJson(json, BaseResponse::class.java).toSuccessResponse()
                    } catch (parseException: Exception) {
                        "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError("${parseException.message.toString()} ::: ${response.raw().string()}")
                        // Malformed JSON or a failed read is logged together with the raw
                        // response, then returned as an error built from the filtered exception.
                        parseException.filterConnectionException().toErrorResponse()
                    }
                } else {
                    errorResponse = null
                }
                // With no error body, or when the parse step yields null, the fixed (202) message
                // is returned instead.
                result = if (errorResponse == null) "Problema com a resposta (202)".toErrorResponse() else errorResponse
            } else {
                // Only non-2xx codes below 400 end up here, for example a 1xx or 3xx code such as
                // 304.
                result = "Erro desconhecido (203)".toErrorResponse()
            }
            return result
        } catch (e: Exception) {
            // Catches failures during the mapping itself, including failures in the logging and
            // conversion helpers.
            return e.handleResponseError()
        }
    }

}
