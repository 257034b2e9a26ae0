package extensions.ui

import navigation.DrawableIds
import velralin.com.baseproject.coreUi.view.dialog.dialogSuccess
import ticket.ui.NewTicketFragment

/**
 * Exibe o dialog de sucesso no envio de uma mensagem e fecha a tela ao confirmar
 */
fun NewTicketFragment.showSuccessDialog() {
    activity?.dialogSuccess(
        DrawableIds.successIcon,
        "Sucesso!",
        "Recebemos a sua mensagem, vamos analisar e retornar o mais breve possível.",
        "Ok"
    ) {
        // Closes the host activity once the user confirms, and does nothing if the fragment is
        // already detached.
        activity?.finish()
    }
}
