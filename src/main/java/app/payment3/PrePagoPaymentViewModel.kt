/*
 * Drives a payment screen that, on creation, asks the repository whether a payment is in analysis
 * and raises inAnalysis if so. The screen calls loadSelection to store the chosen plan, then pays
 * with a new or a saved card. Both paths send the stored plan values and installments, then
 * publish the returned text in resultMessage on success or show it as an error.
 */
package app.payment3

import androidx.lifecycle.MutableLiveData
import app.payment.PrePagoPaymentApi
import plans.PlanOption
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.Card
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.NewCard
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrueClean
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

class PrePagoPaymentViewModel : BaseViewModel() {
    val paymentRepository = PrePagoPaymentApi(this.appContext)
    val resultMessage = MutableLiveData<String>()
    val inAnalysis = BooleanLiveData()
    /**
     * modelCode and modelDescription start empty, so a payment made before loadSelection sends
     * empty strings.
     */
    private var modelCode = ""
    private var modelDescription = ""
    /**
     * Read when the payment call runs, so a change made before authorizing is sent; defaults to 1.
     */
    var installments = 1

    init {
        checkInAnalysis()
    }

    private fun checkInAnalysis() {
        coroutineScopeLaunchLoading {
            val response = paymentRepository.havePaymentInAnalysis()
            // response.first is the success flag and response.second the text used in either case.
            if (response.first) {
                inAnalysis.setTrueClean()
            }
        }
    }

    fun authorizeNewCard(newCard: NewCard) {
        coroutineScopeLaunchLoading {
            val response = paymentRepository.insertCardAndPayRent(newCard, modelCode, modelDescription, installments)
            if (response.first) {
                resultMessage.value = response.second
            } else {
                response.second.alertError()
            }
        }
    }

    fun authorizeWithCard(card: Card) {
        coroutineScopeLaunchLoading {
            val response = paymentRepository.requestPayDirect(card.id, modelCode, modelDescription, installments)
            if (response.first) {
                resultMessage.value = response.second
            } else {
                response.second.alertError()
            }
        }
    }

    fun loadSelection(model: PlanOption) {
        modelCode = model.planoId
        modelDescription = model.valueId
    }
}
