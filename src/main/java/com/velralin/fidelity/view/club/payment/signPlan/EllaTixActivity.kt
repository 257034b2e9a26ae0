/*
 * Shows the payment bottom sheet for a club plan received as a RouteDetail and turns the user's
 * card choice into a subscription request on EllaTixViewModel. onCreateBottomSheetLayout reads the
 * plan, stores it in selectedPlan and fills the sheet. selectedCard and newCard pass that stored
 * plan to the view model. Results come back through the LiveData observers set up in
 * onFinishLoadPayViewModel, and a true loading6 value ends the flow with a success message and
 * successPayment.
 */
package com.velralin.fidelity.view.club.payment.signPlan

import android.view.View

import androidx.lifecycle.Observer

import app.ellatix.EllaTixViewModel
import app.resources.secondary.LayoutIds
import app.resources.secondary.SecondaryResourceIds
import club.fennovo.showError
import club.fennovo.showPaymentSuccessAndFinish
import route.RouteDetail

import velralin.com.baseproject.coreUi.view.generics.payment.view.BasePayActivity
import velralin.com.baseproject.coreUi.view.generics.payment.view.callback.OnPaymentListener
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.Card
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.NewCard
import velralin.com.baseproject.marketing.createEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.getSerializableExtra
import velralin.com.baseproject.toolbox.extentions.vars.setCheckedListener

class EllaTixActivity : BasePayActivity<EllaTixViewModel>() {

    companion object {
        /**
         * Forwards to the base class's setOnPaymentListener, so a caller can set the listener
         * without an activity instance.
         */
        fun registerPaymentListener(paymentListener: OnPaymentListener) {
            setOnPaymentListener(paymentListener)
        }
    }

    override fun onFinishLoadPayViewModel(viewModel: EllaTixViewModel) {
        // Each non-null loading flag goes to loading(); null emissions are ignored.
        viewModel.loading.observe(this, Observer {
            it?.let { loading(it) }
        })
        viewModel.throwable.observe(this, Observer {
            it?.let {
                // Falls back to the literal "Error" when the throwable has no message.
                showError(it.message ?: "Error")
            }
        })
        viewModel.loading6.observe(this, Observer {
            it?.let {
                // Only true finishes the flow; false or null leaves the screen open.
                if (it) {
                    showPaymentSuccessAndFinish()
                    successPayment()
                }
            }
        })
    }

    override fun newCard(newCard: NewCard) {
        // Uses the plan stored by onCreateBottomSheetLayout, which stays null until that method
        // has run.
        viewModel?.signatureWithoutCard(newCard, selectedPlan)
    }

    private var selectedPlan: RouteDetail? = null

    override fun onCreateBottomSheetLayout(view: View) {
        val bundle = getSerializableExtra<RouteDetail>("data")
        // Without a plan the activity finishes before any sheet text is set, and selectedPlan is
        // left null.
        if (bundle == null) {
            finish()
            return
        } else {
            selectedPlan = bundle
        }
        setTitlePriceInBottomSheet("Valor total")
        // The plan's distance field holds the price shown per month.
        setPriceInBottomSheet(bundle.distance)
        setSubTitlePriceInBottomSheet("/mês")
        view.findViewById<android.widget.TextView>(SecondaryResourceIds.txtTitle).text =
            bundle.description
        view.findViewById<android.widget.TextView>(SecondaryResourceIds.txtPlanName).text =
            bundle.description
        view.findViewById<android.widget.TextView>(SecondaryResourceIds.txtPlanDetails).text =
            bundle.notes

        val check = view.findViewById<android.widget.CheckBox>(SecondaryResourceIds.ckTerms)
        // Each checkbox change is passed to termsAndConditionsStatus.
        check.setCheckedListener {
            termsAndConditionsStatus(it)
        }
        // An already completed plan switches the button to "Alterar plano" and shows the flipper's
        // child at index 1.
        if (bundle.completed) {
            changeButtonLabel("Alterar plano")
            view.findViewById<android.widget.ViewFlipper>(SecondaryResourceIds.flipperPlan).displayedChild =
                1
        }
    }

    override fun selectedCard(card: Card) {
        viewModel?.signatureWithCard(card, selectedPlan)
    }

    override fun setBottomSheetLayout(): Int {
        return LayoutIds.bottomSheetEllaTix
    }

    override fun trackApp(): TrackEvent {
        return this.createEvent()
    }

    override fun buttonLabel(): String {
        return "Assinar clube"
    }

    override fun showAddCreditCard(): Boolean {
        return true
    }

    override fun showToolbarMenu(): Boolean {
        return true
    }

    override fun showUserCreditCard(): Boolean {
        return true
    }

    override fun toolbarTitle(): String {
        return "Método de pagamento"
    }
}
