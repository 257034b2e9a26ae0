/*
 * Maps mileage values, daily counts and status indices to Portuguese labels or to pairs of
 * drawable and colour resource ids, with no shared state.
 */
package app.rent.nav

import app.resources.ColorResources
import app.resources.DrawableIds

/**
 * Null means a plain daily rate and 0 means free kilometres; any other value, negatives included,
 * is shown as a monthly allowance.
 */
fun mileageLabel(mileage: Int?): String =
    when (mileage) {
        null -> "Diária"
        0 -> "Diária KM Livre"
        else -> "$mileage KM / mês"
    }

/**
 * Mirrors mileageLabel for text, but only the exact string "0" counts as free kilometres, so "00"
 * prints as "00 KM / mês".
 */
fun mileageLabelFromText(text: String?): String =
    when (text) {
        null -> "Diária"
        "0" -> "Diária KM Livre"
        else -> "$text KM / mês"
    }

/**
 * Pluralises only above one: 0 gives "0 diária" and 2 gives "2 diárias".
 */
fun dailyCountLabel(count: Int): String = "$count diária" + if (count > 1) "s" else ""

/**
 * Any index other than 0 to 2, negatives included, gets the contract style.
 */
fun styleForIndex(index: Int): Pair<Int, Int> = when (index) {
    0 -> canceledStyle()
    1 -> confirmedStyle()
    2 -> analysisStyle()
    else -> contractStyle()
}

private fun contractStyle() =
    Pair(DrawableIds.drawableContract, ColorResources.colorContract)

private fun confirmedStyle() =
    Pair(DrawableIds.drawableConfirmed, ColorResources.colorConfirmed)

private fun analysisStyle() =
    Pair(DrawableIds.drawablePending, ColorResources.colorActive)

private fun canceledStyle() =
    Pair(DrawableIds.drawableCanceled, ColorResources.colorCanceled)

fun cybeNoStatus() =
    Triple("WEB CHECK-IN REALIZADO", DrawableIds.drawableCheckedIn, ColorResources.colorActive)
