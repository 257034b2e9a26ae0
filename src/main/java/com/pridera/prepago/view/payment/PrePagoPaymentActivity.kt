/*
 * Handles payment for one prepaid plan on top of BasePayActivity, which supplies the card list,
 * the new-card form and the view model. The plan arrives as a serializable extra, which fills the
 * bottom sheet and is kept in selectedPayment; if the extra is missing, the activity finishes.
 * Card choices go to the view model for authorization, and the view model's loading, error,
 * success and in-analysis results are turned into dialogs. Because loadSelection reads
 * selectedPayment, the plan reaches the view model only if the bottom sheet was built before the
 * view model finished loading.
 */
package com.pridera.prepago.view.payment

import android.view.View
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.Observer
import app.payment3.PrePagoPaymentViewModel
import app.prepago.ui.showPaymentConfirmDialog
import res.LayoutIds
import res.ViewIds
import plans.PlanOption
import velralin.com.baseproject.coreUi.view.custom.LinkTextView
import velralin.com.baseproject.coreUi.view.dialog.dialogError
import velralin.com.baseproject.coreUi.view.dialog.dialogSuccess
import velralin.com.baseproject.coreUi.view.generics.payment.view.BasePayActivity
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.Card
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.NewCard
import velralin.com.baseproject.marketing.createEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.getSerializableExtra
import velralin.com.baseproject.toolbox.extentions.vars.setCheckedListener
import velralin.com.baseproject.toolbox.extentions.vars.priceStringToDouble
import velralin.com.baseproject.toolbox.extentions.view.parcelSpinner
import velralin.com.baseproject.toolbox.extentions.view.createTermsOfUsePrePago

// Constantes da tela de pagamento
private const val MAX_INSTALLMENTS = 10
/**
 * Intent extra key for the PlanOption; when no value is stored under it, the screen closes.
 */
private const val PRE_PAGO_ACTIVITY_PAYMENT_KEY = "activity_payment_key"

class PrePagoPaymentActivity : BasePayActivity<PrePagoPaymentViewModel>() {


    override fun setBottomSheetLayout(): Int = LayoutIds.bottomSheetPrePagoPayment

    override fun onCreateBottomSheetLayout(view: View) {

        getSerializableExtra<PlanOption>(PRE_PAGO_ACTIVITY_PAYMENT_KEY)?.let { extra ->
            selectedPayment = extra
            setTitlePriceInBottomSheet("Valor da compra")
            setPriceInBottomSheet(priceStringToDouble(extra.value))

            // The price is offered in up to MAX_INSTALLMENTS options, and the view model receives
            // the raw spinner position rather than a count.
            findViewById<Spinner>(ViewIds.bsMyPlanParcelable).parcelSpinner(priceStringToDouble(extra.value), MAX_INSTALLMENTS) { position, _ ->
                viewModel?.installments = position
            }

            findViewById<TextView>(ViewIds.tvPlanDescription).text = selectedPayment?.description
            findViewById<TextView>(ViewIds.tvPlanTitle).text = selectedPayment?.title

            findViewById<CheckBox>(ViewIds.ckTerms).setCheckedListener {
                termsAndConditionsStatus(it)
            }

            findViewById<LinkTextView>(ViewIds.tvTermsOfUse).createTermsOfUsePrePago(baseContext)
            swipeLine()
        } ?: run {
            finish()
        }

    }

    override fun showAddCreditCard(): Boolean = true

    override fun showUserCreditCard(): Boolean = true

    private var selectedPayment: PlanOption? = null

    override fun selectedCard(card: Card) {
        // A saved card is charged only after the user accepts the confirmation dialog, whereas a
        // new card is authorized immediately.
        showPaymentConfirmDialog {
            viewModel?.authorizeWithCard(card)
        }
    }

    override fun newCard(newCard: NewCard) {
        viewModel?.authorizeNewCard(newCard)
    }


    override fun showToolbarMenu(): Boolean = false

    override fun trackApp(): TrackEvent = this.createEvent()

    override fun buttonLabel(): String = "Pagar agora"

    override fun toolbarTitle(): String = "Método de pagamento"

    override fun onFinishLoadPayViewModel(viewModel: PrePagoPaymentViewModel) {
        // Null emissions are ignored by every observer here, so clearing a LiveData value shows
        // nothing.
        viewModel.loading.observe(this, Observer {
            it?.let { active ->
                loading(active)
            }
        })

        viewModel.throwable.observe(this, Observer {
            it?.let {
                dialogError(it)
            }
        })

        // successPayment runs only from the dialog callback, after the user has seen the message.
        viewModel.resultMessage.observe(this, Observer {
            it?.let { message ->
                dialogSuccess(
                    msg = message,
                    callbackAfter = { successPayment() }
                )
            }
        })

        viewModel.inAnalysis.observe(this, Observer {
            // Comparing with true treats both null and false as not in analysis. When it is true,
            // the error dialog closes the screen, because a second prepaid order cannot be placed.
            if (it == true) {
                dialogError(
                    msg = "Você já possui um pedido do Pré Pago em análise." +
                            " Por favor, aguarde a aprovação deste pedido para solicitar um novo."
                ) {
                    finish()
                }
            }
        })

        // A null selection skips loadSelection, and the view model then has no plan to charge.
        selectedPayment?.let { payment ->
            viewModel.loadSelection(payment)
        }
    }

    companion object
}
