/*
 * Registers a Firebase token for a user on the server. A coroutine body calls
 * UserEndPointsV2.attachFirebaseTokenInUser with a RequestAttachToFirebase built from userId and
 * token. invoke clones the call through create and runs invokeSuspend. invokeSuspend moves label
 * from 0 to 1 around the request, so an immediate answer and a resumed one both land on the same
 * Response mapping. Error bodies here are parsed as BaseResponseConnection, and exceptions raised
 * inside the try blocks are turned into results by handleResponseError.
 */
package app.user.connect

import com.google.gson.GsonBuilder
import com.pridera.user.repository.user.UserEndPointsV2
import kotlin.ResultKt
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import data.model.RequestAttachToFirebase
import okhttp3.ResponseBody
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection
import retrofit2.Response

@DebugMetadata(c = "com.pridera.user.repository.user.UserRepositoryV2$sendFireBaseTokenForUser$$inlined$connectIn$1", f = "UserRepositoryV2.kt", l = [52], m = "invokeSuspend")
class SendFirebaseTokenCall(
    private val endPoints: Any,
    completion: Continuation<Any?>?,
    private val userId: String,
    private val token: String
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Holds the state machine position between the first call of invokeSuspend and its resumption
     * after a suspended request.
     */
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SendFirebaseTokenCall(endPoints, completion as Continuation<Any?>, userId, token) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 is handed to create, which ignores it; the fresh copy starts from label 0 with Unit
        // as its first result.
        return (create(p1, p2 as Continuation<*>) as SendFirebaseTokenCall).invokeSuspend(Unit)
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
                    val userId = userId
                    val token = token

                    this.label = 1
                    // The request object is built just before the call from the captured userId
                    // and token, in that order.
                    callResult = userEndPoints.attachFirebaseTokenInUser(
                        RequestAttachToFirebase(
                            userId,
                            token
                        ), this
                    )
                    // COROUTINE_SUSPENDED is compared by identity; any other value is the finished
                    // Response and is used directly below.
                    if (callResult === suspended) {
                        return suspended
                    }
                } catch (e: Exception) {
                    return handleResponseError(e)
                }
            }
            1 -> {
                try {
                    // Rethrows a failure delivered on resume so the catch can convert it; on
                    // success callResult still holds the resumed Response.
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
            // If the endpoint delivered anything other than a Response, the cast throws and the
            // outer catch turns it into an error result.
            val response = callResult as Response<*>
            val invokeSuspend: Any?
            invokeSuspend = if (response.isSuccessful) {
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
                        // Unlike the address and activation calls, the error body is read as
                        // BaseResponseConnection; a parsed body of a 4xx or 5xx is still wrapped
                        // as a success result.
                        return@let toSuccessResponse(GsonBuilder().create()
                            .fromJson(responseBody.string(), BaseResponseConnection::class.java))
                    } catch (e: Exception) {
                        logConnectionError("Parse Exception (ResponseHandlerExt : Line 69)",
                            "${e.message.toString()} ::: ${response.raw().string()}")
                        return@let toErrorResponse(e.filterConnectionException())
                    }
                } ?: toErrorResponse("Problema com a resposta (202)"))
            } else {
                // Example: a 302 answer skips every branch above and yields the 203 error text.
                toErrorResponse("Erro desconhecido (203)")
            }
            return invokeSuspend
        } catch (e: Exception) {
            return handleResponseError(e)
        }
    }
}
