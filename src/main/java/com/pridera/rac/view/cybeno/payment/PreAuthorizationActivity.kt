/*
 * Shows a bottom sheet for pre-authorizing a plan's charge on one of the user's saved cards.
 * onCreateBottomSheetLayout reads the PlanValue extra, fills the sheet and keeps the plan in
 * payment; without the extra the activity finishes. Picking a card in selectedCard writes the card
 * id onto the plan's reservation data and asks the view model to authorize it. The
 * authorizationResult observer then tracks the success, shows the check-in success dialog and
 * calls successPayment from that dialog's callback. Meanwhile the loading and throwable LiveData
 * drive the loading state and the error dialog.
 */
package com.pridera.rac.view.cybeno.payment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.rent.dialogs.showCheckInSuccess
import app.rent.dialogs.trackPaymentSuccessClick
import app.rent.dialogs.trackPreAuthorizeClick
import payment.ui.PreAuthorizationViewModel
import model.plans.PlanValue
import velralin.com.baseproject.coreUi.view.dialog.dialogError
import velralin.com.baseproject.coreUi.view.generics.payment.view.BasePayActivity
import velralin.com.baseproject.coreUi.view.generics.payment.view.callback.OnPaymentListener
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.Card
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.NewCard
import velralin.com.baseproject.marketing.createEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.getSerializableExtra
import velralin.com.baseproject.toolbox.extentions.vars.priceStringToDouble
import velralin.com.baseproject.toolbox.extentions.view.hideView
import resources.R

class PreAuthorizationActivity : BasePayActivity<PreAuthorizationViewModel>() {

    /**
     * Set only in onCreateBottomSheetLayout; the success observer and selectedCard skip their
     * plan-dependent steps while it is null.
     */
    private var payment: PlanValue? = null

    companion object {
        // sets the listener that receives the payment result
        fun setPaymentListener(listener: OnPaymentListener) {
            setOnPaymentListener(listener)
        }
    }

    override fun onFinishLoadPayViewModel(viewModel: PreAuthorizationViewModel) {
        /**
         * Observers
         */
        viewModel.loading.observe(this, Observer {
            it?.let { it1 -> loading(it1) }
        })

        viewModel.throwable.observe(this, Observer {
            it?.let { it1 -> dialogError(it1) }
        })

        viewModel.authorizationResult.observe(this, Observer {
            // Only a true result acts; false or null leaves the sheet as it is, with nothing shown
            // here.
            if (it == true) {
                payment?.let { it1 ->
                    trackPaymentSuccessClick(
                        it1
                    )
                }
                // The slot text falls back to an empty string when no plan is stored, and
                // successPayment runs only once the dialog's callback fires.
                showCheckInSuccess(
                    payment?.vaga ?: ""
                ) {
                    successPayment()
                }
            }
        })
    }

    override fun trackApp(): TrackEvent = createEvent()

    override fun setBottomSheetLayout() = R.layout.content_check_in_detail_pre_authorization

    override fun onCreateBottomSheetLayout(view: View) {
        /**
         * Get param
         */
        (getSerializableExtra("activity_payment_key") as PlanValue?)?.let { payment ->

            trackPreAuthorizeClick(
                payment,
            )

            this.payment = payment

            /**
             * Set bottomSheet info
             */
            setTitlePriceInBottomSheet("Valor Pré-autorização")
            // valuePre arrives as a price string and is converted to a Double before it is shown
            // as the sheet price.
            setPriceInBottomSheet(priceStringToDouble(payment.valuePre))

            findViewById<TextView>(R.id.txtStatus).text = payment.title

            findViewById<TextView>(R.id.txtCor).text = payment.reservationData?.Frota ?: ""

            /**
             * Hide/show info
             */
            findViewById<TextView>(R.id.txtPlaca3).text = getString(R.string.txtDay3, payment.value?.replace(".", ","))

            // A status of "1" sets the prepayment text and a green tint; any other non-null status
            // leaves txtPlaca6 as laid out, because also returns the value and run is skipped.
            // Only a null status or null reservationData shows the error string.
            payment.reservationData?.StatusPrePagamento?.also {
                if (it == "1") {
                    findViewById<TextView>(R.id.txtPlaca6)?.text = getString(R.string.prePaymentString)
                    findViewById<TextView>(R.id.txtPlaca6)?.background?.setTint(getColor(R.color.green))
                }
            } ?: run {
                findViewById<TextView>(R.id.txtPlaca6).text = getString(R.string.prePaymentStringErrror)
            }

            /**
             * Bottom Sheet Button
             */
            if (payment.active) {
                // An active plan hides the swipe line, but swipeLine() below is still called
                // either way.
                findViewById<LinearLayout>(R.id.swipeLine).hideView()
            }

            /**
             * Set button and listeners
             */
            swipeLine()
        } ?: kotlin.run {
            /**
             * With error -> close!
             */
            finish()
        }
    }


    override fun toolbarTitle(): String = "Pré-autorização"

    override fun newCard(newCard: NewCard) {

    }

    override fun buttonLabel(): String = "Pré-autorizar"

    override fun selectedCard(card: Card) {
        // The card id is stored on reservationData before authorizeWithCard, which receives the whole
        // plan. A null reservationData skips storing the id.
        payment?.reservationData?.CartaoPreA = card.id?.toInt()
        // Authorization is requested only when a plan was loaded; with none, the tap does nothing.
        payment?.let {
            viewModel?.authorizeWithCard(
                it
            )
        }
    }

    override fun showToolbarMenu(): Boolean {
        return false
    }

    /**
     * The sheet lists the user's saved cards, while showAddCreditCard returns false so no add-card
     * entry is offered.
     */
    override fun showUserCreditCard(): Boolean {
        return true
    }

    override fun showAddCreditCard(): Boolean {
        return false
    }
}
