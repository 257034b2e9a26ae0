/*
 * Declares Retrofit suspend POST calls for card operations: flag lookup, listing a customer's
 * cards, inserting a debit, removing a card and confirming a debit. Each sends a request model as
 * the JSON body and returns Retrofit's Response wrapper. Non-2xx statuses therefore arrive as a
 * Response rather than an exception, and callers must check isSuccessful and body themselves.
 * Network failures still throw from the suspend call. Paths are relative to the base URL of the
 * Retrofit instance that creates this interface.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.repository

import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.view.generics.payment.repository.requestModels.RequestCreditCardDetails
import velralin.com.baseproject.coreUi.view.generics.payment.repository.requestModels.RequestCreditCardFlagData
import velralin.com.baseproject.coreUi.view.generics.payment.repository.requestModels.RequestCreditCardList
import velralin.com.baseproject.coreUi.view.generics.payment.repository.requestModels.RequestDeleteCreditCard
import velralin.com.baseproject.coreUi.view.generics.payment.repository.requestModels.RequestValidateDebitCreditCard
import velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels.ResponseCreditCardFlagData
import velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels.ResponseCreditCardListV2
import velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels.ResponseDeleteCreditCard
import velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels.ResponseInsertCreditCardV2
import velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels.ResponseValidateDebitCreditCard
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface PaymentEndPoints {

    @POST("contrato/cartaoBandeira")
    suspend fun getCardFlagData(@Body request: RequestCreditCardFlagData): Response<ResponseCreditCardFlagData>

    @POST("cliente/consultaCartao")
    suspend fun getMyCreditCardsList(@Body request: RequestCreditCardList): Response<ResponseCreditCardListV2>

    /**
     * The body carries only a card ID, so no amount is sent at insertion.
     */
    @POST("cartao/insertDebito")
    suspend fun insertDebitCreditCard(@Body request: RequestCreditCardDetails): Response<ResponseInsertCreditCardV2>

    /**
     * Removal sends both cpf and card ID together.
     */
    @POST("cliente/excluirCartao")
    suspend fun removeCreditCard(@Body request: RequestDeleteCreditCard): Response<ResponseDeleteCreditCard>

    /**
     * This call alone wraps its payload in BaseResponse, so callers unwrap one extra level to
     * reach the validation result.
     */
    @POST("cartao/confirmaDebito")
    suspend fun confirmDebitCreditCard(@Body request: RequestValidateDebitCreditCard): Response<BaseResponse<ResponseValidateDebitCreditCard>>

}
