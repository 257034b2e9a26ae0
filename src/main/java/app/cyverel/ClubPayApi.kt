/*
 * Wraps a Retrofit client for the card payment endpoints and offers four suspend operations: two
 * change the payment card and two send signature requests, each in a stored-card and a new-card
 * form. Each operation builds its request object, runs the matching Call class through
 * coroutineIO, casts the result to RepositoryResponse and collapses it into a Pair from
 * toSuccessPair or toErrorPair. A SUCCESS status counts only when its BaseResponseConnection is
 * non-null and its success flag is true. A null body, a false flag or an ERROR status all yield
 * the error pair.
 */
package app.cyverel

import android.content.Context
import com.velralin.fidelity.repository.cyveRel.ClubPayEndPoints
import request.PaymentRequest
import request.SignatureCardRequest
import request.SignatureNewCardRequest
import velralin.com.baseproject.coreUi.repository.base.connection.client.RetrofitCreate
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineIO
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorPair
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessPair
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaApiConfig
import velralin.com.baseproject.coreUi.view.generics.payment.view.extentions.deviceFingerPrint
import velralin.com.baseproject.coreUi.view.generics.payment.view.extentions.ip
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.Card
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.NewCard
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ClubPayApi(private val context: Context) {
    /**
     * Assigned once in init and shared by all four operations and by the Call objects they create.
     */
    private val endPoints: ClubPayEndPoints

    init {
        val config: ApiConfig = MovidaApiConfig(context)
        // The client built from this config is the one the Retrofit instance below uses for every
        // request.
        val client = RetrofitCreate.createHeader(config, true)
        // Gson converts request objects and response bodies, matching the Gson parsing of error
        // bodies in the Call classes.
        endPoints = Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(ClubPayEndPoints::class.java)
    }

    suspend fun changeWithSelectedCard(
        card: Card,
        code: String?
    ): Pair<Boolean, String> {
        // For a stored card, only its id, the code, and the device fingerprint and IP read from
        // the context are sent.
        val request = PaymentRequest().apply {
            setCode(code)
            setCardId(card.id)
            setDeviceFingerprintId(context.deviceFingerPrint())
            setIp(context.ip())
        }
        val response = coroutineIO(endPoints) {
            ChangeWithSelectedCardCall(endPoints, request).invoke()
        } as RepositoryResponse<*>
        // The when has no else branch, so SUCCESS and ERROR cover every Status.
        return when (response.status) {
            Status.SUCCESS -> {
                // SUCCESS can also carry an envelope parsed from a 4xx or 5xx error body. For
                // example, a 400 whose body parses with success false ends here as an error pair
                // carrying its mensagem.
                val data = response.data as BaseResponseConnection?
                if (data != null && data.success) toSuccessPair(data.mensagem)
                else toErrorPair(data?.mensagem)
            }
            Status.ERROR -> toErrorPair(response.message)
        }
    }

    suspend fun changeWithoutNewCard(
        card: NewCard,
        code: String?
    ): Pair<Boolean, String> {
        val request = PaymentRequest().apply {
            setCode(code)
            setFlagId(card.flagID?.toInt())
            setNumber(card.number)
            setCvv(card.cvv)
            setDate(card.date)
            // Fingerprint and IP come from the NewCard here, not from the context as in
            // changeWithSelectedCard.
            setDeviceFingerprintId(card.deviceFingerprintId)
            setIp(card.ip)
        }
        val response = coroutineIO(endPoints) {
            ChangeWithoutNewCardCall(endPoints, request).invoke()
        } as RepositoryResponse<*>
        return when (response.status) {
            Status.SUCCESS -> {
                val data = response.data as BaseResponseConnection?
                if (data != null && data.success) toSuccessPair(data.mensagem)
                else toErrorPair(data?.mensagem)
            }
            Status.ERROR -> toErrorPair(response.message)
        }
    }

    suspend fun signatureWithNewCard(
        card: NewCard,
        code: String?
    ): Pair<Boolean, String> {
        val request = SignatureNewCardRequest().apply {
            setFlagId(card.flagID?.toInt())
            setPaymentType("C")
            setNumber(card.number)
            setCvv(card.cvv)
            setDate(card.date)
            // code is converted with String.toInt, so a non-numeric code throws
            // NumberFormatException here. That happens before any request is sent and outside the
            // Call's try.
            setCode(code?.toInt())
            setDeviceFingerprintId(card.deviceFingerprintId)
            setIp(card.ip)
        }
        val response = coroutineIO(endPoints) {
            SignatureWithNewCardCall(endPoints, request).invoke()
        } as RepositoryResponse<*>
        return when (response.status) {
            Status.SUCCESS -> {
                val data = response.data as BaseResponseConnection?
                if (data != null && data.success) toSuccessPair(data.mensagem)
                else toErrorPair(data?.mensagem)
            }
            Status.ERROR -> toErrorPair(response.message)
        }
    }

    suspend fun signatureWithSelectedCard(
        card: Card,
        number: String?
    ): Pair<Boolean, String> {
        val request = SignatureCardRequest().apply {
            setPaymentType("C")
            setCardId(card.id)
            setCode(number?.toInt())
            setDeviceFingerprintId(context.deviceFingerPrint())
            setIp(context.ip())
        }
        val response = coroutineIO(endPoints) {
            SignatureWithSelectedCardCall(endPoints, request).invoke()
        } as RepositoryResponse<*>
        return when (response.status) {
            Status.SUCCESS -> {
                // This operation reports the msg field, where the other three report mensagem.
                val data = response.data as BaseResponseConnection?
                if (data != null && data.success) toSuccessPair(data.msg)
                else toErrorPair(data?.msg)
            }
            Status.ERROR -> toErrorPair(response.message)
        }
    }
}
