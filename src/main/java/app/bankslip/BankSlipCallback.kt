/*
 * Routes the result of the bank-slip list request to one of three functions. Success data goes to
 * callback, a lookup reported as unsuccessful goes to error, and transport or protocol problems go
 * to errorHandler. Network failures re-enqueue a clone of the original call, with this same object
 * as the callback, while the shared counter is within maxRetries.
 */
package app.bankslip

import com.google.gson.GsonBuilder
import kotlin.jvm.internal.Ref
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.responseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BankSlipCallback(
    private val retries: Ref.IntRef,
    private val maxRetries: Int,
    private val originalCall: Call<BaseResponse<List<ResponseBankSlip>>>,
    private val errorHandler: ThrowableHandler,
    private val callback: (List<ResponseBankSlip>) -> Unit,
    private val error: (Throwable) -> Unit
) : Callback<BaseResponse<List<ResponseBankSlip>>> {

    /**
     * The counter is checked before it is incremented. With a start of 2 and a maxRetries of 0,
     * the check 2 <= 0 fails, so a first failure goes to errorHandler.
     */
    override fun onFailure(
        call: Call<BaseResponse<List<ResponseBankSlip>>>,
        t: Throwable
    ) {
        // Re-enqueues a clone of the original call while the attempt counter allows it
        if (retries.element <= maxRetries) {
            // A Retrofit Call can run only once, so a clone is enqueued. Passing this callback
            // keeps the same counter for every attempt.
            originalCall.clone().enqueue(this)
            retries.element += 1
        } else {
            errorHandler.invoke(t.responseError())
        }
    }

    override fun onResponse(
        call: Call<BaseResponse<List<ResponseBankSlip>>>,
        response: Response<BaseResponse<List<ResponseBankSlip>>>
    ) {
        val handler = errorHandler
        // Stamps the status code as text onto the body (for example, 200 becomes "200"). A null
        // body fails the is-check and is skipped.
        if (response.body() is BaseResponse<*>) {
            (response.body() as? BaseResponse<List<ResponseBankSlip>>).run {
                this!!.httpCode = response.code().toString()
            }
        }
        // A 2xx response with a null body goes to the handler. When the success flag is set, the
        // response list must be non-null.
        if (response.isSuccessful) {
            response.body()?.let {
                if (it.success) {
                    callback.invoke(it.response!!)
                } else {
                    error.invoke(Throwable("Erro ao consultar"))
                }
            } ?: handler.invoke(Throwable("Problema com a resposta (200)"))
        } else {
            // A 404 logs the raw response before reporting to the handler.
            if (response.code() == 404) {
                "API não encontrada (201)".logConnectionError(
                        "404 ::: " + response.raw()
                                .string()
                )
                handler.invoke(Throwable("API não encontrada (201)"))
            } else if (response.code() >= 400) {
                // Other 4xx and 5xx error bodies are parsed with Gson as a BaseResponse. A body
                // whose success flag is set still reaches callback.
                response.errorBody()
                        ?.let {
                            // The try also covers the callback invocation, so an exception from
                            // the caller's callback or from the !! lands in the catch and goes to
                            // the handler.
                            try {
                                val responseMessage = it.string()
                                val errorResponse: BaseResponse<List<ResponseBankSlip>> = GsonBuilder().create()
                                        .fromJson(
                                                responseMessage, BaseResponse::class.java
                                        ) as BaseResponse<List<ResponseBankSlip>>
                                if (errorResponse.success) {
                                    callback.invoke(errorResponse.response!!)
                                } else {
                                    error.invoke(Throwable("Erro ao consultar"))
                                }
                            } catch (e: Exception) {
                                "Parse Exception (ResponseHandlerExt : Line 130)"
                                        .logConnectionError(
                                                e.message.toString() + " ::: " + response.raw()
                                                        .string()
                                        )
                                handler.invoke(e.responseError())
                            }
                        }
                        ?: handler.invoke(Throwable("Problema com a resposta (202)"))
            } else {
                // Any remaining unsuccessful code, such as a 3xx, ends here.
                handler.invoke(Throwable("Erro desconhecido (203)"))
            }
        }
    }

}
