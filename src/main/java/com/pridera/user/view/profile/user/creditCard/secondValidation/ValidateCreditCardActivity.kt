/*
 * Runs a two-step validation for a saved card, using two ViewFlippers. The card arrives in the
 * intent and fills the info texts. Tapping btnGoValidate calls sendDebitConfirmation, and a true
 * debitSuccess moves the steps flipper to its amount step. Each edit to the amount goes to
 * setAmount, and amountValid enables or disables the validate button. callValidate ends in
 * validationSuccess, which broadcasts a list reload and closes the screen. The card must be set in
 * onFinishViewLoad before onFinishLoadViewModel reads it.
 */
package com.pridera.user.view.profile.user.creditCard.secondValidation

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper
import app.creditcard2.ValidateCreditCardViewModel
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.dialog.dialogError
import velralin.com.baseproject.coreUi.view.dialog.dialogSuccess
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityViewModel
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.Card
import velralin.com.baseproject.marketing.createNullEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.getSerializableExtra
import velralin.com.baseproject.toolbox.extentions.system.sendBroadcastAction
import velralin.com.baseproject.toolbox.extentions.system.toast
import velralin.com.baseproject.toolbox.extentions.vars.getStringSpanned
import velralin.com.baseproject.toolbox.extentions.vars.now
import velralin.com.baseproject.toolbox.extentions.vars.onlyNumbers
import velralin.com.baseproject.toolbox.extentions.view.priceTextWatcher
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import resources.R

class ValidateCreditCardActivity : BaseActivityViewModel<ValidateCreditCardViewModel>() {
    override fun setBaseContentView(): Int = R.layout.activity_validate_credit_card

    override fun trackApp(): TrackEvent = createNullEvent()

    /**
     * Assigned only in onFinishViewLoad. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var card: Card

    override fun onFinishLoadViewModel(viewModel: ValidateCreditCardViewModel) {
        viewModel.run {
            loading.observe(this@ValidateCreditCardActivity) {
                // Child 1 of the loading flipper is shown while loading is true, and child 0
                // otherwise.
                if (it != null) findViewById<ViewFlipper>(R.id.flipperValidateLoading).displayedChild =
                    if (it) 1 else 0
            }
            throwable.observe(this@ValidateCreditCardActivity) {
                if (it != null) {
                    dialogError(it)
                    // On any error the flipper is reset to child 0 without waiting for a loading
                    // emission.
                    findViewById<ViewFlipper>(R.id.flipperValidateLoading).displayedChild = 0
                }
            }
            debitSuccess.observe(this@ValidateCreditCardActivity) {
                // Only true advances to step 1. Nothing in this screen moves the steps flipper
                // back to step 0.
                if (it != null && it)
                    findViewById<ViewFlipper>(R.id.flipperValidateSteps).displayedChild = 1
            }
            amountValid.observe(this@ValidateCreditCardActivity) {
                if (it != null)
                    findViewById<ButtonOrange>(R.id.btnValidateDebit).isEnabled = it
            }
            validationSuccess.observe(this@ValidateCreditCardActivity) {
                if (it != null && it) {
                    dialogSuccess("Seu cartão foi validado com sucesso. Utilize nas próximas locações para agilizar o pagamento.") {
                        sendBroadcastAction("action_reload_card_list")
                        finish()
                    }
                }
            }
        }
        // Called after all observers are registered. It depends on card already being assigned.
        viewModel.setCard(card)
    }

    override fun onFinishViewLoad(bundle: Bundle?) {
        createBackToolbar("Validar cartão")
        // A missing extra gives null and is handled below. A value of another type would make this
        // cast throw ClassCastException.
        val newData = getSerializableExtra("intent_data_key") as Card?
        if (newData == null) {
            toast("Problema ao selecionar o cartão")
            finish()
            // Returning keeps card unassigned and skips the rest of the view setup.
            return
        }
        card = newData
        val formatted = card.numberFormated.onlyNumbers()
        // The same scheme text is used in both info messages.
        val scheme = "${card.bandeira} (final $formatted)"

        findViewById<TextView>(R.id.txtValidateCardInfo).text =
            getStringSpanned(R.string.label_validate_card_info, scheme)

        findViewById<ButtonOrange>(R.id.btnGoValidate).setSafeOnClickListener {
            viewModel?.sendDebitConfirmation()
        }

        // The second message also includes the current date in dd/MM/yyyy form.
        findViewById<TextView>(R.id.txtValidateDebitInfo).text = getStringSpanned(
            R.string.label_validate_debit_info,
            scheme,
            now("dd/MM/yyyy")
        )

        findViewById<EditText>(R.id.editValidateDebit)
            .priceTextWatcher {
                // Each change is passed on for validation. The outcome comes back through
                // amountValid, which enables btnValidateDebit.
                viewModel?.setAmount(it)
            }
        findViewById<ButtonOrange>(R.id.btnValidateDebit)
            .setSafeOnClickListener {
                // The result arrives through the validationSuccess or throwable observers.
                viewModel?.callValidate()
            }
    }
}
