/*
 * Sends requests to a Retrofit endpoint interface for upsell groups, blocking a car in a store,
 * block status, reservation cancellation, driver details and vehicle groups, and hands the results
 * to the app through callbacks or suspend functions. One endpoint proxy is built in init and every
 * method goes through it. The callback methods enqueue the call and sort each reply into four
 * cases: a 2xx reply with a body, a 404, any other code from 400 up whose error body is parsed
 * again as the normal response type, and every other code. The suspend methods turn the same four
 * cases into success or error responses inside coroutineIO, then reduce them to a Pair or to one
 * group record.
 */
package app.cybeno

import android.content.Context
import api.request.model.RequestBlockCarInStore
import api.request.model.RequestInsertDriverDetails
import api.request.model.RequestInsertDriverDetails.DriverDetails
import api.request.model.RequestInsertDriverDetailsExtra
import api.request.model.RequestRejectReservation
import api.request.model.RequestSearchParams
import api.request.model.RequestStatusBlockCarInStore
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.pridera.rac.repository.cybeNo.CybeNoEndPoints
import okhttp3.OkHttpClient
import velralin.com.baseproject.coreUi.repository.base.connection.client.RetrofitCreate
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineIO
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.sessionErrorPair
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorPair
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.responseError
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaApiConfig
import velralin.com.baseproject.coreUi.repository.userID
import velralin.com.baseproject.toolbox.extentions.vars.toThrowable
import response.ResponseGroupsDetails
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import upsell.BlockRecord
import upsell.UpsellOptionsResponse
import upsell.UpsellOptionsResponse.UpsellPlate

/**
 * The context is used for two things: to read the API config in init, and to read the current user
 * id in finishEvraFenInformation.
 */
class WebCheckApi(private val context: Context) {
    /**
     * Set once in init and never reassigned in this class, so every call shares the same client
     * and base URL.
     */
    private var endPoints: CybeNoEndPoints

    init {
        // The base URL used by Retrofit below comes from this config.
        val config: ApiConfig = MovidaApiConfig(context)
        // The OkHttp client built from the config. Its true flag is passed through to createHeader
        // as it stands.
        val client: OkHttpClient = RetrofitCreate.createHeader(config, true)
        // Response bodies are converted with a default Gson converter, so the types returned by
        // CybeNoEndPoints map to JSON through Gson's field binding.
        endPoints = Retrofit.Builder().baseUrl(config.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client).build().create(CybeNoEndPoints::class.java)
    }

    // Collects the plates of every group flagged as contract group
    private fun parseGroups(obj: JsonObject?): ArrayList<UpsellPlate> {
        // Returns a new list on every call. If obj is null, or no entry qualifies, the list is
        // empty, and getUpSellOptions sends that empty result to callbackEmptyList.
        val list = arrayListOf<UpsellPlate>()
        // A null object skips the loop, so the caller gets an empty list and no exception.
        obj?.let { json ->
            val gson = Gson()
            // Each top-level key is only used to look up its value. Plates are appended in the
            // order entrySet returns the entries.
            json.entrySet().forEach {
                // Each value is decoded separately as UpsellData. Any exception Gson throws here
                // goes to whoever called parseGroups.
                gson.fromJson(json[it.key], UpsellOptionsResponse.UpsellData::class.java).run {
                    // For example,
                    // {"A":{contractGroup:true,plates:[p1,p2]},"B":{contractGroup:false,plates:[p3]}}
                    // gives [p1,p2]. A qualifying group with null plates adds nothing.
                    if (contractGroup) plates?.let { it1 -> list.addAll(it1) }
                }
            }
        }
        return list
    }

    /**
     * Fetches upsell options and reports them through one of three callbacks. callbackEmptyList
     * gets the server msg, or a default text, when no contract-group plate is found. callbackError
     * can receive null when the body has no msg.
     */
    fun getUpSellOptions(
        request: RequestSearchParams,
        callbackSuccess: (ArrayList<UpsellPlate>) -> Unit,
        callbackEmptyList: (Throwable) -> Unit,
        callbackError: (Throwable?) -> Unit
    ) {
        // If the endpoint returns no Call, nothing is enqueued and no callback fires.
        endPoints.getUpSellOptions(request)?.let { apiCall ->
            apiCall.enqueue(object :
                Callback<UpsellOptionsResponse> {
                private var retries = 2
                // Every transport or protocol failure in this callback object goes through clb, so
                // failures all end in callbackError.
                val clb: (Throwable) -> Unit = {
                    callbackError(it)
                }

                override fun onFailure(call: Call<UpsellOptionsResponse>, t: Throwable) {
                    if (retries <= 0) {
                        apiCall.clone().enqueue(this)
                        retries++
                    } else clb(t.responseError())
                }

                override fun onResponse(
                    call: Call<UpsellOptionsResponse>,
                    response: Response<UpsellOptionsResponse>
                ) {
                    (response.body() as? BaseResponse<*>)?.httpCode = response.code().toString()
                    // The branches are checked in order. For example, a 302 is not successful, not
                    // 404 and below 400, so it falls to the last branch and reports "Erro
                    // desconhecido (203)".
                    when {
                        response.isSuccessful -> response.body()?.let { body ->
                            when {
                                // success must be exactly true. Both false and null go to the else
                                // branch. A successful body with null data goes to callbackError
                                // with the msg.
                                body.success == true -> body.data?.run {
                                    // The data element is read as a JSON object and filtered by
                                    // parseGroups.
                                    val b = parseGroups(asJsonObject)
                                    // Any plate at all counts as success. Zero plates goes to
                                    // callbackEmptyList, with the server msg if it is non-empty
                                    // and otherwise the fixed text.
                                    if (b.size > 0)
                                        callbackSuccess(b)
                                    else
                                        callbackEmptyList(
                                            if (!body.msg.isNullOrEmpty()) body.msg.toThrowable()
                                            else "Nenhum grupo disponível".toThrowable()
                                        )
                                } ?: callbackError(body.msg?.let { it.toThrowable() })
                                else -> callbackError(body.msg?.let { it.toThrowable() })
                            }
                        } ?: clb.invoke(
                            (Throwable("Problema com a resposta (200)"))
                        )
                        // A 404 is logged with the raw response before the error callback, so the
                        // failing URL can be seen in the log.
                        response.code() == 404 -> {
                            logConnectionError(
                                "API não encontrada (201)", "404 ::: ${response.raw().string()}"
                            )
                            clb.invoke(
                                (Throwable("API não encontrada (201)"))
                            )
                        }
                        // Error bodies are decoded as the same UpsellOptionsResponse. A 4xx or 5xx
                        // body that still says success=true with plates therefore reaches
                        // callbackSuccess.
                        response.code() >= 400 -> response.errorBody().run {
                            try {
                                this?.string()?.run {
                                    // The error body is read as one string. If errorBody is null,
                                    // the run gives null, and the Elvis after the try reports
                                    // "Problema com a resposta (202)".
                                    val b = GsonBuilder().create().fromJson(
                                        this, UpsellOptionsResponse::class.java
                                    )
                                    // A body that decodes to null, or has success other than true,
                                    // goes to callbackError with its msg, which may be null.
                                    if (b?.success == true) {
                                        b.data?.run {
                                            val list = parseGroups(asJsonObject)
                                            if (list.size > 0)
                                                callbackSuccess(list)
                                            else
                                                callbackEmptyList(
                                                    if (!b.msg.isNullOrEmpty()) b.msg.toThrowable()
                                                    else "Nenhum grupo disponível".toThrowable()
                                                )
                                        } ?: callbackError(b.msg?.let { it.toThrowable() })
                                    } else
                                        callbackError(b?.msg?.let { it.toThrowable() })
                                } ?: null
                            } catch (e: Exception) {
                                // The try also wraps the callbacks. An exception thrown from
                                // parsing or from a caller's callback is logged here and then
                                // passed to clb.
                                logConnectionError(
                                    "Parse Exception (ResponseHandlerExt : Line 130)",
                                    "${e.message} ::: ${response.raw().string()}"
                                )
                                clb(e.responseError())
                            } ?: clb.invoke(
                                (Throwable("Problema com a resposta (202)"))
                            )
                        }
                        else -> {
                            // Codes that are neither successful nor at least 400, such as 1xx or
                            // 3xx, end here.
                            clb.invoke(
                                (Throwable("Erro desconhecido (203)"))
                            )
                        }
                    }
                }
            })
        }
    }

    /**
     * Asks the server to block a car in a store. The BlockRecord from the response field is passed
     * to callbackSuccess. A missing record or success=false gives callbackError with the msg.
     */
    fun setBlockInStore(
        request: RequestBlockCarInStore,
        callbackSuccess: (BlockRecord) -> Unit,
        callbackError: (Throwable) -> Unit
    ) = endPoints.setBlockInStore(request).let { apiCall ->
        apiCall.enqueue(object : Callback<BaseResponse<BlockRecord>> {
            private var retries = 2
            // Funnels failures into callbackError so that every non-2xx path has one exit.
            val clb: (Throwable) -> Unit = {
                callbackError(it)
            }

            override fun onFailure(call: Call<BaseResponse<BlockRecord>>, t: Throwable) {
                if (retries <= 0) {
                    apiCall.clone().enqueue(this)
                    retries++
                } else clb(t.responseError())
            }

            override fun onResponse(
                call: Call<BaseResponse<BlockRecord>>,
                response: Response<BaseResponse<BlockRecord>>
            ) {
                // The body type is BaseResponse here, so no cast is needed before httpCode is set.
                response.body()?.httpCode = response.code().toString()
                when {
                    response.isSuccessful -> response.body()?.let { body ->
                        when {
                            // success is read as a plain Boolean, with no null check, unlike the
                            // upsell response.
                            body.success -> {
                                // A successful reply with a null response field is still reported
                                // as an error, using the server msg.
                                body.response?.let { data ->
                                    callbackSuccess(data)
                                } ?: callbackError(body.msg.toThrowable())
                            }
                            else -> {
                                callbackError.invoke(body.msg.toThrowable())
                            }
                        }
                    } ?: clb.invoke(
                        (Throwable("Problema com a resposta (200)"))
                    )
                    // Same 404 handling as getUpSellOptions: log the raw response, then report the
                    // fixed message.
                    response.code() == 404 -> {
                        logConnectionError(
                            "API não encontrada (201)", "404 ::: ${response.raw().string()}"
                        )
                        clb.invoke(
                            (Throwable("API não encontrada (201)"))
                        )
                    }
                    response.code() >= 400 -> response.errorBody().run {
                        try {
                            this?.string()?.run {
                                // The error body is parsed with the raw BaseResponse class, so
                                // Gson gets no element type for the response field.
                                val b =
                                    GsonBuilder().create().fromJson(this, BaseResponse::class.java)
                                when {
                                    // success=true in an error body still reaches callbackSuccess,
                                    // after the response field is cast to BlockRecord. Any
                                    // exception from that cast is handled by the catch below.
                                    b.success -> b.response?.run {
                                        callbackSuccess(this as BlockRecord)
                                    } ?: callbackError(b.msg.toThrowable())
                                    else -> callbackError(b.msg.toThrowable())
                                }
                            } ?: null
                        } catch (e: Exception) {
                            logConnectionError(
                                "Parse Exception (ResponseHandlerExt : Line 130)",
                                "${e.message} ::: ${response.raw().string()}"
                            )
                            // Parsing and callback exceptions are both handled here and reported
                            // through clb.
                            clb(e.responseError())
                        } ?: clb.invoke(
                            (Throwable("Problema com a resposta (202)"))
                        )
                    }
                    else -> {
                        clb.invoke(
                            (Throwable("Erro desconhecido (203)"))
                        )
                    }
                }
            }
        })
    }

    /**
     * Checks the block status. Only the success flag matters. callbackSuccess gets no data and
     * callbackError gets the server msg.
     */
    fun getStatusBlockInStore(
        request: RequestStatusBlockCarInStore,
        callbackSuccess: () -> Unit,
        callbackError: (Throwable) -> Unit
    ) = endPoints.getStatusBlockInStore(request).let { apiCall ->
        apiCall.enqueue(object : Callback<BaseResponseConnection> {
            // Same failure handling as the other callback methods, using this call's own clone.
            private var retries = 2
            val clb: (Throwable) -> Unit = {
                callbackError(it)
            }

            override fun onFailure(call: Call<BaseResponseConnection>, t: Throwable) {
                if (retries <= 0) {
                    apiCall.clone().enqueue(this)
                    retries++
                } else clb(t.responseError())
            }

            override fun onResponse(
                call: Call<BaseResponseConnection>,
                response: Response<BaseResponseConnection>
            ) {
                (response.body() as? BaseResponse<*>)?.httpCode = response.code().toString()
                when {
                    response.isSuccessful -> response.body()?.let { body ->
                        when {
                            // A successful HTTP reply with success=false is still reported as an
                            // error.
                            body.success -> {
                                callbackSuccess()
                            }
                            else -> {
                                callbackError.invoke(body.msg.toThrowable())
                            }
                        }
                    } ?: clb.invoke(
                        (Throwable("Problema com a resposta (200)"))
                    )
                    // 404 replies are logged with the raw response and reported with the fixed
                    // message.
                    response.code() == 404 -> {
                        logConnectionError(
                            "API não encontrada (201)", "404 ::: ${response.raw().string()}"
                        )
                        clb.invoke(
                            (Throwable("API não encontrada (201)"))
                        )
                    }
                    // An error body that decodes with success=true is treated as success, like a
                    // 2xx reply.
                    response.code() >= 400 -> response.errorBody().run {
                        try {
                            this?.string()?.run {
                                val b =
                                    GsonBuilder().create()
                                        .fromJson(this, BaseResponseConnection::class.java)
                                when {
                                    b.success -> {
                                        callbackSuccess()
                                    }
                                    else -> callbackError(b.msg.toThrowable())
                                }
                            } ?: null
                        } catch (e: Exception) {
                            // Covers parse errors and exceptions thrown by callbacks inside the
                            // try.
                            logConnectionError(
                                "Parse Exception (ResponseHandlerExt : Line 130)",
                                "${e.message} ::: ${response.raw().string()}"
                            )
                            clb(e.responseError())
                        } ?: clb.invoke(
                            (Throwable("Problema com a resposta (202)"))
                        )
                    }
                    else -> {
                        // Codes that are neither successful nor at least 400 report "Erro
                        // desconhecido (203)".
                        clb.invoke(
                            (Throwable("Erro desconhecido (203)"))
                        )
                    }
                }
            }
        })
    }

    /**
     * Cancels a reservation. Besides success or error, it sends callbackMsg a text for the user:
     * the server mensagem when a body is parsed, or a fixed text on every clb path.
     */
    fun cancelReservation(
        request: RequestRejectReservation,
        callbackSuccess: () -> Unit,
        callbackError: (Throwable) -> Unit,
        callbackMsg: (msg: String) -> Unit
    ) = endPoints.cancelReservation(request).let { apiCall ->
        apiCall.enqueue(object : Callback<BaseResponseConnection> {
            private var retries = 2
            // callbackMsg runs before callbackError. A caller that handles both sees the message
            // first.
            val clb: (Throwable) -> Unit = {
                callbackMsg("Erro ao cancelar a reserva")
                callbackError(it)
            }

            // Failures get the same clb treatment, so the user also gets the fixed cancel-error
            // text.
            override fun onFailure(call: Call<BaseResponseConnection>, t: Throwable) {
                if (retries <= 0) {
                    apiCall.clone().enqueue(this)
                    retries++
                } else clb(t.responseError())
            }

            override fun onResponse(
                call: Call<BaseResponseConnection>,
                response: Response<BaseResponseConnection>
            ) {
                (response.body() as? BaseResponse<*>)?.httpCode = response.code().toString()
                // On a 2xx reply with a body, callbackMsg always runs once before callbackSuccess
                // or callbackError.
                when {
                    response.isSuccessful -> response.body()?.let { body ->
                        callbackMsg(body.mensagem)
                        when {
                            body.success -> {
                                callbackSuccess()
                            }
                            else -> {
                                callbackError.invoke(body.msg.toThrowable())
                            }
                        }
                    } ?: clb.invoke(
                        (Throwable("Problema com a resposta (200)"))
                    )
                    // A 404 goes through clb, so callbackMsg gets the fixed text rather than a
                    // server message.
                    response.code() == 404 -> {
                        logConnectionError(
                            "API não encontrada (201)", "404 ::: ${response.raw().string()}"
                        )
                        clb.invoke(
                            (Throwable("API não encontrada (201)"))
                        )
                    }
                    // Error bodies are handled like 2xx bodies: the message is sent first, then
                    // the success flag picks the callback.
                    response.code() >= 400 -> response.errorBody().run {
                        try {
                            this?.string()?.run {
                                val b =
                                    GsonBuilder().create()
                                        .fromJson(this, BaseResponseConnection::class.java)
                                // mensagem is sent before success is checked, so a server failure
                                // message still reaches the UI.
                                callbackMsg(b.mensagem)
                                when {
                                    b.success -> {
                                        callbackSuccess()
                                    }
                                    else -> callbackError(b.msg.toThrowable())
                                }
                            } ?: null
                        } catch (e: Exception) {
                            // A parse failure here goes to clb, which sends the fixed cancel-error
                            // text and then the error.
                            logConnectionError(
                                "Parse Exception (ResponseHandlerExt : Line 130)",
                                "${e.message} ::: ${response.raw().string()}"
                            )
                            clb(e.responseError())
                        } ?: clb.invoke(
                            (Throwable("Problema com a resposta (202)"))
                        )
                    }
                    else -> {
                        // Codes that are neither successful nor at least 400 also send the fixed
                        // cancel-error text.
                        clb.invoke(
                            (Throwable("Erro desconhecido (203)"))
                        )
                    }
                }
            }
        })
    }

    /**
     * Submits driver details for test and returns a Pair. A successful reply maps to
     * (success==true, msg or ""). An error reply is mapped by toErrorPair with the error message.
     */
    suspend fun insertExtraDriversInformation(
        test: String?,
        request: List<DriverDetails>?
    ) = coroutineIO(this@WebCheckApi.endPoints) {
        // Exceptions from the call itself, such as connection failures, skip the status mapping
        // and go to the outer catch.
        try {
            // Inside coroutineIO the receiver is the endpoint interface, so this call runs on it
            // directly.
            this.insertDriversDetails(
                RequestInsertDriverDetails(
                    test,
                    request
                )
            ).run response@{
                // Same four-way split as the callback methods. Here each branch produces a
                // response object instead of calling back.
                when {
                    // A successful reply with an empty body is reported with the 201 text.
                    this.isSuccessful -> this.body()?.run {
                        this.toSuccessResponse()
                    } ?: "API não encontrada (201)".toErrorResponse()
                    this.code() == 404 -> {
                        logConnectionError(
                            "API não encontrada (201)", "404 ::: ${this.raw().string()}"
                        )
                        "API não encontrada (201)".toErrorResponse()
                    }
                    // The error body is passed to toSuccessResponse once parsed. The Pair then
                    // takes its flag and msg from that body; for example, a 400 with
                    // {"success":false,"msg":"x"} gives (false,"x").
                    this.code() >= 400 ->
                        this.errorBody()?.run {
                            try {
                                (
                                    GsonBuilder().create()
                                        .fromJson(this.string(), BaseResponse::class.java)
                                ).toSuccessResponse()
                            } catch (e: Exception) {
                                logConnectionError(
                                    "Parse Exception (ResponseHandlerExt : Line 69)",
                                    "${e.message} ::: ${this@response.raw().string()}"
                                )
                                // Parse failures are passed through filterConnectionException
                                // before becoming an error response.
                                filterConnectionException(e).toErrorResponse()
                            }
                        } ?: "Problema com a resposta (202)".toErrorResponse()
                    else -> "Erro desconhecido (203)".toErrorResponse()
                }
            }
        } catch (e: Exception) {
            // Turns an exception thrown by the endpoint call into a response that the let below
            // maps by status.
            handleResponseError(e)
        }
    }.let { res ->
        when (res.status) {
            // A null data or null success gives false. A null msg becomes an empty string.
            Status.SUCCESS -> Pair(
                res.data?.success == true,
                res.data?.msg ?: ""
            )
            Status.ERROR -> toErrorPair(res.message)
        }
    }

    /**
     * Finishes the flow identified by test for the current user. If no user id is found, it
     * returns sessionErrorPair() and sends no request.
     */
    suspend fun finishEvraFenInformation(test: String) =
        userID(context = context)?.let { idusuario ->
            coroutineIO(this@WebCheckApi.endPoints) {
                try {
                    // The request carries the test value and the user id read from the context.
                    this.insertEvraFenDetail(
                        RequestInsertDriverDetailsExtra(
                            test,
                            idusuario
                        )
                    ).run response@{
                        // Branch order matches insertExtraDriversInformation: success body, 404,
                        // error body, then everything else.
                        when {
                            this.isSuccessful -> this.body()?.run {
                                this.toSuccessResponse()
                            } ?: "API não encontrada (201)".toErrorResponse()
                            this.code() == 404 -> {
                                logConnectionError(
                                    "API não encontrada (201)", "404 ::: ${this.raw().string()}"
                                )
                                "API não encontrada (201)".toErrorResponse()
                            }
                            // Here the error body is parsed as BaseResponseConnection, the same
                            // parse used by the status and cancel methods above.
                            this.code() >= 400 -> this.errorBody()
                                ?.run {
                                    try {
                                        (
                                            GsonBuilder().create().fromJson(
                                                this.string(), BaseResponseConnection::class.java
                                            ).toSuccessResponse()
                                        )
                                    } catch (e: Exception) {
                                        logConnectionError(
                                            "Parse Exception (ResponseHandlerExt : Line 69)",
                                            "${e.message} ::: ${this@response.raw().string()}"
                                        )
                                        // A parse failure becomes an error response with the text
                                        // given by filterConnectionException.
                                        filterConnectionException(e).toErrorResponse()
                                    }
                                } ?: "Problema com a resposta (202)".toErrorResponse()
                            else -> "Erro desconhecido (203)".toErrorResponse()
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions thrown by the request itself are turned into an error response
                    // here.
                    handleResponseError(e)
                }
            }.let { res ->
                when (res.status) {
                    // Reduces the response to (success==true, msg or ""), the same shape as
                    // insertExtraDriversInformation.
                    Status.SUCCESS -> Pair(
                        res.data?.success == true,
                        res.data?.msg ?: ""
                    )
                    Status.ERROR -> toErrorPair(res.message)
                }
            }
        } ?: sessionErrorPair()

    /**
     * Downloads the full vehicle-group list, since the request takes no id, and returns the entry
     * whose acris equals groupId. It returns null on any error, a null list or no match.
     */
    suspend fun getGroupsDetailsByCode(groupId: String) =
        coroutineIO(this@WebCheckApi.endPoints) {
            try {
                // The list is fetched without parameters, so the filtering happens in the let
                // below.
                this.getVehGroupDetails().run response@{
                    when {
                        this.isSuccessful -> this.body()?.run {
                            this.toSuccessResponse()
                        } ?: "API não encontrada (201)".toErrorResponse()
                        this.code() == 404 -> {
                            logConnectionError(
                                "API não encontrada (201)", "404 ::: ${this.raw().string()}"
                            )
                            "API não encontrada (201)".toErrorResponse()
                        }
                        // Error bodies are decoded with a TypeToken so that Gson keeps the generic
                        // list type and builds ResponseGroupsDetails elements.
                        this.code() >= 400 ->
                            this.errorBody()?.run {
                                try {
                                    (
                                        GsonBuilder().create().fromJson<BaseResponse<ArrayList<ResponseGroupsDetails?>?>>(
                                            this.string(),
                                            object : TypeToken<BaseResponse<ArrayList<ResponseGroupsDetails?>?>>() {}.type
                                        ).toSuccessResponse()
                                    )
                                } catch (e: Exception) {
                                    logConnectionError(
                                        "Parse Exception (ResponseHandlerExt : Line 69)",
                                        "${e.message} ::: ${this@response.raw().string()}"
                                    )
                                    // The parse failure is logged first and then turned into an
                                    // error response.
                                    filterConnectionException(e).toErrorResponse()
                                }
                            } ?: "Problema com a resposta (202)".toErrorResponse()
                        else -> "Erro desconhecido (203)".toErrorResponse()
                    }
                }
            } catch (e: Exception) {
                handleResponseError(e)
            }
        }.let { res ->
            when (res.status) {
                // Only the response field is used. A null response gives null.
                Status.SUCCESS -> (res.data as BaseResponse<*>?)?.response?.run {
                    // A linear scan with no early exit keeps the last match. For example,
                    // [A(acris="X"), B(acris="X")] with groupId "X" returns B.
                    var b: ResponseGroupsDetails? = null
                    this as ArrayList<ResponseGroupsDetails?>
                    this.forEach {
                        // Null list items never match, because the safe call gives null.
                        if (it?.acris == groupId)
                            b = it
                    }
                    b
                }
                // Every error status returns null, so callers cannot tell an error from a missing
                // group.
                Status.ERROR -> null
            }
        }

    /**
     * Same fetch and scan as getGroupsDetailsByCode, but it matches on the groupId field instead
     * of acris.
     */
    suspend fun getGroupsDetails(groupId: String) =
        coroutineIO(this@WebCheckApi.endPoints) {
            try {
                // The whole group list is downloaded on every call; nothing is cached between
                // calls.
                this.getVehGroupDetails().run response@{
                    when {
                        this.isSuccessful -> this.body()?.run {
                            this.toSuccessResponse()
                        } ?: "API não encontrada (201)".toErrorResponse()
                        this.code() == 404 -> {
                            logConnectionError(
                                "API não encontrada (201)", "404 ::: ${this.raw().string()}"
                            )
                            "API não encontrada (201)".toErrorResponse()
                        }
                        // The error body is decoded with the same TypeToken as in
                        // getGroupsDetailsByCode.
                        this.code() >= 400 ->
                            this.errorBody()?.run {
                                try {
                                    (
                                        GsonBuilder().create().fromJson<BaseResponse<ArrayList<ResponseGroupsDetails?>?>>(
                                            this.string(),
                                            object : TypeToken<BaseResponse<ArrayList<ResponseGroupsDetails?>?>>() {}.type
                                        ).toSuccessResponse()
                                    )
                                } catch (e: Exception) {
                                    logConnectionError(
                                        "Parse Exception (ResponseHandlerExt : Line 69)",
                                        "${e.message} ::: ${this@response.raw().string()}"
                                    )
                                    filterConnectionException(e).toErrorResponse()
                                }
                            } ?: "Problema com a resposta (202)".toErrorResponse()
                        else -> "Erro desconhecido (203)".toErrorResponse()
                    }
                }
            } catch (e: Exception) {
                // Request exceptions become an error response, which gives null below.
                handleResponseError(e)
            }
        }.let { res ->
            when (res.status) {
                // A null response field gives null instead of an empty-list scan.
                Status.SUCCESS -> (res.data as BaseResponse<*>?)?.response?.run {
                    var b: ResponseGroupsDetails? = null
                    this as ArrayList<ResponseGroupsDetails?>
                    this.forEach {
                        // The last item whose groupId equals the argument wins. No match leaves b
                        // null.
                        if (it?.groupId == groupId)
                            b = it
                    }
                    b
                }
                // Error responses are reduced to null, so the error message is not passed on.
                Status.ERROR -> null
            }
        }
}
