/*
 * Pays for a rent reservation through a Retrofit client that is built once at construction, either
 * with a newly entered card or with points. In the card flow, insertCardAndPayRent registers the
 * card and, when the server returns a card id, calls payRentWithUserCard to charge the reservation
 * with it. Each network call runs inside coroutineIO and sorts the HTTP result the same way. A 2xx
 * body or a parsable error body on other codes of 400 and up becomes a success response, and a
 * 404, a missing body or a parse failure becomes an error response. Callers then decide the
 * outcome from the body's own success flag and return a status or Boolean paired with a message.
 */
package payment.preauth

import android.content.Context
import com.google.gson.GsonBuilder
import com.pridera.rac.repository.payment.rent.RentPreAuthorizationEndPoints
import app.payment2.PaymentStatus
import app.rent.model.RentPaymentWithPointsModel
import creditcard.response.CreditCardListResponse
import requests.ParticipantRequest
import requests.PaymentRequest
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import velralin.com.baseproject.coreUi.repository.user
import velralin.com.baseproject.coreUi.repository.base.connection.client.RetrofitCreate
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineIO
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorPair
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessPair
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.sessionErrorPair
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaApiConfig
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario
import velralin.com.baseproject.coreUi.view.generics.payment.repository.reservation.RequestRentInsertCard
import velralin.com.baseproject.coreUi.view.generics.payment.view.extentions.deviceFingerPrint
import velralin.com.baseproject.coreUi.view.generics.payment.view.extentions.ip
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.NewCard
import velralin.com.baseproject.toolbox.extentions.vars.priceStringToDouble

class RentPreAuthorizationApi(private val context: Context) {

    /**
     * Assigned only in init, so every call on this instance shares the same Retrofit endpoints and
     * OkHttp client.
     */
    private var endPoints: RentPreAuthorizationEndPoints

    init {
        // The config supplies both the base URL and the header-adding client, so the endpoints
        // always target that config's server.
        val config: ApiConfig = MovidaApiConfig(context)
        val client: OkHttpClient = RetrofitCreate.createHeader(config, true)
        endPoints = Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(RentPreAuthorizationEndPoints::class.java)
    }

    // ---- Card flow -------------------------------------------------------

    fun buildCardRequest(
        newCreditCard: NewCard,
        reservaId: String?,
        valorTotal: String?
    ): RequestRentInsertCard = RequestRentInsertCard().apply {
        // cpf stays null when there is no user session; the request is still built and sent.
        cpf = context.user()?.cpf
        // A null total leaves amount null instead of being parsed.
        amount = valorTotal?.let(::priceStringToDouble)
        tipo = "C"
        numeroCartao = newCreditCard.number
            ?.replace(" ".toRegex(), "")?.trim()
        validade = newCreditCard.date
        cvv = newCreditCard.cvv?.trim()
        carteiraId = "1"
        this.reservaId = reservaId
        bandeiraID = newCreditCard.flagID
        // Fingerprint and IP are read from the context on each call, so they describe the device
        // at the time of the request.
        deviceFingerprintId = context.deviceFingerPrint()
        ip = context.ip()
        cardHolder = newCreditCard.name?.trim()
    }

    /**
     * Inserts the card for the reservation. When a card id comes back, pays the rent with it;
     * otherwise reports the payment as in review (decision "REVIEW") or as failed.
     */
    suspend fun insertCardAndPayRent(
        card: NewCard,
        reservaId: String?,
        valorTotal: String?,
        parcelas: Int
    ): Pair<PaymentStatus, String> {
        // Any exception thrown by the call or the handling below is caught by the outer catch and
        // turned into a response by handleResponseError, so this block always yields a
        // RepositoryResponse.
        val response: RepositoryResponse<CreditCardListResponse> = endPoints.coroutineIO {
            try {
                val result = endPoints.insertCreditCardReservation(
                    buildCardRequest(card, reservaId, valorTotal)
                )
                when {
                    result.isSuccessful ->
                        result.body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
                    result.code() == 404 -> {
                        "API não encontrada (201)".logConnectionError("404 ::: ${result.raw().string()}")
                        "API não encontrada (201)".toErrorResponse()
                    }
                    // Because the 404 case is matched first, this branch covers the other codes of
                    // 400 and up. Their error body is parsed as a CreditCardListResponse and
                    // wrapped as a success response, so a refused card with a JSON body reaches
                    // the Status.SUCCESS branch and is judged by its success flag and decision.
                    result.code() >= 400 -> {
                        result.errorBody()?.let {
                            try {
                                GsonBuilder().create().fromJson(
                                    it.string(),
                                    CreditCardListResponse::class.java
                                ).toSuccessResponse()
                            } catch (e: Exception) {
                                "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                    e.message.toString() + " ::: " + result.raw().string()
                                )
                                // Parse failures are logged with the raw response and then turned
                                // into an error response.
                                e.filterConnectionException().toErrorResponse()
                            }
                        } ?: "Problema com a resposta (202)".toErrorResponse()
                    }
                    else -> "Erro desconhecido (203)".toErrorResponse()
                }
            } catch (e: Exception) {
                handleResponseError(e)
            }
        }

        // Set only when the body carries no card id, reports success false and has decision
        // "REVIEW". It is read after the when to pick the review status.
        var needsReview = false

        val statusPair = when (response.status) {
            Status.SUCCESS -> {
                val body = response.data
                var cartaoId: Number? = body?.data?.cartaoId
                if (cartaoId == null && body != null) {
                    if (body.success) {
                        cartaoId = body.data?.cartaoId
                    } else {
                        // The review decision is looked at only on a failed body. A body without
                        // data leaves needsReview false, so the result is a plain payment error.
                        body.data?.let {
                            needsReview = it.decision == "REVIEW"
                        }
                    }
                }
                // The id arrives as a Number, and toInt drops any fraction, so 1234.0 is sent as
                // "1234". When there is no id, this let yields null and statusPair falls through
                // to the review/error choice below.
                cartaoId?.let {
                    val cartao = it.toInt().toString()
                    val rental = payRentWithUserCard(reservaId, cartao, valorTotal, parcelas)
                    if (rental.first) {
                        Pair(PaymentStatus.PAYMENT_SUCCESS, rental.second)
                    } else {
                        Pair(PaymentStatus.PAYMENT_ERROR, rental.second)
                    }
                }
            }
            // Leaves the function at once with the repository message, using "" when that message
            // is null.
            Status.ERROR -> return Pair(PaymentStatus.PAYMENT_ERROR, response.message ?: "")
        }

        // Reached with a null statusPair only when no card id came back. The message comes from
        // the body's msg, or "" when the body or msg is missing.
        return statusPair ?: if (needsReview) {
            Pair(PaymentStatus.PAYMENT_IN_REVIEW, response.data?.msg ?: "")
        } else {
            Pair(PaymentStatus.PAYMENT_ERROR, response.data?.msg ?: "")
        }
    }

    /**
     * Charges the reservation with an already registered card id and returns true with the message
     * on success, or false with the message otherwise.
     */
    suspend fun payRentWithUserCard(
        reservaId: String?,
        cartaoId: String?,
        valorTotal: String?,
        parcelas: Int
    ): Pair<Boolean, String> {
        val response: RepositoryResponse<BaseResponseConnection> = endPoints.coroutineIO {
            try {
                // The total is passed on as a string here, unlike the card request, where it is
                // parsed to a number.
                val result = endPoints.paymentRent(
                    PaymentRequest(reservaId, cartaoId, valorTotal, parcelas)
                )
                when {
                    result.isSuccessful ->
                        result.body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
                    result.code() == 404 -> {
                        "API não encontrada (201)".logConnectionError("404 ::: ${result.raw().string()}")
                        "API não encontrada (201)".toErrorResponse()
                    }
                    // As in the card insert, an error body that parses here is treated as a
                    // success response, and its success flag below decides the result.
                    result.code() >= 400 -> {
                        result.errorBody()?.let {
                            try {
                                GsonBuilder().create().fromJson(
                                    it.string(),
                                    BaseResponseConnection::class.java
                                ).toSuccessResponse()
                            } catch (e: Exception) {
                                "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                    e.message.toString() + " ::: " + result.raw().string()
                                )
                                e.filterConnectionException().toErrorResponse()
                            }
                        } ?: "Problema com a resposta (202)".toErrorResponse()
                    }
                    else -> "Erro desconhecido (203)".toErrorResponse()
                }
            } catch (e: Exception) {
                handleResponseError(e)
            }
        }
        return when (response.status) {
            Status.SUCCESS -> {
                val body = response.data
                val msg = body?.mensagem
                // Success needs both a body and its success flag set, so a parsed error body with
                // success false gives an error pair carrying the server's mensagem.
                if (body != null && body.success) toSuccessPair(msg) else toErrorPair(msg)
            }
            // Transport, parsing and unknown-code failures all reach the caller through the
            // repository message.
            Status.ERROR -> toErrorPair(response.message)
        }
    }

    // ---- Points flow -----------------------------------------------------

    private fun createPointsRequest(
        model: RentPaymentWithPointsModel,
        porcentagem: Int,
        usuario: Usuario
    ): ParticipantRequest {
        // The participant email list always holds one entry, and a user without an email
        // contributes "" instead of an empty list.
        val emails = arrayListOf(usuario.email ?: "")
        return ParticipantRequest().apply {
            reservaId = model.reservaID
            this.porcentagem = porcentagem
            nome = usuario.nome
            email = emails
        }
    }

    /**
     * Without a logged-in user no request is sent and the session error pair is returned.
     */
    suspend fun payRentWithPoints(model: RentPaymentWithPointsModel, porcentagem: Int): Pair<Boolean, String> {
        return context.user()?.let { user ->
            val response: RepositoryResponse<BaseResponse<*>> = endPoints.coroutineIO {
                try {
                    val result =
                        endPoints.paymentRentWithPoints(createPointsRequest(model, porcentagem, user))
                    when {
                        result.isSuccessful ->
                            result.body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
                        result.code() == 404 -> {
                            "API não encontrada (201)".logConnectionError(
                                "404 ::: ${result.raw().string()}"
                            )
                            "API não encontrada (201)".toErrorResponse()
                        }
                        result.code() >= 400 -> {
                            result.errorBody()?.let {
                                try {
                                    // Parsed with the raw BaseResponse class, so the data type
                                    // stays unknown, and only success and msg are read afterwards.
                                    GsonBuilder().create().fromJson(
                                        it.string(),
                                        BaseResponse::class.java
                                    ).toSuccessResponse()
                                } catch (e: Exception) {
                                    "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                        e.message.toString() + " ::: " + result.raw().string()
                                    )
                                    e.filterConnectionException().toErrorResponse()
                                }
                            } ?: "Problema com a resposta (202)".toErrorResponse()
                        }
                        else -> "Erro desconhecido (203)".toErrorResponse()
                    }
                } catch (e: Exception) {
                    handleResponseError(e)
                }
            }
            when (response.status) {
                Status.SUCCESS -> {
                    val body = response.data
                    // This response type exposes its text as msg, whereas the card payment
                    // response uses mensagem.
                    val msg = body?.msg
                    if (body != null && body.success) toSuccessPair(msg) else toErrorPair(msg)
                }
                // Errors here come from connection handling or response parsing, not from the
                // server's success flag.
                Status.ERROR -> toErrorPair(response.message)
            }
        } ?: sessionErrorPair()
    }
}
