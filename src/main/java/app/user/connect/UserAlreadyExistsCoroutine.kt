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
 * Two-argument suspend lambda that asks getUserAlreadyExists about email and maps the Retrofit
 * Response to a success or error object.
 */
@DebugMetadata(c = "com.pridera.user.repository.user.UserRepositoryV2\$userAlreadyExists\$\$inlined\$connectIn\$1", f = "UserRepositoryV2.kt", l = [52], m = "invokeSuspend")
internal class UserAlreadyExistsCoroutine(
    private val endPoints: Any,
    continuation: Continuation<*>?,
    email: String
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * Branch selector for invokeSuspend: 0 at first entry, 1 after the endpoint call has been
     * launched, and any other value is an illegal state.
     */
    private var label = 0
    private val email = email

    /**
     * Returns a new instance carrying the same email and the given completion, so state is never
     * shared between runs; value is ignored.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return UserAlreadyExistsCoroutine(endPoints, completion, email)
    }

    /**
     * Through Function2, the second argument is cast to Continuation, and a wrong type throws
     * ClassCastException.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return invoke(p1, p2 as Continuation<*>)
    }

    operator fun invoke(p1: Any?, p2: Continuation<*>): Any? {
        // Creates a fresh copy and runs its first step with Result.success(Unit), returning the
        // suspension marker or the mapped result.
        return (create(p1, p2) as UserAlreadyExistsCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(value: Result<Any?>): Any? {
        val suspended: Any? = COROUTINE_SUSPENDED
        val callResult: Any?
        when (label) {
            0 -> {
                // Left outside the try, so a failure passed to the first step is thrown to the
                // caller as is.
                value.getOrThrow()
                try {
                    val userEndPoints: UserEndPointsV2 = endPoints as UserEndPointsV2
                    val emailValue: String = email
                    // Set first so that a suspending call comes back into branch 1.
                    label = 1
                    // Runs the endpoint call with this lambda as its continuation
                    callResult = suspend { userEndPoints.getUserAlreadyExists(emailValue) }.startCoroutineUninterceptedOrReturn(this)
                    // If the lookup completes at once, its Response flows straight into the
                    // mapping without a resume.
                    if (callResult === suspended) {
                        return suspended
                    }
                } catch (e: Exception) {
                    // A failed endPoints cast or an immediate throw from the call ends up here.
                    return e.handleResponseError()
                }
            }
            1 -> {
                try {
                    // On resume, a failed lookup is rethrown here and then mapped to an error
                    // object.
                    callResult = value.getOrThrow()
                } catch (e: Exception) {
                    return e.handleResponseError()
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        try {
            // Fails with ClassCastException for non-Response results, which the outer catch then
            // maps.
            val response: Response<*> = callResult as Response<*>
            val successResponse: Any?
            val result: Any?
            val errorResponse: Any?
            if (response.isSuccessful) {
                val body = response.body()
                // Any 2xx is success. A bodiless 204 gives null here, and then the (201) message
                // is returned, the same one that 404 produces.
                successResponse = if (body == null) null else body.toSuccessResponse()
                if (successResponse == null) {
                    return "API não encontrada (201)".toErrorResponse()
                }
                return successResponse
            } else if (response.code() == 404) {
                "API não encontrada (201)".logConnectionError("404 ::: ${response.raw().string()}")
                result = "API não encontrada (201)".toErrorResponse()
            } else if (response.code() >= 400) {
                // Reached for 400 and above except 404, e.g. 409 or 500.
                val errorBody: ResponseBody? = response.errorBody()
                if (errorBody != null) {
                    errorResponse = try {
                        // Reads the entire error body once; a second read of an OkHttp body is not
                        // possible.
                        val json = errorBody.string()
                        // A readable server error JSON becomes a BaseResponse, converted with
                        // toSuccessResponse and returned as the result.
                        GsonBuilder().create().fromJson(json, BaseResponse::class.java).toSuccessResponse()
                    } catch (parseException: Exception) {
                        "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError("${parseException.message.toString()} ::: ${response.raw().string()}")
                        // When reading or parsing fails, the raw response is logged and an error
                        // is made from the filtered exception.
                        parseException.filterConnectionException().toErrorResponse()
                    }
                } else {
                    errorResponse = null
                }
                // No error body, or a null parse result, yields the fixed (202) message.
                result = if (errorResponse == null) "Problema com a resposta (202)".toErrorResponse() else errorResponse
            } else {
                // Non-2xx codes below 400 land here and get the (203) message.
                result = "Erro desconhecido (203)".toErrorResponse()
            }
            return result
        } catch (e: Exception) {
            // Turns any exception thrown while mapping, including from helpers, into an error
            // result.
            return e.handleResponseError()
        }
    }

}
