/*
 * Updates a user's password through UserEndPointsV2 inside a resumable coroutine body and maps the
 * Retrofit Response to a result object. invoke makes a fresh instance via create and runs
 * invokeSuspend. invokeSuspend asks the captured UserRepository for userInfoOf(user) and sends it
 * with password to updatePasswordUser. It then resumes, if needed, through label 1 into the shared
 * status mapping. The password, repository and user are held by every copy, so each run rebuilds
 * userInfo from the same Usuario.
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
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario
import retrofit2.Response

@DebugMetadata(c = "com.pridera.user.repository.user.UserRepositoryV2$updatePasswordUser$$inlined$connectIn$1", f = "UserRepositoryV2.kt", l = [52], m = "invokeSuspend")
class UpdatePasswordCall(
    private val endPoints: Any,
    completion: Continuation<Any?>?,
    private val password: String,
    private val repository: UserRepository,
    private val user: Usuario
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Each copy receives the same password, repository and user, so a rerun sends the same
        // request again.
        return UpdatePasswordCall(endPoints, completion as Continuation<Any?>, password, repository, user) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as UpdatePasswordCall).invokeSuspend(Unit)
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
                    val password = password
                    // userInfoOf runs inside the try before label changes, so if it throws, the
                    // call ends with handleResponseError and no request is sent.
                    val userInfo = repository.userInfoOf(user)

                    // Changed only after userInfo is ready, so that a resume after suspension
                    // reaches the branch that reads the Response.
                    this.label = 1
                    callResult = userEndPoints.updatePasswordUser(password, userInfo, this)
                    if (callResult === suspended) {
                        return suspended
                    }
                } catch (e: Exception) {
                    return handleResponseError(e)
                }
            }
            1 -> {
                try {
                    // Converts a failed resumption into an error result instead of letting it
                    // escape the coroutine.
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
                // A 2xx answer with a body is wrapped by toSuccessResponse; an empty 2xx body
                // gives the same 201 text that a 404 produces.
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
                        // For 400 and above except 404, the error JSON is read into
                        // BaseResponseConnection with a new Gson instance; parse failures are
                        // logged with the raw response and filtered into an error result.
                        return@let toSuccessResponse(GsonBuilder().create()
                            .fromJson(responseBody.string(), BaseResponseConnection::class.java))
                    } catch (e: Exception) {
                        logConnectionError("Parse Exception (ResponseHandlerExt : Line 69)",
                            "${e.message.toString()} ::: ${response.raw().string()}")
                        return@let toErrorResponse(e.filterConnectionException())
                    }
                } ?: toErrorResponse("Problema com a resposta (202)"))
            } else {
                // Reached only for codes under 200 or in the 300 range.
                toErrorResponse("Erro desconhecido (203)")
            }
            return invokeSuspend
        } catch (e: Exception) {
            // Also catches failures from toSuccessResponse, toErrorResponse, logging or reading
            // the raw body during mapping.
            return handleResponseError(e)
        }
    }
}
