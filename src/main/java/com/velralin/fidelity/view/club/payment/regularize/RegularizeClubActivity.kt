/*
 * Runs the club payment screen labelled "Pagar agora", reusing ChangeCardClubViewModel and the
 * same card calls as the change-card screen. It differs in its title, button label, bottom sheet
 * layout and price title, adds no monthly subtitle, and shows showRegularizeSuccessAndFinish on
 * completion. The RouteSummary from the "data" extra is stored in clubItem when the bottom sheet
 * is built and is sent with the chosen or newly entered card. Loading, error and completion are
 * observed in onFinishLoadPayViewModel.
 */
package com.velralin.fidelity.view.club.payment.regularize

import android.view.View
import android.widget.TextView
import changecard.ChangeCardClubViewModel
import club.fennovo.showError
import club.fennovo.showRegularizeSuccessAndFinish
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

class RegularizeClubActivity : BasePayActivity<ChangeCardClubViewModel>() {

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
     * Filled only by onCreateBottomSheetLayout; until then, or if the extra is absent, card
     * callbacks pass null to the view model.
     */
    private var clubItem: RouteSummary? = null

    override fun trackApp(): TrackEvent = createEvent()

    override fun toolbarTitle(): String = "Método de pagamento"

    override fun showToolbarMenu(): Boolean = true
    override fun showUserCreditCard(): Boolean = true
    override fun showAddCreditCard(): Boolean = true
    override fun buttonLabel(): String = "Pagar agora"
    override fun setBottomSheetLayout(): Int =
        LayoutIds.regularizeBottomSheet

    override fun onFinishLoadPayViewModel(viewModel: ChangeCardClubViewModel) {
        // A null loading value returns early and leaves the indicator unchanged.
        viewModel.loading.observe(this) { loading(it ?: return@observe) }
        // Shows "Error" when the throwable carries no message.
        viewModel.throwable.observe(this) { e -> e?.let { showError(it.message ?: "Error") } }
        // Success is shown only for an explicit true; false or null does nothing.
        viewModel.completed.observe(this) { if (it == true) showRegularizeSuccessAndFinish() }
    }

    override fun selectedCard(card: Card) {
        // Uses a safe call, so nothing happens while the base class has no view model.
        viewModel?.changeWithCard(card, clubItem)
    }

    override fun newCard(newCard: NewCard) {
        viewModel?.changeWithoutCard(newCard, clubItem)
    }

    override fun onCreateBottomSheetLayout(view: View) {
        getSerializableExtra<RouteSummary>("data")?.run {
            clubItem = this

            setTitlePriceInBottomSheet("Valor total")
            setPriceInBottomSheet(
                distance
            )

            view.findViewById<TextView>(SecondaryResourceIds.txDescription).text = description
            view.findViewById<TextView>(SecondaryResourceIds.txNotes).text = notes
        } ?: run {
            // A missing extra closes the screen before any bottom sheet field is set.
            finish()
        }
    }
}
