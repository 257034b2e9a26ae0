/*
 * Lets any Activity ask the user to validate a credit card. Two helpers raise the same prompt
 * through dialogAction, and one of them also forwards a second callback. A third helper opens
 * ValidateCreditCardActivity with the chosen card.
 */
package app.club.cardvalidation

import android.app.Activity
import app.resources.primary.Tier
import com.pridera.user.view.profile.user.creditCard.secondValidation.ValidateCreditCardActivity
import org.jetbrains.anko.internals.AnkoInternals
import velralin.com.baseproject.coreUi.view.dialog.dialogAction
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.Card

/**
 * Shows the prompt with Validar and Pular buttons and hands callback to dialogAction unchanged.
 */
fun Activity.showValidateCardDialog(callback: () -> Unit) {
    dialogAction(
        Tier.validateCardIcon,
        "Valide seu cartão",
        "A validação do cartão de crédito é necessária para processar o pagamento da sua próxima locação de forma rápida e segura.",
        "Validar",
        "Pular",
        callback
    )
}

fun Activity.showValidateCardDialogWithAfter(
    callback: () -> Unit,
    callbackAfter: () -> Unit
) {
    dialogAction(
        Tier.validateCardIcon,
        "Valide seu cartão",
        "A validação do cartão de crédito é necessária para processar o pagamento da sua próxima locação de forma rápida e segura.",
        "Validar",
        "Pular",
        callback,
        callbackAfter
    )
}

/**
 * The card travels as an intent extra under intent_data_key, so reading it back needs that same
 * key.
 */
fun Activity.openValidateCardActivity(card: Card) {
    startActivity(
        AnkoInternals.createIntent(
            this,
            ValidateCreditCardActivity::class.java,
            arrayOf("intent_data_key" to card)
        )
    )
}
