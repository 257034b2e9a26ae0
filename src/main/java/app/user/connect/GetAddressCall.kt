/*
 * Fetches address data for a zip code from UserEndPointsV2 inside a resumable coroutine body and
 * maps the Retrofit Response to one result object. invoke builds a fresh copy through create and
 * starts invokeSuspend at label 0. That branch passes the zip code through onlyNumbers, calls
 * getCep and records label 1. The second branch takes the resumed Response. Either way control
 * reaches a shared mapping in which 2xx, 404, other 4xx/5xx and remaining codes each produce their
 * own success or error result.
 */
package app.user.connect

import com.google.gson.GsonBuilder
import com.pridera.user.repository.user.UserEndPointsV2
import kotlin.ResultKt
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import okhttp3.ResponseBody
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.toolbox.extentions.vars.onlyNumbers
import retrofit2.Response

@DebugMetadata(c = "com.pridera.user.repository.user.UserRepositoryV2$getAddressData$$inlined$connectIn$1", f = "UserRepositoryV2.kt", l = [52], m = "invokeSuspend")
class GetAddressCall(
    private val endPoints: Any,
    completion: Continuation<Any?>?,
    private val zipCode: String
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    /**
     * The value argument is ignored; the copy keeps endPoints and zipCode, takes the new
     * completion and starts again with label 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return GetAddressCall(endPoints, completion as Continuation<Any?>, zipCode) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as GetAddressCall).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any): Any? {
        var callResult: Any? = result
        val suspended: Any = COROUTINE_SUSPENDED
        // label 0 starts the request, label 1 resumes with its result
        when (this.label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                try {
                    val userEndPoints = endPoints as UserEndPointsV2
                    // Only the onlyNumbers result is sent; the stored zipCode is left unchanged
                    // for any later copy made by create.
                    val cep = zipCode.onlyNumbers()

                    this.label = 1
                    callResult = userEndPoints.getCep(cep, this)
                    // When getCep returns without suspending, callResult already holds the
                    // Response and the when falls through to the mapping with no second pass.
                    if (callResult === suspended) {
                        return suspended
                    }
                } catch (e: Exception) {
                    return handleResponseError(e)
                }
            }
            1 -> {
                try {
                    ResultKt.throwOnFailure(result)
                } catch (e: Exception) {
                    return handleResponseError(e)
                }
            }
            else -> {
                // Any label other than 0 or 1 means invokeSuspend ran without a matching start
                // through invoke.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        try {
            val response = callResult as Response<*>
            val invokeSuspend: Any?
            invokeSuspend = if (response.isSuccessful) {
                val body = response.body()
                (if (body == null) null else toSuccessResponse(body))
                    ?: toErrorResponse("API não encontrada (201)")
            } else if (response.code() == 404) {
                val string = response.raw().string()
                // The raw response text is logged with the 404 prefix before the fixed error
                // result is built, so the body of a failed lookup stays visible in logs.
                logConnectionError("API não encontrada (201)", "404 ::: $string")
                toErrorResponse("API não encontrada (201)")
            } else if (response.code() >= 400) {
                (response.errorBody()?.let { responseBody: ResponseBody ->
                    try {
                        return@let toSuccessResponse(GsonBuilder().create()
                            .fromJson(responseBody.string(), BaseResponse::class.java))
                    } catch (e: Exception) {
                        logConnectionError("Parse Exception (ResponseHandlerExt : Line 69)",
                            "${e.message.toString()} ::: ${response.raw().string()}")
                        // Reached when the error body is not JSON that BaseResponse accepts; the
                        // exception message and raw response are logged, and
                        // filterConnectionException supplies the error text.
                        return@let toErrorResponse(e.filterConnectionException())
                    }
                } ?: toErrorResponse("Problema com a resposta (202)"))
            } else {
                // Covers 1xx and 3xx codes, which are neither successful nor 400 and above.
                toErrorResponse("Erro desconhecido (203)")
            }
            return invokeSuspend
        } catch (e: Exception) {
            return handleResponseError(e)
        }
    }
}
