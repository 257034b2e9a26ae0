/*
 * Success dialogs for profile screens. Each extension shows a dialog on the fragment's activity
 * and finishes that activity from the dialog's callback. If the fragment has no activity, nothing
 * is shown.
 */
package app.profile2

import app.profile.UpdateDataFragment
import changepassword.ChangePasswordFragment
import velralin.com.baseproject.coreUi.view.dialog.dialogSuccess
import update.address.UpdateAddressFragment

fun UpdateAddressFragment.showUserDataUpdated() {
    activity?.let { act ->
        act.dialogSuccess(
            "Sucesso!",
            "Seus dados foram atualizados com sucesso.",
        ) { act.finish() }
    }
}

fun UpdateDataFragment.showDataUpdatedFromFragment() {
    activity?.let { act ->
        act.dialogSuccess(
            "Sucesso!",
            "Seus dados foram atualizados com sucesso.",
        ) { act.finish() }
    }
}

/**
 * Same flow as the two update dialogs, but with a password-change message.
 */
fun ChangePasswordFragment.showPasswordChanged() {
    activity?.let { act ->
        act.dialogSuccess(
            "Sucesso!",
            "Sua senha foi alterada com sucesso.",
        ) { act.finish() }
    }
}
