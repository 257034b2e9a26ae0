/*
 * Pays a rent reservation through the pre-authorization API, either with a newly entered card or
 * with a card the user already has. bindReservation must run first, because both payment calls
 * read the stored reservation and amount values when they launch. The current installments count
 * is also read at that moment. Each call runs inside a loading coroutine and reports its result
 * through the success or in-review live data, or through an error alert.
 */
package payment

import app.payment2.PaymentStatus
import app.rent.model.RentPaymentModel
import payment.preauth.RentPreAuthorizationApi
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.Card
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.NewCard
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrueClean
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

class PaymentViewModel : BaseViewModel() {

    val paymentService = RentPreAuthorizationApi(appContext)

    private var reservationId: String = ""
    private var cardId: String = ""
    /**
     * Public so the screen can set the chosen installment count before starting a payment, and it
     * defaults to a single installment.
     */
    var installments: Int = 1

    fun bindReservation(model: RentPaymentModel) {
        reservationId = model.reservaID
        // The model's value is stored in cardId, and both payment calls later send it as
        // valorTotal.
        cardId = model.value
    }

    val successLiveData = BooleanLiveData()
    val inReviewLiveData = BooleanLiveData()

    fun authorizeNewCard(newCard: NewCard) {
        coroutineScopeLaunchLoading {
            val response = paymentService.insertCardAndPayRent(
                card = newCard,
                reservaId = reservationId,
                valorTotal = cardId,
                parcelas = installments
            )
            // The new-card call returns a status plus an error payload. Only this path can report
            // an in-review result; the saved-card path reports just success or failure.
            when (response.first) {
                PaymentStatus.PAYMENT_SUCCESS -> {
                    successLiveData.setTrueClean()
                }
                PaymentStatus.PAYMENT_IN_REVIEW -> {
                    inReviewLiveData.setTrueClean()
                }
                PaymentStatus.PAYMENT_ERROR -> {
                    response.second.alertError()
                }
            }
        }
    }

    fun authorizeWithCard(card: Card) {
        coroutineScopeLaunchLoading {
            val response = paymentService.payRentWithUserCard(
                reservaId = reservationId,
                cartaoId = card.id,
                valorTotal = cardId,
                parcelas = installments
            )
            if (response.first) {
                successLiveData.setTrueClean()
            } else {
                response.second.alertError()
            }
        }
    }

}
