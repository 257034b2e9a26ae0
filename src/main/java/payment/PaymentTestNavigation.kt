/*
 * Starts the rent payment flow with a hard-coded reservation code, amount and descriptions. Each
 * outcome the payment listener reports is shown as a toast on the launching activity.
 */
package payment

import android.app.Activity
import app.rent.model.RentPaymentModel
import app.rent.nav.startRentPayment
import org.jetbrains.anko.toast
import velralin.com.baseproject.coreUi.view.generics.payment.view.callback.OnPaymentListener

/**
 * Opens the rent payment screen with a fixed sample reservation and shows how the payment ended.
 */
fun openPaymentTest(activity: Activity) {
    activity.startRentPayment(
        RentPaymentModel("MV55555555BR", "200,00", "Teste de pagamento", "Pagamento de teste"),
        object : OnPaymentListener {
            override fun successPayment(transactionId: String) {
                activity.toast("Pagamento aprovado: $transactionId")
            }

            // Review is a separate success path from approval, and it also carries a transaction
            // id.
            override fun successReviewPayment(transactionId: String) {
                activity.toast("Pagamento em análise: $transactionId")
            }

            // The failure text is shown exactly as the payment screen reports it.
            override fun fail(message: String) {
                activity.toast(message)
            }

            override fun cancel() {
                activity.toast("Pagamento cancelado")
            }
        }
    )
}
