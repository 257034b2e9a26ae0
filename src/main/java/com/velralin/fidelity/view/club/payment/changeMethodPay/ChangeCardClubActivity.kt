/*
 * Runs the payment screen for changing the card of a club plan, on top of BasePayActivity's flow.
 * The overrides set the toolbar, card options, button label and bottom sheet layout. The bottom
 * sheet callback reads the RouteSummary from the "data" extra, keeps it in clubItem and fills the
 * price, description and notes. Choosing a saved card or entering a new one sends that card with
 * clubItem to the view model. The view model's loading, error and completion data then drive the
 * indicator, the error message and the success-then-finish step.
 */
package com.velralin.fidelity.view.club.payment.changeMethodPay

import android.view.View
import android.widget.TextView
import changecard.ChangeCardClubViewModel
import club.fennovo.showCardChangedAndFinish
import club.fennovo.showError
import velralin.com.baseproject.coreUi.view.generics.payment.view.BasePayActivity
import velralin.com.baseproject.coreUi.view.generics.payment.view.callback.OnPaymentListener
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.Card
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.NewCard
import velralin.com.baseproject.marketing.createEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.getSerializableExtra
import app.resources.secondary.LayoutIds
import app.resources.secondary.SecondaryResourceIds
import route.RouteSummary

class ChangeCardClubActivity : BasePayActivity<ChangeCardClubViewModel>() {

    companion object {

        /**
         * Sets the payment listener shared by BasePayActivity.
         * @param value: OnPaymentListener
         * @return Unit
         */
        fun setPaymentListener(value: OnPaymentListener) =
            BasePayActivity.setOnPaymentListener(value)
    }

    /**
     * Set only in onCreateBottomSheetLayout; if a card callback runs before that, or the extra is
     * missing, the view model receives null.
     */
    private var clubItem: RouteSummary? = null

    override fun trackApp(): TrackEvent = createEvent()

    override fun toolbarTitle(): String = "Alterar forma de pagamento"

    override fun showToolbarMenu(): Boolean = true
    override fun showUserCreditCard(): Boolean = true
    override fun showAddCreditCard(): Boolean = true
    override fun buttonLabel(): String = "Alterar cartão"
    override fun setBottomSheetLayout(): Int =
        LayoutIds.changeCardBottomSheet

    override fun onFinishLoadPayViewModel(viewModel: ChangeCardClubViewModel) {
        // Null loading values are skipped instead of being passed to loading().
        viewModel.loading.observe(this) { loading(it ?: return@observe) }
        // Falls back to "Error" when the throwable has no message.
        viewModel.throwable.observe(this) { e -> e?.let { showError(it.message ?: "Error") } }
        // Only an explicit true ends the flow; false and null are ignored.
        viewModel.completed.observe(this) { if (it == true) showCardChangedAndFinish() }
    }

    override fun selectedCard(card: Card) {
        // viewModel is nullable in the base class, so no call is made while it is null.
        viewModel?.changeWithCard(card, clubItem)
    }

    override fun newCard(newCard: NewCard) {
        viewModel?.changeWithoutCard(newCard, clubItem)
    }

    override fun onCreateBottomSheetLayout(view: View) {
        getSerializableExtra<RouteSummary>("data")?.run {
            clubItem = this

            setTitlePriceInBottomSheet("Mensalidade")
            setPriceInBottomSheet(
                distance
            )
            setSubTitlePriceInBottomSheet("/mês")

            view.findViewById<TextView>(SecondaryResourceIds.txDescription).text =
                description
            view.findViewById<TextView>(SecondaryResourceIds.txNotes).text =
                notes
        } ?: run {
            // Without the extra the activity closes and the sheet is never filled.
            finish()
        }
    }
}
