// SuspendLambda and DebugMetadata are internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.user.connect

import com.google.gson.GsonBuilder
import com.pridera.user.repository.user.UserEndPointsV2
import data.model.UserProfile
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
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario
import retrofit2.Response

/**
 * Two-argument suspend lambda that builds a UserProfile from the repository and usuario, sends it
 * to updateUser, and maps the Retrofit Response to a success or error object.
 */
@DebugMetadata(c = "com.pridera.user.repository.user.UserRepositoryV2\$updateUserData\$\$inlined\$connectIn\$1", f = "UserRepositoryV2.kt", l = [52], m = "invokeSuspend")
internal class UpdateUserDataCoroutine(
    private val endPoints: Any,
    continuation: Continuation<*>?,
    repository: UserRepository,
    usuario: Usuario
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * Which step runs next: 0 builds and starts the request, 1 takes the resumed result; other
     * values throw.
     */
    private var label = 0
    private val repository = repository
    private val usuario = usuario

    /**
     * Rebuilds the lambda around the same repository and usuario with the new completion; the
     * value parameter plays no part.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return UpdateUserDataCoroutine(endPoints, completion, repository, usuario)
    }

    /**
     * Invoked through Function2, this requires its second argument to be a Continuation, or the
     * cast fails with ClassCastException.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return invoke(p1, p2 as Continuation<*>)
    }

    operator fun invoke(p1: Any?, p2: Continuation<*>): Any? {
        // Runs a fresh copy from its first step and hands back COROUTINE_SUSPENDED or the final
        // object.
        return (create(p1, p2) as UpdateUserDataCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(value: Result<Any?>): Any? {
        val suspended: Any? = COROUTINE_SUSPENDED
        val callResult: Any?
        when (label) {
            0 -> {
                // Not inside the try, so an incoming failed Result escapes to the caller rather
                // than becoming an error object.
                value.getOrThrow()
                try {
                    val userEndPoints: UserEndPointsV2 = endPoints as UserEndPointsV2
                    // The payload is built inside the try, so an exception from userInfoOf is
                    // mapped by handleResponseError like a network failure.
                    val userInfo: UserProfile = UserRepository.userInfoOf(repository, usuario)
                    // Advanced before the call so that a suspended call resumes into branch 1.
                    label = 1
                    // Runs the endpoint call with this lambda as its continuation
                    callResult = suspend { userEndPoints.updateUser(userInfo) }.startCoroutineUninterceptedOrReturn(this)
                    // When updateUser returns without suspending, its Response is used immediately
                    // below.
                    if (callResult === suspended) {
                        return suspended
                    }
                } catch (e: Exception) {
                    return e.handleResponseError()
                }
            }
            1 -> {
                try {
                    // Surfaces a failure from the resumed call so that the catch can map it.
                    callResult = value.getOrThrow()
                } catch (e: Exception) {
                    return e.handleResponseError()
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        try {
            // A non-Response result raises ClassCastException, which the outer catch handles.
            val response: Response<*> = callResult as Response<*>
            val successResponse: Any?
            val result: Any?
            val errorResponse: Any?
            if (response.isSuccessful) {
                val body = response.body()
                // A 2xx with an empty body, for example 204, leaves this null and returns the
                // (201) message, also used for 404.
                successResponse = if (body == null) null else body.toSuccessResponse()
                if (successResponse == null) {
                    return "API não encontrada (201)".toErrorResponse()
                }
                return successResponse
            } else if (response.code() == 404) {
                "API não encontrada (201)".logConnectionError("404 ::: ${response.raw().string()}")
                result = "API não encontrada (201)".toErrorResponse()
            } else if (response.code() >= 400) {
                // Handles every code from 400 upward other than 404.
                val errorBody: ResponseBody? = response.errorBody()
                if (errorBody != null) {
                    errorResponse = try {
                        // The body text is consumed here in one read.
                        val json = errorBody.string()
                        // Error JSON is parsed into BaseResponseConnection here, not BaseResponse,
                        // then converted with toSuccessResponse and returned as the result.
                        GsonBuilder().create().fromJson(json, BaseResponseConnection::class.java).toSuccessResponse()
                    } catch (parseException: Exception) {
                        "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError("${parseException.message.toString()} ::: ${response.raw().string()}")
                        // A parse or read failure is logged with the raw response and becomes an
                        // error from the filtered exception.
                        parseException.filterConnectionException().toErrorResponse()
                    }
                } else {
                    errorResponse = null
                }
                // A null from the parse step, or no error body at all, falls back to the (202)
                // message.
                result = if (errorResponse == null) "Problema com a resposta (202)".toErrorResponse() else errorResponse
            } else {
                // Non-2xx codes below 400, such as 1xx or 3xx, get the generic (203) error.
                result = "Erro desconhecido (203)".toErrorResponse()
            }
            return result
        } catch (e: Exception) {
            // Exceptions raised while mapping, including from the helper calls, are turned into an
            // error result here.
            return e.handleResponseError()
        }
    }

}
