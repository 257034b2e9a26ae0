/*
 * Copies the shown fields of a CarGroup2 into a new BookingSummary, replacing every missing value
 * with an empty string or zero seats.
 */
package app.reservation.model

import app.rent.group.BookingSummary

/**
 * Turns the selected car group into the display texts of a booking summary.
 */
object GroupSummaryMapper {
    fun toSummary(group: CarGroup2): BookingSummary = BookingSummary().apply {
        selected = group.highlighted
        brand = group.subtitle ?: ""
        model = group.title ?: ""
        setSeats(group.features?.peopleNumber ?: 0)
        category = group.category ?: ""
        transmission = group.features?.gearsDescription ?: ""
        // No formatting is applied here; the text is minValue's own toString.
        price = group.carGroup?.minValue?.toString() ?: ""
    }
}
