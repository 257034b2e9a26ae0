/*
 * Holds the card and amount for a credit-card debit check and exposes its outcomes as boolean live
 * data. Call setCard before either network method, because reading the lateinit card earlier
 * throws. Both network methods read a pair-like result: first is the success flag and second holds
 * an error message. If first is false and second is null, the user sees nothing.
 */
package app.creditcard2

import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.coreUi.view.generics.payment.repository.PaymentApi
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.Card
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.setFalse
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrue
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrueClean
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

class ValidateCreditCardViewModel : BaseViewModel() {
    /**
     * The payment API is built once per view model from appContext and is shared by both network
     * calls.
     */
    private val paymentApi: PaymentApi = PaymentApi(appContext)

    val amountValid = BooleanLiveData()
    private var amount: Double = 0.0

    val validationSuccess = BooleanLiveData()
    val debitSuccess = BooleanLiveData()

    private lateinit var card: Card

    fun sendDebitConfirmation() {
        coroutineScopeLaunchLoading {
            // A card whose id is null makes the launched block do nothing.
            card.id?.let {
                val validate = paymentApi.insertCreditCardDebit(it)
                if (validate != null && validate.first) {
                    debitSuccess.setTrueClean()
                } else if (validate != null && validate.second != null) {
                    validate.second.toString().alertError()
                }
            }
        }
    }

    fun callValidate() {
        coroutineScopeLaunchLoading {
            card.id?.let {
                val states =
                    paymentApi.confirmCreditCardDebit(it, "${amount}")
                if (states != null && states.first) {
                    validationSuccess.setTrueClean()
                } else if (states != null && states.second != null) {
                    states.second.toString().alertError()
                }
            }
        }
    }

    fun setCard(card: Card) {
        this.card = card
    }

    fun setAmount(amount: Double) {
        this.amount = amount
        // Only an exact zero is invalid; negative amounts still mark amountValid true.
        if (amount != 0.0) {
            amountValid.setTrue()
        } else {
            amountValid.setFalse()
        }
    }
}
