/*
 * Activity extensions for payment screens that show an error dialog or a fixed success message.
 * Each success variant passes finish() as the dialog's callback, so the activity closes only when
 * dialogSuccess runs that callback, not when the dialog appears.
 */
package club.fennovo

import android.app.Activity
import com.velralin.fidelity.view.club.payment.changeMethodPay.ChangeCardClubActivity
import com.velralin.fidelity.view.club.payment.regularize.RegularizeClubActivity
import velralin.com.baseproject.coreUi.view.dialog.dialogError
import velralin.com.baseproject.coreUi.view.dialog.dialogSuccess

/**
 * Dialogs de erro e sucesso específicos da tela de pagamento.
 */
fun Activity.showError(msg: String) {
    dialogError(msg)
}

fun Activity.showPaymentSuccessAndFinish() {
    dialogSuccess(
        "Seu pagamento foi confirmado. Você receberá um e-mail com mais detalhes."
    ) { finish() }
}

/**
 * Declared on ChangeCardClubActivity, so it can be called only from the card-change screen.
 */
fun ChangeCardClubActivity.showCardChangedAndFinish() {
    dialogSuccess(
        "Cartão alterado com sucesso. Sua próxima mensalidade será cobrada no novo cartão."
    ) { finish() }
}

/**
 * Declared on RegularizeClubActivity; its message promises benefit activation within 24 hours.
 */
fun RegularizeClubActivity.showRegularizeSuccessAndFinish() {
    dialogSuccess(
        "Seu pagamento foi confirmado. Seus benefícios do Clube Rodalia serão ativados em até 24 horas."
    ) { finish() }
}
