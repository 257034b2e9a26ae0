/*
 * Sends one activation-code request to UserEndPointsV2 as a resumable coroutine body and maps the
 * Retrofit Response to results built by toSuccessResponse or toErrorResponse. invoke copies the
 * object through create and runs invokeSuspend. invokeSuspend sets label to 1 before calling
 * sendCodeForActivateUser with destination, so a suspended call comes back into the second branch
 * carrying the Response. Both branches then meet in one status mapping. Exceptions raised inside
 * its try blocks end in handleResponseError rather than being thrown.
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
import retrofit2.Response

@DebugMetadata(c = "com.pridera.user.repository.user.UserRepositoryV2$generateCodeForActivateUser$$inlined$connectIn$1", f = "UserRepositoryV2.kt", l = [52], m = "invokeSuspend")
class GenerateActivationCodeCall(
    private val endPoints: Any,
    completion: Continuation<Any?>?,
    private val destination: String
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Resume point: 0 before the request, 1 once sendCodeForActivateUser has been called.
     */
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return GenerateActivationCodeCall(endPoints, completion as Continuation<Any?>, destination) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as GenerateActivationCodeCall).invokeSuspend(Unit)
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
                    val destination = destination

                    // Set before the call because a suspending endpoint resumes this same object,
                    // and only label 1 routes the returned Response into the mapping.
                    this.label = 1
                    callResult = userEndPoints.sendCodeForActivateUser(destination, this)
                    if (callResult === suspended) {
                        return suspended
                    }
                } catch (e: Exception) {
                    return handleResponseError(e)
                }
            }
            1 -> {
                try {
                    // On resume, result is either the Response or a wrapped failure; a failure is
                    // rethrown here and caught at once, so it becomes an error result.
                    ResultKt.throwOnFailure(result)
                } catch (e: Exception) {
                    return handleResponseError(e)
                }
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        try {
            val response = callResult as Response<*>
            val invokeSuspend: Any?
            invokeSuspend = if (response.isSuccessful) {
                // isSuccessful means a code from 200 to 299; a 2xx whose body is null gets the
                // same error text as the 404 branch.
                val body = response.body()
                (if (body == null) null else toSuccessResponse(body))
                    ?: toErrorResponse("API não encontrada (201)")
            } else if (response.code() == 404) {
                val string = response.raw().string()
                logConnectionError("API não encontrada (201)", "404 ::: $string")
                toErrorResponse("API não encontrada (201)")
            } else if (response.code() >= 400) {
                (response.errorBody()?.let { responseBody: ResponseBody ->
                    try {
                        // Any code from 400 up except 404, for example 500, has its error body
                        // parsed with Gson into BaseResponse and wrapped by toSuccessResponse, so
                        // the server's own payload reaches the caller; with no error body the 202
                        // text is returned.
                        return@let toSuccessResponse(GsonBuilder().create()
                            .fromJson(responseBody.string(), BaseResponse::class.java))
                    } catch (e: Exception) {
                        logConnectionError("Parse Exception (ResponseHandlerExt : Line 69)",
                            "${e.message.toString()} ::: ${response.raw().string()}")
                        return@let toErrorResponse(e.filterConnectionException())
                    }
                } ?: toErrorResponse("Problema com a resposta (202)"))
            } else {
                // Only codes below 200 or from 300 to 399 arrive here, for example a 304 redirect
                // answer.
                toErrorResponse("Erro desconhecido (203)")
            }
            return invokeSuspend
        } catch (e: Exception) {
            return handleResponseError(e)
        }
    }
}
