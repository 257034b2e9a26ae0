/*
 * Turns reservation status, approval, credit and criminal codes into display triples of label,
 * drawable id and colour id. resolveStatus layers approval checks over statusFromCode and falls
 * back to the analysis label. Every branch ends in one of the private triple builders or in
 * toStatusChip.
 */
package app.rent.nav

import app.resources.ColorResources
import app.resources.DrawableIds
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormat

/**
 * Maps raw reservation codes to human-readable status labels with their
 * corresponding drawable and colour resource IDs.
 *
 * All methods are pure functions — no side effects, no Android framework calls.
 */
object ReservationStatusMapper {

    /**
     * Rejection reuses the pending drawable and colour and differs only in its label.
     */
    private fun rejectedStatus() = pendingStatus("Reprovada")

    private fun contractGeneratedStatus(status: String) =
        Triple(status, DrawableIds.drawableContract, ColorResources.colorContract)

    private fun confirmedStatus(status: String) =
        Triple(status, DrawableIds.drawableConfirmed, ColorResources.colorConfirmed)

    private fun checkedInStatus(status: String) =
        Triple(status, DrawableIds.drawableCheckedIn, ColorResources.colorActive)

    private fun pendingStatus(status: String) =
        Triple(status, DrawableIds.drawablePending, ColorResources.colorActive)

    fun analysisStatus() = pendingStatus("Em Análise")

    /**
     * A null quantity prints as 1, so null with a price gives "1x " followed by the
     * money-formatted price.
     */
    fun quantityPriceText(quantity: Int?, price: String?) = "${quantity ?: 1}x ${price.toMoneyFormat()}"

    fun kmPriceText(km: Int?, price: String?) = "${km ?: 1} Km x ${price.toMoneyFormat()}"

    /**
     * Codes 0, -1, 4 and 5 all become a canceled chip, while 99 and any unknown code get the
     * analysis label.
     */
    fun statusFromCode(status: String): Triple<String, Int, Int> = when (status) {
        "3" -> contractGeneratedStatus("Contrato Gerado")
        "1", "2" -> confirmedStatus("Confirmado")
        "5" -> toStatusChip("Cancelado")
        "4" -> toStatusChip("Cancelado")
        "0" -> toStatusChip("Cancelado")
        "-1" -> toStatusChip("Cancelado")
        "99" -> pendingStatus("Em Análise")
        else -> pendingStatus("Em Análise")
    }

    fun resolveStatus(
        status: String,
        approval: String?,
        credit: String?,
        criminal: String?
    ) = when {
        // Approval "3" wins over every other input. Status "1" with approval "1" goes to
        // analysisStatus, while approval "2" with credit "2" reaches statusFromCode and yields
        // Confirmado.
        approval == "3" -> rejectedStatus()
        status != "1" || (approval == "2" && credit == "2") || (criminal == "2" && criminal == "0") -> statusFromCode(
            status
        )

        else -> analysisStatus()
    }

    fun cybeNoStatus() = checkedInStatus("WEB CHECK-IN REALIZADO")

    fun isActiveStatus(status: String) =
        status != "NEGADO" && status != "CANCELADO" && status != "NOSHOW" && status != "FINALIZADA"

    fun toStatusChip(status: String) =
        Triple(status, DrawableIds.drawableCanceled, ColorResources.colorCanceled)
}
