/*
 * Wraps three remote calls in suspend functions that return a success flag and a message, plus a
 * plate list for upsell. Each call runs in coroutineIO and maps the HTTP outcome to a success or
 * error wrapper. An ERROR status returns the wrapper's message. A SUCCESS status is then checked
 * against the body's own success flag. setBlockInStore hands off to getStatusBlockInStore when the
 * block call returns a BlockRecord, so its caller gets the status call's result. The endpoints
 * proxy is built once in init and shared by all three calls.
 */
package app.cybeno

import android.content.Context
import api.request.model.RequestBlockCarInStore
import api.request.model.RequestSearchParams
import api.request.model.RequestStatusBlockCarInStore
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.pridera.rac.repository.cybeNo.CybeNoEndPointsV2
import velralin.com.baseproject.coreUi.repository.base.connection.client.RetrofitCreate
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineIO
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorPair
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorTriple
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessPair
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessTriple
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaApiConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import upsell.BlockRecord
import upsell.UpsellOptionsResponse
import upsell.UpsellOptionsResponse.UpsellData
import upsell.UpsellOptionsResponse.UpsellPlate

class WebCheckApi2(context: Context) {
    /**
     * Assigned only in init and used by every request method.
     */
    private var endpoints: CybeNoEndPointsV2

    init {
        val config: ApiConfig = MovidaApiConfig(context)
        val client = RetrofitCreate.createHeader(config, true)
        // The Gson converter decodes each successful body into the response type the endpoint
        // declares.
        endpoints = Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(CybeNoEndPointsV2::class.java)
    }

    private fun buildRequest(blockRecord: BlockRecord): RequestStatusBlockCarInStore {
        return RequestStatusBlockCarInStore(
            FrotaID = blockRecord.fleetId!!.toInt(),
            UsuarioID = blockRecord.userId
        )
    }

    private suspend fun getStatusBlockInStore(blockRecord: BlockRecord): Pair<Boolean, String?> {
        val response = coroutineIO(endpoints) {
            try {
                val result = endpoints.getStatusBlockInStore(buildRequest(blockRecord))
                if (result.isSuccessful) {
                    // A 2xx response with a null body gets the same error text as a 404.
                    result.body()?.toSuccessResponse()
                        ?: "API não encontrada (201)".toErrorResponse()
                } else if (result.code() == 404) {
                    "API não encontrada (201)".logConnectionError("404 ::: ${result.raw().string()}")
                    "API não encontrada (201)".toErrorResponse()
                } else if (result.code() >= 400) {
                    // The error body is parsed as a regular response
                    result.errorBody()?.let { body ->
                        try {
                            // Only codes of 400 and above other than 404 reach here. Codes below
                            // 400 that are not 2xx fall to the unknown-error branch. The error
                            // body is parsed with the success model and wrapped as a success. For
                            // example, a 500 whose body parses with success false and a msg ends
                            // as toErrorPair(msg) through the SUCCESS branch below.
                            GsonBuilder().create()
                                .fromJson(body.string(), BaseResponseConnection::class.java)
                                .toSuccessResponse()
                        } catch (e: Exception) {
                            "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                "${e.message} ::: ${result.raw().string()}"
                            )
                            // On a parse failure the raw response is logged, and the exception is
                            // turned into an error wrapper.
                            e.filterConnectionException().toErrorResponse()
                        }
                    } ?: "Problema com a resposta (202)".toErrorResponse()
                } else {
                    "Erro desconhecido (203)".toErrorResponse()
                }
            } catch (e: Exception) {
                // Catches anything thrown while building or sending the request.
                e.handleResponseError()
            }
        }
        // The when has no else branch, so it covers every Status value.
        return when (response.status) {
            Status.SUCCESS -> {
                // Only a success flag that is exactly true passes. A null body or a null flag
                // counts as failure.
                if (response.data?.success == true) {
                    toSuccessPair(response.data?.msg)
                } else {
                    toErrorPair(response.data?.msg)
                }
            }
            Status.ERROR -> toErrorPair(response.message)
        }
    }

    // Collects the plates of every group that allows a contract
    private fun parseUpSellGroups(groups: JsonObject?): ArrayList<UpsellPlate> {
        // If groups is null, the loop is skipped and an empty list is returned.
        val data: ArrayList<UpsellPlate> = arrayListOf()
        groups?.let {
            val gson = Gson()
            for (group in it.entrySet()) {
                // Each entry is decoded on its own into UpsellData. The entry keys themselves are
                // not kept.
                val item = gson.fromJson(it[group.key], UpsellData::class.java)
                if (item.contractGroup) {
                    // continue skips a contract group whose plates are null. Example: A allows a
                    // contract with 2 plates, B does not allow one and has 3, C allows one with
                    // null plates; the result holds A's 2 plates.
                    data.addAll(item.plates ?: continue)
                }
            }
        }
        return data
    }

    suspend fun getUpSellOptions(params: RequestSearchParams): Triple<Boolean, String?, ArrayList<UpsellPlate>?> {
        val response = coroutineIO(endpoints) {
            try {
                val result = endpoints.getUpSellOptions(params)
                if (result.isSuccessful) {
                    result.body()?.toSuccessResponse()
                        ?: "API não encontrada (201)".toErrorResponse()
                } else if (result.code() == 404) {
                    "API não encontrada (201)".logConnectionError("404 ::: ${result.raw().string()}")
                    "API não encontrada (201)".toErrorResponse()
                } else if (result.code() >= 400) {
                    // The error body is parsed as a regular response
                    result.errorBody()?.let { body ->
                        try {
                            // Same error-body handling as getStatusBlockInStore, parsed with the
                            // upsell response model.
                            GsonBuilder().create()
                                .fromJson(body.string(), UpsellOptionsResponse::class.java)
                                .toSuccessResponse()
                        } catch (e: Exception) {
                            "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                "${e.message} ::: ${result.raw().string()}"
                            )
                            // Parse failures are logged with the raw response before becoming an
                            // error wrapper.
                            e.filterConnectionException().toErrorResponse()
                        }
                    } ?: "Problema com a resposta (202)".toErrorResponse()
                } else {
                    "Erro desconhecido (203)".toErrorResponse()
                }
            } catch (e: Exception) {
                // Catches any exception from the call itself.
                e.handleResponseError()
            }
        }
        return when (response.status) {
            Status.SUCCESS -> {
                // A missing data payload is an error even when success is true.
                if (response.data?.data != null) {
                    if (response.data?.success == true) {
                        // asJsonObject requires data to be a JSON object, or Gson throws. This
                        // line is outside the try, so that exception reaches the caller.
                        val data = parseUpSellGroups(response.data?.data?.asJsonObject)
                        if (data.isNotEmpty()) {
                            // Success needs all three: success true, data present, and at least
                            // one plate.
                            toSuccessTriple(response.data?.msg, data)
                        } else {
                            // An empty plate list counts as an error. The fixed text is used only
                            // when msg is null.
                            toErrorTriple(response.data?.msg ?: "Nenhum grupo disponível")
                        }
                    } else {
                        toErrorTriple(response.data?.msg)
                    }
                } else {
                    toErrorTriple(response.data?.msg)
                }
            }
            // Transport and parse errors carry the wrapper's message and a null list.
            Status.ERROR -> toErrorTriple(response.message)
        }
    }

    suspend fun setBlockInStore(request: RequestBlockCarInStore): Pair<Boolean, String?> {
        val response = coroutineIO(endpoints) {
            try {
                val result = endpoints.setBlockInStore(request)
                if (result.isSuccessful) {
                    result.body()?.toSuccessResponse()
                        ?: "API não encontrada (201)".toErrorResponse()
                } else if (result.code() == 404) {
                    "API não encontrada (201)".logConnectionError("404 ::: ${result.raw().string()}")
                    "API não encontrada (201)".toErrorResponse()
                } else if (result.code() >= 400) {
                    // The error body is parsed as a regular response
                    result.errorBody()?.let { body ->
                        try {
                            // Error bodies are parsed with BaseResponse, the same type
                            // setBlockInStore reads response from below.
                            GsonBuilder().create()
                                .fromJson(body.string(), BaseResponse::class.java)
                                .toSuccessResponse()
                        } catch (e: Exception) {
                            "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                "${e.message} ::: ${result.raw().string()}"
                            )
                            // Parse failures are logged with the raw response before becoming an
                            // error wrapper.
                            e.filterConnectionException().toErrorResponse()
                        }
                    } ?: "Problema com a resposta (202)".toErrorResponse()
                } else {
                    "Erro desconhecido (203)".toErrorResponse()
                }
            } catch (e: Exception) {
                // Catches any exception from the call itself.
                e.handleResponseError()
            }
        }
        return when (response.status) {
            Status.SUCCESS -> {
                if (response.data?.success == true) {
                    // The nullable cast passes a null payload through. A non-null payload of
                    // another type throws ClassCastException, and this is outside the try.
                    val blockRecord: BlockRecord? = response.data?.response as BlockRecord?
                    if (blockRecord != null) {
                        return getStatusBlockInStore(blockRecord)
                    }
                }
                // Reached when success is not true or the payload is null.
                toErrorPair(response.data?.msg)
            }
            // Transport and parse errors carry the wrapper's message.
            Status.ERROR -> toErrorPair(response.message)
        }
    }
}
