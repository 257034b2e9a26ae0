package app.prepago.ui

/**
 * Formats daily (quantity) labels for PrePago credits.
 *
 * Usage:
 * ```kotlin
 * val label = PrePagoLabels.formatDays(2)   // "2 Diárias"
 * val label = PrePagoLabels.formatDays(1)   // "1 Diária"
 * val label = PrePagoLabels.formatDays(0)   // "Estorno"
 * val label = PrePagoLabels.formatDaysWithLabel(2, "Promo 50%") // "2 Diárias - Promo 50%"
 * ```
 */
class PrePagoLabels {

    /**
     * A companion, so callers use PrePagoLabels.formatDays without creating an instance.
     */
    companion object {

        /**
         * Returns the formatted daily label for a given quantity:
         * - Null -> "--"
         * - 1 -> "1 Diária"
         * - 0 or negative -> "Estorno"
         * - > 1 -> "X Diárias" (e.g., 2 -> "2 Diárias")
         *
         * @param daily number of daily credits
         * @return formatted label
         */
        fun formatDays(daily: Int?): String = when {
            daily == null -> "--"
            daily == 1 -> "$daily Diária"
            // 1 is already matched above, so this catches 0 and all negatives.
            daily <= 1 -> "Estorno"
            else -> "$daily Diárias"
        }

        /**
         * Formats days with an additional label (e.g., plan name, "Promo 50%").
         *
         * @param quantity number of daily credits
         * @param label additional label to append
         * @return e.g., "2 Diárias - Promo 50%"
         */
        fun formatDaysWithLabel(quantity: Int, label: String): String {
            // Example: 0 with "Promo" gives "Estorno - Promo". An empty label leaves a trailing "
            // - ".
            return "${formatDays(quantity)} - $label"
        }
    }
}
