/*
 * Builds the club cancellation prompt from server replies and passes the caller's continuation
 * straight into the dialog action.
 */
package navigation

import android.app.Activity
import app.club.model.ApiResponse
import velralin.com.baseproject.coreUi.view.dialog.dialogAction

/**
 * Dialogs of the club cancellation.
 */
object ClubCancelDialogs {

    /**
     * Shows what the member keeps by staying. Going on with the cancellation runs proceed; keeping
     * the plan just closes the dialog.
     */
    fun showReasons(activity: Activity, offers: List<ApiResponse>, proceed: () -> Unit) {
        // Offers whose responseData is null are dropped and the rest are joined one per line; an
        // empty list gives an empty message.
        activity.dialogAction(
            "Antes de cancelar",
            offers.mapNotNull { it.responseData }.joinToString("\n"),
            "Continuar cancelamento",
            "Manter plano",
            proceed
        )
    }
}
