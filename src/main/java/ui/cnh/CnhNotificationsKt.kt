/*
 * Posts a fixed Portuguese local notification for an invalid or an approved driver's licence and
 * then calls openCnh. Both steps run on the given context, and a null context skips both.
 */
package ui.cnh

import android.content.Context
import app.profile2.openCnh
import velralin.com.baseproject.toolbox.system.notification.sendNotification

fun showInvalidCnhNotification(context: Context?, cnhStatus: String?) {
    context?.apply {
        sendNotification(
            "CNH Inválida",
            "A sua carteira de habilitação é inválida. Complete o seu cadastro inserindo um documento válido e economize tempo na retirada do veículo."
        )
        openCnh()
    }
}

fun showApprovedCnhNotification(context: Context?) {
    context?.apply {
        sendNotification(
            "CNH Aprovada",
            "Sua carteira de habilitação foi aprovada! Você está pronto para alugar na Locadora Exemplo."
        )
        openCnh()
    }
}
