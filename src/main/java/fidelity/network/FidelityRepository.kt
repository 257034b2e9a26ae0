/*
 * Builds a Retrofit client for the fidelity endpoints and runs two asynchronous requests: loading
 * the user's statement and signing a user up. Each method reports its result through a success
 * callback or an error callback that takes a nullable message. Both handlers test the response in
 * the same order: a transport failure, then a 2xx body checked by its success flag, then 404,
 * which is logged and reported, then any other code of 400 or above, whose error body is parsed
 * with Gson, and finally every other code as an unknown error.
 */
package fidelity.network

import android.content.Context
import app.loyalty.ResponseFidelityUserHistory
import app.offer.PersonOffer
import app.statement.StatementMapper
import com.google.gson.GsonBuilder
import com.velralin.fidelity.repository.fidelity.FidelityEndPoints
import fidelity.FidelityHistory
import velralin.com.baseproject.coreUi.repository.base.connection.client.RetrofitCreate
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.responseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaApiConfig
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class FidelityRepository(context : Context) {
    /**
     * Created once, when the repository is constructed. The base URL and the HTTP client both come
     * from MovidaApiConfig, and the Gson converter decodes the bodies of successful responses into
     * the declared response types.
     */
    private val endPoints: FidelityEndPoints =
        MovidaApiConfig(context).let { config ->
            RetrofitCreate.createHeader(config, true)
                .let { client ->
                    return@let Retrofit.Builder()
                        .baseUrl(config.baseUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client)
                        .build()
                        .create(FidelityEndPoints::class.java)
                }
        }

    /**
     * Enqueues the statement request and returns at once. The outcome arrives later through the
     * callback object below, which invokes exactly one of the two callbacks on each completed
     * path.
     */
    fun fetchStatement(
        callbackSuccess: (FidelityHistory) -> Unit,
        callbackError: (String?) -> Unit
    ) {
        val statementCall = endPoints.getStatement()
        // Adapts a Throwable to the string-based error callback by passing its message, which may
        // be null.
        val callbackFailure: (Throwable) -> Unit = { callbackError.invoke(it.message) }
        var attempt = 2
        val maxRetries = 0
        statementCall.enqueue(object : Callback<BaseResponse<ResponseFidelityUserHistory>> {
            override fun onFailure(call: Call<BaseResponse<ResponseFidelityUserHistory>>, t: Throwable) {
                // Retries the request while the attempt counter is within the retry limit
                if (attempt <= maxRetries) {
                    statementCall.clone().enqueue(this)
                    attempt++
                } else {
                    // The transport error is passed through responseError before its message
                    // reaches callbackError.
                    callbackFailure.invoke(t.responseError())
                }
            }

            override fun onResponse(
                call: Call<BaseResponse<ResponseFidelityUserHistory>>,
                response: Response<BaseResponse<ResponseFidelityUserHistory>>
            ) {
                // The body is held as Any? so it can be tested against the star-projected
                // BaseResponse. Retrofit gives a non-null body only for 2xx responses, so for
                // example a 200 reply gets httpCode "200" stamped onto it.
                val responseBody: Any? = response.body()
                if (responseBody is BaseResponse<*>) {
                    responseBody.httpCode = response.code().toString()
                }
                // isSuccessful covers status codes 200 to 299.
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        // callbackError receives body.msg, which may be null, in two cases: the
                        // success flag is false, or the flag is true but the response payload is
                        // null.
                        if (body.success) {
                            val statement = body.response
                            if (statement != null) {
                                // StatementMapper converts the wire model into the FidelityHistory
                                // passed to the caller.
                                callbackSuccess.invoke(StatementMapper().toModel(statement))
                            } else {
                                callbackError.invoke(body.msg)
                            }
                        } else {
                            callbackError.invoke(body.msg)
                        }
                    } else {
                        // A 2xx reply with no decodable body, such as a 204, is reported with the
                        // fixed "(200)" message.
                        callbackFailure.invoke(Throwable("Problema com a resposta (200)"))
                    }
                } else if (response.code() == 404) {
                    "API não encontrada (201)".logConnectionError("404 ::: " + response.raw().string())
                    // 404 is tested before the general 400-and-above branch, so it is logged with
                    // the raw response and its error body is never parsed.
                    callbackFailure.invoke(Throwable("API não encontrada (201)"))
                } else if (response.code() >= 400) {
                    // Other 4xx and 5xx replies may still carry the same envelope in their error
                    // body, so it is read and decoded with a fresh Gson instance.
                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        try {
                            val parsed = GsonBuilder().create()
                                .fromJson(errorBody.string(), BaseResponse::class.java)
                            // If the error body's success flag is true, it is treated as a success
                            // and its payload is mapped just as on the 2xx path.
                            if (parsed.success) {
                                val statement = parsed.response as ResponseFidelityUserHistory?
                                if (statement != null) {
                                    callbackSuccess.invoke(StatementMapper().toModel(statement))
                                } else {
                                    callbackError.invoke(parsed.msg)
                                }
                            } else {
                                callbackError.invoke(parsed.msg)
                            }
                        } catch (e: Exception) {
                            "Parse Exception (ResponseHandlerExt : Line 130)".logConnectionError(
                                "${e.message} ::: ${response.raw().string()}"
                            )
                            // Any exception thrown while reading or parsing the error body is
                            // logged together with the raw response, then reported through
                            // responseError.
                            callbackFailure.invoke(e.responseError())
                        }
                    } else {
                        // An error status that has no error body is reported with the fixed
                        // "(202)" message.
                        callbackFailure.invoke(Throwable("Problema com a resposta (202)"))
                    }
                } else {
                    // Reached only by codes below 200 or from 300 to 399, for example a redirect
                    // status returned to this handler.
                    callbackFailure.invoke(Throwable("Erro desconhecido (203)"))
                }
            }
        })
    }

    /**
     * userID must be a decimal integer string. toInt runs before anything is enqueued, so "42"
     * becomes 42, while "abc" throws NumberFormatException to the caller and neither callback
     * fires.
     */
    fun signUpUser(
        userID: String,
        digital:Boolean,
        callbackSuccess: () -> Unit,
        callbackError: (String?) -> Unit
    ) {
        val signUpCall = endPoints.singUp(PersonOffer(userID.toInt(), true, digital))
        val callbackFailure: (Throwable) -> Unit = { callbackError.invoke(it.message) }
        var attempt = 2
        val maxRetries = 0
        signUpCall.enqueue(object : Callback<BaseResponseConnection> {
            override fun onFailure(call: Call<BaseResponseConnection>, t: Throwable) {
                // Retries the request while the attempt counter is within the retry limit
                if (attempt <= maxRetries) {
                    signUpCall.clone().enqueue(this)
                    attempt++
                } else {
                    callbackFailure.invoke(t.responseError())
                }
            }

            override fun onResponse(
                call: Call<BaseResponseConnection>,
                response: Response<BaseResponseConnection>
            ) {
                // httpCode is stamped only if the decoded BaseResponseConnection is also a
                // BaseResponse. Otherwise this check does nothing.
                val responseBody: Any? = response.body()
                if (responseBody is BaseResponse<*>) {
                    responseBody.httpCode = response.code().toString()
                }
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        // A successful sign-up has no payload, so only the success flag decides
                        // which callback is invoked.
                        if (body.success) callbackSuccess.invoke()
                        else callbackError.invoke(body.msg)
                    } else {
                        callbackFailure.invoke(Throwable("Problema com a resposta (200)"))
                    }
                } else if (response.code() == 404) {
                    "API não encontrada (201)".logConnectionError("404 ::: " + response.raw().string())
                    callbackFailure.invoke(Throwable("API não encontrada (201)"))
                } else if (response.code() >= 400) {
                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        try {
                            val parsed = GsonBuilder().create()
                                .fromJson(errorBody.string(), BaseResponseConnection::class.java)
                            // As in fetchStatement, a parsed error body with its success flag set
                            // counts as a successful sign-up.
                            if (parsed.success) callbackSuccess.invoke()
                            else callbackError.invoke(parsed.msg)
                        } catch (e: Exception) {
                            "Parse Exception (ResponseHandlerExt : Line 130)".logConnectionError(
                                "${e.message} ::: ${response.raw().string()}"
                            )
                            // Read or parse exceptions are logged with the raw response, then
                            // reported through responseError.
                            callbackFailure.invoke(e.responseError())
                        }
                    } else {
                        callbackFailure.invoke(Throwable("Problema com a resposta (202)"))
                    }
                } else {
                    // Status codes below 200 or from 300 to 399 end up here.
                    callbackFailure.invoke(Throwable("Erro desconhecido (203)"))
                }
            }
        })
    }
}
