/*
 * Lets the user add a new card through the shared payment activity, which is set up to show only
 * its add-card form. The submitted card goes to the view model's insertNewCard. Results come back
 * through LiveData observers that are registered once the view model has loaded. A cardLiveData
 * emission offers the validation flow, while a messageLiveData emission shows a success dialog
 * before closing.
 */
package com.pridera.user.view.profile.user.creditCard.insert

import android.view.View
import app.creditcard.InsertCardViewModel
import velralin.com.baseproject.coreUi.view.dialog.dialogError
import velralin.com.baseproject.coreUi.view.dialog.dialogSuccess
import velralin.com.baseproject.coreUi.view.generics.payment.view.BasePayActivity
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.Card
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.NewCard
import velralin.com.baseproject.marketing.createNullEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.sendBroadcastAction
import resources.R
import app.club.cardvalidation.openValidateCardActivity
import app.club.cardvalidation.showValidateCardDialogWithAfter

class CreditCardActivityV2 : BasePayActivity<InsertCardViewModel>() {

    override fun onFinishLoadPayViewModel(viewModel: InsertCardViewModel) {
        viewModel.run {
            // Null emissions are ignored here and in every observer below, so only real values
            // reach the UI.
            loading.observe(this@CreditCardActivityV2) {
                if (it != null) showLoadingCardList(it)
            }

            throwable.observe(this@CreditCardActivityV2) {
                if (it != null) dialogError(it)
            }

            // Both dialog branches finish this screen. The first branch also opens the validation
            // screen for the emitted card first. The reload broadcast is sent right after the
            // dialog is shown, so the card list refreshes whichever branch is chosen.
            cardLiveData.observe(this@CreditCardActivityV2) {
                if (it != null) {
                    this@CreditCardActivityV2.showValidateCardDialogWithAfter({
                        this@CreditCardActivityV2.openValidateCardActivity(it)
                        finish()
                    }, {
                        finish()
                    })
                    sendBroadcastAction("action_reload_card_list")
                }
            }

            messageLiveData.observe(this@CreditCardActivityV2) {
                if (it != null) {
                    // Here the reload broadcast and finish happen only inside the dialog's
                    // callback, after the success dialog completes.
                    dialogSuccess(it) {
                        sendBroadcastAction("action_reload_card_list")
                        finish()
                    }
                }
            }
        }
    }

    override fun trackApp(): TrackEvent = createNullEvent()

    override fun newCard(newCard: NewCard) {
        // If viewModel is null, the submitted card is dropped without any feedback.
        viewModel?.insertNewCard(newCard)
    }

    override fun selectedCard(card: Card) {
    }

    override fun onCreateBottomSheetLayout(view: View) {
        // No amount is charged on this screen, so the value area is hidden and the top message is
        // cleared.
        hideValueContainer()
        setTopMsgCardList("")
    }

    override fun toolbarTitle(): String = "Adicionar Cartão"

    override fun setBottomSheetLayout(): Int? = null

    override fun showToolbarMenu(): Boolean = false

    /**
     * Together with showUserCreditCard returning false, this makes the base screen show the
     * new-card form instead of the saved card list.
     */
    override fun showAddCreditCard(): Boolean = true

    override fun showUserCreditCard(): Boolean = false

    override fun buttonLabel(): String = getString(R.string.label_payment_add)
}
