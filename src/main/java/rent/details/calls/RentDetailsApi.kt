/*
 * Wraps the rental and reservation endpoints of RentDetailsEndPoints in suspend functions that
 * return plain Pairs, Triples, Strings or Bitmaps instead of raw responses. Each method runs its
 * call through coroutineIO and then branches on the resulting Status. ERROR passes the transport
 * message on, while SUCCESS unwraps the body, checks its success flag or payload, and casts the
 * payload to the expected type. Most methods reuse the endPoints instance built once in init, but
 * four build their own Retrofit client per call from a fresh MovidaApiConfig. Methods that need
 * the signed-in user read it through the Context and return sessionErrorPair or null when none is
 * found.
 */
package rent.details.calls

import android.content.Context
import android.graphics.Bitmap
import app.booking2.CustomerIdRequest
import app.booking2.FileDataResponse
import app.booking2.RejectReason
import app.booking2.Reserva
import app.booking2.ReservationCpfRequest
import app.booking2.ReservationDetailResponse
import app.booking2.ReservationFilter
import app.booking2.ReservationListResponse
import app.booking2.ReservationQuery
import app.booking2.ReservationRejectRequest
import app.booking2.UserBlockResponse
import app.rental.RentDetail
import app.rental.SimpleRentDetailsResponse
import com.pridera.rac.repository.details.RentDetailsEndPoints
import okhttp3.OkHttpClient
import velralin.com.baseproject.coreUi.repository.base.connection.client.RetrofitCreate
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineIO
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineMain
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.convert
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.sessionErrorPair
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorPair
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorTriple
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessTriple
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaApiConfig
import response.ResponseFile
import velralin.com.baseproject.coreUi.repository.user
import velralin.com.baseproject.coreUi.repository.userID
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Context is kept so that the config, user ID and user lookups can be repeated inside each
 * call, not only at construction.
 */
class RentDetailsApi(private val context: Context) {

    /**
     * Assigned in init before any method can run and shared by every method that does not build
     * its own client.
     */
    private var endPoints: RentDetailsEndPoints

    init {
        val apiConfig: ApiConfig = MovidaApiConfig(context)
        // The same true flag is passed to createHeader here and in every per-call client below, so
        // all clients in this class are built alike.
        val client: OkHttpClient = RetrofitCreate.createHeader(apiConfig, true)
        // The Gson converter turns the JSON bodies into the response types that the methods below
        // cast to, and the base URL comes from the same config that built the client.
        endPoints = Retrofit.Builder()
            .baseUrl(apiConfig.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(RentDetailsEndPoints::class.java)
    }

    /**
     * filter defaults to null, so a caller may search by text alone, and search itself may also be
     * null.
     */
    suspend fun searchReservations(
        search: String?,
        filter: ReservationFilter? = null
    ): Triple<Boolean, String, List<Reserva>?> {
        // Builds a separate client the same way as init on every call instead of using endPoints;
        // getRentList, getReservationData and getReservationDataOta repeat this pattern.
        val apiConfig: ApiConfig = MovidaApiConfig(context)
        val client: OkHttpClient = RetrofitCreate.createHeader(apiConfig, true)
        val api = Retrofit.Builder()
            .baseUrl(apiConfig.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(RentDetailsEndPoints::class.java)
        // filterRentRequest receives the freshly built api rather than endPoints, so the request
        // goes through this per-call client.
        val response = api.coroutineIO { filterRentRequest(api, search, filter) }
        return when (response.status) {
            Status.SUCCESS -> {
                val data = response.data
                // A SUCCESS status only means the transport step finished. A missing body or a
                // false success flag is still reported as an error that carries the server
                // message, which may be null.
                if (data == null || !data.success) {
                    toErrorTriple(data?.msg)
                } else {
                    // records may be null even on success, so the Triple can report success while
                    // its third element is null.
                    val result = data.response as ReservationListResponse?
                    toSuccessTriple(data.msg, result?.records)
                }
            }
            Status.ERROR -> {
                toErrorTriple(response.message)
            }
        }
    }

    suspend fun getRentDetails(
        search: String
    ): Triple<Boolean, String, RentDetail?> {
        val response = endPoints.coroutineIO { RentDetailsCall(endPoints, search)() }
        return when (response.status) {
            Status.SUCCESS -> {
                // Unlike the other lookups, the outcome here depends on whether a RentDetail
                // payload is present, not on the success flag. A body with success false but a
                // RentDetail payload is still returned as success.
                val data = response.data as BaseResponse<*>?
                val result = data?.response as RentDetail?
                if (data == null || result == null) {
                    toErrorTriple(data?.msg)
                } else {
                    toSuccessTriple(data.msg, result)
                }
            }
            Status.ERROR -> {
                toErrorTriple(response.message)
            }
        }
    }

    /**
     * The filter may be null and is passed unchanged to RentListCall.
     */
    suspend fun getRentList(
        filter: ReservationFilter?
    ): Triple<Boolean, String, List<RentDetail>?> {
        val apiConfig: ApiConfig = MovidaApiConfig(context)
        val client: OkHttpClient = RetrofitCreate.createHeader(apiConfig, true)
        val api = Retrofit.Builder()
            .baseUrl(apiConfig.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(RentDetailsEndPoints::class.java)
        val response = api.coroutineIO { RentListCall(api, filter)() }
        return when (response.status) {
            Status.SUCCESS -> {
                // The payload is cast rather than checked, so a payload that is not a List fails
                // at the cast instead of reaching the error branch.
                val data = response.data as BaseResponse<*>?
                val result = data?.response as List<RentDetail>?
                if (data == null || !data.success) {
                    toErrorTriple(data?.msg)
                } else {
                    // A missing list is still reported as success, with no items
                    toSuccessTriple(data.msg, result ?: emptyList<RentDetail>())
                }
            }
            Status.ERROR -> {
                toErrorTriple(response.message)
            }
        }
    }

    suspend fun getReservationData(
        request: ReservationCpfRequest
    ): Triple<Boolean, String, SimpleRentDetailsResponse?> {
        val apiConfig: ApiConfig = MovidaApiConfig(context)
        val client: OkHttpClient = RetrofitCreate.createHeader(apiConfig, true)
        val api = Retrofit.Builder()
            .baseUrl(apiConfig.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(RentDetailsEndPoints::class.java)
        val response = api.coroutineIO { ReservationDataCall(api, request)() }
        return when (response.status) {
            Status.SUCCESS -> {
                // The server returns a list, but only its first element is used. For a list of
                // three entries the caller gets entry 0, and an empty or missing list still yields
                // success with a null payload.
                val data = response.data as BaseResponse<*>?
                val result = data?.response as List<SimpleRentDetailsResponse>?
                if (data == null || !data.success) {
                    toErrorTriple(data?.msg)
                } else {
                    toSuccessTriple(data.msg, result?.getOrNull(0))
                }
            }
            Status.ERROR -> {
                toErrorTriple(response.message)
            }
        }
    }

    /**
     * Takes the same CPF request as getReservationData, but the response body itself carries
     * success and msg, so no BaseResponse wrapper is unwrapped.
     */
    suspend fun getReservationDataOta(
        request: ReservationCpfRequest
    ): Triple<Boolean, String, ReservationDetailResponse?> {
        val apiConfig: ApiConfig = MovidaApiConfig(context)
        val client: OkHttpClient = RetrofitCreate.createHeader(apiConfig, true)
        val api = Retrofit.Builder()
            .baseUrl(apiConfig.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(RentDetailsEndPoints::class.java)
        val response = api.coroutineIO { ReservationDataOtaCall(api, request)() }
        return when (response.status) {
            Status.SUCCESS -> {
                // The whole body is the payload, so the Triple carries the response object
                // together with its own message.
                val data = response.data as ReservationDetailResponse?
                if (data == null || !data.success) {
                    toErrorTriple(data?.msg)
                } else {
                    toSuccessTriple(data.msg, data)
                }
            }
            Status.ERROR -> {
                toErrorTriple(response.message)
            }
        }
    }

    /**
     * Returns the same shape as getCancelRentList but uses a different call, cancelRentCoroutine.
     */
    suspend fun getCancelReasons(): Triple<Boolean, String, List<RejectReason>?> {
        // data is used without a cast, so its type already exposes success, msg and response.
        val response = endPoints.coroutineIO { cancelRentCoroutine(endPoints) }
        return when (response.status) {
            Status.SUCCESS -> {
                val data = response.data
                val result = data?.response as List<RejectReason>?
                if (data == null || !data.success) {
                    toErrorTriple(data?.msg)
                } else {
                    toSuccessTriple(data.msg, result)
                }
            }
            Status.ERROR -> {
                toErrorTriple(response.message)
            }
        }
    }

    suspend fun cancelReservation(
        request: ReservationRejectRequest
    ): Pair<Boolean, String> {
        // Returns the server's own success flag and mensagem field. A SUCCESS status with no body
        // becomes false with the literal message Error.
        val response = endPoints.coroutineIO { cancelRentRequest(endPoints, request) }
        return when (response.status) {
            Status.SUCCESS -> {
                val data = response.data
                val success = data?.success ?: false
                val msg = data?.mensagem ?: "Error"
                Pair(success, msg)
            }
            Status.ERROR -> {
                response.message.toErrorPair()
            }
        }
    }

    /**
     * This overload builds the request itself from separate fields and the stored user ID.
     */
    suspend fun cancelReservation(
        reservationId: String,
        idReason: String,
        obs: String
    ): Pair<Boolean, String> {
        // With no stored user ID the request is never sent and sessionErrorPair is returned. The
        // user ID is sent as the cpf argument.
        return ((userID(context)?.let { userId ->
            val response = endPoints.coroutineIO {
                cancelRentLambdaRequest(
                    endPoints,
                    reservation = reservationId,
                    cpf = userId,
                    motivoId = idReason,
                    motivoTxt = obs
                )
            }
            // The when is the last expression of the let block, so its Pair becomes the let
            // result, and only a null user ID reaches the elvis.
            when (response.status) {
                Status.SUCCESS -> {
                    val data = response.data
                    val success = data?.success ?: false
                    val msg = data?.mensagem ?: "Error"
                    Pair(success, msg)
                }
                Status.ERROR -> {
                    response.message.toErrorPair()
                }
            }
        }) ?: sessionErrorPair())
    }

    suspend fun getCancelRentList(): Triple<Boolean, String, List<RejectReason>?> {
        // Reads the same shape as getCancelReasons, but goes through a CancelRentListCall object
        // and casts the body to BaseResponse before reading it.
        val response = endPoints.coroutineIO { CancelRentListCall(endPoints)() }
        return when (response.status) {
            Status.SUCCESS -> {
                val data = response.data as BaseResponse<*>?
                val result = data?.response as List<RejectReason>?
                if (data == null || !data.success) {
                    toErrorTriple(data?.msg)
                } else {
                    toSuccessTriple(data.msg, result)
                }
            }
            Status.ERROR -> {
                toErrorTriple(response.message)
            }
        }
    }

    suspend fun getUserImage(): String? {
        // A missing user ID short-circuits to null without any request.
        val userId = userID(context)
        return if (userId == null) {
            null
        } else {
            val response = endPoints.coroutineIO { UserPhotoCall(endPoints, userId)() }
            val data = when (response.status) {
                Status.SUCCESS -> {
                    // On success the body goes through UserImageMapper inside a second
                    // coroutineIO, which yields a result with its own status and data that is
                    // checked again below. The cast assumes the body is a BaseResponse of
                    // ResponseFile.
                    response.coroutineIO { UserImageMapper(response as RepositoryResponse<out BaseResponse<ResponseFile>>)() }
                }
                Status.ERROR -> {
                    // The transport error is repacked with convert so that both branches give the
                    // same type and the check below treats them alike.
                    convert<String>(response.status, response.message)
                }
            }
            // A missing user, a transport error and a mapping error all end as null.
            when (data.status) {
                Status.ERROR -> {
                    null
                }
                Status.SUCCESS -> {
                    data.data
                }
            }
        }
    }

    suspend fun getUserImageBitmap(request: CustomerIdRequest): Bitmap? {
        // Unlike getUserImage, the customer is named by the request rather than read through the
        // Context.
        val response = endPoints.coroutineIO { UserImageCall(endPoints, request)() }
        val data = when (response.status) {
            Status.SUCCESS -> {
                // Returns null when there is no body, when success is false or when binaryData is
                // missing, so only a present payload reaches ImageBase64Decoder.
                val userImage = response.data as FileDataResponse?
                userImage?.let { data ->
                    if (!data.success) {
                        null
                    } else {
                        // Decoding runs under coroutineMain, so the Bitmap is built there rather
                        // than inside the IO call.
                        data.binaryData?.let { bi ->
                            coroutineMain { ImageBase64Decoder(bi).decode() }
                        }
                    }
                }
            }
            Status.ERROR -> {
                null
            }
        }
        return data
    }

    /**
     * Same null-on-any-failure contract as getUserImageBitmap. The base64 QR code is decoded by
     * qrCodeBase64Bitmap.
     */
    suspend fun refreshQrCode(search: String): Bitmap? {
        // The search text is sent as the code argument.
        val response = endPoints.coroutineIO { refreshQrCodeCoroutine(endPoints, code = search) }
        val data = when (response.status) {
            Status.SUCCESS -> {
                val qrCode = response.data
                qrCode?.let { data ->
                    if (!data.success) {
                        null
                    } else {
                        // A successful body without a qrCode field also yields null.
                        data.qrCode?.let { bi ->
                            coroutineMain { qrCodeBase64Bitmap(bi) }
                        }
                    }
                }
            }
            Status.ERROR -> {
                null
            }
        }
        return data
    }

    /**
     * Same contract as refreshQrCode, but the lookup is keyed by a ReservationQuery and decoded by
     * refreshQrCodeBase64Bitmap.
     */
    suspend fun refreshQrCodeFor(
        query: ReservationQuery
    ): Bitmap? {
        // The query object is passed whole as reservationQuery instead of as a code string.
        val response =
            endPoints.coroutineIO { refreshQrCodeRequest(endPoints, reservationQuery = query) }
        val data = when (response.status) {
            Status.SUCCESS -> {
                val qrCode = response.data
                qrCode?.let { data ->
                    if (!data.success) {
                        null
                    } else {
                        data.qrCode?.let { bi ->
                            coroutineMain { refreshQrCodeBase64Bitmap(bi) }
                        }
                    }
                }
            }
            Status.ERROR -> {
                null
            }
        }
        return data
    }

    /**
     * The Boolean returned on success is the blocked flag, not whether the call worked.
     */
    suspend fun isUserBlocked(): Pair<Boolean, String> {
        // Both a stored user and a CPF on that user are needed. If either is null, no request is
        // made and sessionErrorPair is returned.
        return user(context)?.let { usuario ->
            usuario.cpf?.let { usuarioCpf ->
                val response = endPoints.coroutineIO { UserBlockedCall(endPoints, usuarioCpf)() }
                when (response.status) {
                    Status.SUCCESS -> {
                        val data = response.data as BaseResponse<*>?
                        val result = data?.response as UserBlockResponse?
                        if (data == null || !data.success) {
                            // A false success flag uses the server message, which may be null, as
                            // the error text.
                            data?.msg.toErrorPair()
                        } else {
                            // A null blocked field counts as not blocked, and a null message falls
                            // back to a fixed text.
                            Pair(result?.blocked ?: false, data.msg ?: "Erro ao verificar Usuário")
                        }
                    }
                    Status.ERROR -> {
                        response.message.toErrorPair()
                    }
                }
            }
        } ?: sessionErrorPair()
    }
}
