/*
 * Runs the payment screen for a rent reservation, built on BasePayActivity's generic payment flow.
 * onCreateBottomSheetLayout reads the RentPaymentModel from the intent and fills the bottom sheet
 * with the price, installments, texts and terms checkbox, or finishes the activity if the model is
 * missing. The chosen installment, a new card or a saved card go to PaymentViewModel.
 * onFinishLoadPayViewModel observes the view model's loading, error, success and in-review
 * LiveData and turns each into a screen reaction, then binds the reservation.
 */
package com.pridera.rac.view.rentFlowV3.payment.prePayment

import android.view.View
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.Observer
import com.pridera.rac.R
import payment.PaymentViewModel
import velralin.com.baseproject.coreUi.view.dialog.dialogError
import velralin.com.baseproject.coreUi.view.generics.payment.view.BasePayActivity
import velralin.com.baseproject.coreUi.view.generics.payment.view.callback.OnPaymentListener
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.Card
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.NewCard
import velralin.com.baseproject.marketing.createEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.getSerializableExtra
import velralin.com.baseproject.toolbox.extentions.vars.priceStringToDouble
import velralin.com.baseproject.toolbox.extentions.vars.setCheckedListener
import velralin.com.baseproject.toolbox.extentions.view.parcelSpinner
import app.rent.model.RentPaymentModel

class RentPaymentActivity : BasePayActivity<PaymentViewModel>() {
    /**
     * Set in onCreateBottomSheetLayout and read in onFinishLoadPayViewModel to bind the
     * reservation; it stays null when the intent has no extra under "activity_payment_key".
     */
    private var paymentInfo: RentPaymentModel? = null

    override fun toolbarTitle(): String {
        return "Método de pagamento"
    }

    override fun buttonLabel(): String {
        return "Pagar agora"
    }

    override fun showToolbarMenu(): Boolean {
        return false
    }

    override fun showUserCreditCard(): Boolean {
        return true
    }

    override fun showAddCreditCard(): Boolean {
        return true
    }

    /**
     * A newly entered card goes to authorizeNewCard, and a saved card picked from the list goes
     * through selectedCard to authorizeWithCard; either way the outcome comes back through the
     * LiveData observed in onFinishLoadPayViewModel.
     */
    override fun newCard(newCard: NewCard) {
        viewModel?.authorizeNewCard(newCard)
    }

    override fun onCreateBottomSheetLayout(view: View) {
        // Without the extra there is no price or description to show, so the run branch closes the
        // screen instead of leaving an empty sheet.
        getSerializableExtra<RentPaymentModel>("activity_payment_key")?.let { data ->
            paymentInfo = data

            // Compile payment value in bottom sheet
            setTitlePriceInBottomSheet("Valor da compra")
            // The same parsed value feeds both the shown price and the installment spinner; the
            // spinner callback stores the picked index i in viewModel.installments, which the
            // authorize calls then see.
            setPriceInBottomSheet(priceStringToDouble(data.value))

            // set installments
            findViewById<Spinner>(R.id.bsMyPlanParcelable).parcelSpinner(
                priceStringToDouble(data.value),
                10
            ) { i, _ ->
                viewModel?.installments = i
            }

            // set description
            findViewById<TextView>(R.id.personalInfos_firstName2).text = paymentInfo?.description
            findViewById<TextView>(R.id.personalInfos_lastName2).text = paymentInfo?.title
            findViewById<TextView>(R.id.personalInfos_tax_id2).text = paymentInfo?.fullDescription

            // set terms status
            findViewById<CheckBox>(R.id.ckTerms).setCheckedListener {
                termsAndConditionsStatus(it)
            }

            swipeLine()
        } ?: run {
            finish()
        }
    }

    override fun setBottomSheetLayout() = R.layout.bottom_sheet_rent_payment
    /**
     * Every observer ignores null values, and the success and in-review observers also ignore
     * false, so only true triggers successPayment or paymentInReview. The final bindReservation
     * call runs only if onCreateBottomSheetLayout has already set paymentInfo; otherwise no
     * reservation is bound here.
     */
    override fun onFinishLoadPayViewModel(viewModel: PaymentViewModel) {
        // Set loading state listener
        viewModel.loading.observe(this, Observer { state -> // if state not null
            state?.let {
                loading(it)
            }
        })
        // Set  error listener
        viewModel.throwable.observe(this, Observer { throwable -> // if throwable not null
            throwable?.run {
                dialogError(this)
            }
        })
        // Success listener
        viewModel.successLiveData.observe(this, Observer { success -> // if success not null
            success?.let {
                if (it) {
                    successPayment()
                }
            }
        })
        // Payment in review
        viewModel.inReviewLiveData.observe(this, Observer { inReview -> // if inReview not null
            inReview?.let {
                if (it) {
                    paymentInReview()
                }
            }
        })
        // send payment info to viewModel
        paymentInfo?.let { viewModel.bindReservation(it) }
    }

    override fun trackApp(): TrackEvent = createEvent()
    override fun selectedCard(card: Card) {
        viewModel?.authorizeWithCard(card)
    }

    companion object {

        /**
         * Lets callers register the payment listener through this class without an instance, by
         * delegating to BasePayActivity.setOnPaymentListener.
         */
        fun setPaymentListener(listener: OnPaymentListener) {
            BasePayActivity.setOnPaymentListener(listener)
        }
    }
}
